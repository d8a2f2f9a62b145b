/*
 * Exposes seven read-only GET endpoints under /hourStat that return dashboard statistics, each
 * delegating to an injected HourStatControllerProxy and wrapping its result in a JsonObject. Every
 * endpoint follows the same shape: call the proxy, wrap the returned list or single response, and
 * on JsonException build a JsonObject from the exception's data, code and message, so the client
 * receives an error as an ordinary JSON body. Only JsonException is caught; any other exception
 * thrown by the proxy leaves the method unhandled. All query parameters are optional, so the proxy
 * must accept null for each of them.
 */
package com.belvefen.starco.module.hourstat.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.hourstat.web.json.pack1.HourWarningProgressResponse;
import com.belvefen.starco.module.hourstat.web.json.pack2.OrgYearUseStatResponse;
import com.belvefen.starco.module.hourstat.web.json.pack3.UserHourStatResponse;
import com.belvefen.starco.module.hourstat.web.json.pack4.WarningDetailsListResponse;
import com.belvefen.starco.module.hourstat.web.json.pack5.GetAllDownOrgResponse;
import com.belvefen.starco.module.hourstat.web.json.pack6.WorkshopHourWarningProgressResponse;
import com.belvefen.starco.module.hourstat.web.json.pack7.GetNewStatUpdateTimeResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@RestController
@RequestMapping
@Api(tags = "数据看板")
@ModelResource
public class HourStatController {

	/**
	 * The only collaborator; every endpoint's data comes from this proxy, and the controller keeps
	 * no state of its own.
	 */
	private HourStatControllerProxy hourStatControllerProxy;

	/**
	 * Constructor injection lets Spring supply the proxy implementation, so the controller never
	 * picks one itself.
	 */
	@Autowired
	public HourStatController(HourStatControllerProxy hourStatControllerProxy) {
		this.hourStatControllerProxy = hourStatControllerProxy;
	}

	@GetMapping(value = "/hourStat/hourWarningProgress")
	@ApiOperation(value = "01-工时预警进度条")
	@ModelOperate(name = "01-工时预警进度条")
	@ApiParamRequest({

	})
	public JsonObject hourWarningProgress() {

		// The same try/catch is repeated in every endpoint, so a change to the error format has to
		// be applied to all seven methods.
		try {
			List<HourWarningProgressResponse> jsonValue = hourStatControllerProxy.hourWarningProgress();
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			// The error is turned into a normal return value rather than rethrown, so the caller
			// sees the exception's code and message in the response body.
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}

	}

	@GetMapping(value = "/hourStat/orgYearUseStat")
	@ApiOperation(value = "02-部门年度使用趋势统计")
	@ModelOperate(name = "02-部门年度使用趋势统计")
	@ApiParamRequest({
		// Declared with required = false, so an omitted year reaches the proxy as a null Integer.
		@ApiField(paramType = "query", name = "year", value = "年份")
	})
	public JsonObject orgYearUseStat(@RequestParam(name = "year",required = false) Integer year) {

		try {
			List<OrgYearUseStatResponse> jsonValue = hourStatControllerProxy.orgYearUseStat(year);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}

	}

	@GetMapping(value = "/hourStat/userHourStat")
	@ApiOperation(value = "03-个人工时统计列表")
	@ModelOperate(name = "03-个人工时统计列表")
	@ApiParamRequest({
		@ApiField(paramType = "query", name = "areaId", value = "区域id"),
		@ApiField(paramType = "query", name = "workshopId", value = "车间id")
	})
	public JsonObject userHourStat(@RequestParam(name = "areaId",required = false) String areaId,
                                   @RequestParam(name = "workshopId",required = false) String workshopId, @ApiIgnore Page page) {

		// The same Page instance goes to the proxy and then into JsonPageObject, so the paging
		// response is built from that object after the proxy has returned.
		try {
			List<UserHourStatResponse> jsonValue = hourStatControllerProxy.userHourStat(areaId,workshopId,page);
			// Unlike the other endpoints, this one answers with JsonPageObject, which carries
			// paging information alongside the list.
			return new JsonPageObject(page,jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}

	}

	@GetMapping(value = "/hourStat/warningDetailsList")
	@ApiOperation(value = "04-预警信息列表")
	@ModelOperate(name = "04-预警信息列表")
	@ApiParamRequest({
		@ApiField(paramType = "query", name = "workshopId", value = "车间id")
	})
	public JsonObject warningDetailsList(@RequestParam(name = "workshopId",required = false) String workshopId) {

		try {
			List<WarningDetailsListResponse> jsonValue = hourStatControllerProxy.warningDetailsList(workshopId);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}

	}

	@GetMapping(value = "/hourStat/getAllDownOrg")
	@ApiOperation(value = "05-获得下级所有机构列表")
	@ModelOperate(name = "05-获得下级所有机构列表")
	@ApiParamRequest({
		@ApiField(paramType = "query", name = "currentOrgId", value = "机构id")
	})
	public JsonObject getAllDownOrg(@RequestParam(name = "currentOrgId",required = false) String currentOrgId) {

		try {
			List<GetAllDownOrgResponse> jsonValue = hourStatControllerProxy.getAllDownOrg(currentOrgId);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}

	}

	@GetMapping(value = "/hourStat/workshopHourWarningProgress")
	@ApiOperation(value = "06-车间工时预警进度条")
	@ModelOperate(name = "06-车间工时预警进度条")
	@ApiParamRequest({
		@ApiField(paramType = "query", name = "workshopId", value = "车间id")
	})
	public JsonObject workshopHourWarningProgress(@RequestParam(name = "workshopId",required = false) String workshopId) {

		try {
			// Returns a single response object rather than a list, and JsonObject wraps it the
			// same way.
			WorkshopHourWarningProgressResponse jsonValue = hourStatControllerProxy.workshopHourWarningProgress(workshopId);
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}

	}

	@GetMapping(value = "/hourStat/getNewStatUpdateTime")
	@ApiOperation(value = "07-获得最新的统计数据更新时间")
	@ModelOperate(name = "07-获得最新的统计数据更新时间")
	@ApiParamRequest({

	})
	public JsonObject getNewStatUpdateTime() {

		try {
			GetNewStatUpdateTimeResponse jsonValue = hourStatControllerProxy.getNewStatUpdateTime();
			return new JsonObject(jsonValue);
		} catch (JsonException e) {
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}

	}

}
