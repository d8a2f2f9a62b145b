/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.core;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A worker's calendar as the rules read it. The application implements the days and the month
 * hours; the single-day look-ups are built on {@link #getWorkerDays}.
 *
 * @param <T> the application's work day
 */
public interface WorkerCalendar<T extends WorkerDay> {

    /**
     * The worker's work days around a day: for a positive interval the next {@code interval} work
     * days after the day, oldest first; for a negative one the {@code -interval} work days before
     * it, nearest first; for 0 the day itself if the worker works on it.
     */
    List<T> getWorkerDays(String worker, Date workDay, int interval);

    /**
     * The standard hours of the day's month.
     */
    BigDecimal getMonthStandardHours(Date workDay);

    /**
     * The planned hours of the day's month that are not executed yet.
     */
    BigDecimal getMonthPlanHours(String worker, Date workDay);

    /**
     * The executed hours of the day's month.
     */
    BigDecimal getMonthExecutedHours(String worker, Date workDay);

    /**
     * The worker's work on the day, or null if the worker does not work on it.
     */
    default T getWorkerDay(String worker, Date workDay) {
        return first(getWorkerDays(worker, workDay, 0));
    }

    /**
     * The nearest work day before the day, or null.
     */
    default T getPreWorkDay(String worker, Date workDay) {
        return first(getWorkerDays(worker, workDay, -1));
    }

    /**
     * The nearest work day after the day, or null.
     */
    default T getNextWorkDay(String worker, Date workDay) {
        return first(getWorkerDays(worker, workDay, 1));
    }

    private T first(List<T> days) {
        return days == null || days.isEmpty() ? null : days.get(0);
    }
}
