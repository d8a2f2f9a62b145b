/*
 * Exposes the cancel-leave operations as REST endpoints under /cancelLeave: pre-add, add, update,
 * get, list, remove and rule inspection. Each handler passes its request values unchanged to the
 * injected CancelLeaveControllerProxy and wraps the returned response in a JsonObject. The list
 * handler instead wraps the rows together with the Page in a JsonPageObject. A JsonException from
 * the proxy becomes a JsonObject carrying the exception's data, code and message, so those
 * failures reach the client in the same JSON wrapper as a success. Other exceptions are not caught
 * here.
 */
package com.belvefen.starco.module.cancelleave.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.cancelleave.web.json.pack1.PreAddResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack2.AddResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack3.UpdateResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack4.GetResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack5.ListResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack6.RemoveResponse;
import com.belvefen.starco.module.cancelleave.web.json.pack7.InspectRuleResponse;
import com.belvefen.starco.module.cancelleave.web.model.AddModel;
import com.belvefen.starco.module.cancelleave.web.model.UpdateModel;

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

/**
 * 销假前端控制器
 *
 */
@RestController
@RequestMapping
@Api(tags = "销假")
@ModelResource
public class CancelLeaveController {

    //业务功能代理接口
    private CancelLeaveControllerProxy cancelLeaveControllerProxy;

    /**
     * Constructor injection supplies the only collaborator; the controller keeps no other state.
     */
    @Autowired
    public CancelLeaveController(CancelLeaveControllerProxy cancelLeaveControllerProxy) {
        this.cancelLeaveControllerProxy = cancelLeaveControllerProxy;
    }

