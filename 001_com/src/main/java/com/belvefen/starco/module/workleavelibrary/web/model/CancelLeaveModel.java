/*
 * Mutable holder for a single work leave id, read and written only through two plain accessors.
 */
package com.belvefen.starco.module.workleavelibrary.web.model;

public class CancelLeaveModel {
    private String workLeaveId;

    public void setWorkLeaveId(String workLeaveId) {
        this.workLeaveId = workLeaveId;
    }

    public String getWorkLeaveId() {
        return workLeaveId;
    }
}
