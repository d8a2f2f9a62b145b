package com.belvefen.starco.module.workovertime.mobile.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack1.AddResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack3.GetResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack4.RemoveResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack5.ListResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack6.PerAddResponse;
import com.belvefen.starco.module.workovertime.mobile.web.model.AddModel;
import com.belvefen.starco.module.workovertime.mobile.web.model.UpdateModel;

import java.util.List;

/**
 * Declares the operations the mobile overtime controller delegates to: add, update, get by id,
 * remove by id, paged list with optional filters, and pre-add. Each returns its own response type
 * and may throw JsonException, which the controller turns into an error JsonObject. For list,
 * implementations receive the caller's Page, and the controller then reports paging from that same
 * instance.
 */
public interface MobileWorkOvertimeControllerProxy{

	AddResponse add(AddModel addModel)throws JsonException;

	UpdateResponse update(UpdateModel updateModel)throws JsonException;

	GetResponse get(String workOvertimeId)throws JsonException;

	RemoveResponse remove(String workOvertimeId)throws JsonException;

	List<ListResponse> list(String overtimeNumber, String projectNumber, String overtimeType, Integer auditState, Page page)throws JsonException;

	PerAddResponse perAdd()throws JsonException;


}
