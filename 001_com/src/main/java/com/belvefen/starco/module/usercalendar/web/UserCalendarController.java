/*
 * Serves the personal work-calendar REST endpoints under /userCalendar. Each handler passes its
 * request parameters unchanged to the injected UserCalendarControllerProxy. It then wraps the
 * result in a JsonObject, or in a JsonPageObject for the paged user list. The proxy is the only
 * member, set once through the constructor, and no handler keeps state between requests. Every
 * handler catches JsonException from the proxy and rebuilds its data, code and message as a
 * JsonObject, so these errors come back as a normal response body; any other exception leaves the
 * handler uncaught.
 */
package com.belvefen.starco.module.usercalendar.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.usercalendar.web.json.pack1.UserListResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack2.MonthDataResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack5.GetUserCalendarIdResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack6.GetOffWorkTimeResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack7.InspectRuleSwitchTimeResponse;
import com.belvefen.starco.module.usercalendar.web.json.pack8.InspectRuleSwitchDateResponse;
import com.belvefen.starco.module.usercalendar.web.model.SwitchDateModel;
import com.belvefen.starco.module.usercalendar.web.model.SwitchTimeModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 个人日历
 */
@RestController
@RequestMapping
@Api(tags = "个人工作日历")
@ModelResource
public class UserCalendarController {

  /**
   * All endpoint logic sits behind this interface; the controller only maps HTTP parameters onto
   * its methods and maps their results or JsonExceptions onto JsonObject.
   */
  private UserCalendarControllerProxy userCalendarControllerProxy;

  /**
   * Spring passes the UserCalendarControllerProxy bean in here, so the field is set before any
   * request reaches a handler.
   */
  @Autowired
  public UserCalendarController(UserCalendarControllerProxy userCalendarControllerProxy
  ) {
    this.userCalendarControllerProxy = userCalendarControllerProxy;
  }

  @GetMapping(value = {"/userCalendar/userList"})
  @ApiOperation("01-个人日历人员列表")
  @ModelOperate(name = "01-个人日历人员列表")
  @ApiParamRequest(value = {@ApiField(name = "orgId",value = "当前机构id", paramType = "query"),
  @ApiField(name = "userName",value = "员工姓名", paramType = "query"),
  @ApiField(name = "userCode",value = "员工编号", paramType = "query"),
  @ApiField(name = "groupId",value = "班组id", paramType = "query"),
  })
  public JsonObject userList(@RequestParam(name = "orgId", required=false) String orgId
      ,@RequestParam(name = "userName", required=false) String userName
      ,@RequestParam(name = "userCode", required=false) String userCode
      ,@RequestParam(name = "groupId", required=false) String groupId
      ,@ApiIgnore Page page
      ) {
    try{
      List<UserListResponse> jsonValue = userCalendarControllerProxy.userList(orgId, userName, userCode, groupId, page);
      // The Page instance given to the proxy is the one wrapped here, so whatever the proxy
      // records on it during the query goes out with the list.
      return new JsonPageObject(page, jsonValue);
    }catch(JsonException e) {
      // Building the reply from the exception keeps its code and message inside the usual JSON
      // envelope instead of letting the exception propagate out of the handler.
      JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
      return jsonObject;
    }
  }

  /**
   * Returns one month of calendar entries for a user. Year, month and userId are all optional, so
   * null handling and month-range rules belong to the proxy.
   */
  @GetMapping(value = {"/userCalendar/monthData"})
  @ApiOperation("02-个人日历月数据")
  @ModelOperate(name = "02-个人日历月数据")
  @ApiParamRequest(value = {@ApiField(name = "year",value = "年", paramType = "query"),
  @ApiField(name = "month",value = "月", paramType = "query"),
  @ApiField(name = "userId",value = "用户id", paramType = "query"),
  })
  public JsonObject monthData(@RequestParam(name = "year", required=false) Integer year
      ,@RequestParam(name = "month", required=false) Integer month
      ,@RequestParam(name = "userId", required=false) String userId
      ) {
    try{
      List<MonthDataResponse> jsonValue = userCalendarControllerProxy.monthData(year, month, userId);
      return new JsonObject(jsonValue);
    }catch(JsonException e) {
      JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
      return jsonObject;
    }
  }

  /**
   * Changes the shift start and end of one calendar entry. SwitchTimeModel has no binding
   * annotation, so Spring fills it from request parameters by property name rather than from a
   * JSON body. The query fields documented above describe those parameters.
   */
  @PutMapping(value = {"/userCalendar/switchTime"})
  @ApiOperation("03-调整班制时间")
  @ModelOperate(name = "03-调整班制时间")
  @ApiParamRequest(value = {@ApiField(name = "userCalendarId",value = "个人工作日历id", paramType = "query"),
  @ApiField(name = "targetStartTime",value = "目标上班时间", paramType = "query"),
  @ApiField(name = "targetEndTime",value = "目标下班时间", paramType = "query"),
  })
  public JsonObject switchTime(SwitchTimeModel switchTimeModel) {
    try{
      return new JsonObject(userCalendarControllerProxy.switchTime(switchTimeModel));
    }catch(JsonException e) {
      JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
      return jsonObject;
    }
  }

