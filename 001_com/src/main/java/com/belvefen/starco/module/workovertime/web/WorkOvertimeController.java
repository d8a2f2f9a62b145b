/*
 * Exposes overtime requests and their cancellations as REST endpoints under /workOvertime, each
 * documented for Swagger and registered as a named operation. Every handler passes its request
 * values unchanged to WorkOvertimeControllerProxy and wraps the result in a JsonObject. List
 * endpoints use a JsonPageObject instead, built from the same Page the proxy received. A
 * JsonException thrown by the proxy is not rethrown. It becomes a JsonObject carrying the
 * exception's data, code and message, so failures reach the client as a normal response body. The
 * controller holds no state beyond the proxy reference.
 */
package com.belvefen.starco.module.workovertime.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workovertime.web.json.pack10.GetOverTimeTypeResponse;
import com.belvefen.starco.module.workovertime.web.json.pack12.ListCancelOvertimeResponse;
import com.belvefen.starco.module.workovertime.web.json.pack13.IsSubmitResponse;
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

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping
@Api(tags = "加班")
@ModelResource
public class WorkOvertimeController {

    /**
     * Sole collaborator; all business logic and response building sit behind it.
     */
    private WorkOvertimeControllerProxy workOvertimeControllerProxy;

    /**
     * Constructor injection, so the controller cannot be built without a proxy.
     */
    @Autowired
    public WorkOvertimeController(WorkOvertimeControllerProxy workOvertimeControllerProxy) {
        this.workOvertimeControllerProxy = workOvertimeControllerProxy;
    }

