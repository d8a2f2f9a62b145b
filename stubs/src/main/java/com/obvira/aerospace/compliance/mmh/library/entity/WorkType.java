/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.entity;

/**
 * The kind of change a {@link WorkerDateIgnore} applies to the worker's calendar while the rules
 * are checked.
 */
public enum WorkType {
    /** A leave given back (its hours count as work again). */
    LEAVE,
    /** New start and end times on one day. */
    SWITCH_TIME,
    /** Two days exchanging their schedules. */
    SWITCH_DATE
}
