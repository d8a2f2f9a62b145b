/*
 * Exposes two GET endpoints under /workOvertimeStat that take the same eleven optional query
 * parameters and pass them unchanged to WorkOvertimeStatControllerProxy. list wraps the proxy's
 * rows together with the request's Page. export writes its output through the servlet response and
 * returns nothing. The two endpoints handle a JsonException from the proxy differently: list turns
 * it into a normal JSON body, while export lets it escape unchecked.
 */
package com.belvefen.starco.module.workovertime.exprot.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workovertime.exprot.web.json.pack1.ListResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping
@Api(tags = "加班记录统计")
@ModelResource
public class WorkOvertimeStatController {

    /**
     * This is the only collaborator, set once through constructor injection. Both endpoints do all
     * their work through it.
     */
    private WorkOvertimeStatControllerProxy workOvertimeStatControllerProxy;

    @Autowired
    public WorkOvertimeStatController(WorkOvertimeStatControllerProxy workOvertimeStatControllerProxy) {
        this.workOvertimeStatControllerProxy = workOvertimeStatControllerProxy;
    }

    @GetMapping("/workOvertimeStat/list")
    @ApiOperation("01-列表查询")
    @ModelOperate(name = "01-列表查询")
    @ApiParamRequest({
            @ApiField(name = "projectId", value = "项目id", paramType = "query"),
            @ApiField(name = "currentOrgId", value = "当前机构id", paramType = "query"),
            @ApiField(name = "orgId", value = "机构id", paramType = "query"),
            @ApiField(name = "overtimeStartDate", value = "加班时间开始", paramType = "query"),
            @ApiField(name = "overtimeEndDate", value = "加班时间结束", paramType = "query"),
            @ApiField(name = "costCenter", value = "成本中心代码", paramType = "query"),
            @ApiField(name = "auditState", value = "审核状态", paramType = "query"),
            @ApiField(name = "startAuditPassTime", value = "审批开始时间", paramType = "query"),
            @ApiField(name = "endAuditPassTime", value = "审批结束时间", paramType = "query"),
            @ApiField(name = "businessType", value = "业务类型 1加班 2取消加班", paramType = "query"),
            @ApiField(name = "cancelOvertimeNumber", value = "取消加班编号", paramType = "query")
    })
    public JsonObject list(
            @RequestParam(name = "projectId", required = false) String projectId,
            @RequestParam(name = "currentOrgId", required = false) String currentOrgId,
            @RequestParam(name = "orgId", required = false) String orgId,
            @RequestParam(name = "overtimeStartDate", required = false) Date overtimeStartDate,
            @RequestParam(name = "overtimeEndDate", required = false) Date overtimeEndDate,
            @RequestParam(name = "costCenter", required = false) String costCenter,
            @RequestParam(name = "auditState", required = false) Integer auditState,
            @RequestParam(name = "startAuditPassTime", required = false) Date startAuditPassTime,
            @RequestParam(name = "endAuditPassTime", required = false) Date endAuditPassTime,
            @RequestParam(name = "businessType", required = false) Integer businessType,
            @RequestParam(name = "cancelOvertimeNumber", required = false) String cancelOvertimeNumber,
            @ApiIgnore Page page) {
        // The arguments are positional, and many neighbouring ones share a type (String or Date),
        // so a swapped order still compiles. Keep this order matched to the proxy signature. The
        // same Page instance goes to the proxy and then into JsonPageObject, so the response
        // reflects that instance as it stands after the call.
        try {
            List<ListResponse> jsonValue = workOvertimeStatControllerProxy.list(
                    projectId, currentOrgId, orgId, overtimeStartDate, overtimeEndDate,
                    costCenter, auditState, startAuditPassTime, endAuditPassTime, businessType, cancelOvertimeNumber,
                    page
            );
            return new JsonPageObject(page, jsonValue);
        } catch (JsonException e) {
            // The error path still returns a regular JsonObject, carrying the exception's data,
            // code and message, so the client receives it as a response body rather than an
            // exception.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Takes the same filters as list but no Page. It gets the raw servlet request and response so
     * the proxy can write the file directly.
     */
    @GetMapping("/workOvertimeStat/export")
    @ApiOperation("02-加班情况导出")
    @ModelOperate(name = "02-加班情况导出")
    @ApiParamRequest({
            @ApiField(name = "projectId", value = "项目id", paramType = "query"),
            @ApiField(name = "currentOrgId", value = "当前机构id", paramType = "query"),
            @ApiField(name = "orgId", value = "机构id", paramType = "query"),
            @ApiField(name = "overtimeStartDate", value = "加班时间开始", paramType = "query"),
            @ApiField(name = "overtimeEndDate", value = "加班时间结束", paramType = "query"),
            @ApiField(name = "costCenter", value = "成本中心代码", paramType = "query"),
            @ApiField(name = "auditState", value = "审核状态", paramType = "query"),
            @ApiField(name = "startAuditPassTime", value = "审批开始时间", paramType = "query"),
            @ApiField(name = "endAuditPassTime", value = "审批结束时间", paramType = "query"),
            @ApiField(name = "businessType", value = "业务类型 1加班 2取消加班", paramType = "query"),
            @ApiField(name = "cancelOvertimeNumber", value = "取消加班编号", paramType = "query")
    })
    public void export(
            @RequestParam(name = "projectId", required = false) String projectId,
            @RequestParam(name = "currentOrgId", required = false) String currentOrgId,
            @RequestParam(name = "orgId", required = false) String orgId,
            @RequestParam(name = "overtimeStartDate", required = false) Date overtimeStartDate,
            @RequestParam(name = "overtimeEndDate", required = false) Date overtimeEndDate,
            @RequestParam(name = "costCenter", required = false) String costCenter,
            @RequestParam(name = "auditState", required = false) Integer auditState,
            @RequestParam(name = "startAuditPassTime", required = false) Date startAuditPassTime,
            @RequestParam(name = "endAuditPassTime", required = false) Date endAuditPassTime,
            @RequestParam(name = "businessType", required = false) Integer businessType,
            @RequestParam(name = "cancelOvertimeNumber", required = false) String cancelOvertimeNumber,
            HttpServletRequest request, HttpServletResponse response) {
        // The same positional order as in list applies here, followed by the request and response
        // in place of the page.
        try {
            workOvertimeStatControllerProxy.export(
                    projectId, currentOrgId, orgId, overtimeStartDate, overtimeEndDate,
                    costCenter, auditState, startAuditPassTime, endAuditPassTime, businessType, cancelOvertimeNumber,
                    request, response
            );
        } catch (JsonException e) {
            // Unlike list, no JSON error body is produced here. The exception is wrapped and left
            // to whatever handling the web layer applies to unchecked exceptions.
            throw new RuntimeException(e);
        }
    }


}
