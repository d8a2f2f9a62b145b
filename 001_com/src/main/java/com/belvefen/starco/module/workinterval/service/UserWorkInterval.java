package com.belvefen.starco.module.workinterval.service;

import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;
import lombok.Data;

import java.util.Calendar;
import java.util.Date;

/**
 * 人员-日期-区间
 */
@Data
public class UserWorkInterval {
    //人员
    private String userId;
    //工作日期
    private Date workDate;
    //工时区间
    private WorkInterval workInterval;

    /**
     * 数据唯一标识
     */
    public String getUid(){
        // A String of the 32-bit hash of userId followed by epoch millis, so it can be negative.
        // The interval is not part of it, so two intervals for one user on one day share a uid.
        return String.valueOf((userId + workDate.getTime()).hashCode());
    }

    /**
     * 获取开始时间
     */
    public Date getStartDate(){
        String dateStr = DateUtils.formatDate(workDate,"yyyy-MM-dd");
        // Keeps only the day of workDate and appends the interval start, which must be HH:mm:ss,
        // e.g. 08:30:00.
        return DateUtils.parseDate(String.format("%s %s",dateStr,workInterval.getIntervalStartTime()),"yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取结束时间
     */
    public Date getEndDate(){
        String dateStr = DateUtils.formatDate(workDate,"yyyy-MM-dd");
        // The end is built on workDate's day, moved to the next day when the end time is earlier
        // than the start time.
        Date endDate = DateUtils.parseDate(String.format("%s %s",dateStr,workInterval.getIntervalEndTime()),"yyyy-MM-dd HH:mm:ss");
        if (endDate.before(getStartDate())) {
            endDate = DateUtils.getDate(endDate, Calendar.DATE, 1);
        }
        return endDate;

    }

    public Double getIntervalHours(){
        return  workInterval.getIntervalHours();
    }
}