    /**
     * Fields arrive as query parameters bound into AddModel; auditState 0 saves a draft and 1
     * submits, per the documented values.
     */
    @PostMapping("/workOvertime/add")
    @ApiOperation("01-新增加班")
    @ModelOperate(name="01-新增加班")
    @ApiParamRequest({
        @ApiField(name = "projectNumber", value = "项目编号", paramType = "query"),
        @ApiField(name = "overtimeTime", value = "加班日期", paramType = "query"),
        @ApiField(name = "systemId", value = "当天班制id", paramType = "query"),
        @ApiField(name = "overtimeType", value = "加班类型", paramType = "query"),
        @ApiField(name = "overtimeHours", value = "加班小时", paramType = "query"),
        @ApiField(name = "overtimeStartTime", value = "加班开始时间", paramType = "query"),
        @ApiField(name = "overtimeEndTime", value = "加班结束时间", paramType = "query"),
        @ApiField(name = "currentApplyPost", value = "当前申请岗位", paramType = "query"),
        @ApiField(name = "auditUserId", value = "审核人id", paramType = "query"),
        @ApiField(name = "auditState", value = "审核状态（0保存 1提交）", paramType = "query"),
        @ApiField(name = "currentOrgId", value = "当前机构id", paramType = "query"),
        @ApiField(name = "overtimeReason", value = "加班事由", paramType = "query")})
    public JsonObject add(AddModel addModel) {
        // The same try/catch shape repeats in every handler below, so changes to error handling
        // must be made in each one.
        try {
            return new JsonObject(workOvertimeControllerProxy.add(addModel));
        } catch (JsonException e) {
            // Turns the exception into an ordinary response body with its data, code and message
            // instead of letting it propagate as an error status.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Takes the same fields as add plus workOvertimeId, which identifies the row to change.
     */
    @PutMapping("/workOvertime/update")
    @ApiOperation("02-修改加班")
    @ModelOperate(name="02-修改加班")
    @ApiParamRequest({
        @ApiField(name = "projectNumber", value = "加班编号", paramType = "query"),
        @ApiField(name = "overtimeTime", value = "加班日期", paramType = "query"),
        @ApiField(name = "systemId", value = "班制id", paramType = "query"),
        @ApiField(name = "overtimeType", value = "加班类型", paramType = "query"),
        @ApiField(name = "overtimeHours", value = "加班小时", paramType = "query"),
        @ApiField(name = "overtimeStartTime", value = "加班开始时间", paramType = "query"),
        @ApiField(name = "overtimeEndTime", value = "加班结束时间", paramType = "query"),
        @ApiField(name = "currentApplyPost", value = "当前申请岗位", paramType = "query"),
        @ApiField(name = "auditUserId", value = "审批人id", paramType = "query"),
        @ApiField(name = "auditState", value = "审批状态", paramType = "query"),
        @ApiField(name = "workOvertimeId", value = "加班id", paramType = "query"),
        @ApiField(name = "currentOrgId", value = "当前机构id", paramType = "query"),
        @ApiField(name = "overtimeReason", value = "加班事由", paramType = "query")})
    public JsonObject update(UpdateModel updateModel) {
        try {
            return new JsonObject(workOvertimeControllerProxy.update(updateModel));
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * The id is optional at binding time, so a missing parameter reaches the proxy as null rather
     * than being rejected here.
     */
    @GetMapping("/workOvertime/get")
    @ApiOperation("03-查看加班")
    @ModelOperate(name="03-查看加班")
    @ApiParamRequest({
            @ApiField(name = "workOvertimeId", value = "加班id", paramType = "query")
    })
    public JsonObject get(
                    @RequestParam(name = "workOvertimeId",required = false) String workOvertimeId) {

        try {
            GetResponse jsonValue = workOvertimeControllerProxy.get(workOvertimeId);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Bound to HTTP DELETE; the id is optional, so a request without it reaches the proxy with
     * null.
     */
    @DeleteMapping("/workOvertime/remove")
    @ApiOperation("04-删除加班")
    @ModelOperate(name="04-删除加班")
    @ApiParamRequest({
            @ApiField(name = "workOvertimeId", value = "加班id", paramType = "query")
    })
    public JsonObject remove(@RequestParam(name = "workOvertimeId",required = false)String workOvertimeId) {
        try {
            RemoveResponse jsonValue = workOvertimeControllerProxy.remove(workOvertimeId);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Every filter is optional and arrives as null when absent; Page is hidden from Swagger and is
     * bound from the request separately.
     */
    @GetMapping("/workOvertime/list")
    @ApiOperation("05-列表查询加班")
    @ModelOperate(name="05-列表查询加班")
    @ApiParamRequest({
        @ApiField(name = "overtimeNumber", value = "加班编号", paramType = "query"),
        @ApiField(name = "projectNumber", value = "项目编号", paramType = "query"),
        @ApiField(name = "overtimeType", value = "加班类型", paramType = "query"),
        @ApiField(name = "auditState", value = "审核状态", paramType = "query")})
    public JsonObject list(
                    @RequestParam(name = "overtimeNumber",required = false)String overtimeNumber,
                    @RequestParam(name = "projectNumber",required = false)String projectNumber,
                    @RequestParam(name = "overtimeType",required = false)String overtimeType,
                    @RequestParam(name = "auditState",required = false)Integer auditState, @ApiIgnore Page page) {

        try {
            List<ListResponse> jsonValue = workOvertimeControllerProxy.list(overtimeNumber,projectNumber,overtimeType,auditState, page);
            // The same Page object goes to the proxy and into the paged wrapper, so any paging
            // data the proxy sets on it is what the client receives.
            return new JsonPageObject(page, jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Reads data needed before a new request is filled in, scoped to the given organization.
     */
    @GetMapping("/workOvertime/perAdd")
    @ApiOperation("06-预新增加班")
    @ModelOperate(name="06-预新增加班")
    @ApiParamRequest({
        @ApiField(name = "currentOrgId", value = "当前机构id", paramType = "query")})
    public JsonObject perAdd(@RequestParam(name = "currentOrgId") String currentOrgId) {
        try {
            PerAddResponse jsonValue = workOvertimeControllerProxy.perAdd(currentOrgId);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * All four values are optional; dates and hours arrive as null when omitted and are passed on
     * as they are.
     */
    @GetMapping("/workOvertime/inspectRule")
    @ApiOperation("07-预警规则校验")
    @ModelOperate(name="07-预警规则校验")
    @ApiParamRequest({
            @ApiField(name = "overtimeTime", value = "加班日期", paramType = "query"),
            @ApiField(name = "overtimeStartTime", value = "加班开始时间", paramType = "query"),
            @ApiField(name = "overtimeEndTime", value = "加班结束时间", paramType = "query"),
            @ApiField(name = "overtimeHours", value = "加班小时", paramType = "query"),
            })
    public JsonObject inspectRule(@RequestParam(name = "overtimeTime",required = false)Date overtimeTime,
                                  @RequestParam(name = "overtimeStartTime",required = false)Date overtimeStartTime,
                                  @RequestParam(name = "overtimeEndTime",required = false)Date overtimeEndTime,
                                  @RequestParam(name = "overtimeHours",required = false)Double overtimeHours) {
        try {
            InspectRuleResponse jsonValue = workOvertimeControllerProxy.inspectRule(overtimeTime,overtimeStartTime,overtimeEndTime,overtimeHours);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Takes no parameters and returns a list wrapped in a plain JsonObject, not a paged object.
     */
    @GetMapping("/workOvertime/intoPageInspectRule")
    @ApiOperation("08-预警规则校验(进入页面)")
    @ModelOperate(name="08-预警规则校验(进入页面)")
    @ApiParamRequest({

    })
    public JsonObject intoPageInspectRule( ) {
        try {
            List<IntoPageInspectRuleResponse> jsonValue = workOvertimeControllerProxy.intoPageInspectRule();
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * currentDate is optional, so the proxy may receive null.
     */
    @GetMapping("/workOvertime/isRestDay")
    @ApiOperation("09-判断今天是否是休息日")
    @ModelOperate(name="09-判断今天是否是休息日")
    @ApiParamRequest({
            @ApiField(name = "currentDate", value = "当前日期", paramType = "query"),
    })
    public JsonObject isRestDay(@RequestParam(name = "currentDate",required = false)Date currentDate) {
        try {
            IsRestDayResponse jsonValue = workOvertimeControllerProxy.isRestDay(currentDate);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Both dates are optional and are passed to the proxy in start-time, overtime-date order.
     */
    @GetMapping("/workOvertime/getOverTimeType")
    @ApiOperation("10-获得加班类型")
    @ModelOperate(name="10-获得加班类型")
    @ApiParamRequest({
            @ApiField(name = "overtimeStartTime", value = "加班开始时间", paramType = "query"),
            @ApiField(name = "overtimeTime", value = "加班时间", paramType = "query"),
    })
    public JsonObject getOverTimeType(@RequestParam(name = "overtimeStartTime",required = false)Date overtimeStartTime,
                                      @RequestParam(name = "overtimeTime",required = false)Date overtimeTime){
        try {
            GetOverTimeTypeResponse jsonValue = workOvertimeControllerProxy.getOverTimeType(overtimeStartTime,overtimeTime);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Parameters bind into CancelOvertimeModel; besides the id and reason, an attachment group id
     * is documented.
     */
    @PutMapping("/workOvertime/cancelOvertime")
    @ApiOperation("11-取消加班")
    @ModelOperate(name="11-取消加班")
    @ApiParamRequest({
        @ApiField(name = "workOvertimeId", value = "加班id", paramType = "query"),
        @ApiField(name = "cancelReason", value = "取消原因", paramType = "query"),
        @ApiField(name = "attGroupId", value = "文件组id", paramType = "query")})
    public JsonObject cancelOvertime(CancelOvertimeModel cancelOvertimeModel) {
        try {
            return new JsonObject(workOvertimeControllerProxy.cancelOvertime(cancelOvertimeModel));
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Mirrors the request list with an extra cancelOvertimeNumber filter; all filters are
     * optional.
     */
    @GetMapping("/workOvertime/listCancelOvertime")
    @ApiOperation("12-列表查询取消加班")
    @ModelOperate(name="12-列表查询取消加班")
    @ApiParamRequest({
        @ApiField(name = "cancelOvertimeNumber", value = "取消加班编号", paramType = "query"),
        @ApiField(name = "overtimeNumber", value = "加班编号", paramType = "query"),
        @ApiField(name = "projectNumber", value = "项目编号", paramType = "query"),
        @ApiField(name = "overtimeType", value = "加班类型", paramType = "query"),
        @ApiField(name = "auditState", value = "审核状态", paramType = "query")})
    public JsonObject listCancelOvertime(@RequestParam(name = "cancelOvertimeNumber",required = false)String cancelOvertimeNumber,
                                         @RequestParam(name = "overtimeNumber",required = false)String overtimeNumber,
                                         @RequestParam(name = "projectNumber",required = false)String projectNumber,
                                         @RequestParam(name = "overtimeType",required = false)String overtimeType,
                                         @RequestParam(name = "auditState",required = false)Integer auditState,
                                         @ApiIgnore Page page){
        try {
            List<ListCancelOvertimeResponse> jsonValue = workOvertimeControllerProxy.listCancelOvertime(cancelOvertimeNumber,
                    overtimeNumber,projectNumber,overtimeType,auditState,page);
            // Paged the same way as the request list, from the Page passed to the proxy.
            return new JsonPageObject(page, jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * The query parameter here is named overtimeId rather than workOvertimeId, so clients must use
     * this name for this endpoint.
     */
    @GetMapping("/workOvertime/isSubmit")
    @ApiOperation("13-是否可以提交加班")
    @ModelOperate(name="13-是否可以提交加班")
    @ApiParamRequest({
            @ApiField(name = "overtimeId", value = "加班id", paramType = "query")})
    public JsonObject isSubmit(@RequestParam(name = "overtimeId",required = false)String overtimeId) {
        try {
            IsSubmitResponse jsonValue = workOvertimeControllerProxy.isSubmit(overtimeId);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }
}
