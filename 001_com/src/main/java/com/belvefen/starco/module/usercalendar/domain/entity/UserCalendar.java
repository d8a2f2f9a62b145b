/*
 * Builds and recomputes one user's daily calendar. create copies the user's identity, the work
 * date and the work-system times, derives year and month, and then calls modify. modify sorts the
 * day's detail records by type and feeds their intervals into a TimeMergeSheet; whether the work
 * date is before today decides which intervals count as worked time. It sums overtime and leave
 * hours. When the merged total is positive, addRestIntervals and addWorkIntervals subtract further
 * windows, both using getRestIntervals to find type-3 details that match a rest configuration, and
 * actualHours comes from the re-merged sheet.
 */
package com.belvefen.starco.module.usercalendar.domain.entity;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.starco.core.time.TimeMergeEntry;
import com.belvefen.starco.core.time.TimeMergeSheet;
import com.belvefen.starco.module.config.restinterval.entity.RestIntervalConfig;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.CollectionUtils;

/**
 * 用户日历
 */

@Data
@EqualsAndHashCode(callSuper = false)
public class UserCalendar extends FixBaseEntity<UserCalendar> {
    private static final Logger log = LoggerFactory.getLogger(UserCalendar.class);

    private String userCalendarId;
    private String userId;
    private String userCode;
    private String userName;
    private Date workDate;

    /**
     * startWorkTime and endWorkTime are set by modify only when merged hours are positive;
     * addWorkIntervals loops over the days between them.
     */
    private Date startWorkTime;

    private Date endWorkTime;
    /**
     * 标准工时
     */
    private BigDecimal standardHours = BigDecimal.ZERO;
    /**
     * 请假工时
     */
    private BigDecimal leaveHours = BigDecimal.ZERO;
    /**
     * 加班工时
     */
    private BigDecimal overtimeHours = BigDecimal.ZERO;
    /**
     * 实际工时
     */
    private BigDecimal actualHours = BigDecimal.ZERO;
    /**
     * 是否计划工作日
     */
    private Integer isPlan = 0;
    /**
     * 是否计划放假
     */
    private Integer isPlanRestDay = 1;
    /**
     * 工作制
     */
    private String systemName;
    /**
     * 上班时间
     */
    private String onWorkTime;
    /**
     * 下班时间
     */
    private String offWorkTime;

    /**
     * Year and month are derived from workDate in create, with month stored as 1 to 12.
     */
    private Integer year;

    private Integer month;

