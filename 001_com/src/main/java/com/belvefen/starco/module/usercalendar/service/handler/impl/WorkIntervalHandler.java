/*
 * Converts work interval records into calendar detail rows of type 3, one per record whose user
 * exists. User ids are deduplicated and resolved in one UserService batch call, and each record is
 * then matched to its user through a map. Records with no matching user are logged at error level
 * and dropped, so the result can be shorter than the input. Times, hours and business number come
 * from the record; the user code and id come from the looked-up user.
 */
package com.belvefen.starco.module.usercalendar.service.handler.impl;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;
import com.belvefen.starco.module.usercalendar.service.handler.UserWorkDetailsHandler;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.workinterval.service.UserWorkInterval;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 *  工时间隔处理器
 */
@Service
public class WorkIntervalHandler implements UserWorkDetailsHandler<UserWorkInterval> {

    private static final Logger log = LoggerFactory.getLogger(WorkIntervalHandler.class);

    private final UserService userService;

    public WorkIntervalHandler(UserService userService) {
        this.userService = userService;
    }

    @Override
    public int type() {
        return 3;
    }

    @Override
    public List<UserCalendarDetails> convert(List<UserWorkInterval> userWorkDetails) {
        List<UserCalendarDetails> resultList = new ArrayList<>();
        // distinct() keeps the batch request to one id per user; for example, five intervals for
        // two users send two ids.
        List<String> userIds = userWorkDetails.stream().map(userWorkInterval -> userWorkInterval.getUserId()).distinct().collect(Collectors.toList());
        // toMap throws IllegalStateException if the service returns two users with the same
        // userId.
        Map<String, User> userMap = userService.listUserByIds(userIds.toArray(new String[]{})).stream().collect(Collectors.toMap(k -> k.getUserId(), v -> v));
        userWorkDetails.forEach(userWorkInterval -> {
            User user = userMap.get(userWorkInterval.getUserId());
            if(user != null){
                UserCalendarDetails userCalenDarDetails = new UserCalendarDetails();
                userCalenDarDetails.setDetailsTime(userWorkInterval.getWorkDate());
                userCalenDarDetails.setBusinessNumber(userWorkInterval.getUid());
                userCalenDarDetails.setDetailsType(this.type());
                userCalenDarDetails.setStartTime(userWorkInterval.getStartDate());
                userCalenDarDetails.setEndTime(userWorkInterval.getEndDate());
                userCalenDarDetails.setHours(new BigDecimal(userWorkInterval.getIntervalHours().doubleValue()));
                userCalenDarDetails.setUserCode(user.getUserCode());
                userCalenDarDetails.setUserId(user.getUserId());
                // The calendar id uses the looked-up user code and the work date's milliseconds,
                // built with the same UserCalendarUtils call the other handlers use for a user and
                // day.
                userCalenDarDetails.setUserCalendarId(UserCalendarUtils.getUserCalendarId(user.getUserCode(), userWorkInterval.getWorkDate().getTime()));
                resultList.add(userCalenDarDetails);
            }else{
                log.error("用户不存在, userId: {}",userWorkInterval.getUserId());
            }
        });
        return resultList;
    }
}
