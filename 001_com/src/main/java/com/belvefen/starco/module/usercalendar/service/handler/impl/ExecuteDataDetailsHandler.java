/*
 * Turns imported actual work-hour records into user calendar detail rows of type 0, with one row
 * per entry in each record's work detail list. A record whose userId is null or empty produces no
 * rows and is logged only by its employee number. Each row takes its date, business number, user
 * code and calendar id from the parent record, and its start, end and hours from the detail entry.
 */
package com.belvefen.starco.module.usercalendar.service.handler.impl;

import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;
import com.belvefen.starco.module.usercalendar.service.handler.UserWorkDetailsHandler;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.workinghours.service.WorkHoursImport;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 实绩处理器
 */
@Service
public class ExecuteDataDetailsHandler implements UserWorkDetailsHandler<WorkHoursImport> {

    private static final Logger log = LoggerFactory.getLogger(ExecuteDataDetailsHandler.class);

    /**
     * Type code 0 marks rows built from actual work records; convert stamps it on every row
     * through type().
     */
    @Override
    public int type() {
        return 0;
    }

    @Override
    public List<UserCalendarDetails> convert(List<WorkHoursImport> userWorkDetails) {
        List<UserCalendarDetails> resultList = new ArrayList<>();
        userWorkDetails.forEach(hoursImport -> {
            String userId = hoursImport.getUserId();
            // A null or empty userId skips the record with a warning instead of throwing, so one
            // unmatched employee number does not stop the rest of the batch.
            if(userId == null || "".equals(userId) ){
                log.warn("系统中不存在该用户, 工号: {}", hoursImport.getEmployeeNumber());
            }else {
                List<UserCalendarDetails> collect = hoursImport.getWorkDetailList().stream().map(item -> {
                    UserCalendarDetails userCalenDarDetails = new UserCalendarDetails();
                    userCalenDarDetails.setDetailsTime(hoursImport.getWorkPlanDatetime());
                    userCalenDarDetails.setBusinessNumber(hoursImport.getWorkHoursId());
                    userCalenDarDetails.setDetailsType(type());
                    userCalenDarDetails.setHours(new BigDecimal(hoursImport.getTotalWorkingHours().doubleValue()));
                    userCalenDarDetails.setUserCode(hoursImport.getEmployeeNumber());
                    userCalenDarDetails.setUserId(userId);
                    // The calendar id is built from the employee number and the plan datetime's
                    // millisecond value, so all detail entries of one record share the same
                    // calendar id.
                    userCalenDarDetails.setUserCalendarId(UserCalendarUtils.getUserCalendarId(hoursImport.getEmployeeNumber(),hoursImport.getWorkPlanDatetime().getTime()));
                    userCalenDarDetails.setStartTime(item.getJobStartDateTime());
                    userCalenDarDetails.setEndTime(item.getJobEndDateTime());
                    userCalenDarDetails.setHours(new BigDecimal(item.getJobHours().doubleValue()));
                    return userCalenDarDetails;
                }).collect(Collectors.toList());
                resultList.addAll(collect);
            }
        });
        return resultList;
    }
}
