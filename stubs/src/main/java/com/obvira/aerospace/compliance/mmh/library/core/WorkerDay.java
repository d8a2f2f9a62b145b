/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.core;

import java.math.BigDecimal;
import java.util.Date;

/**
 * One day on which a worker works: the day, the start and end of the work and the hours worked.
 */
public interface WorkerDay {

    String getWorker();

    /**
     * The day (00:00) the work belongs to.
     */
    Date getWorkDay();

    Date getStartWorkDate();

    /**
     * The end of the work; after midnight for a night shift.
     */
    Date getEndWorkDate();

    BigDecimal getWorkHours();
}
