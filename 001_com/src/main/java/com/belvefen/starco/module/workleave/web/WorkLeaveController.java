/*
 * Exposes the work-leave HTTP endpoints as thin handlers over one WorkLeaveControllerProxy, which
 * is supplied through the constructor. The endpoints are pre-add, create, update, delete, view,
 * list, end time, hours, rule check and submit check. Each handler passes its bound request values
 * unchanged to the matching proxy method. It wraps the result in a JsonObject, or a JsonPageObject
 * for the list. A JsonException from the proxy is caught in every handler and turned into a
 * JsonObject built from the exception's data, code and message; other exceptions are not caught
 * here.
 */
package com.belvefen.starco.module.workleave.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workleave.web.json.pack1.PerAddResponse;
import com.belvefen.starco.module.workleave.web.json.pack10.IsSubmitResponse;
import com.belvefen.starco.module.workleave.web.json.pack4.RemoveResponse;
import com.belvefen.starco.module.workleave.web.json.pack5.GetResponse;
import com.belvefen.starco.module.workleave.web.json.pack6.ListResponse;
import com.belvefen.starco.module.workleave.web.json.pack7.GetLeaveEndTimeResponse;
import com.belvefen.starco.module.workleave.web.json.pack8.GetLeaveHoursResponse;
import com.belvefen.starco.module.workleave.web.json.pack9.IsConformRuleResponse;
import com.belvefen.starco.module.workleave.web.model.AddModel;
import com.belvefen.starco.module.workleave.web.model.UpdateModel;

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
@Api(tags = "请假")
@ModelResource
public class WorkLeaveController {
	/**
	 * Set only by the constructor and read by every handler. The handlers do no checks of their
	 * own, so any validation of the forwarded values happens behind this interface.
	 */
	private WorkLeaveControllerProxy workLeaveControllerProxy;

	/**
	 * Constructor injection makes Spring supply the registered WorkLeaveControllerProxy bean. With
	 * no such bean the controller cannot be created.
	 */
	@Autowired
	public WorkLeaveController(WorkLeaveControllerProxy workLeaveControllerProxy) {
		this.workLeaveControllerProxy = workLeaveControllerProxy;
	}

