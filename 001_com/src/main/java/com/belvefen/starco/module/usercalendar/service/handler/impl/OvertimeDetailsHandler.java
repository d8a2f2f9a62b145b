/*
 * Maps overtime applications to user calendar detail rows of type 1, one row per application. The
 * applicant's userId is resolved through UserService to get the user code and id written on each
 * row. The overtime time serves as the row's detail time and, together with the user code, as the
 * source of its calendar id.
 */
package com.belvefen.starco.module.usercalendar.service.handler.impl;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;
import com.belvefen.starco.module.usercalendar.service.handler.UserWorkDetailsHandler;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.workovertime.service.WorkOvertime;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

/**
 * 加班单转换处理器
 */
@Service
public class OvertimeDetailsHandler implements UserWorkDetailsHandler<WorkOvertime> {

    private final UserService userService;

    public OvertimeDetailsHandler(UserService userService) {
        this.userService = userService;
    }

    @Override
    public int type() {
        return 1;
    }

    @Override
    public List<UserCalendarDetails> convert(List<WorkOvertime> userWorkDetails) {

        return userWorkDetails.stream().map(workOvertime -> {
            // The lookup uses the applicant's id, so the row is filed under whoever applied; this
            // is a separate service call for every application.
            User user = userService.getUser(workOvertime.getApplyUserId());
            Date overtimeTime = workOvertime.getOvertimeTime();

            UserCalendarDetails userCalenDarDetails = new UserCalendarDetails();
            userCalenDarDetails.setDetailsTime(overtimeTime);
            userCalenDarDetails.setBusinessNumber(workOvertime.getOvertimeNumber());
            // The literal 1 matches type(); changing one without the other would give rows a type
            // that differs from this handler's code.
            userCalenDarDetails.setDetailsType(1);
            userCalenDarDetails.setStartTime(workOvertime.getOvertimeStartTime());
            userCalenDarDetails.setEndTime(workOvertime.getOvertimeEndTime());
            userCalenDarDetails.setHours(new BigDecimal(workOvertime.getOvertimeHours().doubleValue()));
            userCalenDarDetails.setUserCode(user.getUserCode());
            userCalenDarDetails.setUserId(user.getUserId());
            userCalenDarDetails.setUserCalendarId(UserCalendarUtils.getUserCalendarId(user.getUserCode(),overtimeTime.getTime()));
            return userCalenDarDetails;
        }).collect(Collectors.toList());
    }
}
