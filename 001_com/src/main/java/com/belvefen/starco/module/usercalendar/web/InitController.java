/*
 * Exposes a GET endpoint at /data/init that runs the user calendar service's
 * initUserCalendarSystem step once per request and answers with the shared success object; the
 * class keeps no state of its own.
 */
package com.belvefen.starco.module.usercalendar.web;

import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags="初始化接口")
@RestController
@RequestMapping("/data/init")
public class InitController {
	@Autowired
	private UserCalendarService userCalendarService;
	
	@ApiOperation(value="初始化个人工作日历的班制年月字段")
	@GetMapping
	public JsonObject initUserCalendar() {
		// The service call returns nothing, so SUCCESS only means the call finished without
		// throwing; any exception it throws escapes before the return.
		userCalendarService.initUserCalendarSystem();
		return JsonObject.SUCCESS;
	}
}
