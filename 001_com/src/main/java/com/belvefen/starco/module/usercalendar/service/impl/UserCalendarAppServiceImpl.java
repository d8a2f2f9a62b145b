/*
 * Keeps per-user, per-day calendar records in step with the work detail records they are built
 * from. Adding or deleting details changes the detail table first. The affected rows then go to
 * calculateUserCalendarByDetails, which finds the users and the date span they cover and walks
 * each user day by day, creating, updating or removing each day's calendar. Calendar ids come from
 * UserCalendarUtils, built from a user code and a day's epoch milliseconds, so lookups by id and
 * by date must use the same instant. The deleteUserWorkDetailsOnly overloads remove rows without
 * recalculating anything.
 */
package com.belvefen.starco.module.usercalendar.service.impl;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.starco.module.config.restinterval.entity.RestIntervalConfig;
import com.belvefen.starco.module.config.restinterval.service.RestIntervalConfigService;
import com.belvefen.starco.module.usercalendar.domain.condition.UserCalendarCondition;
import com.belvefen.starco.module.usercalendar.domain.condition.UserCalendarDetailsCondition;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendar;
import com.belvefen.starco.module.usercalendar.domain.entity.UserCalendarDetails;
import com.belvefen.starco.module.usercalendar.domain.service.UserCalendarDetailsService;
import com.belvefen.starco.module.usercalendar.domain.service.UserCalendarDomainService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.usercalendar.service.handler.UserWorkDetailsHandler;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class UserCalendarAppServiceImpl implements UserCalendarAppService {
    private final UserService userService;
    private final UserCalendarDetailsService userCalendarDetailsService;
    private final UserCalendarDomainService userCalendarDomainService;
    private final RestIntervalConfigService restIntervalConfigService;
    private final WorkSystemService workSystemService;
    /**
     * Spring injects every UserWorkDetailsHandler bean here, and getHandler picks one by its
     * type() value.
     */
    private final List<UserWorkDetailsHandler> handlers;

    public UserCalendarAppServiceImpl(UserService userService, UserCalendarDetailsService userCalendarDetailsService, UserCalendarDomainService userCalendarDomainService, RestIntervalConfigService restIntervalConfigService, WorkSystemService workSystemService, List<UserWorkDetailsHandler> handlers) {
        this.userService = userService;
        this.userCalendarDetailsService = userCalendarDetailsService;
        this.userCalendarDomainService = userCalendarDomainService;
        this.restIntervalConfigService = restIntervalConfigService;
        this.workSystemService = workSystemService;
        this.handlers = handlers;
    }

    /**
     * Replaces rather than appends: existing details that share any business number with the new
     * ones are removed before the insert, so sending a business number again leaves only the
     * newest set. The writes and the recalculation run in one transaction that rolls back on any
     * Exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void addUserWorkDetails(int type, List<?> workDetails) {
        UserWorkDetailsHandler handler = getHandler(type);
        List<UserCalendarDetails> details = handler.convert(workDetails);
        List<String> businessNumbers = details.stream().map(details1 -> details1.getBusinessNumber()).distinct().collect(Collectors.toList());
        userCalendarDetailsService.removeByBusinessNumber(businessNumbers.toArray(new String[0]));
        userCalendarDetailsService.batchCreate(details);
        // The recalculation reads back from the table, so it must come after batchCreate to see
        // the new rows.
        calculateUserCalendarByDetails(details);
    }

    @Override
    public void deleteUserWorkDetails(String[] businessNumbers) {
        UserCalendarDetailsCondition condition = new UserCalendarDetailsCondition();
        condition.setBusinessNumbers(businessNumbers);
        List<UserCalendarDetails> details = userCalendarDetailsService.list(condition, null);
        userCalendarDetailsService.removeByBusinessNumber(businessNumbers);
        calculateUserCalendarByDetails(details);
    }

    /**
     * Removes details of one type only. With the flag set, it also removes every calendar those
     * details point to, even if details of other types still share that calendar, and no calendar
     * is recalculated. An empty lookup skips the calendar removal, but the detail removal still
     * runs.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteUserWorkDetailsOnly(int type, String[] businessNumbers, boolean isDeleteCalendar) {
        UserCalendarDetailsCondition condition = new UserCalendarDetailsCondition();
        condition.setBusinessNumbers(businessNumbers);
        condition.setDetailsType(type);
        List<UserCalendarDetails> details = userCalendarDetailsService.list(condition, null);
        if (isDeleteCalendar && !CollectionUtils.isEmpty(details)) {
            List<String> userCalendarIds = details.stream().map(details1 -> details1.getUserCalendarId()).distinct().collect(Collectors.toList());
            userCalendarDomainService.removeByIds(userCalendarIds.toArray(new String[0]));
        }
        userCalendarDetailsService.removeByBusinessNumber(type, businessNumbers);
    }

    /**
     * Deletes by user, type and date span instead of by business number. With isDeleteCalendar
     * set, the users' calendars in the span are removed too, and that removal takes no types.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void deleteUserWorkDetailsOnly(Integer[] types, String[] userIds, Date startDate, Date endDate, boolean isDeleteCalendar) {
        userCalendarDetailsService.removeByUserIds(types, userIds, startDate, endDate);
        if (isDeleteCalendar) {
            userCalendarDomainService.removeByUserIds(userIds, startDate, endDate);
        }
    }

    /**
     * Rebuilds one user's calendar for a single day, using the first work system returned, or null
     * when there is none. The existing calendar is fetched by the id derived from the user code
     * and date.getTime(), so date must carry the same instant that was used when the calendar was
     * created.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public void calculateUserFixDayCalendar(String userId, Date date) {
        User user = userService.getUser(userId);
        List<WorkSystem> workSystems = workSystemService.listWorkSystemByUserIds(Stream.of(userId).collect(Collectors.toList()));
        WorkSystem workSystem = null;
        if (workSystems != null && !workSystems.isEmpty()) {
            workSystem = workSystems.get(0);
        }
        UserCalendar userCalendar = userCalendarDomainService.get(UserCalendarUtils.getUserCalendarId(user.getUserCode(), date.getTime()));
        List<RestIntervalConfig> restIntervals = restIntervalConfigService.listAll();
        calculateUserFixDayCalendar(user, workSystem, restIntervals, date, userCalendar);
    }

    /**
     * Widens the span to whole days, from the start of startDate to the end of endDate, and
     * recalculates every user who has details inside it.
     */
    @Override
    public void reCalculateUserCalendar(Date startDate, Date endDate) {
        UserCalendarDetailsCondition condition = new UserCalendarDetailsCondition();
        condition.setDetailsTimeStart(DateUtils.getDayMinDate(startDate));
        condition.setDetailsTimeEnd(DateUtils.getDayMaxDate(endDate));

        List<UserCalendarDetails> details = userCalendarDetailsService.list(condition, null);
        calculateUserCalendarByDetails(details);
    }

    /**
     * Works out the span from the earliest and latest detailsTime across all given rows. It then
     * loads the users, rest intervals, existing calendars in the span and work systems in bulk, so
     * the per-user walk needs no further lookups for them. Null or empty input does nothing.
     */
    private void calculateUserCalendarByDetails(List<UserCalendarDetails> details) {
        if (CollectionUtils.isEmpty(details)) {
            return;
        }
        Set<String> userIds = new HashSet<>();
        for (UserCalendarDetails detail : details) {
            userIds.add(detail.getUserId());
        }
        Date maxDate = details.stream().max(Comparator.comparing(UserCalendarDetails::getDetailsTime)).get().getDetailsTime();
        Date minDate = details.stream().min(Comparator.comparing(UserCalendarDetails::getDetailsTime)).get().getDetailsTime();

        List<User> users = userService.listUserByIds(userIds.toArray(new String[0]));
        List<RestIntervalConfig> restIntervals = restIntervalConfigService.listAll();
        // The map is keyed by calendar id, and Collectors.toMap throws IllegalStateException if
        // two calendars share an id.
        Map<String, UserCalendar> userCalendarMap = userCalendarDomainService.list(new UserCalendarCondition(userIds.toArray(new String[0]), minDate, maxDate), null).stream().collect(Collectors.toMap(k -> k.getUserCalendarId(), v -> v));
        // Only one work system per user id fits here, because a second one for the same user makes
        // toMap throw. Users without a work system get null from the map.
        Map<String, WorkSystem> userWorkSystemMap = workSystemService.listWorkSystemByUserIds(users.stream().map(user -> user.getUserId()).collect(Collectors.toList())).stream().collect(Collectors.toMap(k -> k.getUserId(), v -> v));

        for (User user : users) {
            calculateUserRangeDayCalendar(user, userWorkSystemMap.get(user.getUserId()), restIntervals, minDate, maxDate, userCalendarMap);
        }
    }

    /**
     * Walks from minDate to maxDate one day at a time, starting at minDate's own time of day.
     * Details are grouped by their exact detailsTime, so a day matches only when a detail's time
     * equals the walk's current instant. Example: with details only at D and D+2, the calendars
     * for D and D+2 are created or updated, and the calendar for D+1 is removed if one exists.
     */
    private void calculateUserRangeDayCalendar(User user, WorkSystem workSystem, List<RestIntervalConfig> restIntervals, Date minDate, Date maxDate, Map<String, UserCalendar> userCalendarMap) {
        List<UserCalendarDetails> details = getUserCalendarDetails(user, minDate, DateUtils.getDayMaxDate(maxDate));
        if (details == null) {
            details = Collections.emptyList();
        }

        Map<Date, List<UserCalendarDetails>> userDateDetailsMap = details.stream().collect(Collectors.groupingBy(details1 -> details1.getDetailsTime()));
        Date tmpDate = minDate;
        while (tmpDate.getTime() <= maxDate.getTime()) {
            if (userDateDetailsMap.containsKey(tmpDate)) {
                List<UserCalendarDetails> dateDetails = userDateDetailsMap.get(tmpDate);
                // All details of one day are taken to share a calendar id, so the first detail
                // decides which calendar is updated.
                UserCalendar userCalendar = userCalendarMap.get(dateDetails.get(0).getUserCalendarId());
                if (userCalendar == null) {
                    userCalendarDomainService.create(new UserCalendar().create(user, workSystem, dateDetails, restIntervals));
                } else {
                    userCalendarDomainService.update(userCalendar.modify(dateDetails, restIntervals));
                }
            } else {
                // With no details, the calendar id is rebuilt from the user code and the walk's
                // current instant, the same way UserCalendarUtils forms ids.
                UserCalendar staleCalendar = userCalendarMap.get(UserCalendarUtils.getUserCalendarId(user.getUserCode(), tmpDate.getTime()));
                if (staleCalendar != null) {
                    userCalendarDomainService.removeByIds(new String[]{staleCalendar.getUserCalendarId()});
                }
            }
            // advance by one day
            tmpDate = DateUtils.getDate(tmpDate, Calendar.DAY_OF_YEAR, 1);
        }
    }

    /**
     * Unlike the range walk, a day with no details leaves any existing calendar untouched instead
     * of removing it.
     */
    private void calculateUserFixDayCalendar(User user, WorkSystem workSystem, List<RestIntervalConfig> restIntervals, Date date, UserCalendar userCalendar) {
        List<UserCalendarDetails> details = getUserCalendarDetails(user, date, DateUtils.getDayMaxDate(date));
        if (details == null || details.isEmpty()) {
            return;
        }
        if (userCalendar == null) {
            userCalendarDomainService.create(new UserCalendar().create(user, workSystem, details, restIntervals));
        } else {
            userCalendarDomainService.update(userCalendar.modify(details, restIntervals));
        }
    }

    /**
     * Both bounds are widened to whole days, from the start of minDate's day to the end of
     * maxDate's day.
     */
    private List<UserCalendarDetails> getUserCalendarDetails(User user, Date minDate, Date maxDate) {
        UserCalendarDetailsCondition condition = new UserCalendarDetailsCondition();
        condition.setUserId(user.getUserId());
        condition.setDetailsTimeStart(DateUtils.getDayMinDate(minDate));
        condition.setDetailsTimeEnd(DateUtils.getDayMaxDate(maxDate));
        return userCalendarDetailsService.list(condition, null);
    }

    /**
     * The first handler whose type() equals type is used. If none matches, Optional.get throws
     * NoSuchElementException, which rolls back addUserWorkDetails.
     */
    private UserWorkDetailsHandler getHandler(int type) {
        return handlers.stream().filter(handler -> handler.type() == type).findFirst().get();
    }

}
