/*
 * Request model for an update: a list of WorkCalendarListData entries, a start date held as text,
 * and an org id. orgId is the only field checked, and only when it is read.
 */
package com.belvefen.starco.module.workcalendar.web.model;

import java.util.List;

public class UpdateModel {

    private List<WorkCalendarListData> workCalendarList;
    /**
     * The start date stays a raw String; no parsing or format check happens here.
     */
    private String startDate;
    private String orgId;

    public void setWorkCalendarList(List<WorkCalendarListData> workCalendarList) {
        this.workCalendarList = workCalendarList;
    }
    public List<WorkCalendarListData> getWorkCalendarList() {
        return workCalendarList;
    }
    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
    public String getStartDate() {
        return startDate;
    }
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
    /**
     * Throws a RuntimeException if orgId was never set or was set to null. The setter accepts null
     * without complaint, so the failure only shows up at the first read.
     */
    public String getOrgId() {
        if (orgId == null) {
            throw new RuntimeException("orgId不能为null");
        }
        return orgId;
    }
}
