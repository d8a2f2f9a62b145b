/*
 * Exposes one GET endpoint that asks WorkOvertimeLimitService whether the current user may submit
 * overtime for the given day, start time and hours. The service result is wrapped in a JsonObject.
 * A JsonException from the service is caught and turned into a JsonObject carrying its data, code
 * and message, so that failure comes back as a response body instead of propagating.
 */
package com.belvefen.starco.module.workovertime.web;

import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workovertime.limit.service.WorkOvertimeLimit;
import com.belvefen.starco.module.workovertime.limit.service.WorkOvertimeLimitService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Date;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "加班")
@RestController
@RequestMapping
public class WorkOvertimeLimitController {

    /**
     * Injected through the constructor and never reassigned.
     */
    private final WorkOvertimeLimitService overtimeLimitService;

    public WorkOvertimeLimitController(WorkOvertimeLimitService overtimeLimitService) {
        this.overtimeLimitService = overtimeLimitService;
    }

    @ApiOperation(value = "判断加班条件是否可以提交加班")
    @ApiParamRequest({
            @ApiField(name = "overtimeTime", value = "加班日期", paramType = "query"),
            @ApiField(name = "overtimeHours", value = "加班小时", paramType = "query"),
            @ApiField(name = "overtimeStartTime", value = "加班开始时间", paramType = "query"),
    })
    @GetMapping("/workOvertime/limit")
    public JsonObject limit(Date overtimeTime, Date overtimeStartTime, Double overtimeHours) {
        try {
            // The user id comes from UserHolder rather than from a request parameter.
            WorkOvertimeLimit limit = overtimeLimitService.limit(UserHolder.getUserId(), overtimeTime, overtimeStartTime, overtimeHours);
            return new JsonObject(limit);
        } catch (JsonException e) {
            // Only JsonException is caught, so any other exception thrown by the service leaves
            // this method.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }
}