    /**
     * 预新增销假
     */
    @GetMapping("/cancelLeave/preAdd")
    @ApiOperation(value = "01-预新增销假")
    @ModelOperate(name = "01-预新增销假")
    @ApiParamRequest(value = {
            @ApiField(name = "leaveNumber", value = "请假编号", paramType = "query"),
            @ApiField(name = "currentOrgId", value = "当前机构id", paramType = "query")
    })
    public JsonObject preAdd(
            @RequestParam(name = "leaveNumber", required = false) String leaveNumber,
            @RequestParam(name = "currentOrgId", required = false) String currentOrgId
    ) {

        try {

            // Neither parameter is required, so either may reach the proxy as null; this handler
            // performs no checks of its own.
            PreAddResponse jsonValue = this.cancelLeaveControllerProxy.preAdd(leaveNumber,currentOrgId);

            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            // Error path: the exception's data, code and message become the response body, so the
            // client reads the failure from the same JSON structure as a normal reply.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }

    }


    /**
     * 新增销假
     */
    @PostMapping("/cancelLeave/add")
    @ApiOperation(value = "02-新增销假")
    @ModelOperate(name = "02-新增销假")
    @ApiParamRequest(value = {
            @ApiField(name = "currentOrgId", value = "当前机构id", paramType = "query"),
            @ApiField(name = "leaveNumber", value = "请假编号", paramType = "query"),
            @ApiField(name = "cancelStartTime", value = "销假开始时间", paramType = "query"),
            @ApiField(name = "cancelEndTime", value = "销假结束时间", paramType = "query"),
            @ApiField(name = "cancelHours", value = "销假时长", paramType = "query"),
            @ApiField(name = "cancelReasons", value = "销假事由", paramType = "query"),
            @ApiField(name = "attGroupId", value = "附件组id", paramType = "query"),
            @ApiField(name = "auditUserId", value = "审核人id", paramType = "query"),
            @ApiField(name = "auditState", value = "审核状态(0保存 1提交)", paramType = "query"),
            @ApiField(name = "currentApplyPost", value = "当前申请岗位", paramType = "query")
    })
    public JsonObject add(AddModel addModel) {

        try {

            // AddModel carries no @RequestBody, so Spring binds its fields from request
            // parameters, which matches the query parameters documented above. The generated
            // cancel number is assigned later, in the service's add, so the caller does not supply
            // it.
            AddResponse jsonValue = this.cancelLeaveControllerProxy.add(addModel);

            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            // Same conversion as in preAdd: a proxy failure returns as a JSON body, not as an
            // uncaught exception.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }

    }


    /**
     * 修改销假
     */
    @PutMapping("/cancelLeave/update")
    @ApiOperation(value = "03-修改销假")
    @ModelOperate(name = "03-修改销假")
    @ApiParamRequest(value = {
            @ApiField(name = "cancelId", value = "销假id", paramType = "query"),
            @ApiField(name = "cancelReasons", value = "销假事由", paramType = "query"),
            @ApiField(name = "attGroupId", value = "相关材料说明", paramType = "query"),
            @ApiField(name = "auditUserId", value = "审核人id", paramType = "query"),
            @ApiField(name = "auditState", value = "审核状态", paramType = "query"),
            @ApiField(name = "currentApplyPost", value = "当前申请岗位", paramType = "query"),
    })
    public JsonObject update(UpdateModel updateModel) {

        try {

            // UpdateModel is also bound from request parameters. The documented parameters list
            // cancelId alongside the editable fields, and the start and end times and hours are
            // not among them.
            UpdateResponse jsonValue = this.cancelLeaveControllerProxy.update(updateModel);

            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            // Proxy failures are reported with the exception's own code and message.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }

    }


    /**
     * 获得销假
     */
    @GetMapping("/cancelLeave/get")
    @ApiOperation(value = "04-获得销假")
    @ModelOperate(name = "04-获得销假")
    @ApiParamRequest(value = {
            @ApiField(name = "cancelId", value = "销假id", paramType = "query")
    })
    public JsonObject get(
            @RequestParam(name = "cancelId", required = false) String cancelId
    ) {

        try {

            // A missing cancelId is passed on as null; whatever happens next is decided by the
            // proxy.
            GetResponse jsonValue = this.cancelLeaveControllerProxy.get(cancelId);

            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }

    }


    /**
     * 销假列表
     */
    @GetMapping("/cancelLeave/list")
    @ApiOperation(value = "05-销假列表")
    @ModelOperate(name = "05-销假列表")
    @ApiParamRequest(value = {
            @ApiField(name = "cancelNumber", value = "单号", paramType = "query"),
            @ApiField(name = "cancelStartTimeStart", value = "销假开始时间", paramType = "query"),
            @ApiField(name = "cancelStartTimeEnd", value = "销假结束时间", paramType = "query"),
            @ApiField(name = "auditState", value = "状态", paramType = "query")
    })
    public JsonObject list(
            @RequestParam(name = "cancelNumber", required = false) String cancelNumber,
            @RequestParam(name = "cancelStartTimeStart", required = false) Date cancelStartTimeStart,
            @RequestParam(name = "cancelStartTimeEnd", required = false) Date cancelStartTimeEnd,
            @RequestParam(name = "auditState", required = false) Integer auditState,
            @ApiIgnore Page page
    ) {

        try {

            // The date parameters are converted by Spring before this method runs, so a value it
            // cannot convert fails before this point and is not handled by the catch below. The
            // same Page instance goes to the proxy and then to JsonPageObject, so the response
            // describes the paging used for the query. Page is hidden from the API docs by
            // @ApiIgnore but is still bound from the request.
            List<ListResponse> jsonValue = this.cancelLeaveControllerProxy.list(cancelNumber, cancelStartTimeStart, cancelStartTimeEnd,auditState, page);

            // JsonPageObject is used here instead of JsonObject so the page data travels with the
            // rows.
            return new JsonPageObject(page, jsonValue);
        } catch (JsonException e) {
            // An error from the list returns a plain JsonObject with no page data.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }

    }


    /**
     * 删除销假
     */
    @DeleteMapping("/cancelLeave/remove")
    @ApiOperation(value = "06-删除销假")
    @ModelOperate(name = "06-删除销假")
    @ApiParamRequest(value = {
            @ApiField(name = "cancelId", value = "销假id", paramType = "query")
    })
    public JsonObject remove(
            @RequestParam(name = "cancelId", required = false) String cancelId
    ) {

        try {

            // Removal is keyed only by cancelId; a missing id is passed on as null.
            RemoveResponse jsonValue = this.cancelLeaveControllerProxy.remove(cancelId);

            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }

    }

    /**
     * 销假规则校验
     */
    @GetMapping("/cancelLeave/inspectRule")
    @ApiOperation(value = "07-销假规则校验")
    @ModelOperate(name = "07-销假规则校验")
    @ApiParamRequest(value = {
            @ApiField(name = "leaveNumber", value = "请假编号", paramType = "query")
    })
    public JsonObject inspectRule(
            @RequestParam(name = "leaveNumber", required = false) String leaveNumber
    ) {

        try {

            // Checks the rules for cancelling the given leave through the proxy; the leave number
            // is optional and may be null.
            InspectRuleResponse jsonValue = this.cancelLeaveControllerProxy.inspectRule(leaveNumber);

            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            // A rule failure raised as a JsonException is reported to the client with its code and
            // message.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }

    }
}