    /**
     *
     * @param userCalendarDetails 用户日程明细
     */
    public UserCalendar modify(List<UserCalendarDetails> userCalendarDetails, List<RestIntervalConfig> restIntervals){
        // history is true when workDate is earlier than getDayMinDate of now. Past days then count
        // type-0 punched records, while today and later count plans and overtime and subtract
        // leave.
        boolean history = workDate.before(DateUtils.getDayMinDate(new Date()));
        TimeMergeSheet timeMergeSheet = new TimeMergeSheet();
        if(history){
            this.setIsPlan(0);
        }else{
            this.setIsPlan(1);
        }
        // Overtime and leave are reset before summing so repeated modify calls do not accumulate;
        // standardHours is not reset and takes the hours of the last type -1 detail.
        this.setOvertimeHours(BigDecimal.ZERO);
        this.setLeaveHours(BigDecimal.ZERO);
        for(UserCalendarDetails detail : userCalendarDetails){
            // Types other than -1, 0, 1 and 2, including 3 and 4, contribute nothing in this loop;
            // they are used only by the later rest and work subtractions.
            switch (detail.getDetailsType()){
                case -1:
                    //系统配置/排班语句增加的工作日配置
                    this.setIsPlanRestDay(0);
                    this.setStandardHours(detail.getHours());
                    if(!history){//排班和工作日的计划日程算作实际工时，历史的日历工时按平台打卡计算
                        timeMergeSheet.add(new TimeMergeEntry(detail.getStartTime(), detail.getEndTime()));
                    }
                    break;
                case 0:
                    //历史日程 :行内打卡日程和打卡类外部日程算作实际工时
                    if(history) {
                        timeMergeSheet.add(new TimeMergeEntry(detail.getStartTime(), detail.getEndTime()));
                    }
                    break;
                case 1:
                    this.setOvertimeHours(this.getOvertimeHours().add(detail.getHours()));
                    if(!history){//加班语句加班时间算作实际工时
                        timeMergeSheet.add(new TimeMergeEntry(detail.getStartTime(), detail.getEndTime()));
                    }
                    break;
                case 2:
                    // Leave hours are summed for every day, e.g. details of 2 and 1.5 hours give
                    // 3.5, but the leave interval is subtracted only when the day is not history.
                    this.setLeaveHours(this.getLeaveHours().add(detail.getHours()));
                    if(!history){//用印流程请假时间从实际工时中扣除
                        timeMergeSheet.substract(new TimeMergeEntry(detail.getStartTime(), detail.getEndTime()));
                    }
                    break;
                default:
                    break;
            }
        }
        // The first merge decides whether any time was worked and fixes the start and end bounds
        // that addWorkIntervals needs.
        double totalHours = timeMergeSheet.merge().getTotalHours();
        this.setActualHours(new BigDecimal(totalHours));
        if(totalHours > 0){
            // Bounds are taken before the subtractions, so they reflect the span before rest and
            // work windows are removed.
            this.setStartWorkTime(timeMergeSheet.getStartWorkTime());
            this.setEndWorkTime(timeMergeSheet.getEndWorkTime());
            //从合并的工时中扣除休息时段
            addRestIntervals(timeMergeSheet, userCalendarDetails, restIntervals);
            addWorkIntervals(timeMergeSheet, userCalendarDetails, restIntervals);
            // actualHours is recomputed after both subtractions; a first total of zero or less
            // leaves start and end times untouched and stores 0.
            this.setActualHours(new BigDecimal(timeMergeSheet.merge().getTotalHours()));
        }else{
            this.setActualHours(BigDecimal.valueOf(0));
        }
        return this;
    }

