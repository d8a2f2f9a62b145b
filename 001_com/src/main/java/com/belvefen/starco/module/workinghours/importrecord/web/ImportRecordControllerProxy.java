/*
 * Contract between the import-record endpoints and their implementation, with one method per
 * endpoint. Each method may throw JsonException, which the controller turns into an error
 * JsonObject rather than letting it propagate.
 */
package com.belvefen.starco.module.workinghours.importrecord.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack1.ListResponse;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack2.SapErrorDataListResponse;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack3.GetFailMessageResponse;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack4.AgainParseResponse;

import java.util.List;

public interface ImportRecordControllerProxy {

    /**
     * Only list takes a Page; the other methods are keyed by an import record id, which may be
     * null because the controller makes that parameter optional.
     */
    List<ListResponse> list(Page page) throws JsonException;

    List<SapErrorDataListResponse> sapErrorDataList(String recordId) throws JsonException;

    GetFailMessageResponse getFailMessage(String recordId) throws JsonException;

    AgainParseResponse againParse(String recordId) throws JsonException;
}
