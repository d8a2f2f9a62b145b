/*
 * Sits between the controller and the code that does the work. It has one method per endpoint,
 * each returning that endpoint's response type. Every method may throw JsonException, which the
 * controller turns into an error JsonObject rather than a failed request.
 */
package com.belvefen.starco.module.userworkinterval.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.userworkinterval.web.json.pack1.AddResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack2.RemoveResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack3.GetResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack4.ListResponse;
import com.belvefen.starco.module.userworkinterval.web.json.pack5.GetCurrentWorkSystemResponse;
import com.belvefen.starco.module.userworkinterval.web.model.AddModel;

import java.util.Date;
import java.util.List;

public interface UserWorkIntervalControllerProxy {
    AddResponse add(AddModel addModel) throws JsonException;

    RemoveResponse remove(String intervalId) throws JsonException;

    /**
     * The controller may pass a null intervalId here, because the request parameter is optional.
     */
    GetResponse get(String intervalId) throws JsonException;

    /**
     * The filters arrive in the controller's parameter order, and any of them may be null. The
     * controller then wraps the Page it passed here together with the returned list.
     */
    List<ListResponse> list(String applyUserName,String applyUserCode,String projectId,String intervalType, Date intervalDateStart, Date intervalDateEnd, Page page) throws JsonException;

    /**
     * Both arguments may be null, because the endpoint marks them as not required.
     */
    GetCurrentWorkSystemResponse getCurrentWorkSystem(String userCode,Date workDate) throws JsonException;
}
