/*
 * Converts per-user work interval records into calendar detail rows of type 4, one per record,
 * without any user lookup: the user code and id are read straight from the record's applicant
 * fields. Start and end come from combining the interval date with the interval's start and end
 * times. Hours are computed from those two times rather than read from the record.
 */
package com.belvefen.starco.module.usercalendar.service.handler.impl;

import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;
import com.belvefen.starco.module.usercalendar.service.handler.UserWorkDetailsHandler;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.userworkinterval.service.UserWorkInterval;
import com.belvefen.starco.utils.DateTimeUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 *  工时间隔处理器
 */
@Service
public class UserWorkIntervalHandler implements UserWorkDetailsHandler<UserWorkInterval> {

    @Override
    public int type() {
        return 4;
    }

    @Override
    public List<UserCalendarDetails> convert(List<UserWorkInterval> userWorkDetails) {

        List<UserCalendarDetails> userCalendarDetailsList = new ArrayList<>();
        userWorkDetails.forEach(userWorkInterval -> {
            Date intervalDate = userWorkInterval.getIntervalDate();
            UserCalendarDetails userCalendarDetails = new UserCalendarDetails();
            userCalendarDetails.setDetailsTime(intervalDate);
            userCalendarDetails.setBusinessNumber(userWorkInterval.getIntervalId());
            userCalendarDetails.setDetailsType(4);
            Map<String, Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(userWorkInterval.getIntervalDate(), userWorkInterval.getIntervalStartTime(), userWorkInterval.getIntervalEndTime());
            userCalendarDetails.setStartTime(onOffWorkTime.get("startTime"));
            userCalendarDetails.setEndTime(onOffWorkTime.get("endTime"));
            // Hours depend only on the interval's start and end times, so the interval date plays
            // no part in the hour count.
            userCalendarDetails.setHours(BigDecimal.valueOf(DateTimeUtils.getHours(userWorkInterval.getIntervalStartTime(), userWorkInterval.getIntervalEndTime())));
            userCalendarDetails.setUserCode(userWorkInterval.getApplyUserCode());
            userCalendarDetails.setUserId(userWorkInterval.getApplyUserId());
            // The calendar id pairs the applicant code with the interval date's milliseconds,
            // tying the row to that user's day.
            String userCalendarId = UserCalendarUtils.getUserCalendarId(userWorkInterval.getApplyUserCode(), userWorkInterval.getIntervalDate().getTime());
            userCalendarDetails.setUserCalendarId(userCalendarId);
            userCalendarDetailsList.add(userCalendarDetails);
        });
        return userCalendarDetailsList;
    }
}
