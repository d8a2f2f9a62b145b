/*
 * Checks whether a requested overtime window for a user collides with planned work or existing
 * calendar entries, and returns a WorkOvertimeLimit holding an error code and the computed window.
 * limit loads the user's calendar for the overtime day and, when the worker calendar has them, for
 * the previous and next work days. It derives the window from the rest interval configuration and
 * rejects unplanned days. It then tests the window against the calendar details and the scheduled
 * on/off periods of those days.
 */
package com.belvefen.starco.module.workovertime.limit.service;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.config.restinterval.entity.valueobject.WorkDetail;
import com.belvefen.starco.module.config.restinterval.service.RestIntervalConfigService;
import com.belvefen.starco.module.usercalendar.service.UserCalenDarDetails;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workday.StarcoWorkerDay;
import com.belvefen.starco.utils.DateTimeUtils;
import com.obvira.aerospace.compliance.mmh.caac.impl.StarcoWorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class WorkOvertimeLimitService {
    private final StarcoWorkerCalendar workerCalendar;
    private final RestIntervalConfigService restIntervalConfigService;
    @Autowired
    private UserCalendarService userCalendarService;
    @Autowired
    private UserService userService;

    public WorkOvertimeLimitService(StarcoWorkerCalendar workerCalendar, RestIntervalConfigService restIntervalConfigService) {
        this.workerCalendar = workerCalendar;
        this.restIntervalConfigService = restIntervalConfigService;
    }


    /**
     * overtimeTime selects the calendar day, while overtimeStartTime and overtimeHours set the
     * window. The result starts as MATCHED with overLimit false, and any conflict switches
     * overLimit to true through setErrorCode.
     */
    public WorkOvertimeLimit limit(String userId, Date overtimeTime, Date overtimeStartTime, Double overtimeHours) throws JsonException {
        WorkOvertimeLimit overtimeLimit = new WorkOvertimeLimit(WorkOvertimeLimit.ErrorCode.MATCHED.getCode(), false);
        User user = userService.getUser(userId);

        // Default window end; it is replaced below when the day is a rest day with no actual
        // hours.
        Date limitTime = restIntervalConfigService.getEndTime(overtimeStartTime, overtimeHours);
        overtimeLimit.setActualStartTime(overtimeStartTime);
        overtimeLimit.setLimitTime(limitTime);

        //calendar of the overtime day
        UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarService.getUserCalendarId(user.getUserCode(), overtimeTime.getTime() + ""));
        // Calendars are looked up by user code plus the day's epoch milliseconds as a string.
        // Without a calendar for the overtime day the request is refused with a JsonException.
        if (userCalendar == null) {
            throw new JsonException("当天暂无工作日历，请重新选择");
        }
        UserCalendar preUserCalendar = null;
        // When no neighbouring work day exists, that side adds no calendar id and no scheduled
        // period.
        StarcoWorkerDay preWorkDay = (StarcoWorkerDay) workerCalendar.getPreWorkDay(userId, overtimeTime);

        if (preWorkDay != null) {
            preUserCalendar = userCalendarService.getUserCalendar(userCalendarService.getUserCalendarId(user.getUserCode(), preWorkDay.getWorkDay().getTime() + ""));
        }

        UserCalendar nextUserCalendar = null;
        StarcoWorkerDay nextWorkDay = (StarcoWorkerDay) workerCalendar.getNextWorkDay(userId, overtimeTime);

        if (nextWorkDay != null) {
            nextUserCalendar = userCalendarService.getUserCalendar(userCalendarService.getUserCalendarId(user.getUserCode(), nextWorkDay.getWorkDay().getTime() + ""));
        }

        //rest day
        if (userCalendar.getIsPlanRestDay() == 1 && ((userCalendar.getActualHours() == null) || userCalendar.getActualHours() == 0)) {
            //start and end taking the rest intervals into account
            Date actualStartTime = restIntervalConfigService.getActualStartTime(overtimeStartTime);
            // On a planned rest day with no actual hours, the start comes from getActualStartTime
            // and the end from the work detail, which accounts for rest intervals. Both overwrite
            // the defaults set above.
            WorkDetail workDetail = restIntervalConfigService.getWorkDetail(overtimeStartTime, overtimeHours);
            limitTime = workDetail.getActualEndWorkTime();
            overtimeLimit.setActualStartTime(actualStartTime);
            overtimeLimit.setLimitTime(limitTime);
        }

        //day is not planned, overtime limited
        if (userCalendar.getIsPlan() == 0) {
            // An unplanned day returns at once, before any overlap check, so this code takes
            // priority over the others.
            overtimeLimit.setErrorCode(WorkOvertimeLimit.ErrorCode.HISTORY_NOT_MATCHED);
            return overtimeLimit;
        }

        //collect calendar ids
        List<String> userCalendarIds = new ArrayList<>();
        userCalendarIds.add(userCalendar.getUserCalendarId());
        if (preUserCalendar != null) {
            userCalendarIds.add(preUserCalendar.getUserCalendarId());
        }
        if (nextUserCalendar != null) {
            userCalendarIds.add(nextUserCalendar.getUserCalendarId());
        }

        //query cal details
        List<UserCalenDarDetails> userCalendarDetailsList = userCalendarService.listUserCalenDarDetails(userCalendarIds, 1);

        //scheduled work periods of the previous, current and next day
        Map<Date, Date> dateMap = new HashMap<>();
        // Rest days add no scheduled period. Periods are keyed by start time, so two days with the
        // same start keep only the last one put.
        if (preUserCalendar != null && preUserCalendar.getIsPlanRestDay() != 1) {
            Map<String, Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(preUserCalendar.getWorkDate(), preUserCalendar.getOnWorkTime(), preUserCalendar.getOffWorkTime());
            dateMap.put(onOffWorkTime.get("startTime"), onOffWorkTime.get("endTime"));

        }

        if (userCalendar.getIsPlanRestDay() != 1) {
            Map<String, Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(userCalendar.getWorkDate(), userCalendar.getOnWorkTime(), userCalendar.getOffWorkTime());
            dateMap.put(onOffWorkTime.get("startTime"), onOffWorkTime.get("endTime"));
        }

        if (nextUserCalendar != null && nextUserCalendar.getIsPlanRestDay() != 1) {
            Map<String, Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(nextUserCalendar.getWorkDate(), nextUserCalendar.getOnWorkTime(), nextUserCalendar.getOffWorkTime());
            dateMap.put(onOffWorkTime.get("startTime"), onOffWorkTime.get("endTime"));
        }

        Date actualStartTime = overtimeLimit.getActualStartTime();
        // The window is narrowed by one second at each end, so the boundary instants are not
        // tested. For 18:00–20:00 the checks use 18:00:01 and 19:59:59, so a work period ending
        // exactly at 18:00 is not counted as an overlap.
        Date startDate = DateUtils.getDate(actualStartTime, Calendar.SECOND, 1);

        Date actualEndTime = overtimeLimit.getLimitTime();

        Date endDate = DateUtils.getDate(actualEndTime, Calendar.SECOND, -1);
        // A detail overlaps when the window's start or end falls inside it, or when its start
        // falls inside the window, which also covers a detail lying wholly within the window. The
        // loop does not stop at the first hit.
        for (UserCalenDarDetails userCalenDarDetails : userCalendarDetailsList) {
            if (DateTimeUtils.isBetween(startDate, userCalenDarDetails.getStartTime(), userCalenDarDetails.getEndTime())
                    || DateTimeUtils.isBetween(endDate, userCalenDarDetails.getStartTime(), userCalenDarDetails.getEndTime())
                    || DateTimeUtils.isBetween(userCalenDarDetails.getStartTime(), startDate, endDate)) {
                overtimeLimit.setErrorCode(WorkOvertimeLimit.ErrorCode.OVERTIME_NOT_MATCHED);
            }
        }

        //check against the scheduled work periods
        dateMap.forEach((key, value) -> {
            // This runs after the detail loop, so SYSTEM_NOT_MATCHED replaces OVERTIME_NOT_MATCHED
            // when both apply. Example: window 18:00–20:00 against work 19:00–21:00 matches
            // because 19:59:59 lies inside it.
            if (DateTimeUtils.isBetween(startDate, key, value) || DateTimeUtils.isBetween(endDate, key, value)
                    || DateTimeUtils.isBetween(key, startDate, endDate)) {
                overtimeLimit.setErrorCode(WorkOvertimeLimit.ErrorCode.SYSTEM_NOT_MATCHED);
            }
        });

        return overtimeLimit;
    }

    private boolean dayMatched(Date before, Date after) {

        return new BigDecimal(DateUtils.getDayMinDate(before).getTime())
                .subtract(
                        new BigDecimal(DateUtils.getDayMinDate(after).getTime()))
                .abs()
                .divide(new BigDecimal(86400000)).compareTo(BigDecimal.ONE) <= 0;
    }
}
