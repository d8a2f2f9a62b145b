/*
 * Exposes two GET endpoints over abnormal work-hours data, one returning a JSON list and one
 * exporting. Both take the same five optional query parameters and pass them unchanged to
 * WorkHoursAbnormalInfoControllerProxy, which does all of the work. The two endpoints handle a
 * JsonException from the proxy differently: the list endpoint returns the exception's data, code
 * and message as a JsonObject, while the export endpoint wraps it in a RuntimeException. The
 * export writes its output through the servlet response, so it returns nothing. Four parameter
 * names come from the constants in WorkHoursAbnormalInfoCondition, and queryUserId is a literal.
 */
package com.belvefen.starco.module.workhoursabnormalinfo.web;

import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workhoursabnormalinfo.query.WorkHoursAbnormalInfoCondition;
import com.belvefen.starco.module.workhoursabnormalinfo.web.json.pack1.ListWorkHoursAbnormalInfoResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
@Api(tags = "工时异常数据信息")
@ModelResource
public class WorkHoursAbnormalInfoController {

    /**
     * This field is the only collaborator, and it is set once through the constructor.
     */
    private WorkHoursAbnormalInfoControllerProxy workHoursAbnormalInfoControllerProxy;

    @Autowired
    public WorkHoursAbnormalInfoController(WorkHoursAbnormalInfoControllerProxy workHoursAbnormalInfoControllerProxy) {
        this.workHoursAbnormalInfoControllerProxy = workHoursAbnormalInfoControllerProxy;
    }

    /**
     * Every filter is optional. A missing parameter arrives as null, and the proxy receives it as
     * null.
     */
    @GetMapping(value = "/workHoursAbnormalInfo/listWorkHoursAbnormalInfo")
    @ApiOperation(value = "异常数据列表")
    @ModelOperate(name = "异常数据列表")
    @ApiParamRequest(value = {
            @ApiField(name = WorkHoursAbnormalInfoCondition.QUERY_PR_IND, value = "", paramType = "query"),
            @ApiField(name = WorkHoursAbnormalInfoCondition.QUERY_EMP, value = "", paramType = "query"),
            @ApiField(name = WorkHoursAbnormalInfoCondition.QUERY_USER_NAME, value = "", paramType = "query"),
            @ApiField(name = WorkHoursAbnormalInfoCondition.QUERY_ORG_ID, value = "", paramType = "query"),
            @ApiField(name = "queryUserId", value = "", paramType = "query"),
    })
    public JsonObject listWorkHoursAbnormalInfo(@RequestParam(name = WorkHoursAbnormalInfoCondition.QUERY_PR_IND, required = false) String queryPrInd,
                                                @RequestParam(name = WorkHoursAbnormalInfoCondition.QUERY_EMP, required = false) String queryEmp,
                                                @RequestParam(name = WorkHoursAbnormalInfoCondition.QUERY_USER_NAME, required = false) String queryUserName,
                                                @RequestParam(name = WorkHoursAbnormalInfoCondition.QUERY_ORG_ID, required = false) String queryOrgId,
                                                @RequestParam(name = "queryUserId", required = false) String queryUserId) {
        // A JsonException becomes a JsonObject carrying the exception's data, code and message, so
        // the caller gets the error in a normal response body instead of an exception.
        try {
            List<ListWorkHoursAbnormalInfoResponse> jsonValue = workHoursAbnormalInfoControllerProxy.listWorkHoursAbnormalInfo(queryPrInd, queryEmp, queryUserName, queryOrgId, queryUserId);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }


    /**
     * The export takes the same filters as the list, plus the request and response, which the
     * proxy uses to produce the output.
     */
    @GetMapping(value = "/workHoursAbnormalInfo/exportWorkHoursAbnormalInfo")
    @ApiOperation(value = "导出异常数据列表")
    @ModelOperate(name = "导出异常数据列表")
    @ApiParamRequest(value = {
            @ApiField(name = WorkHoursAbnormalInfoCondition.QUERY_PR_IND, value = "", paramType = "query"),
            @ApiField(name = WorkHoursAbnormalInfoCondition.QUERY_EMP, value = "", paramType = "query"),
            @ApiField(name = WorkHoursAbnormalInfoCondition.QUERY_USER_NAME, value = "", paramType = "query"),
            @ApiField(name = WorkHoursAbnormalInfoCondition.QUERY_ORG_ID, value = "", paramType = "query"),
            @ApiField(name = "queryUserId", value = "", paramType = "query"),
    })
    public void exportWorkHoursAbnormalInfo(@RequestParam(name = WorkHoursAbnormalInfoCondition.QUERY_PR_IND, required = false) String queryPrInd,
                                                @RequestParam(name = WorkHoursAbnormalInfoCondition.QUERY_EMP, required = false) String queryEmp,
                                                @RequestParam(name = WorkHoursAbnormalInfoCondition.QUERY_USER_NAME, required = false) String queryUserName,
                                                @RequestParam(name = WorkHoursAbnormalInfoCondition.QUERY_ORG_ID, required = false) String queryOrgId,
                                                @RequestParam(name = "queryUserId", required = false) String queryUserId, HttpServletRequest request, HttpServletResponse response) {
        // Here a JsonException is not turned into JSON but rethrown unchecked, so it propagates
        // out of the handler.
        try {
            workHoursAbnormalInfoControllerProxy.exportWorkHoursAbnormalInfo(queryPrInd, queryEmp, queryUserName, queryOrgId, queryUserId
                    ,request,response);
        } catch (JsonException e) {
            throw new RuntimeException(e);
        }
    }

}
