/*
 * Provides the mobile overtime REST endpoints for add, update, get, remove, list and the pre-add
 * step. Each one hands its input to the injected proxy and wraps the typed result in a JsonObject,
 * or in a JsonPageObject for the list. A JsonException from the proxy is not rethrown; its data,
 * code and message become the returned JsonObject. The class-level @RequestMapping has no path, so
 * "/update", "/get", "/remove" and "/perAdd" sit at the root, while add and list use
 * "/mobile/workOvertime".
 */
package com.belvefen.starco.module.workovertime.mobile.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack3.GetResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack4.RemoveResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack5.ListResponse;
import com.belvefen.starco.module.workovertime.mobile.web.json.pack6.PerAddResponse;
import com.belvefen.starco.module.workovertime.mobile.web.model.AddModel;
import com.belvefen.starco.module.workovertime.mobile.web.model.UpdateModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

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
public class MobileWorkOvertimeController{

	/**
	 * Set only by the constructor; every endpoint depends on it.
	 */
	private MobileWorkOvertimeControllerProxy mobileWorkOvertimeControllerProxy;

	@Autowired
	public MobileWorkOvertimeController(MobileWorkOvertimeControllerProxy mobileWorkOvertimeControllerProxy) {
		this.mobileWorkOvertimeControllerProxy = mobileWorkOvertimeControllerProxy;
	}


	/**
	 * The fields listed below are documentation for Swagger; Spring binds matching query
	 * parameters into AddModel. The documented auditState values are 0 to save and 1 to submit.
	 */
	@PostMapping(value= {  "/mobile/workOvertime/add" })
	@ApiOperation(value = "01-新增加班")
	@ModelOperate(name = "01-新增加班")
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
	})
	public JsonObject add(AddModel addModel)
	{
		// Only JsonException is caught; any other exception from the proxy propagates out of the
		// endpoint.
		try {
			return new JsonObject(mobileWorkOvertimeControllerProxy.add(addModel));
		}catch(JsonException e){
			// Error replies use the same JsonObject type as success, so clients read the code and
			// message instead of an HTTP error.
			JsonObject jsonObject = new JsonObject(e.getData() ,e.getCode(),e.getMessage());
			return jsonObject;
		}
	}

	/**
	 * PUT on "/update" at the root path; the documented fields bind into UpdateModel, including
	 * workOvertimeId, which the add form lacks.
	 */
	@PutMapping(value = {"/update"} )
	@ApiOperation(value = "02-修改加班")
	@ModelOperate(name = "02-修改加班")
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
	})
	public JsonObject update(UpdateModel updateModel)
	{
		try {
			return new JsonObject(mobileWorkOvertimeControllerProxy.update(updateModel));
		}catch(JsonException e){
			JsonObject jsonObject = new JsonObject(e.getData() ,e.getCode(),e.getMessage());
			return jsonObject;
		}
	}

	/**
	 * workOvertimeId is optional, so a request without it passes null to the proxy.
	 */
	@GetMapping(value = {"/get"} )
	@ApiOperation(value = "03-查看加班")
	@ModelOperate(name = "03-查看加班")
	@ApiParamRequest({
		@ApiField(name = "workOvertimeId", value = "加班id", paramType = "query"),
	})
	public JsonObject get(@RequestParam(name="workOvertimeId",required = false) String workOvertimeId)
	{
		try {
			GetResponse jsonValue = mobileWorkOvertimeControllerProxy.get(workOvertimeId);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData() ,e.getCode(),e.getMessage());
			return jsonObject;
		}
	}

	/**
	 * As in get, the id is optional and may reach the proxy as null.
	 */
	@DeleteMapping(value = {"/remove"} )
	@ApiOperation(value = "04-删除加班")
	@ModelOperate(name = "04-删除加班")
	@ApiParamRequest({
		@ApiField(name = "workOvertimeId", value = "加班id", paramType = "query"),
	})
	public JsonObject remove(@RequestParam(name="workOvertimeId",required = false) String workOvertimeId)
	{
		try {
			RemoveResponse jsonValue = mobileWorkOvertimeControllerProxy.remove(workOvertimeId);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData() ,e.getCode(),e.getMessage());
			return jsonObject;
		}
	}

	@GetMapping(value = {"/mobile/workOvertime/list"} )
	@ApiOperation(value = "05-列表查询加班")
	@ModelOperate(name = "05-列表查询加班")
	@ApiParamRequest({
		@ApiField(name = "overtimeNumber", value = "加班编号", paramType = "query"),
		@ApiField(name = "projectNumber", value = "项目编号", paramType = "query"),
		@ApiField(name = "overtimeType", value = "加班类型", paramType = "query"),
		@ApiField(name = "auditState", value = "审核状态", paramType = "query"),
	})
	public JsonObject list(@RequestParam(name="overtimeNumber",required = false) String overtimeNumber,
						   @RequestParam(name="projectNumber",required = false) String projectNumber,
						   @RequestParam(name="overtimeType",required = false) String overtimeType,
						   @RequestParam(name="auditState",required = false) Integer auditState,
						   @ApiIgnore Page page)
	{
		try {
			List<ListResponse> jsonValue = mobileWorkOvertimeControllerProxy.list(overtimeNumber,projectNumber,overtimeType,auditState,page);
			// The same Page instance is passed to the proxy and then to JsonPageObject, so the
			// reply carries whatever paging state the query left in it.
			return new JsonPageObject(page , jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData() ,e.getCode(),e.getMessage());
			return jsonObject;
		}
	}

	@GetMapping(value = {"/perAdd"} )
	@ApiOperation(value = "06-预新增加班")
	@ModelOperate(name = "06-预新增加班")
	@ApiParamRequest
			({

			})
	public JsonObject perAdd()
	{
		try {
			// Errors are handled the same way as in the other endpoints.
			PerAddResponse jsonValue = mobileWorkOvertimeControllerProxy.perAdd();
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData() ,e.getCode(),e.getMessage());
			return jsonObject;
		}
	}

}
