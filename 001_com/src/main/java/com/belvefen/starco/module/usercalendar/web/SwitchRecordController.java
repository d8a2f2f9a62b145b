/*
 * Exposes HTTP endpoints under /userCalendar/switch for listing switch records and for viewing and
 * changing one user's calendar day. Each write first resolves the day through
 * switchRecordService.getUserCalendar from a user code and a date, then passes only calendar ids
 * and times on to the service. Service failures raised as JsonException come back as a JSON body
 * carrying their data, code and message.
 */
package com.belvefen.starco.module.usercalendar.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.starco.module.usercalendar.condition.SwitchRecordCondition;
import com.belvefen.starco.module.usercalendar.service.SwitchRecord;
import com.belvefen.starco.module.usercalendar.service.SwitchRecordService;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

@Api(tags = "班制切换")
@RestController
@RequestMapping("/userCalendar/switch")
public class SwitchRecordController {

    private final SwitchRecordService switchRecordService;

    public SwitchRecordController(SwitchRecordService switchRecordService) {
        this.switchRecordService = switchRecordService;
    }


    /**
     * The same Page object given to the service is wrapped together with the list, so the reply's
     * paging values are read from that object after the query.
     */
    @ApiOperation("查询班制切换记录")
    @GetMapping
    public JsonObject list(SwitchRecordCondition condition,@ApiIgnore Page page) {
        List<SwitchRecord> list = switchRecordService.list(condition, page);
        return new JsonPageObject(page, list);
    }

    /**
     * Returns whatever calendar the service finds for the given user code and date, wrapped as
     * JSON.
     */
    @ApiOperation("查询用户日历")
    @GetMapping("/get")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userCode",value = "userCode",type = "query"),
            @ApiImplicitParam(name = "originDate",value = "originDate",type = "query")
    })
    public JsonObject getUserCalendarByCode(String userCode,Date originDate) {
        UserCalendar userCalendar = switchRecordService.getUserCalendar(userCode, originDate);
        return new JsonObject(userCalendar);
    }

    @ApiOperation("按日期互换")
    @PostMapping("/switchDate")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userCode",value = "userCode",type = "query"),
            @ApiImplicitParam(name = "originDate",value = "originDate",type = "query"),
            @ApiImplicitParam(name = "targetDate",value = "targetDate",type = "query")
    })
    public JsonObject switchDate(String userCode, Date originDate,Date targetDate) {
        // The user's two days, found as /get finds them, are swapped as by their calendar ids.
        UserCalendar originUserCalendar = switchRecordService.getUserCalendar(userCode, originDate);
        // Both days must have a calendar, because the ids below are read without a null check.
        UserCalendar targetUserCalendar = switchRecordService.getUserCalendar(userCode, targetDate);
        try {
            switchRecordService.executeSwitch(originUserCalendar.getUserCalendarId(), targetUserCalendar.getUserCalendarId());
        } catch (JsonException e) {
            // Only JsonException is turned into a reply here, and any other exception propagates
            // out of the handler.
            return new JsonObject(e.getData(), e.getCode(), e.getMessage());
        }
        return JsonObject.SUCCESS;
    }

    @ApiOperation("修改时间")
    @PostMapping("/switchTime")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "userCode",value = "userCode",type = "query"),
            @ApiImplicitParam(name = "originDate",value = "originDate",type = "query"),
            @ApiImplicitParam(name = "targetStartTime",value = "targetStartTime",type = "query"),
            @ApiImplicitParam(name = "targetEndTime",value = "targetEndTime",type = "query")
    })
    public JsonObject switchTime(String userCode, Date originDate,Date targetStartTime,Date targetEndTime) {
        // The day found as /get finds it takes the clock times of the two targets.
        UserCalendar userCalendar = switchRecordService.getUserCalendar(userCode, originDate);
        try {
            // Only the time of day goes to the service: each target is formatted as HH:mm:ss, so a
            // target at 08:30 on any date becomes "08:30:00" and its date part is dropped.
            switchRecordService.executeUpdate(userCalendar.getUserCalendarId(), DateUtils.formatDate(targetStartTime, "HH:mm:ss"),
                    DateUtils.formatDate(targetEndTime, "HH:mm:ss"));
        } catch (JsonException e) {
            return new JsonObject(e.getData(), e.getCode(), e.getMessage());
        }
        return JsonObject.SUCCESS;
    }


}
