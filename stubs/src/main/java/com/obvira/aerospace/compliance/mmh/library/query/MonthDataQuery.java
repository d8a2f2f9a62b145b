/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.query;

import com.obvira.aerospace.compliance.mmh.library.filter.PerMonthOverLimitFilter;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads a worker's hours month by month through the monthly overtime rule's filter, so that the
 * figures match the rule.
 */
public abstract class MonthDataQuery {

    /**
     * The filter of the monthly overtime rule.
     */
    public abstract PerMonthOverLimitFilter getPerMonthOverLimitFilter();

    /**
     * The worker's hours of the month of {@code monthDay} and of the {@code count - 1} months
     * before it, keyed by 00:00 on the first of each month.
     */
    public Map<Date, MonthData> getMonthWorkHours(String worker, Date monthDay, int count) {
        PerMonthOverLimitFilter filter = getPerMonthOverLimitFilter();
        Date monthMin = DateUtils.getMonthMinDate(monthDay);
        Map<Date, MonthData> months = new LinkedHashMap<>();
        for (int i = 0; i < count; i++) {
            Date month = DateUtils.getDate(monthMin, Calendar.MONTH, -i);
            months.put(month, filter.getTimeLimit(worker, month));
        }
        return months;
    }

    /**
     * A worker's hours in one month: executed, still planned, the month's standard, and the
     * overtime, executed plus planned minus standard (negative when below the standard).
     */
    public static class MonthData {

        private final BigDecimal executedHours;
        private final BigDecimal planHours;
        private final BigDecimal standardHours;

        public MonthData(BigDecimal executedHours, BigDecimal planHours, BigDecimal standardHours) {
            this.executedHours = executedHours;
            this.planHours = planHours;
            this.standardHours = standardHours;
        }

        public BigDecimal getExecutedHours() {
            return executedHours;
        }

        public BigDecimal getPlanHours() {
            return planHours;
        }

        public BigDecimal getStandardHours() {
            return standardHours;
        }

        public BigDecimal getOverTime() {
            return executedHours.add(planHours).subtract(standardHours);
        }
    }
}
