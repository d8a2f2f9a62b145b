/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.entity;

import java.util.Date;

/**
 * A change not yet in the worker's calendar that the calendar applies while the rules are
 * checked (see {@link com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendarThreadLocal}).
 */
public class WorkerDateIgnore {

    private Date startDate;
    private Date endDate;
    private WorkType workType;

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public WorkType getWorkType() {
        return workType;
    }

    public void setWorkType(WorkType workType) {
        this.workType = workType;
    }
}
