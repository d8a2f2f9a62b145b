/*
 * Exposes two GET endpoints of the workflow module and hands all work to the injected proxy. The
 * unified to-do endpoint returns pending tasks filtered by process code, applicant and apply-date
 * range. The next-approvers endpoint lists the users of a role together with their positions and
 * organizations. Both endpoints wrap the returned list with the request's Page in a
 * JsonPageObject. A JsonException from the proxy becomes a plain JsonObject carrying its data,
 * code and message.
 */
package com.belvefen.starco.module.bpm.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.bpm.web.json.pack1.BpmUnifiedToDoResponse;
import com.belvefen.starco.module.bpm.web.json.pack2.ListNextApprovalUsersResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping
@Api(tags = "流程模块")
@ModelResource
public class BpmModuleController {

	/**
	 * Set once by the constructor; the controller holds no other state.
	 */
	private BpmModuleControllerProxy bpmModuleControllerProxy;

	@Autowired
	public BpmModuleController(BpmModuleControllerProxy bpmModuleControllerProxy) {
		this.bpmModuleControllerProxy = bpmModuleControllerProxy;
	}

	@GetMapping("/bpmModule/bpmUnifiedToDo")
	@ApiOperation(value = "01-流程统一待办")
	@ModelOperate(name = "01-流程统一待办")
	@ApiParamRequest({
		@ApiField(name = "processDefConfigCode", value = "流程code", paramType = "query"),
		@ApiField(name = "applyStartTime", value = "申请开始时间", paramType = "query"),
		@ApiField(name = "applyEndTime", value = "申请结束时间", paramType = "query"),
		@ApiField(name = "applyUserName", value = "申请人", paramType = "query")
	})
	public JsonObject bpmUnifiedToDo(@RequestParam(name = "processDefConfigCode", required = false) String processDefConfigCode,
									 @RequestParam(name = "applyStartTime", required = false) Date applyStartTime,
									 @RequestParam(name = "applyEndTime", required = false) Date applyEndTime,
									 @RequestParam(name = "applyUserName", required = false) String applyUserName,
									 @ApiIgnore Page page) {
		// The same Page object goes to the proxy and then into the response wrapper.
		try {
			List<BpmUnifiedToDoResponse> jsonValue = 			bpmModuleControllerProxy.bpmUnifiedToDo(processDefConfigCode, applyStartTime, applyEndTime, applyUserName, page);
			return new JsonPageObject(page, jsonValue);
		}catch (JsonException e){
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	/**
	 * roleCode is the only required parameter; a pageSizeCode of ALL makes the proxy ignore paging
	 * and return every matching user.
	 */
	@GetMapping("/bpmModule/listNextApprovalUsers")
	@ApiOperation(value = "02-获取所有下一环节审核人")
	@ModelOperate(name = "02-获取所有下一环节审核人")
	@ApiParamRequest({
		@ApiField(name = "roleCode", value = "角色编码", paramType = "query"),
		@ApiField(name = "userName", value = "姓名", paramType = "query"),
		@ApiField(name = "userCode", value = "编号", paramType = "query"),
		@ApiField(name = "orgId", value = "机构ID", paramType = "query"),
		@ApiField(name = "pageSizeCode", value = "", paramType = "query")
	})
	public JsonObject listNextApprovalUsers(@RequestParam(name = "roleCode") String roleCode,
											@RequestParam(name = "userName", required = false) String userName,
											@RequestParam(name = "userCode", required = false) String userCode,
											@RequestParam(name = "orgId", required = false) String orgId,
											@RequestParam(name = "pageSizeCode", required = false) String pageSizeCode,
											@ApiIgnore Page page) {
		try {
			// Even when paging is switched off, this Page is still placed in the response, because
			// the proxy sets only its own copy of the reference to null.
			List<ListNextApprovalUsersResponse> jsonValue = 			bpmModuleControllerProxy.listNextApprovalUsers(roleCode, userName, userCode, orgId, pageSizeCode, page);
			return new JsonPageObject(page, jsonValue);
		}catch (JsonException e){
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

}
