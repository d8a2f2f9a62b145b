/*
 * Declares the web-facing contract for overtime records: create, update, fetch, remove and list
 * them, plus checks that run before a submission and a separate cancel flow. Each operation takes
 * either a request model or plain filter values and returns one of the response types from the
 * numbered json packages. Every method declares JsonException. The two filtered listing methods
 * also take a Page and return a List of row responses.
 */
package com.belvefen.starco.module.workovertime.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workovertime.web.json.pack1.AddResponse;
import com.belvefen.starco.module.workovertime.web.json.pack10.GetOverTimeTypeResponse;
import com.belvefen.starco.module.workovertime.web.json.pack11.CancelOvertimeResponse;
import com.belvefen.starco.module.workovertime.web.json.pack12.ListCancelOvertimeResponse;
import com.belvefen.starco.module.workovertime.web.json.pack13.IsSubmitResponse;
import com.belvefen.starco.module.workovertime.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.workovertime.web.json.pack3.GetResponse;
import com.belvefen.starco.module.workovertime.web.json.pack4.RemoveResponse;
import com.belvefen.starco.module.workovertime.web.json.pack5.ListResponse;
import com.belvefen.starco.module.workovertime.web.json.pack6.PerAddResponse;
import com.belvefen.starco.module.workovertime.web.json.pack7.InspectRuleResponse;
import com.belvefen.starco.module.workovertime.web.json.pack8.IntoPageInspectRuleResponse;
import com.belvefen.starco.module.workovertime.web.json.pack9.IsRestDayResponse;
import com.belvefen.starco.module.workovertime.web.model.AddModel;
import com.belvefen.starco.module.workovertime.web.model.CancelOvertimeModel;
import com.belvefen.starco.module.workovertime.web.model.UpdateModel;

import java.util.Date;
import java.util.List;

/**
 * The interface fixes only the signatures, so changing one breaks every implementing class.
 */
public interface WorkOvertimeControllerProxy {

	AddResponse add(AddModel model)
			throws JsonException ;

	UpdateResponse update(UpdateModel model)
			throws JsonException ;

	GetResponse get(String workOvertimeId)
			throws JsonException ;

	RemoveResponse remove(String workOvertimeId)
			throws JsonException ;

	/**
	 * All filters are reference or boxed types, so any of them can be passed as null. auditState
	 * is an Integer code, not an enum.
	 */
	List<ListResponse> list(String overtimeNumber,String projectNumber,String projectName,Integer auditState,Page page)
			throws JsonException ;

	PerAddResponse perAdd(String projectId)
			throws JsonException ;

	/**
	 * Takes the overtime day, start, end and hours as separate values. Unlike the limit endpoint,
	 * it also receives an end time.
	 */
	InspectRuleResponse inspectRule(Date overtimeTime,Date overtimeStartTime,Date overtimeEndTime,Double overtimeHours)
			throws JsonException ;

	List<IntoPageInspectRuleResponse> intoPageInspectRule()
			throws JsonException ;

	IsRestDayResponse isRestDay(Date date)
			throws JsonException ;

	GetOverTimeTypeResponse getOverTimeType(Date overtimeStartTime,Date overtimeEndTime)
			throws JsonException ;

	CancelOvertimeResponse cancelOvertime(CancelOvertimeModel model)
			throws JsonException ;

	/**
	 * Differs from list only by the extra applyTime filter, which is passed as a String rather
	 * than a Date.
	 */
	List<ListCancelOvertimeResponse> listCancelOvertime(String overtimeNumber,String projectNumber,String projectName,String applyTime,Integer auditState,Page page)
			throws JsonException ;

	IsSubmitResponse isSubmit(String workOvertimeId)
			throws JsonException ;
}
