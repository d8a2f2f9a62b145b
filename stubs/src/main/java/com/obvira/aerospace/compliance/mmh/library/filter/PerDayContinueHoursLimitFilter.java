/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.filter;

import com.obvira.aerospace.compliance.mmh.library.core.BaseLimitFilter;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerDay;
import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Continuous work in a day: the span from the start to the end of the day's work (breaks
 * included, and joined to earlier days' work that runs on without a rest) must not exceed the
 * limit. Result: {@code perDayTotalContinueHours} (hours).
 */
public class PerDayContinueHoursLimitFilter extends BaseLimitFilter<BigDecimal> {

    public PerDayContinueHoursLimitFilter(LimitRule rule, WorkerCalendar workerCalendar) {
        super(rule, workerCalendar);
    }

    /**
     * The continuous work hours of the day; 0 when the worker does not work on it.
     */
    @Override
    public BigDecimal getTimeLimit(String worker, Date workDay) {
        WorkerCalendar<?> calendar = getWorkerCalendar();
        WorkerDay day = calendar.getWorkerDay(worker, workDay);
        if (day == null) {
            return BigDecimal.ZERO;
        }
        if (day.getStartWorkDate() == null || day.getEndWorkDate() == null) {
            return day.getWorkHours() == null ? BigDecimal.ZERO : day.getWorkHours();
        }
        Date start = day.getStartWorkDate();
        WorkerDay pre = calendar.getPreWorkDay(worker, day.getWorkDay());
        while (pre != null && pre.getStartWorkDate() != null && pre.getEndWorkDate() != null
                && !pre.getEndWorkDate().before(start)) {
            if (pre.getStartWorkDate().before(start)) {
                start = pre.getStartWorkDate();
            }
            pre = calendar.getPreWorkDay(worker, pre.getWorkDay());
        }
        return hoursBetween(start, day.getEndWorkDate());
    }

    @Override
    public LimitComputeResult compute(String worker, Date workDay) {
        BigDecimal hours = getTimeLimit(worker, workDay);
        return LimitComputeResult.builder()
                .rule(getRule())
                .worker(worker)
                .workDay(workDay)
                .overLimit(hours.compareTo(BigDecimal.valueOf(getRule().getLimit())) > 0)
                .build()
                .addResult("perDayTotalContinueHours", hours.doubleValue());
    }
}
