package com.belvefen.starco.module.workinghours.service;

import java.util.Date;

import org.springframework.context.ApplicationEvent;

/**
 * Published when working hours have been imported: the plan dates they span and the import record,
 * for the listeners that recompute calendars and warnings.
 */
public class WorkHoursEvent extends ApplicationEvent {

    private final Date minDate;
    private final Date maxDate;
    private final String recordId;

    public WorkHoursEvent(Object source, Date minDate, Date maxDate, String recordId) {
        super(source);
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.recordId = recordId;
    }

    public Date getMinDate() {
        return minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public String getRecordId() {
        return recordId;
    }
}
