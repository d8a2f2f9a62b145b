/*
 * Carries one abnormal attendance record as a map-backed bean. A record starts with the employee
 * code (emp) and the in/out dates and times, and later gains user and organization details. Each
 * accessor reads or writes one key in the inherited ValueMap. The date getters return Date values,
 * while the two time getters reformat their stored value as an HH:mm:ss string. The same keys
 * serve as bean properties when rows are listed through listForBean and when records are inserted
 * in a batch.
 */
package com.belvefen.starco.module.workhoursabnormalinfo.service;

import com.belvefen.kduck.service.ValueMap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class WorkHoursAbnormalInfo extends ValueMap {

    /**
     * Each record has its own formatter, and only getInTime and getOutTime use it, to render times
     * as 24-hour hours, minutes and seconds.
     */
    SimpleDateFormat dateTimeFormat = new SimpleDateFormat("HH:mm:ss");

    /**
     * These constants are the map keys behind every accessor. Only USER_ID is public, so other
     * code can look up the user id by key.
     */
    private static final String ID = "id";
    private static final String PR_IND = "prInd";
    private static final String ORG_ID = "orgId";
    private static final String ORG_NAME = "orgName";
    private static final String SHORT_NAME = "shortName";
    private static final String EMP = "emp";
    private static final String USER_NAME = "userName";
    private static final String JOB_NUMBER = "jobNumber";
    private static final String IN_DATE = "inDate";
    private static final String IN_TIME = "inTime";
    private static final String OUT_DATE = "outDate";
    private static final String OUT_TIME = "outTime";
    private static final String EQUIPMENT = "equipment";
    public static final String USER_ID = "userId";

    public WorkHoursAbnormalInfo() {
    }

    public WorkHoursAbnormalInfo(Map<String, Object> map) {
        super(map);
    }

    public void setId(String id) {
        super.setValue(ID, id);
    }

    public String getId() {
        return super.getValueAsString(ID);
    }

    public void setPrInd(String prInd) {
        super.setValue(PR_IND, prInd);
    }

    public String getPrInd() {
        return super.getValueAsString(PR_IND);
    }

    public void setOrgId(String orgId) {
        super.setValue(ORG_ID, orgId);
    }

    public String getOrgId() {
        return super.getValueAsString(ORG_ID);
    }

    public void setOrgName(String orgName) {
        super.setValue(ORG_NAME, orgName);
    }

    public String getOrgName() {
        return super.getValueAsString(ORG_NAME);
    }

    public void setShortName(String shortName) {
        super.setValue(SHORT_NAME, shortName);
    }

    public String getShortName() {
        return super.getValueAsString(SHORT_NAME);
    }

    /**
     * The emp value holds the employee's user code. The service looks it up to fill in userName,
     * userId and the org fields.
     */
    public void setEmp(String emp) {
        super.setValue(EMP, emp);
    }

    public String getEmp() {
        return super.getValueAsString(EMP);
    }

    public void setUserName(String userName) {
        super.setValue(USER_NAME, userName);
    }

    public String getUserName() {
        return super.getValueAsString(USER_NAME);
    }

    public void setJobNumber(String jobNumber) {
        super.setValue(JOB_NUMBER, jobNumber);
    }

    public String getJobNumber() {
        return super.getValueAsString(JOB_NUMBER);
    }

    /**
     * The in date is stored as a Date and later feeds the date in the notification message.
     */
    public void setInDate(Date inDate) {
        super.setValue(IN_DATE, inDate);
    }

    public Date getInDate() {
        return super.getValueAsDate(IN_DATE);
    }

    /**
     * The setter takes a String, but the getter reads the same entry back through getValueAsDate.
     * The stored value therefore has to be readable as a date for getInTime to work.
     */
    public void setInTime(String inTime) {
        super.setValue(IN_TIME, inTime);
    }

    /**
     * A value that getValueAsDate reads as a time of five past eight and thirty seconds in the
     * morning comes back as "08:05:30". The date part is dropped.
     */
    public String getInTime() {
        return dateTimeFormat.format(super.getValueAsDate(IN_TIME));
    }

    public void setOutDate(Date outDate) {
        super.setValue(OUT_DATE, outDate);
    }

    public Date getOutDate() {
        return super.getValueAsDate(OUT_DATE);
    }

    public void setOutTime(String outTime) {
        super.setValue(OUT_TIME, outTime);
    }

    /**
     * This works the same way as getInTime, for the clock-out time.
     */
    public String getOutTime() {
        return dateTimeFormat.format(super.getValueAsDate(OUT_TIME));
    }

    public void setEquipment(String equipment) {
        super.setValue(EQUIPMENT, equipment);
    }

    public String getEquipment() {
        return super.getValueAsString(EQUIPMENT);
    }


    /**
     * The service fills this in from the matched user. It is the recipient id for the
     * notification.
     */
    public void setUserId(String userId) {
        super.setValue(USER_ID, userId);
    }

    public String getUserId() {
        return super.getValueAsString(USER_ID);
    }
}
