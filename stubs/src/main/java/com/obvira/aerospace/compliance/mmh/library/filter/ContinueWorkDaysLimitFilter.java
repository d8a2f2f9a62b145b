/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.filter;

import com.obvira.aerospace.compliance.mmh.library.core.BaseLimitFilter;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerDay;
import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Consecutive work days: the run of calendar days with work that holds the day must not be longer
 * than the limit. Results: {@code continueWorkStartTime} and {@code continueWorkEndTime} (the
 * run's first and last day), {@code continueWorkDays}.
 */
public class ContinueWorkDaysLimitFilter extends BaseLimitFilter<List<WorkerDay>> {

    /** How far the run is followed in each direction. */
    private static final int MAX_DAYS = 366;

    public ContinueWorkDaysLimitFilter(LimitRule rule, WorkerCalendar workerCalendar) {
        super(rule, workerCalendar);
    }

    /**
     * The work days of the run that holds the day, oldest first; empty when the worker does not
     * work on the day.
     */
    @Override
    public List<WorkerDay> getTimeLimit(String worker, Date workDay) {
        LinkedList<WorkerDay> run = new LinkedList<>();
        WorkerDay day = getWorkerCalendar().getWorkerDay(worker, workDay);
        if (day != null) {
            run.add(day);
            follow(worker, day, -1, run);
            follow(worker, day, 1, run);
        }
        return run;
    }

    /**
     * Adds the work days that follow on from the day, one calendar day apart, in the direction.
     */
    private void follow(String worker, WorkerDay from, int direction, LinkedList<WorkerDay> run) {
        int batch = getRule().getLimit() + 1;
        WorkerDay last = from;
        for (int count = 0; count < MAX_DAYS; ) {
            List<? extends WorkerDay> days = getWorkerCalendar().getWorkerDays(worker, last.getWorkDay(), direction * batch);
            for (WorkerDay next : days) {
                Date expected = DateUtils.getDate(DateUtils.getDayMinDate(last.getWorkDay()), Calendar.DATE, direction);
                if (DateUtils.getDayMinDate(next.getWorkDay()).getTime() != expected.getTime()) {
                    return;
                }
                if (direction < 0) {
                    run.addFirst(next);
                } else {
                    run.addLast(next);
                }
                last = next;
                count++;
            }
            if (days.size() < batch) {
                return;
            }
        }
    }

    @Override
    public LimitComputeResult compute(String worker, Date workDay) {
        List<WorkerDay> run = getTimeLimit(worker, workDay);
        return LimitComputeResult.builder()
                .rule(getRule())
                .worker(worker)
                .workDay(workDay)
                .overLimit(run.size() > getRule().getLimit())
                .build()
                .addResult("continueWorkStartTime", run.isEmpty() ? null : run.get(0).getWorkDay())
                .addResult("continueWorkEndTime", run.isEmpty() ? null : run.get(run.size() - 1).getWorkDay())
                .addResult("continueWorkDays", run.size());
    }
}
