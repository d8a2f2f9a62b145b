/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.limit;

import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerDay;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

/**
 * The daily rest rule for a worker and day: the continuous rest before the day's work, and the
 * window in which extra work on the day keeps the rest before and after it at the limit (hours).
 */
public class PerDayRestTimeLimit {

    private final Integer limit;
    private final String worker;
    private final Date workDay;
    private final WorkerCalendar<?> workerCalendar;

    public PerDayRestTimeLimit(Integer limit, String worker, Date workDay, WorkerCalendar<?> workerCalendar) {
        this.limit = limit;
        this.worker = worker;
        this.workDay = workDay;
        this.workerCalendar = workerCalendar;
    }

    public Integer getLimit() {
        return limit;
    }

    public String getWorker() {
        return worker;
    }

    public Date getWorkDay() {
        return workDay;
    }

    public WorkerCalendar<?> getWorkerCalendar() {
        return workerCalendar;
    }

    /**
     * The continuous rest, in hours, that ends when the day's work starts and begins when the
     * previous work day's work ended. On a day without work the rest runs from that end to the
     * next work day's start. With no previous work the rest counts from the start of the day
     * before; with no next work it runs to the end of the day.
     */
    public BigDecimal getComputePreCondition() {
        Date dayMin = DateUtils.getDayMinDate(workDay);
        WorkerDay day = workerCalendar.getWorkerDay(worker, workDay);
        WorkerDay pre = workerCalendar.getPreWorkDay(worker, workDay);
        Date restStart = pre != null && pre.getEndWorkDate() != null
                ? pre.getEndWorkDate() : DateUtils.getDate(dayMin, Calendar.DATE, -1);
        Date restEnd;
        if (day != null && day.getStartWorkDate() != null) {
            restEnd = day.getStartWorkDate();
        } else {
            WorkerDay next = workerCalendar.getNextWorkDay(worker, workDay);
            restEnd = next != null && next.getStartWorkDate() != null
                    ? next.getStartWorkDate() : DateUtils.getDate(dayMin, Calendar.DATE, 1);
        }
        return BigDecimal.valueOf(restEnd.getTime() - restStart.getTime())
                .divide(BigDecimal.valueOf(3600000L), 2, RoundingMode.HALF_UP);
    }

    /**
     * The rest the rule requires, in hours.
     */
    public BigDecimal getRestHour() {
        return BigDecimal.valueOf(limit);
    }

    /**
     * The window for extra work on the day: from the previous work day's end plus the limit
     * (else the start of the day) to the next work day's start minus the limit (else the end of
     * the day after).
     */
    public PerDayRest getPerDayRest() {
        Date dayMin = DateUtils.getDayMinDate(workDay);
        WorkerDay pre = workerCalendar.getPreWorkDay(worker, workDay);
        WorkerDay next = workerCalendar.getNextWorkDay(worker, workDay);
        Date startMin = pre != null && pre.getEndWorkDate() != null
                ? DateUtils.getDate(pre.getEndWorkDate(), Calendar.HOUR_OF_DAY, limit) : dayMin;
        Date endMax = next != null && next.getStartWorkDate() != null
                ? DateUtils.getDate(next.getStartWorkDate(), Calendar.HOUR_OF_DAY, -limit)
                : DateUtils.getDate(dayMin, Calendar.DATE, 2);
        return new PerDayRest(startMin, endMax);
    }

    /**
     * The earliest start and latest end of extra work on the day.
     */
    public static class PerDayRest {

        private final Date workDayStartMinDate;
        private final Date workDayEndMaxDate;

        public PerDayRest(Date workDayStartMinDate, Date workDayEndMaxDate) {
            this.workDayStartMinDate = workDayStartMinDate;
            this.workDayEndMaxDate = workDayEndMaxDate;
        }

        public Date getWorkDayStartMinDate() {
            return workDayStartMinDate;
        }

        public Date getWorkDayEndMaxDate() {
            return workDayEndMaxDate;
        }
    }
}
