/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.core;

import com.obvira.aerospace.compliance.mmh.library.entity.WorkerDateIgnore;

/**
 * Holds, for the current thread, the change the worker calendar applies while rules are checked.
 * Callers set it before the check and remove it afterwards.
 */
public final class WorkerCalendarThreadLocal {

    private static final ThreadLocal<WorkerDateIgnore> IGNORE_DAY = new ThreadLocal<>();

    private WorkerCalendarThreadLocal() {
    }

    public static void setIgnoreDay(WorkerDateIgnore ignoreDay) {
        IGNORE_DAY.set(ignoreDay);
    }

    /**
     * The change set on this thread, or null.
     */
    public static WorkerDateIgnore getIgnoreDay() {
        return IGNORE_DAY.get();
    }

    public static void remove() {
        IGNORE_DAY.remove();
    }
}