	/**
	 * currentOrgId is a required request parameter. When it is absent, Spring rejects the request
	 * before this method runs, so the JsonException branch below is never reached.
	 */
	@GetMapping("/workLeave/perAdd")
	@ApiOperation("01-预新增接口")
	@ModelOperate(name = "01-预新增接口")
	@ApiParamRequest({
			@ApiField(name = "currentOrgId", value = "当前机构id", paramType = "query"),
	})
	public JsonObject perAdd(@RequestParam(name = "currentOrgId") String currentOrgId) {
		try {
			PerAddResponse jsonValue = workLeaveControllerProxy.perAdd(currentOrgId);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			// Building a JsonObject from the exception hands the proxy's error data, code and
			// message back as an ordinary return value instead of letting the exception escape the
			// handler. The same pattern repeats in every handler below.
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
    }

	@PostMapping("/workLeave/add")
	@ApiOperation("02-新增请假")
	@ModelOperate(name = "02-新增请假")
	@ApiParamRequest({
			// The value meanings listed here, such as auditState 0 for save and 1 for submit and
			// isReduceRatedHour 1 or 0, only document the contract for Swagger. Nothing in this
			// handler checks them.
			@ApiField(name = "leaveType", value = "假期类型", paramType = "query"),
			@ApiField(name = "leaveStartTime", value = "请假开始日期时间", paramType = "query"),
			@ApiField(name = "leaveEndTime", value = "请假结束日期时间", paramType = "query"),
			@ApiField(name = "leaveHours", value = "请假时长", paramType = "query"),
			@ApiField(name = "monthOvertimeHours", value = "本月加班量", paramType = "query"),
			@ApiField(name = "monthAlreadyFallsHours", value = "本月已调休假量", paramType = "query"),
			@ApiField(name = "monthFallsSurplusHours", value = "本月调休假余量", paramType = "query"),
			@ApiField(name = "leaveReasons", value = "请假事由", paramType = "query"),
			@ApiField(name = "attGroupId", value = "相关证明材料", paramType = "query"),
			@ApiField(name = "currentPost", value = "当前基准岗位", paramType = "query"),
			@ApiField(name = "auditUserId", value = "审核人id", paramType = "query"),
			@ApiField(name = "currentOrgId", value = "当前机构id", paramType = "query"),
			@ApiField(name = "auditState", value = "状态 保存0 提交1", paramType = "query"),
			@ApiField(name = "projectNumber", value = "项目id", paramType = "query"),
			@ApiField(name = "isReduceRatedHour", value = "是否调整额定工时 1是 0否", paramType = "query"),
	})
	public JsonObject add(AddModel addModel) {
		try {
			return new JsonObject(workLeaveControllerProxy.add(addModel));
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	@PutMapping("/workLeave/update")
	@ApiOperation("03-修改请假")
	@ModelOperate(name = "03-修改请假")
	@ApiParamRequest({
			// Lists the add fields plus workLeaveId. The empty descriptions affect only the
			// generated API docs, not binding onto UpdateModel.
			@ApiField(name = "workLeaveId", value = "请假id", paramType = "query"),
			@ApiField(name = "leaveType", value = "", paramType = "query"),
			@ApiField(name = "leaveStartTime", value = "", paramType = "query"),
			@ApiField(name = "leaveEndTime", value = "", paramType = "query"),
			@ApiField(name = "leaveHours", value = "", paramType = "query"),
			@ApiField(name = "monthOvertimeHours", value = "", paramType = "query"),
			@ApiField(name = "monthAlreadyFallsHours", value = "", paramType = "query"),
			@ApiField(name = "monthFallsSurplusHours", value = "", paramType = "query"),
			@ApiField(name = "leaveReasons", value = "", paramType = "query"),
			@ApiField(name = "attGroupId", value = "", paramType = "query"),
			@ApiField(name = "currentPost", value = "", paramType = "query"),
			@ApiField(name = "auditUserId", value = "", paramType = "query"),
			@ApiField(name = "currentOrgId", value = "", paramType = "query"),
			@ApiField(name = "auditState", value = "", paramType = "query"),
			@ApiField(name = "projectNumber", value = "项目id", paramType = "query"),
			@ApiField(name = "isReduceRatedHour", value = "是否调整额定工时 1是 0否", paramType = "query"),
	})
	public JsonObject update(UpdateModel updateModel) {
		try {
			return new JsonObject(workLeaveControllerProxy.update(updateModel));
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	/**
	 * workLeaveId is marked not required, so a request without it still reaches the proxy, with
	 * null as the id. How null is answered is left entirely to the proxy.
	 */
	@DeleteMapping("/workLeave/remove")
	@ApiOperation("04-删除请假")
	@ModelOperate(name = "04-删除请假")
	@ApiParamRequest({
		@ApiField(name = "workLeaveId", value = "请假id", paramType = "query"),
	})
	public JsonObject remove(@RequestParam(name = "workLeaveId", required = false) String workLeaveId) {
		try {
			RemoveResponse jsonValue = workLeaveControllerProxy.remove(workLeaveId);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
    }

	/**
	 * Uses the same optional id as remove, so a missing workLeaveId is also forwarded as null.
	 */
	@GetMapping("/workLeave/get")
	@ApiOperation("05-查看请假")
	@ModelOperate(name = "05-查看请假")
	@ApiParamRequest({
		@ApiField(name = "workLeaveId", value = "请假id", paramType = "query"),
	})
	public JsonObject get(@RequestParam(name = "workLeaveId", required = false) String workLeaveId) {
		try {
			GetResponse jsonValue = workLeaveControllerProxy.get(workLeaveId);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
    }

	@GetMapping("/workLeave/list")
	@ApiOperation("06-请假列表")
	@ModelOperate(name = "06-请假列表")
	@ApiParamRequest({
			@ApiField(name = "leaveNumber", value = "请假编号", paramType = "query"),
			@ApiField(name = "leaveType", value = "假期类型", paramType = "query"),
			@ApiField(name = "auditState", value = "审核状态", paramType = "query"),
			@ApiField(name = "projectNumber", value = "项目id", paramType = "query"),
	})
	public JsonObject list(@RequestParam(name = "leaveNumber", required = false) String leaveNumber,
						   @RequestParam(name = "leaveType",required = false) String leaveType,
						   @RequestParam(name = "auditState",required = false) Integer auditState,
						   @RequestParam(name = "projectNumber",required = false) String projectNumber,
                           @ApiIgnore Page page) {
		try {
			List<ListResponse> jsonValue = workLeaveControllerProxy.list(leaveNumber, leaveType, auditState,
					projectNumber, page);
			// The same Page instance handed to the proxy is used to build the paged response. The
			// client therefore receives whatever paging state that object holds after the proxy
			// returns, alongside the rows.
			return new JsonPageObject(page, jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
    }

	/**
	 * Both inputs are optional and a missing one is forwarded as null. leaveStartTime must be
	 * convertible to a Date by Spring's conversion, or the request fails at binding and never
	 * reaches the try block.
	 */
	@GetMapping("/workLeave/getLeaveEndTime")
	@ApiOperation("07-获取请假结束时间")
	@ModelOperate(name = "07-获取请假结束时间")
	@ApiParamRequest({
			@ApiField(name = "leaveStartTime", value = "请假开始时间", paramType = "query"),
			@ApiField(name = "leaveHours", value = "请假时长", paramType = "query"),
	})
	public JsonObject getLeaveEndTime(@RequestParam(name = "leaveStartTime", required = false) Date leaveStartTime,
									  @RequestParam(name = "leaveHours", required = false) Double leaveHours) {
		try {
			GetLeaveEndTimeResponse jsonValue = workLeaveControllerProxy.getLeaveEndTime(leaveStartTime, leaveHours);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	/**
	 * The response is computed by the proxy from a start time alone, with no hours or leave id
	 * supplied. A missing start time is passed on as null.
	 */
	@GetMapping("/workLeave/getLeaveHours")
	@ApiOperation("12-获得指定月份的假量")
	@ModelOperate(name = "12-获得指定月份的假量")
	@ApiParamRequest({
			@ApiField(name = "leaveStartTime", value = "请假开始时间", paramType = "query"),
	})
	public JsonObject getLeaveHours(@RequestParam(name = "leaveStartTime", required = false) Date leaveStartTime) {
		try {
			GetLeaveHoursResponse jsonValue = workLeaveControllerProxy.getLeaveHours(leaveStartTime);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	/**
	 * Takes the same two optional inputs as getLeaveEndTime but calls a different proxy method.
	 * The two endpoints share binding behaviour, including null forwarding and Date conversion.
	 */
	@GetMapping("/workLeave/isConformRule")
	@ApiOperation("11-判断请假时长是否符合规则")
	@ModelOperate(name = "11-判断请假时长是否符合规则")
	@ApiParamRequest({
			@ApiField(name = "leaveStartTime", value = "请假开始时间", paramType = "query"),
			@ApiField(name = "leaveHours", value = "请假时长", paramType = "query"),
	})
	public JsonObject isConformRule(@RequestParam(name = "leaveStartTime", required = false) Date leaveStartTime,
									@RequestParam(name = "leaveHours", required = false) Double leaveHours) {
		try {
			IsConformRuleResponse jsonValue = workLeaveControllerProxy.isConformRule(leaveStartTime, leaveHours);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	/**
	 * Unlike remove and get, this endpoint reads the id from a parameter named leaveId, so clients
	 * must send that name. A request carrying only workLeaveId would reach the proxy with null.
	 */
	@GetMapping("/workLeave/isSubmit")
	@ApiOperation("13-是否可以提交请假")
	@ModelOperate(name = "13-是否可以提交请假")
	@ApiParamRequest({
			@ApiField(name = "leaveId", value = "请假id", paramType = "query"),
	})
	public JsonObject isSubmit(@RequestParam(name = "leaveId", required = false) String leaveId) {
		try {
			IsSubmitResponse jsonValue = workLeaveControllerProxy.isSubmit(leaveId);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

}
