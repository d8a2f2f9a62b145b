/*
 * Exposes four leave-library HTTP endpoints under /workLeaveLibrary: a filtered, paged list, a
 * file export, a PUT that cancels a leave, and a lookup of organizations. Each endpoint passes its
 * parameters unchanged to the injected WorkLeaveLibraryControllerProxy and holds no logic or state
 * of its own. Results are wrapped in JsonObject or JsonPageObject. In the three JSON endpoints a
 * JsonException from the proxy becomes a JsonObject carrying the exception's data, code and
 * message, while export rethrows it.
 */
package com.belvefen.starco.module.workleavelibrary.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workleavelibrary.web.json.pack1.LeaveLibraryListResponse;
import com.belvefen.starco.module.workleavelibrary.web.json.pack4.GetPowerOrgResponse;
import com.belvefen.starco.module.workleavelibrary.web.model.CancelLeaveModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController("workLeaveLibraryController")
@RequestMapping
@Api(tags="请假库")
@ModelResource
public class WorkLeaveLibraryController{

    private WorkLeaveLibraryControllerProxy workLeaveLibraryControllerProxy;

    /**
     * Constructor injection supplies the single proxy that all endpoints delegate to; the field is
     * never reassigned after construction.
     */
    @Autowired
    public WorkLeaveLibraryController(WorkLeaveLibraryControllerProxy workLeaveLibraryControllerProxy){
        this.workLeaveLibraryControllerProxy = workLeaveLibraryControllerProxy;
    }

    @GetMapping("/workLeaveLibrary/leaveLibraryList")
    @ApiOperation("01-假期库列表")
    @ModelOperate(name = "01-假期库列表")
    @ApiParamRequest({
        @ApiField(name = "userName",value = "申请人姓名",paramType = "query"),
        @ApiField(name = "userCode",value = "员工编号",paramType = "query"),
        @ApiField(name = "state",value = "状态 1:生效 2:取消 3:已销假 4:销假审批中",paramType = "query"),
        @ApiField(name = "leaveType",value = "假期类型",paramType = "query"),
        @ApiField(name = "auditPassTimeStart",value = "最终审批通过时间开始",paramType = "query"),
        @ApiField(name = "auditPassTimeEnd",value = "最终审批通过时间结束",paramType = "query"),
        @ApiField(name = "orgId",value = "机构id",paramType = "query"),
        @ApiField(name = "projectNumber",value = "项目id",paramType = "query")
        })
    public JsonObject leaveLibraryList(@RequestParam(name = "userName",required = false) String userName,
            @RequestParam(name = "userCode",required = false) String userCode,
            @RequestParam(name = "state",required = false) Integer state,
            @RequestParam(name = "leaveType",required = false) String leaveType,
            @RequestParam(name = "auditPassTimeStart",required = false) Date auditPassTimeStart,
            @RequestParam(name = "auditPassTimeEnd",required = false) Date auditPassTimeEnd,
            @RequestParam(name = "orgId",required = false) String orgId,
            @RequestParam(name = "projectNumber",required = false) String projectNumber,
            @ApiIgnore Page page
            ){
        // A JsonException does not propagate; the client receives a JsonObject built from the
        // exception's data, code and message.
        try{
            List<LeaveLibraryListResponse> jsonValue  = workLeaveLibraryControllerProxy.leaveLibraryList(userName,userCode,state,leaveType,auditPassTimeStart,auditPassTimeEnd,orgId,projectNumber,page);
            // The same Page object that went to the proxy is wrapped with the result list, so the
            // response reflects whatever that object holds after the call.
            return new JsonPageObject(page, jsonValue);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Takes the same filters as the list endpoint except paging. It returns nothing itself,
     * because the proxy writes its output straight to the HttpServletResponse.
     */
    @GetMapping("/workLeaveLibrary/export")
    @ApiOperation("02-导出请假")
    @ModelOperate(name = "02-导出请假")
    @ApiParamRequest({
        @ApiField(name = "userName",value = "",paramType = "query"),
        @ApiField(name = "userCode",value = "",paramType = "query"),
        @ApiField(name = "state",value = "",paramType = "query"),
        @ApiField(name = "leaveType",value = "",paramType = "query"),
        @ApiField(name = "auditPassTimeStart",value = "",paramType = "query"),
        @ApiField(name = "auditPassTimeEnd",value = "",paramType = "query"),
        @ApiField(name = "orgId",value = "",paramType = "query"),
        @ApiField(name = "projectNumber",value = "项目id",paramType = "query")
        })
    public void export(@RequestParam(name = "userName",required = false) String userName,
            @RequestParam(name = "userCode",required = false) String userCode,
            @RequestParam(name = "state",required = false) Integer state,
            @RequestParam(name = "leaveType",required = false) String leaveType,
            @RequestParam(name = "auditPassTimeStart",required = false) Date auditPassTimeStart,
            @RequestParam(name = "auditPassTimeEnd",required = false) Date auditPassTimeEnd,
            @RequestParam(name = "orgId",required = false) String orgId,
            @RequestParam(name = "projectNumber",required = false) String projectNumber,
            HttpServletRequest request,
            HttpServletResponse response){
        try{
            workLeaveLibraryControllerProxy.export(userName,userCode,state,leaveType,auditPassTimeStart,auditPassTimeEnd,orgId,projectNumber,request,response);
        }catch(JsonException e){
            throw new RuntimeException(e);
        }
    }

    @PutMapping("/workLeaveLibrary/cancelLeave")
    @ApiOperation("03-取消请假")
    @ModelOperate(name = "03-取消请假")
    @ApiParamRequest(
        @ApiField(name = "workLeaveId",value = "请假id",paramType = "query")
        )
    public JsonObject cancelLeave(CancelLeaveModel cancelLeaveModel){
        try{
            // The CancelLeaveResponse is wrapped with the single-argument JsonObject constructor,
            // the same success form that getPowerOrg uses.
            return new JsonObject(workLeaveLibraryControllerProxy.cancelLeave(cancelLeaveModel));
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    @GetMapping("/workLeaveLibrary/getPowerOrg")
    @ApiOperation("04-获得有权限的机构（仅用于假期库）")
    @ModelOperate(name = "04-获得有权限的机构（仅用于假期库）")
    @ApiParamRequest(
        @ApiField(name = "orgId",value = "当前机构id",paramType = "query")
        )
    public JsonObject getPowerOrg(@RequestParam(name = "orgId",required = false) String orgId){
        // A missing orgId reaches the proxy as null. Errors come back as a JsonObject, as in the
        // list and cancel endpoints.
        try{
            List<GetPowerOrgResponse> jsonValue  = workLeaveLibraryControllerProxy.getPowerOrg(orgId);
            return new JsonObject(jsonValue);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

}
