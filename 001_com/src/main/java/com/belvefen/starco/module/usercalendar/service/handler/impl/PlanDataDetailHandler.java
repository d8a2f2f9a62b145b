/*
 * Generates planned work rows for group members from today up to the end-of-year date returned by
 * DateUtils.getYearMaxDate. The group, work system and work intervals are loaded once from the
 * first group user, and users are fetched in one batch. Rest dates come from the work calendar for
 * that group code and organisation. For each user and day, it adds a planned row of type -1 on
 * non-rest days, plus one type 3 row per work interval on every day.
 */
package com.belvefen.starco.module.usercalendar.service.handler.impl;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;
import com.belvefen.starco.module.usercalendar.service.handler.UserWorkDetailsHandler;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.workcalendar.service.SWorkCalendarService;
import com.belvefen.starco.module.workcalendar.service.WorkCalendar;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.workinterval.condition.WorkIntervalCondition;
import com.belvefen.starco.module.workinterval.service.WorkInterval;
import com.belvefen.starco.module.workinterval.service.WorkIntervalService;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.belvefen.starco.utils.DateTimeUtils;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 计划工时处理器
 */
@Service
public class PlanDataDetailHandler implements UserWorkDetailsHandler<GroupUser> {

    @Autowired
    private UserService userService;

    @Autowired
    private WorkSystemService workSystemService;

    @Autowired
    private WorkGroupService workGroupService;

    @Autowired
    private SWorkCalendarService workCalendarService;

    @Autowired
    private WorkIntervalService workIntervalService;

    @Override
    public int type() {
        // -1 tags the planned-hours rows; the interval rows built in the same pass use the fixed
        // type 3 instead.
        return -1;
    }

    @Override
    public List<UserCalendarDetails> convert(List<GroupUser> userWorkDetails) {
        List<UserCalendarDetails> resultList = new ArrayList<>();

        // The input must be non-empty, and every group user is treated as belonging to the first
        // one's group: that group's work system and intervals apply to all of them.
        GroupUser fistGroupUser = userWorkDetails.get(0);
        WorkGroup workGroup = workGroupService.getWorkGroup(fistGroupUser.getGroupId());
        WorkSystem workSystem = workSystemService.getWorkSystem(workGroup.getSystemId());
        WorkIntervalCondition condition = new WorkIntervalCondition();
        condition.setSystemId(workSystem.getSystemId());
        List<WorkInterval> workIntervals = workIntervalService.listWorkInterval(condition, null);

        List<String> userIds = userWorkDetails.stream().map(groupUser -> groupUser.getUserId()).collect(Collectors.toList());
        // Collectors.toMap throws IllegalStateException if two returned users share a userId; the
        // map lets the day loop resolve user codes without further service calls.
        Map<String, User> userMap = userService.listUserByIds(userIds.toArray(new String[]{})).stream().collect(Collectors.toMap(k -> k.getUserId(), v -> v));


        Date startDate = DateUtils.getDayMinDate(new Date());
        Date endDate = DateUtils.getYearMaxDate(LocalDate.now().getYear());
        List<WorkCalendar> workCalendars = workCalendarService.listWorkCalender(startDate, endDate, workGroup.getGroupCode(), workGroup.getOrgId());
        List<Date> restDays = workCalendars.stream().map(WorkCalendar::getRestDate).collect(Collectors.toList());
        for (GroupUser groupUser : userWorkDetails) {
            // startDate is reset for each user because the inner loop advances it; without the
            // reset, only the first user would get any rows.
            startDate = DateUtils.getDayMinDate(new Date());
            while (startDate.before(endDate)) {
                // List.contains uses Date.equals, so a rest date excludes the day only when its
                // millisecond value equals startDate exactly.
                if (!restDays.contains(startDate)) {
                    String userCode = userMap.get(groupUser.getUserId()).getUserCode();
                    UserCalendarDetails userCalenDarDetails = new UserCalendarDetails();
                    userCalenDarDetails.setDetailsTime(startDate);
                    userCalenDarDetails.setBusinessNumber(groupUser.getGroupUserId());
                    userCalenDarDetails.setDetailsType(this.type());
                    // getOnOffWorkTime combines the day with the work system's on and off times
                    // and returns them under the keys startTime and endTime.
                    Map<String, Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(startDate, workSystem.getOnWorkTime(), workSystem.getOffWorkTime());
                    userCalenDarDetails.setStartTime(onOffWorkTime.get("startTime"));
                    userCalenDarDetails.setEndTime(onOffWorkTime.get("endTime"));
                    userCalenDarDetails.setHours(new BigDecimal(userCalenDarDetails.getWorkHours().doubleValue() - workSystem.getRestHours().doubleValue()));
                    userCalenDarDetails.setUserCode(userCode);
                    userCalenDarDetails.setUserId(groupUser.getUserId());
                    userCalenDarDetails.setUserCalendarId(UserCalendarUtils.getUserCalendarId(userCode, startDate.getTime()));
                    resultList.add(userCalenDarDetails);
                }

                // This loop sits outside the rest-day check, so interval rows are produced for
                // rest days too.
                for (WorkInterval workInterval : workIntervals) {
                    String userCode = userMap.get(groupUser.getUserId()).getUserCode();
                    UserCalendarDetails userCalenDarDetails = new UserCalendarDetails();
                    userCalenDarDetails.setDetailsTime(startDate);
                    // The business number is the hash of the userId concatenated with the day's
                    // milliseconds, e.g. "u1" + 86400000 gives "u186400000".hashCode(); the
                    // interval is not included, so every interval row of one user and day shares
                    // this value.
                    userCalenDarDetails.setBusinessNumber(String.valueOf((groupUser.getUserId() + startDate.getTime()).hashCode()));
                    userCalenDarDetails.setDetailsType(3);
                    Map<String, Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(startDate, workInterval.getIntervalStartTime(), workInterval.getIntervalEndTime());
                    userCalenDarDetails.setStartTime(onOffWorkTime.get("startTime"));
                    userCalenDarDetails.setEndTime(onOffWorkTime.get("endTime"));
                    userCalenDarDetails.setHours(new BigDecimal(workInterval.getIntervalHours().doubleValue()));
                    userCalenDarDetails.setUserCode(userCode);
                    userCalenDarDetails.setUserId(groupUser.getUserId());
                    userCalenDarDetails.setUserCalendarId(UserCalendarUtils.getUserCalendarId(userCode, startDate.getTime()));
                    resultList.add(userCalenDarDetails);
                }
                // Advances one calendar day; the loop stops once startDate is no longer before
                // endDate.
                startDate = DateUtils.getDate(startDate, Calendar.DAY_OF_YEAR, 1);
            }
        }
        return resultList;
    }

}
