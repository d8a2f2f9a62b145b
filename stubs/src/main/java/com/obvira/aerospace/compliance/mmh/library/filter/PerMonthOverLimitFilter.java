/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.filter;

import com.obvira.aerospace.compliance.mmh.library.core.BaseLimitFilter;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;
import com.obvira.aerospace.compliance.mmh.library.query.MonthDataQuery;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * Overtime in a month: the month's executed and still planned hours beyond its standard hours
 * must not exceed the limit. Result: {@code totalOverTime} (hours).
 */
public class PerMonthOverLimitFilter extends BaseLimitFilter<MonthDataQuery.MonthData> {

    public PerMonthOverLimitFilter(LimitRule rule, WorkerCalendar workerCalendar) {
        super(rule, workerCalendar);
    }

    /**
     * The worker's hours in the day's month.
     */
    @Override
    public MonthDataQuery.MonthData getTimeLimit(String worker, Date workDay) {
        return monthData(getWorkerCalendar(), worker, workDay);
    }

    @Override
    public LimitComputeResult compute(String worker, Date workDay) {
        BigDecimal overTime = getTimeLimit(worker, workDay).getOverTime().setScale(2, RoundingMode.HALF_UP);
        return LimitComputeResult.builder()
                .rule(getRule())
                .worker(worker)
                .workDay(workDay)
                .overLimit(overTime.compareTo(BigDecimal.valueOf(getRule().getLimit())) > 0)
                .build()
                .addResult("totalOverTime", overTime.doubleValue());
    }

    /**
     * The worker's hours in the day's month as the calendar gives them.
     */
    static MonthDataQuery.MonthData monthData(WorkerCalendar<?> calendar, String worker, Date workDay) {
        return new MonthDataQuery.MonthData(calendar.getMonthExecutedHours(worker, workDay),
                calendar.getMonthPlanHours(worker, workDay), calendar.getMonthStandardHours(workDay));
    }
}
