/*
 * Supplies worker attendance data for compliance checks: per-day schedules, standard monthly
 * hours, planned monthly hours and executed monthly hours. Day and month data come from the user
 * calendar service. If WorkerCalendarThreadLocal holds a WorkerDateIgnore, it is overlaid on the
 * calendar before results are filtered. It can describe a leave, a time switch or a date switch.
 * getWorkerDays collects the days, applies the overlay, trims the list by direction and count,
 * then maps each UserCalendar to a StarcoWorkerDay. getMonthPlanHours applies only the leave
 * overlay, and calendar days are matched by exact millisecond equality throughout.
 */
package com.obvira.aerospace.compliance.mmh.caac.impl;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.starco.module.config.restinterval.service.RestIntervalConfigService;
import com.belvefen.starco.module.usercalendar.service.UserCalenDarDetails;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workday.StarcoWorkerDay;
import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendarThreadLocal;
import com.obvira.aerospace.compliance.mmh.library.entity.WorkType;
import com.obvira.aerospace.compliance.mmh.library.entity.WorkerDateIgnore;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 获取人员一天的出勤信息
 */
@Service
public class StarcoWorkerCalendar implements WorkerCalendar<StarcoWorkerDay> {

    @Autowired
    private WorkHoursImportService workHoursImportService;

    /**
     * Resolves the worker to a User whose user code forms the stored-calendar id in the
     * date-switch branch.
     */
    @Autowired
    private UserService userService;

    @Autowired
    private UserCalendarService userCalendarService;

    /**
     * Converts a time-of-day range into working hours for the time-switch branch.
     */
    @Autowired
    private RestIntervalConfigService restIntervalConfigService;

