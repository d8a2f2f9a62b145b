/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.core;

import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A check of one rule against a worker's calendar. {@link #compute} checks a day as the calendar
 * stands; {@link #computeOverTime} checks it as if a planned overtime were added to the day.
 *
 * @param <T> what the filter measures for a worker and day
 */
public abstract class BaseLimitFilter<T> {

    private final LimitRule rule;
    private final WorkerCalendar<?> workerCalendar;
    /** The calendar with a planned overtime added, while {@link #computeOverTime} runs. */
    private final ThreadLocal<WorkerCalendar<?>> overTimeCalendar = new ThreadLocal<>();

    public BaseLimitFilter(LimitRule rule, WorkerCalendar workerCalendar) {
        this.rule = rule;
        this.workerCalendar = workerCalendar;
    }

    public LimitRule getRule() {
        return rule;
    }

    /**
     * The worker calendar; inside {@link #computeOverTime} the one that includes the planned
     * overtime.
     */
    public WorkerCalendar<?> getWorkerCalendar() {
        WorkerCalendar<?> calendar = overTimeCalendar.get();
        return calendar != null ? calendar : workerCalendar;
    }

    /**
     * What the rule measures for the worker on the day.
     */
    public abstract T getTimeLimit(String worker, Date workDay);

    /**
     * Checks the rule for the worker on the day.
     */
    public abstract LimitComputeResult compute(String worker, Date workDay);

    /**
     * Checks the rule for the worker on the day as if the overtime from start to end with the
     * given hours were added to the day's work (unless the day's work already covers it).
     */
    public LimitComputeResult computeOverTime(String worker, Date workDay, Date startOverTime, Date endOverTime,
                                              BigDecimal overTime) {
        overTimeCalendar.set(new OverTimeCalendar(workerCalendar, worker, DateUtils.getDayMinDate(workDay),
                startOverTime, endOverTime, overTime));
        try {
            return compute(worker, workDay);
        } finally {
            overTimeCalendar.remove();
        }
    }

    /**
     * The pattern dates take in the message.
     */
    public String getDateFormatPattern() {
        return "yyyy-MM-dd";
    }

    /**
     * Builds the result's message from the {@code default} template: dates in
     * {@link #getDateFormatPattern()}, numbers without trailing zeros.
     */
    public void buildMessage(LimitComputeResult result) {
        Map<String, String> values = new HashMap<>();
        result.getCustomResult().forEach((key, value) -> values.put(key, text(value)));
        result.buildMessage("default", values);
    }

    private String text(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof Date) {
            return DateUtils.formatDate((Date) value, getDateFormatPattern());
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        return value.toString();
    }

    /**
     * Hours between two instants, to two places.
     */
    protected static BigDecimal hoursBetween(Date start, Date end) {
        return BigDecimal.valueOf(end.getTime() - start.getTime())
                .divide(BigDecimal.valueOf(3600000L), 2, RoundingMode.HALF_UP);
    }

    /**
     * A worker calendar with a planned overtime added to one day: the day's work widens to cover
     * it and gains its hours (a day without work becomes one), and the month's plan hours grow by
     * them. An overtime inside the day's recorded work is taken as already there.
     */
    private static final class OverTimeCalendar implements WorkerCalendar<WorkerDay> {

        private final WorkerCalendar<?> calendar;
        private final Date day;
        private final WorkerDay plannedDay;
        private final BigDecimal addedHours;

        OverTimeCalendar(WorkerCalendar<?> calendar, String worker, Date day, Date start, Date end, BigDecimal hours) {
            this.calendar = calendar;
            this.day = day;
            WorkerDay current = calendar.getWorkerDay(worker, day);
            Date currentStart = current == null ? null : current.getStartWorkDate();
            Date currentEnd = current == null ? null : current.getEndWorkDate();
            if (currentStart != null && currentEnd != null && !currentStart.after(start) && !currentEnd.before(end)) {
                plannedDay = current;
                addedHours = BigDecimal.ZERO;
            } else {
                BigDecimal currentHours = current == null || current.getWorkHours() == null ? BigDecimal.ZERO : current.getWorkHours();
                plannedDay = new PlannedDay(worker, day,
                        currentStart != null && currentStart.before(start) ? currentStart : start,
                        currentEnd != null && currentEnd.after(end) ? currentEnd : end,
                        currentHours.add(hours));
                addedHours = hours;
            }
        }

        @Override
        public List<WorkerDay> getWorkerDays(String worker, Date workDay, int interval) {
            List<WorkerDay> days = new ArrayList<>(calendar.getWorkerDays(worker, workDay, interval));
            days.removeIf(item -> DateUtils.getDayMinDate(item.getWorkDay()).getTime() == day.getTime());
            Date from = DateUtils.getDayMinDate(workDay);
            boolean inRange = interval == 0 ? day.equals(from) : interval > 0 ? day.after(from) : day.before(from);
            if (!inRange) {
                return days;
            }
            days.add(plannedDay);
            Comparator<WorkerDay> order = Comparator.comparing(WorkerDay::getWorkDay);
            days.sort(interval < 0 ? order.reversed() : order);
            int size = Math.max(Math.abs(interval), 1);
            return days.size() > size ? new ArrayList<>(days.subList(0, size)) : days;
        }

        @Override
        public BigDecimal getMonthStandardHours(Date workDay) {
            return calendar.getMonthStandardHours(workDay);
        }

        @Override
        public BigDecimal getMonthPlanHours(String worker, Date workDay) {
            BigDecimal hours = calendar.getMonthPlanHours(worker, workDay);
            boolean sameMonth = DateUtils.getByField(workDay, Calendar.YEAR) == DateUtils.getByField(day, Calendar.YEAR)
                    && DateUtils.getByField(workDay, Calendar.MONTH) == DateUtils.getByField(day, Calendar.MONTH);
            return sameMonth ? hours.add(addedHours) : hours;
        }

        @Override
        public BigDecimal getMonthExecutedHours(String worker, Date workDay) {
            return calendar.getMonthExecutedHours(worker, workDay);
        }
    }

    /**
     * A day's work made up of the recorded work and a planned overtime.
     */
    private static final class PlannedDay implements WorkerDay {

        private final String worker;
        private final Date workDay;
        private final Date startWorkDate;
        private final Date endWorkDate;
        private final BigDecimal workHours;

        PlannedDay(String worker, Date workDay, Date startWorkDate, Date endWorkDate, BigDecimal workHours) {
            this.worker = worker;
            this.workDay = workDay;
            this.startWorkDate = startWorkDate;
            this.endWorkDate = endWorkDate;
            this.workHours = workHours;
        }

        @Override
        public String getWorker() {
            return worker;
        }

        @Override
        public Date getWorkDay() {
            return workDay;
        }

        @Override
        public Date getStartWorkDate() {
            return startWorkDate;
        }

        @Override
        public Date getEndWorkDate() {
            return endWorkDate;
        }

        @Override
        public BigDecimal getWorkHours() {
            return workHours;
        }
    }
}
