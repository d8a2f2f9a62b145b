/*
 * Maps leave records to user calendar detail rows of type 2, one row per leave record, in input
 * order. The user code and id come from a UserService lookup by the record's userId. The calendar
 * id combines that user code with the leave time.
 */
package com.belvefen.starco.module.usercalendar.service.handler.impl;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;
import com.belvefen.starco.module.usercalendar.service.handler.UserWorkDetailsHandler;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.workleave.service.LeaveDetails;

import java.math.BigDecimal;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 请假单转换处理器
 */
@Service
public class LeaveDetailsHandler implements UserWorkDetailsHandler<LeaveDetails> {

    private final UserService userService;

    public LeaveDetailsHandler(UserService userService) {

        this.userService = userService;
    }

    @Override
    public int type() {
        return 2;
    }

    @Override
    public List<UserCalendarDetails> convert(List<LeaveDetails> userWorkDetails) {
        // One getUser call is made per record, so n leave records cost n separate lookups with no
        // reuse between records of the same user.
        return userWorkDetails.stream().map(leaveDetail -> {
            UserCalendarDetails userCalenDarDetails = new UserCalendarDetails();
            User user = userService.getUser(leaveDetail.getUserId());
            userCalenDarDetails.setDetailsTime(leaveDetail.getLeaveTime());
            userCalenDarDetails.setBusinessNumber(leaveDetail.getLeaveNumber());
            userCalenDarDetails.setDetailsType(2);
            userCalenDarDetails.setStartTime(leaveDetail.getLeaveStartTime());
            userCalenDarDetails.setEndTime(leaveDetail.getLeaveEndTime());
            // Hours pass through doubleValue into new BigDecimal(double), so the result holds the
            // exact binary value of the double; for example, 0.1 becomes a long decimal expansion
            // rather than 0.1.
            userCalenDarDetails.setHours(new BigDecimal(leaveDetail.getLeaveHours().doubleValue()));
            userCalenDarDetails.setUserCode(user.getUserCode());
            userCalenDarDetails.setUserId(user.getUserId());
            userCalenDarDetails.setUserCalendarId(UserCalendarUtils.getUserCalendarId(user.getUserCode(),leaveDetail.getLeaveTime().getTime()));
            return userCalenDarDetails;
        }).collect(Collectors.toList());
    }
}
