/*
 * Exposes two GET endpoints over the shift-change operation log. One returns a filtered page of
 * log rows as JSON. The other writes an export for the same filter into the servlet response. Both
 * take the same six query parameters and pass them unchanged to the injected
 * UpdateWorkLogControllerProxy, which does all the querying. The controller only chooses the reply
 * shape and decides how a JsonException reaches the client.
 */
package com.belvefen.starco.module.updateworklog.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.updateworklog.web.json.pack1.ListUpdateWorkLogResponse;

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
@Api(tags = "操作日志")
@ModelResource
public class UpdateWorkLogController  {

	/**
	 * Set once by the constructor and only read afterwards, so every request goes through this one
	 * proxy instance.
	 */
	private UpdateWorkLogControllerProxy updateWorkLogControllerProxy;

	/**
	 * Constructor injection: Spring supplies the proxy bean when it creates the controller.
	 */
	@Autowired
	public UpdateWorkLogController(UpdateWorkLogControllerProxy updateWorkLogControllerProxy) {
		this.updateWorkLogControllerProxy = updateWorkLogControllerProxy;
	}

	/**
	 * queryOrgId is the only parameter without required = false, so Spring rejects a request that
	 * lacks it before this method runs. The other five parameters arrive as null when absent.
	 */
	@GetMapping("/updateWorkLog/listUpdateWorkLog")
	@ApiOperation(value = "操作日志")
	@ModelOperate(name = "操作日志")
	@ApiParamRequest({
			@ApiField(name = "queryUserName",value = "姓名", paramType = "query"),
			@ApiField(name = "queryUserCode",value = "工号", paramType = "query"),
			@ApiField(name = "queryUpdateWorkType",value = "调班类型", paramType = "query"),
			@ApiField(name = "queryStartUpdateTime",value = "操作开始时间", paramType = "query"),
			@ApiField(name = "queryEndUpdateTIme",value = "操作结束时间", paramType = "query"),
			@ApiField(name = "queryOrgId",value = "当前机构", paramType = "query")
	})
	public JsonObject listUpdateWorkLog( @RequestParam(name = "queryUserName",required = false)String queryUserName,
										 @RequestParam(name = "queryUserCode",required = false)String queryUserCode,
										 @RequestParam(name = "queryUpdateWorkType",required = false)String queryUpdateWorkType,
										 @RequestParam(name = "queryStartUpdateTime",required = false) Date queryStartUpdateTime,
										 @RequestParam(name = "queryEndUpdateTIme",required = false) Date queryEndUpdateTIme,
										 @RequestParam(name = "queryOrgId")String queryOrgId,
										 @ApiIgnore Page page) {
		try {
			// The same Page object goes to the proxy and then into the reply, so any paging data
			// the query sets on it reaches the client.
			List<ListUpdateWorkLogResponse> jsonValue = updateWorkLogControllerProxy.listUpdateWorkLog( queryUserName, queryUserCode, queryUpdateWorkType, queryStartUpdateTime, queryEndUpdateTIme, queryOrgId,page);
			return new JsonPageObject(page, jsonValue);
		} catch (JsonException e) {

			// Turns a JsonException into an ordinary JSON reply that carries its data, code and
			// message, rather than letting it propagate.
			JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
			return jsonObject;
		}
	}

	/**
	 * Writes to the servlet response and returns nothing. The parameter rules of the list endpoint
	 * apply, but no Page is taken, so paging plays no part.
	 */
	@GetMapping("/updateWorkLog/export")
	@ApiOperation(value = "操作日志导出")
	@ModelOperate(name = "操作日志导出")
	@ApiParamRequest({
			@ApiField(name = "queryUserName",value = "姓名", paramType = "query"),
			@ApiField(name = "queryUserCode",value = "工号", paramType = "query"),
			@ApiField(name = "queryUpdateWorkType",value = "调班类型", paramType = "query"),
			@ApiField(name = "queryStartUpdateTime",value = "操作开始时间", paramType = "query"),
			@ApiField(name = "queryEndUpdateTIme",value = "操作结束时间", paramType = "query"),
			@ApiField(name = "queryOrgId",value = "当前机构", paramType = "query")
	})
	public void export( @RequestParam(name = "queryUserName",required = false)String queryUserName,
						 @RequestParam(name = "queryUserCode",required = false)String queryUserCode,
						 @RequestParam(name = "queryUpdateWorkType",required = false)String queryUpdateWorkType,
						 @RequestParam(name = "queryStartUpdateTime",required = false) Date queryStartUpdateTime,
						 @RequestParam(name = "queryEndUpdateTIme",required = false) Date queryEndUpdateTIme,
						 @RequestParam(name = "queryOrgId")String queryOrgId, HttpServletRequest request,
						 HttpServletResponse response) {
		try {
			updateWorkLogControllerProxy.export( queryUserName, queryUserCode, queryUpdateWorkType, queryStartUpdateTime, queryEndUpdateTIme, queryOrgId, request, response);
		} catch (JsonException e) {
			// Unlike the list endpoint, a JsonException here is rethrown unchecked, so the client
			// gets no JSON code and message from this path.
			throw new RuntimeException(e);
		}
	}

}
