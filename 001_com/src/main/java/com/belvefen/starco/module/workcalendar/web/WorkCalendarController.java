/*
 * Exposes the work calendar's HTTP endpoints: update, list, current time, export and recompute.
 * Each handler passes its arguments unchanged to the injected WorkCalendarControllerProxy. The
 * four JSON handlers wrap the proxy's result in a JsonObject. When the proxy throws a
 * JsonException, those handlers build a JsonObject from the exception's data, code and message, so
 * the error comes back as an ordinary reply body. Export is the exception: the proxy writes the
 * file straight to the servlet response, and any JsonException is rethrown unchecked.
 */
package com.belvefen.starco.module.workcalendar.web;

import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workcalendar.web.json.pack1.UpdateResponse;
import com.belvefen.starco.module.workcalendar.web.json.pack2.ListResponse;
import com.belvefen.starco.module.workcalendar.web.json.pack3.GetCurrentTimeResponse;
import com.belvefen.starco.module.workcalendar.web.json.pack5.AgainComputeResponse;
import com.belvefen.starco.module.workcalendar.web.model.UpdateModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
@Api(tags = "排班日历")
@ModelResource
public class WorkCalendarController {


    /**
     * Set once by the constructor; every handler delegates to this same proxy.
     */
    private WorkCalendarControllerProxy workCalendarControllerProxy;

    /**
     * Spring injects the proxy implementation through this constructor, and the controller keeps
     * no other state.
     */
    @Autowired
    public WorkCalendarController(WorkCalendarControllerProxy workCalendarControllerProxy) {
        this.workCalendarControllerProxy = workCalendarControllerProxy;
    }

    @PostMapping("/workCalendar/update")
    @ApiOperation("01-修改排班日历")
    @ModelOperate(name = "01-修改排班日历")
    @ApiParamRequest({
            @ApiField(name = "workCalendarList", value = "", paramType = "query"),
            @ApiField(name = "startDate", value = "开始时间", paramType = "query"),
            @ApiField(name = "orgId", value = "车间id", paramType = "query")})
    public JsonObject update(
            @RequestBody UpdateModel updateModel){
        // A JsonException is caught rather than allowed to leave the handler; its data, code and
        // message become the reply, so the client receives the service's own error code.
        try {
            // The whole request body is passed through; the proxy turns workCalendarList into
            // stored records.
            UpdateResponse jsonValue = this.workCalendarControllerProxy.update(updateModel);
            return new JsonObject(jsonValue) ;
        }catch (JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    @GetMapping("/workCalendar/list")
    @ApiOperation("02-查询排班日历")
    @ModelOperate(name = "02-查询排班日历")
    @ApiParamRequest({
            @ApiField(name = "startDate", value = "", paramType = "query"),
            @ApiField(name = "orgId", value = "", paramType = "query")})
    public JsonObject list(
            @RequestParam(name = "startDate", required = false) String startDate,
            @RequestParam(name = "orgId", required = false) String orgId){
        try {
            // Both parameters are optional, and a missing one reaches the proxy as null, which
            // hands it on to the calendar service query.
            List<ListResponse> jsonValue = this.workCalendarControllerProxy.list(startDate,
                    orgId);
            return new JsonObject(jsonValue) ;
        }catch (JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    @GetMapping("/workCalendar/getCurrentTime")
    @ApiOperation("03-获得当前时间")
    @ApiParamRequest({})
    public JsonObject getCurrentTime(
    ){
        try {
            // The time comes from the server's clock, read when the proxy call runs.
            GetCurrentTimeResponse jsonValue = this.workCalendarControllerProxy.getCurrentTime();
            return new JsonObject(jsonValue) ;
        }catch (JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    @GetMapping("/workCalendar/export")
    @ApiOperation("04-导出排版日历")
    @ModelOperate(name = "04-导出排版日历")
    @ApiParamRequest({
            @ApiField(name = "startDate", value = "", paramType = "query"),
            @ApiField(name = "orgId", value = "", paramType = "query")})
    public void export(
            @RequestParam(name = "startDate", required = false) String startDate,
            @RequestParam(name = "orgId", required = false) String orgId,

            HttpServletRequest request,HttpServletResponse response) {
        // export has no JSON reply that could carry an error code, so a JsonException is rethrown
        // as an unchecked exception and the request ends as a failure.
        try {
            // The proxy writes the spreadsheet directly into response; request is passed along for
            // the download helper.
            this.workCalendarControllerProxy.export(startDate, orgId, request, response);
        } catch (JsonException e) {
            throw new RuntimeException(e);
        }
    }

    @GetMapping("/workCalendar/againCompute")
    @ApiOperation("05-重新计算")
    @ModelOperate(name = "05-重新计算")
    @ApiParamRequest(
            @ApiField(name = "orgId", value = "当前机构id", paramType = "query"))
    public JsonObject againCompute(
            @RequestParam(name = "orgId", required = false) String orgId){
        try {
            // Only orgId is sent; the calendar service does the recomputation itself.
            AgainComputeResponse jsonValue = this.workCalendarControllerProxy.againCompute(orgId);
            return new JsonObject(jsonValue);
        }catch (JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }
}