    public UserCalendar create(User user, WorkSystem workSystem, List<UserCalendarDetails> userCalendarDetails, List<RestIntervalConfig> restIntervals){
        // 基本信息
        UserCalendarDetails first = userCalendarDetails.get(0);
        this.setUserCalendarId(first.getUserCalendarId());
        this.setUserId(user.getUserId());
        this.setUserCode(user.getUserCode());
        this.setUserName(user.getUserName());
        this.setWorkDate(DateUtils.getDayMinDate(first.getDetailsTime()));
        // Without a work system, systemName and the on and off times stay null.
        if(workSystem != null) {
            this.setSystemName(workSystem.getSystemName());
            this.setOnWorkTime(formatTime(workSystem.getOnWorkTime()));
            this.setOffWorkTime(formatTime(workSystem.getOffWorkTime()));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(this.workDate);
        this.setYear(calendar.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so a March date gives 2 and month is stored as 3.
        this.setMonth(calendar.get(Calendar.MONTH) + 1);
        //合并工时明细
        this.modify(userCalendarDetails, restIntervals);
        return this;
    }
    /**
     * Reduces a "yyyy-MM-dd HH:mm:ss" value to its "HH:mm:ss" part, so a date followed by 08:30:00
     * becomes 08:30:00; if parsing throws, the input, such as a bare 08:30:00, is returned
     * unchanged.
     */
    private String formatTime(String timeStr){
        try {
            Date date = DateUtils.parseDate(timeStr, "yyyy-MM-dd HH:mm:ss");
            return DateUtils.formatDate(date, "HH:mm:ss");
        }catch (Exception e){
            return timeStr;
        }
    }

    /**
     * Returns the type-3 details whose start and end equal, by Date.equals, the rest start and end
     * that some configuration computes from that detail's start time; a null or empty
     * configuration list yields an empty list.
     */
    private  List<UserCalendarDetails> getRestIntervals(List<UserCalendarDetails> userCalendarDetails, List<RestIntervalConfig> restIntervals){
        if(!CollectionUtils.isEmpty(restIntervals)){
            List<UserCalendarDetails> restDetails = new ArrayList<>();
            //统计休息时段，从合并的时段中扣除
            for(UserCalendarDetails detail : userCalendarDetails){
                //只考虑计划时间
                if(detail.getDetailsType() != 3){
                    continue;
                }
                // Only a positive count matters, so a detail that matches several configurations
                // is added once.
                long count = restIntervals.stream().filter(restInterval ->
                    restInterval.getRestStartTime(detail.getStartTime()).equals(detail.getStartTime())
                    && restInterval.getRestEndTime(detail.getStartTime()).equals(detail.getEndTime())
                ).count();
                if(count > 0){
                    restDetails.add(detail);
                }
            }
            return restDetails;
        }
        return Collections.emptyList();
    }

    /**
     * Subtracts each matched rest detail once, at its own absolute start and end times.
     */
    private TimeMergeSheet addRestIntervals(TimeMergeSheet timeMergeSheet, List<UserCalendarDetails> userCalendarDetails, List<RestIntervalConfig> restIntervals){

        List<UserCalendarDetails> restDetails = getRestIntervals(userCalendarDetails, restIntervals);
        //统计休息时段，从合并的时段中扣除
        restDetails.forEach(detail -> timeMergeSheet.substract(
                    new TimeMergeEntry(detail.getStartTime(), detail.getEndTime())
        ));
        return timeMergeSheet;
    }

    /**
     * For each type-3 or type-4 detail that is not a matched rest detail, subtracts its
     * time-of-day window on every day from the day of startWorkTime through the day of
     * endWorkTime; modify sets those bounds before calling it.
     */
    private TimeMergeSheet addWorkIntervals(TimeMergeSheet timeMergeSheet, List<UserCalendarDetails> userCalendarDetails, List<RestIntervalConfig> restIntervals){

        // Collectors.toMap throws IllegalStateException if two matched rest details share a detail
        // id.
        Map<String, UserCalendarDetails> restDetailMap = getRestIntervals(userCalendarDetails, restIntervals).stream().collect(Collectors.toMap(k->k.getDetailsId(),v->v));
        //在上下班日期范围内，按日扣除打卡和计划明细对应的时段
        for(UserCalendarDetails detail : userCalendarDetails){
            //考虑打卡和计划时间
            if(detail.getDetailsType() != 3 && detail.getDetailsType() != 4){
                continue;
            }
            if(restDetailMap.containsKey(detail.getDetailsId())){
                continue;
            }
            // Only hour, minute and second are kept, so the detail's own date is dropped and its
            // window is replayed on each day.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(detail.getStartTime());
            int startHours = calendar.get(Calendar.HOUR_OF_DAY);
            int startMinutes = calendar.get(Calendar.MINUTE);
            int startSeconds = calendar.get(Calendar.SECOND);

            calendar.setTime(detail.getEndTime());
            int endHours = calendar.get(Calendar.HOUR_OF_DAY);
            int endMinutes = calendar.get(Calendar.MINUTE);
            int endSeconds = calendar.get(Calendar.SECOND);
            //结束时间为0点时按当天24点处理
            if(endHours == 0){
                endHours = 24;
            }
            Date tmpDate = DateUtils.getDayMinDate(startWorkTime);
            Date loopEndDate = DateUtils.getDayMinDate(getEndWorkTime());
            // With bounds on two consecutive days and a detail from 12:00 to 13:00, 12:00 to 13:00
            // is subtracted on both days; tmpDate moves forward by DAY_OF_YEAR 1 until it passes
            // loopEndDate.
            while(tmpDate.getTime() <= loopEndDate.getTime()){
                calendar.setTime(tmpDate);
                calendar.set(Calendar.HOUR_OF_DAY, startHours);
                calendar.set(Calendar.MINUTE, startMinutes);
                calendar.set(Calendar.SECOND, startSeconds);
                Date intervalStart = calendar.getTime();
                calendar.setTime(tmpDate);
                calendar.set(Calendar.HOUR_OF_DAY, endHours);
                calendar.set(Calendar.MINUTE, endMinutes);
                calendar.set(Calendar.SECOND, endSeconds);
                Date intervalEnd = calendar.getTime();
                timeMergeSheet.substract(new TimeMergeEntry(intervalStart, intervalEnd));
                tmpDate = DateUtils.getDate(tmpDate, Calendar.DAY_OF_YEAR, 1);
            }
        }
        return timeMergeSheet;
    }
}
