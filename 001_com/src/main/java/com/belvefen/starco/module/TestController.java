/*
 * Exposes two GET endpoints that trigger the leave-cancellation and leave-approval event services,
 * each with a fixed identifier. Both return an empty JsonObject, and neither reads anything from
 * the request.
 */
package com.belvefen.starco.module;

import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.starco.module.cancelleave.event.CancelLeaveEventService;
import com.belvefen.starco.module.workleave.event.WorkLeaveEventService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.text.ParseException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping
@Api(tags="测试")
public class TestController{
	@Autowired
	private WorkLeaveEventService workLeaveEventService;

	@Autowired
	private CancelLeaveEventService cancelLeaveEventService;

	@GetMapping("/test/cancel")
	@ApiOperation("销假通过")
	public JsonObject cancel() throws ParseException {
		// The same identifier is passed on every call. A ParseException thrown by add propagates
		// to the caller.
		cancelLeaveEventService.add("QJSQ-2021120011");
		return new JsonObject();
	}

	@GetMapping("/test/workLeave")
	@ApiOperation("请假通过")
	public JsonObject workLeave() throws ParseException {
		// This identifier is likewise fixed, so repeated requests target the same record.
		workLeaveEventService.add("1477993711336947712");
		return new JsonObject();
	}

}