  /**
   * Swaps two calendar entries by date, given by origin and target ids. As in switchTime, the
   * model is bound from request parameters, and the reply wraps the SwitchDateResponse the proxy
   * returns.
   */
  @PutMapping(value = {"/userCalendar/switchDate"})
  @ApiOperation("04-按日期互换调整")
  @ModelOperate(name = "04-按日期互换调整")
  @ApiParamRequest(value = {@ApiField(name = "originUserCalendarId",value = "源id", paramType = "query"),
  @ApiField(name = "targetUserCalendarId",value = "目标id", paramType = "query"),
  })
  public JsonObject switchDate(SwitchDateModel switchDateModel) {
    try{
      return new JsonObject(userCalendarControllerProxy.switchDate(switchDateModel));
    }catch(JsonException e) {
      JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
      return jsonObject;
    }
  }

  /**
   * Looks up the calendar entry id for a user on a given date. Spring converts workDate from its
   * string form before this method runs, so a value it cannot parse fails before the try block and
   * never becomes an error JsonObject.
   */
  @GetMapping(value = {"/userCalendar/getUserCalendarId"})
  @ApiOperation("05-获得个人工作日历id")
  @ModelOperate(name = "05-获得个人工作日历id")
  @ApiParamRequest(value = {@ApiField(name = "workDate",value = "时间", paramType = "query"),
  @ApiField(name = "userId",value = "用户id", paramType = "query"),
  })
  public JsonObject getUserCalendarId(@RequestParam(name = "workDate", required=false) Date workDate
      ,@RequestParam(name = "userId", required=false) String userId
      ) {
    try{
      GetUserCalendarIdResponse jsonValue = userCalendarControllerProxy.getUserCalendarId(workDate, userId);
      return new JsonObject(jsonValue);
    }catch(JsonException e) {
      JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
      return jsonObject;
    }
  }

  /**
   * Per its operation label, this derives an off-work time nine hours after the HH:mm:ss start, so
   * 08:30:00 would give 17:30:00. The raw string goes to the proxy unparsed, so the proxy does
   * both the format checking and the calculation.
   */
  @GetMapping(value = {"/userCalendar/getOffWorkTime"})
  @ApiOperation("06-获得下班时间（加9小时）")
  @ApiParamRequest(value = @ApiField(name = "onWorkTime",value = "上班时间（HH:mm:ss）", paramType = "query"))
  public JsonObject getOffWorkTime(@RequestParam(name = "onWorkTime", required=false) String onWorkTime
      ) {
    try{
      GetOffWorkTimeResponse jsonValue = userCalendarControllerProxy.getOffWorkTime(onWorkTime);
      return new JsonObject(jsonValue);
    }catch(JsonException e) {
      JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
      return jsonObject;
    }
  }

  /**
   * Runs the warning-rule check for a shift-time change. It takes the same three values switchTime
   * uses, here as separate optional query parameters on a GET.
   */
  @GetMapping(value = {"/userCalendar/inspectRuleSwitchTime"})
  @ApiOperation("07-预警规则校验(调整班制)")
  @ModelOperate(name = "07-预警规则校验(调整班制)")
  @ApiParamRequest(value = {@ApiField(name = "userCalendarId",value = "个人工作日历id", paramType = "query"),
  @ApiField(name = "targetStartTime",value = "目标上班时间（HH:mm:ss）", paramType = "query"),
  @ApiField(name = "targetEndTime",value = "目标下班时间（HH:mm:ss）", paramType = "query"),
  })
  public JsonObject inspectRuleSwitchTime(@RequestParam(name = "userCalendarId", required=false) String userCalendarId
      ,@RequestParam(name = "targetStartTime", required=false) String targetStartTime
      ,@RequestParam(name = "targetEndTime", required=false) String targetEndTime
      ) {
    try{
      InspectRuleSwitchTimeResponse jsonValue = userCalendarControllerProxy.inspectRuleSwitchTime(userCalendarId, targetStartTime, targetEndTime);
      return new JsonObject(jsonValue);
    }catch(JsonException e) {
      JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
      return jsonObject;
    }
  }

  /**
   * Runs the rule check that matches switchDate, using the same origin and target calendar ids as
   * optional query parameters. The reply wraps the proxy's InspectRuleSwitchDateResponse.
   */
  @GetMapping(value = {"/userCalendar/inspectRuleSwitchDate"})
  @ApiOperation("08-预警规则校验(调整日期)")
  @ModelOperate(name = "08-预警规则校验(调整日期)")
  @ApiParamRequest(value = {@ApiField(name = "originUserCalendarId",value = "来源个人工作日历id", paramType = "query"),
  @ApiField(name = "targetUserCalendarId",value = "目标个人工作日历id", paramType = "query"),
  })
  public JsonObject inspectRuleSwitchDate(@RequestParam(name = "originUserCalendarId", required=false) String originUserCalendarId
      ,@RequestParam(name = "targetUserCalendarId", required=false) String targetUserCalendarId
      ) {
    try{
      InspectRuleSwitchDateResponse jsonValue = userCalendarControllerProxy.inspectRuleSwitchDate(originUserCalendarId, targetUserCalendarId);
      return new JsonObject(jsonValue);
    }catch(JsonException e) {
      JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
      return jsonObject;
    }
  }
}
