/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.filter;

import com.obvira.aerospace.compliance.mmh.library.core.BaseLimitFilter;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

/**
 * Overtime over three consecutive months: the overtime of the day's month and of the two months
 * before it (each as {@link PerMonthOverLimitFilter} counts it, a month below its standard
 * counting 0) must not exceed the limit. Result: {@code totalOverTime} (hours).
 */
public class ThreeMonthsOverLimitFilter extends BaseLimitFilter<BigDecimal> {

    private static final int MONTHS = 3;

    public ThreeMonthsOverLimitFilter(LimitRule rule, WorkerCalendar workerCalendar) {
        super(rule, workerCalendar);
    }

    /**
     * The overtime hours of the three months.
     */
    @Override
    public BigDecimal getTimeLimit(String worker, Date workDay) {
        Date month = DateUtils.getMonthMinDate(workDay);
        BigDecimal total = BigDecimal.ZERO;
        for (int i = 0; i < MONTHS; i++) {
            BigDecimal overTime = PerMonthOverLimitFilter.monthData(getWorkerCalendar(), worker,
                    DateUtils.getDate(month, Calendar.MONTH, -i)).getOverTime();
            total = total.add(overTime.max(BigDecimal.ZERO));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    @Override
    public LimitComputeResult compute(String worker, Date workDay) {
        BigDecimal overTime = getTimeLimit(worker, workDay);
        return LimitComputeResult.builder()
                .rule(getRule())
                .worker(worker)
                .workDay(workDay)
                .overLimit(overTime.compareTo(BigDecimal.valueOf(getRule().getLimit())) > 0)
                .build()
                .addResult("totalOverTime", overTime.doubleValue());
    }
}
