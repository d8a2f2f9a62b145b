/*
 * Defines the operations behind UserCalendarController, one method per endpoint, each taking the
 * parameters the controller binds. Implementations signal business failures by throwing
 * JsonException, and the controller turns that into an error JsonObject.
 */
package com.belvefen.starco.module.usercalendar.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.usercalendar.web.json.pack1.UserListResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack2.MonthDataResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack3.SwitchTimeResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack4.SwitchDateResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack5.GetUserCalendarIdResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack6.GetOffWorkTimeResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack7.InspectRuleSwitchTimeResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack8.InspectRuleSwitchDateResponse;
import com.belvefen.starco.module.usercalendar.web.model.SwitchDateModel;
import com.belvefen.starco.module.usercalendar.web.model.SwitchTimeModel;

import java.util.Date;
import java.util.List;

public interface UserCalendarControllerProxy {

	/**
	 * The page argument is the controller's own Page object, which it later wraps with the
	 * returned list, so paging details set on it reach the response.
	 */
	public List<UserListResponse> userList(String orgId, String userName, String userCode, String groupId, Page page) throws JsonException;

	List<MonthDataResponse> monthData(Integer year, Integer month, String userId) throws JsonException;

	SwitchTimeResponse switchTime(SwitchTimeModel switchTimeModel) throws JsonException;

	SwitchDateResponse switchDate(SwitchDateModel switchDateModel) throws JsonException;

	GetUserCalendarIdResponse getUserCalendarId(Date workDate, String userId) throws JsonException;

	/**
	 * onWorkTime arrives as the raw query string and may be null; the controller does no parsing,
	 * so this method must handle the format.
	 */
	GetOffWorkTimeResponse getOffWorkTime(String onWorkTime) throws JsonException;


	/**
	 * Any of the three arguments may be null, because the controller marks each parameter as
	 * optional.
	 */
	InspectRuleSwitchTimeResponse inspectRuleSwitchTime(String userCalendarId, String targetStartTime, String targetEndTime) throws JsonException;

	InspectRuleSwitchDateResponse inspectRuleSwitchDate(String originUserCalendarId, String targetUserCalendarId) throws JsonException;
}
