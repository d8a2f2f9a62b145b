/*
 * Declares the contract the controller calls, with one method per endpoint taking the same
 * arguments. Every method may throw JsonException, which the controller turns into an error reply
 * for the JSON endpoints. export returns nothing and must write its output to the servlet response
 * it is given.
 */
package com.belvefen.starco.module.workcalendar.web;

import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workcalendar.web.json.pack1.UpdateResponse;
import com.belvefen.starco.module.workcalendar.web.json.pack2.ListResponse;
import com.belvefen.starco.module.workcalendar.web.json.pack3.GetCurrentTimeResponse;
import com.belvefen.starco.module.workcalendar.web.json.pack5.AgainComputeResponse;
import com.belvefen.starco.module.workcalendar.web.model.UpdateModel;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface WorkCalendarControllerProxy{

    UpdateResponse update(UpdateModel updateModel)
            throws JsonException;

    List<ListResponse> list(String startDate,String orgId)
            throws JsonException;

    GetCurrentTimeResponse getCurrentTime()
            throws JsonException;

    void export(String startDate, String orgId, HttpServletRequest request, HttpServletResponse response) throws JsonException;

    AgainComputeResponse againCompute(String orgId)
            throws JsonException;

}
