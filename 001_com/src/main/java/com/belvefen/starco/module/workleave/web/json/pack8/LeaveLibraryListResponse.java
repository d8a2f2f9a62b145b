/*
 * Holds one leave record as flat fields: identifiers, the person's name and code, the leave type,
 * hours and four Date values. An instance is filled either all at once through the nine-argument
 * constructor or field by field through the setters after the no-argument constructor. The getters
 * return exactly what was stored; no field is checked, converted or derived from another.
 */
package com.belvefen.starco.module.workleave.web.json.pack8;

import java.util.Date;

public class LeaveLibraryListResponse {

    /**
     * Leaves every field null until the setters are called.
     */
    public LeaveLibraryListResponse() {
    }

    /**
     * Arguments are positional in the order id, name, code, apply time, start, end, type, hours,
     * audit-pass time; several share the type String or Date, so a swapped pair still compiles.
     */
    public LeaveLibraryListResponse(String workLeaveId, String userName, String userCode, Date applyTime, Date leaveStartTime, Date leaveEndTime, String leaveType, Double leaveHours, Date auditPassTime) {
        this.workLeaveId = workLeaveId;
        this.userName = userName;
        this.userCode = userCode;
        this.applyTime = applyTime;
        this.leaveStartTime = leaveStartTime;
        this.leaveEndTime = leaveEndTime;
        this.leaveType = leaveType;
        this.leaveHours = leaveHours;
        this.auditPassTime = auditPassTime;
    }

    private String workLeaveId;
    private String userName;
    private String userCode;
    /**
     * The Date fields keep the reference they are given, so a later change to that Date object
     * shows up here too.
     */
    private Date applyTime;
    private Date leaveStartTime;
    private Date leaveEndTime;
    private String leaveType;
    private Double leaveHours;
    private Date auditPassTime;

    public void setWorkLeaveId(String workLeaveId) {
        this.workLeaveId = workLeaveId;
    }

    public String getWorkLeaveId() {
        return workLeaveId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }

    public Date getApplyTime() {
        return applyTime;
    }

    /**
     * No check ties the start to the end time; a start after the end is stored as given.
     */
    public void setLeaveStartTime(Date leaveStartTime) {
        this.leaveStartTime = leaveStartTime;
    }

    public Date getLeaveStartTime() {
        return leaveStartTime;
    }

    public void setLeaveEndTime(Date leaveEndTime) {
        this.leaveEndTime = leaveEndTime;
    }

    public Date getLeaveEndTime() {
        return leaveEndTime;
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getLeaveType() {
        return leaveType;
    }

    /**
     * Any Double is accepted, including null and negative values.
     */
    public void setLeaveHours(Double leaveHours) {
        this.leaveHours = leaveHours;
    }

    public Double getLeaveHours() {
        return leaveHours;
    }

    public void setAuditPassTime(Date auditPassTime) {
        this.auditPassTime = auditPassTime;
    }

    public Date getAuditPassTime() {
        return auditPassTime;
    }
}