    /**
     * 获取一个人工作日
     *
     * @param worker  人员编号
     * @param workDay 工作日
     * @param interval 间隔  正数向后， 负数向前，0不用循环返回多个
     * @return
     */
    @Override
    public List<StarcoWorkerDay> getWorkerDays(String worker, Date workDay, int interval) {

        // Only the date-switch branch reads this user, but the lookup runs on every call.
        User user = userService.getUser(worker);

        // The zero and negative interval cases compare against this day start rather than the raw
        // workDay.
        Date dayMinDate = DateUtils.getDayMinDate(workDay);
        List<UserCalendar> userCalendars = userCalendarService.listUserCalendar(worker, dayMinDate, interval);
        // A null or empty result becomes a fresh mutable list, because the overlay branches add
        // and remove entries.
        if (userCalendars == null || userCalendars.isEmpty()) {
            userCalendars = new ArrayList<>();
        }
        // The three work-type checks are independent ifs; only one fires because an ignore day
        // carries a single WorkType.
        WorkerDateIgnore ignoreDay = WorkerCalendarThreadLocal.getIgnoreDay();
        if (ignoreDay != null) {
            WorkType workType = ignoreDay.getWorkType();
            if (WorkType.LEAVE.equals(workType)) {
                //假勤修改日历信息
                List<UserCalenDarDetails> userCalenDarDetails = userCalendarService.listUserCalenDarDetails(worker, ignoreDay.getStartDate(), ignoreDay.getEndDate(), 2);
                // A calendar day with exactly the detail's timestamp is widened: hours are added,
                // start moves earlier and end later where needed. Otherwise a new day is built
                // from the detail alone. Example: 8 h from 08:00 to 17:00 plus a 2 h detail from
                // 17:00 to 19:00 becomes 10 h from 08:00 to 19:00.
                for (UserCalenDarDetails userCalenDarDetail : userCalenDarDetails) {
                    UserCalendar userCalendar = userCalendars.stream().filter(item -> userCalenDarDetail.getDetailsTime().getTime() ==  item.getWorkDate().getTime())
                            .findFirst().orElse(null);
                    if (userCalendar == null) {
                        userCalendar = new UserCalendar();
                        userCalendar.setWorkDate(userCalenDarDetail.getDetailsTime());
                        userCalendar.setUserId(worker);
                        userCalendar.setActualHours(userCalenDarDetail.getHours());
                        userCalendar.setStartWorkTime(userCalenDarDetail.getStartTime());
                        userCalendar.setEndWorkTime(userCalenDarDetail.getEndTime());
                        userCalendars.add(userCalendar);
                    } else {
                        // Removing and re-adding moves the entry to the end of the list; order
                        // does not matter because every interval branch re-sorts.
                        userCalendars.remove(userCalendar);
                        userCalendar.setActualHours(userCalendar.getActualHours() + userCalenDarDetail.getHours());
                        if (userCalenDarDetail.getEndTime().after(userCalendar.getEndWorkTime())) {
                            userCalendar.setEndWorkTime(userCalenDarDetail.getEndTime());
                        }
                        if (userCalenDarDetail.getStartTime().before(userCalendar.getStartWorkTime())) {
                            userCalendar.setStartWorkTime(userCalenDarDetail.getStartTime());
                        }
                        userCalendars.add(userCalendar);
                    }
                }
            }
            if (WorkType.SWITCH_TIME.equals(workType)) {
                //时间调休
                UserCalendar userCalendar = userCalendars.stream().filter(item -> item.getWorkDate().getTime() == DateUtils.getDayMinDate(ignoreDay.getStartDate()).getTime()).findFirst().orElse(null);
                // The day is found by the start of the ignore's start date; if no entry exists for
                // that day, nothing changes.
                if (userCalendar != null) {
                    userCalendars.remove(userCalendar);
                    // Only the time-of-day parts go to the rest-interval service to compute hours,
                    // while the full dates become the new shift bounds.
                    String targetStartTime = DateUtils.formatDate(ignoreDay.getStartDate(), "HH:mm:ss");
                    String targetEndTime = DateUtils.formatDate(ignoreDay.getEndDate(), "HH:mm:ss");
                    userCalendar.setActualHours(restIntervalConfigService.getHours(targetStartTime, targetEndTime));
                    userCalendar.setStartWorkTime(ignoreDay.getStartDate());
                    userCalendar.setEndWorkTime(ignoreDay.getEndDate());
                    userCalendars.add(userCalendar);
                }
            }
            // A date switch exchanges schedules: the entry on startDate takes the stored schedule
            // of endDate and vice versa. Unlike the time switch, both dates are compared with
            // workDate without day normalisation.
            if (WorkType.SWITCH_DATE.equals(workType)) {
                //日期调休
                UserCalendar originUserCalendar = userCalendars.stream().filter(item -> item.getWorkDate().getTime() == ignoreDay.getStartDate().getTime())
                        .findFirst().orElse(null);

                UserCalendar targetUserCalendar = userCalendars.stream().filter(item -> item.getWorkDate().getTime() == ignoreDay.getEndDate().getTime())
                        .findFirst().orElse(null);

                if (originUserCalendar != null) {
                    userCalendars.remove(originUserCalendar);
                    // The stored calendar is fetched by an id built from the user code and the
                    // other date's epoch milliseconds as a string.
                    UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarService.getUserCalendarId(user.getUserCode(), ignoreDay.getEndDate().getTime() + ""));
                    // A stored day is copied only if it is not a planned rest day. Otherwise the
                    // removed entry is not re-added, so this date drops out of the result.
                    if (userCalendar.getIsPlanRestDay() == 0) {
                        originUserCalendar.setActualHours(userCalendar.getActualHours());
                        String[] onWorkTimes = userCalendar.getOnWorkTime().split(":");
                        String[] offWorkTimes = userCalendar.getOffWorkTime().split(":");
                        Calendar startWorkTime = Calendar.getInstance();
                        startWorkTime.setTime(originUserCalendar.getWorkDate());
                        // Start time is the work date plus the on-work hour, minute and second, so
                        // the string must have three colon-separated numeric parts or parsing
                        // throws.
                        startWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(onWorkTimes[0]));
                        startWorkTime.add(Calendar.MINUTE, Integer.parseInt(onWorkTimes[1]));
                        startWorkTime.add(Calendar.SECOND, Integer.parseInt(onWorkTimes[2]));


                        Calendar endWorkTime = Calendar.getInstance();
                        endWorkTime.setTime(originUserCalendar.getWorkDate());
                        // An off hour at or before the on hour is treated as an overnight shift.
                        // Example: on 22:00:00 and off 06:00:00 gives 6 <= 22, so the end lands at
                        // 06:00 the next day.
                        if (Integer.parseInt(offWorkTimes[0]) <= Integer.parseInt(onWorkTimes[0])) {
                            endWorkTime.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        endWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offWorkTimes[0]));
                        endWorkTime.add(Calendar.MINUTE, Integer.parseInt(offWorkTimes[1]));
                        endWorkTime.add(Calendar.SECOND, Integer.parseInt(offWorkTimes[2]));

                        originUserCalendar.setStartWorkTime(startWorkTime.getTime());
                        originUserCalendar.setEndWorkTime(endWorkTime.getTime());
                        userCalendars.add(originUserCalendar);
                    }

                }
                if (targetUserCalendar != null) {
                    userCalendars.remove(targetUserCalendar);
                    // This mirrors the origin case: the endDate entry takes the stored schedule of
                    // startDate, with the same rest-day and overnight rules.
                    UserCalendar userCalendar = userCalendarService.getUserCalendar(userCalendarService.getUserCalendarId(user.getUserCode(), ignoreDay.getStartDate().getTime() + ""));
                    if (userCalendar.getIsPlanRestDay() == 0) {
                        targetUserCalendar.setActualHours(userCalendar.getActualHours());
                        String[] onWorkTimes = userCalendar.getOnWorkTime().split(":");
                        String[] offWorkTimes = userCalendar.getOffWorkTime().split(":");
                        Calendar startWorkTime = Calendar.getInstance();
                        startWorkTime.setTime(targetUserCalendar.getWorkDate());
                        startWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(onWorkTimes[0]));
                        startWorkTime.add(Calendar.MINUTE, Integer.parseInt(onWorkTimes[1]));
                        startWorkTime.add(Calendar.SECOND, Integer.parseInt(onWorkTimes[2]));


                        Calendar endWorkTime = Calendar.getInstance();
                        endWorkTime.setTime(targetUserCalendar.getWorkDate());
                        if (Integer.parseInt(offWorkTimes[0]) <= Integer.parseInt(onWorkTimes[0])) {
                            endWorkTime.add(Calendar.DAY_OF_MONTH, 1);
                        }
                        endWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offWorkTimes[0]));
                        endWorkTime.add(Calendar.MINUTE, Integer.parseInt(offWorkTimes[1]));
                        endWorkTime.add(Calendar.SECOND, Integer.parseInt(offWorkTimes[2]));

                        targetUserCalendar.setStartWorkTime(startWorkTime.getTime());
                        targetUserCalendar.setEndWorkTime(endWorkTime.getTime());
                        userCalendars.add(targetUserCalendar);

                    }
                }

            }
        }
        // A positive interval keeps days strictly after the raw workDay, in ascending order,
        // capped at interval entries. If workDay is a day start, that day itself is excluded.
        // Example: interval 2 with later days on the 5th, 6th and 8th keeps the 5th and 6th.
        if (interval > 0) {
            //向后获取
            userCalendars = userCalendars.stream().filter(item -> item.getWorkDate().after(workDay))
                    .sorted(Comparator.comparingLong(item -> item.getWorkDate().getTime())).collect(Collectors.toList());
            if (userCalendars.size() > interval) {
                userCalendars = userCalendars.subList(0, interval);
            }
        } else if (interval == 0) {
            //获取同一天
            userCalendars = userCalendars.stream()
                    .sorted(Comparator.comparingLong(item -> item.getWorkDate().getTime())).collect(Collectors.toList());
            // A zero interval keeps only entries dated exactly at the start of workDay's day.
            userCalendars.removeIf(item -> item.getWorkDate().getTime() != dayMinDate.getTime());
        } else {
            //向前获取
            userCalendars = userCalendars.stream().filter(item -> item.getWorkDate().before(dayMinDate))
                    .sorted(Comparator.comparingDouble(item -> item.getWorkDate().getTime())).collect(Collectors.toList());
            // Sorting ascending and then reversing puts the nearest earlier day first, so the cap
            // keeps the closest days. Example: interval -2 with earlier days on the 1st, 2nd and
            // 3rd yields the 3rd, then the 2nd.
            Collections.reverse(userCalendars);
            int abs = Math.abs(interval);
            if (userCalendars.size() > abs) {
                userCalendars = userCalendars.subList(0, abs);
            }
        }
        // Each remaining UserCalendar maps one-to-one to a StarcoWorkerDay, with the double actual
        // hours converted through BigDecimal.valueOf.
        return userCalendars.stream().map(userCalendar -> {
            StarcoWorkerDay starcoWorkerDay = new StarcoWorkerDay();
            starcoWorkerDay.setWorkDay(userCalendar.getWorkDate());
            starcoWorkerDay.setWorker(userCalendar.getUserId());
            starcoWorkerDay.setWorkHours(BigDecimal.valueOf(userCalendar.getActualHours()));
            starcoWorkerDay.setStartWorkDate(userCalendar.getStartWorkTime());
            starcoWorkerDay.setEndWorkDate(userCalendar.getEndWorkTime());
            return starcoWorkerDay;
        }).collect(Collectors.toList());

    }

    /**
     * 获取月标准工时
     *
     * @param workDay 月任意一天
     * @return
     */
    @Override
    public BigDecimal getMonthStandardHours(Date workDay) {
        //28天为160小时，超出部分按每7天40小时折算
        int days = DateUtils.getDayCountOfMonth(workDay);
        // Integer division truncates the share for the extra days before it becomes a BigDecimal.
        // Example: 31 days gives 40 * 3 / 7 = 17, so 177; 30 days gives 171, 29 gives 165, and 28
        // gives 160.
        return new BigDecimal(40 * (days - 28) / 7).add(new BigDecimal(160));
    }

    /**
     * 获取月份计划工时
     * 月份未开始，计算当月整月。现月份断定月份，计算今天到月底。历史月份非断定月份，直接返回0
     *
     * @param worker  人员编号
     * @param workDay 月份任意一天
     * @return
     */
    @Override
    public BigDecimal getMonthPlanHours(String worker, Date workDay) {
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        int currentYear = now.get(Calendar.YEAR);
        int currentMonth = now.get(Calendar.MONTH);

        // Calendar.MONTH is zero-based, which is why month + 1 is passed to the DateUtils month
        // helpers below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(workDay);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);

        Date monthMinDate = null;
        Date monthMaxDate = null;
        // In the current month the range runs from the start of today to month end, so elapsed
        // days are excluded. Earlier months of this year and any earlier year return 0, and later
        // months use the whole month. Equality is tested first, so the >= below acts as >.
        if (currentYear == year) {
            if (currentMonth == month) {
                //现月份断定月份
                monthMinDate = DateUtils.getDayMinDate(new Date());
                monthMaxDate = DateUtils.getMonthMaxDate(new Date());
            } else {
                if (currentMonth >= month) {
                    //历史月份非断定月份
                    return BigDecimal.valueOf(0);
                } else {
                    //未来月份
                    monthMinDate = DateUtils.getMonthMinDate(year, month + 1);
                    monthMaxDate = DateUtils.getMonthMaxDate(year, month + 1);
                }
            }
        } else {
            if (currentYear >= year) {
                //历史年非断定月份
                return BigDecimal.valueOf(0);
            } else {
                //未来年
                monthMinDate = DateUtils.getMonthMinDate(year, month + 1);
                monthMaxDate = DateUtils.getMonthMaxDate(year, month + 1);
            }
        }

        // Sums the actual hours of every calendar day in the chosen range. Time and date switches
        // do not change this total.
        List<UserCalendar> userCalendars = userCalendarService.listUserCalendar(worker, monthMinDate, monthMaxDate);
        Double hours = userCalendars.stream().collect(Collectors.summingDouble(UserCalendar::getActualHours));

        //假勤修改日历信息
        Date finalMonthMinDate = monthMinDate;
        // Copies into effectively final locals so the filter lambda can capture them.
        Date finalMonthMaxDate = monthMaxDate;
        WorkerDateIgnore ignoreDay = WorkerCalendarThreadLocal.getIgnoreDay();
        if (ignoreDay != null) {
            WorkType workType = ignoreDay.getWorkType();
            if (WorkType.LEAVE.equals(workType)) {
                List<UserCalenDarDetails> userCalenDarDetails = userCalendarService.listUserCalenDarDetails(worker, ignoreDay.getStartDate(), ignoreDay.getEndDate(), 2);
                // Keeps leave details whose timestamp falls within the range, both ends inclusive,
                // before their hours are added to the total.
                userCalenDarDetails = userCalenDarDetails.stream().filter(item -> {
                    if (item.getDetailsTime().getTime() == finalMonthMinDate.getTime()
                            || item.getDetailsTime().getTime() == finalMonthMaxDate.getTime()) {
                        return true;
                    } else if (item.getDetailsTime().after(finalMonthMinDate)
                            && item.getDetailsTime().before(finalMonthMaxDate)) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toList());

                hours += userCalenDarDetails.stream().collect(Collectors.summingDouble(UserCalenDarDetails::getHours));
            }
        }

        return BigDecimal.valueOf(hours);
    }

    /**
     * 获取月份已执行工时
     *
     * @param worker  人员编号
     * @param workDay 月份任意一天
     * @return
     */
    @Override
    public BigDecimal getMonthExecutedHours(String worker, Date workDay) {
        // Queries by year and one-based month (the zero-based Calendar.MONTH plus one) and sums
        // the actual hours of the returned days. No thread-local overlay is applied here.
        List<UserCalendar> userCalendars = userCalendarService.listUserCalendar(worker, DateUtils.getByField(workDay, Calendar.YEAR), DateUtils.getByField(workDay, Calendar.MONTH) + 1, 0);
        Double hours = userCalendars.stream().collect(Collectors.summingDouble(item -> item.getActualHours()));
        return BigDecimal.valueOf(hours);
    }

}
