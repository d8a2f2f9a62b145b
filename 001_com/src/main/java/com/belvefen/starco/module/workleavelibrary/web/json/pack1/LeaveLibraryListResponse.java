/*
 * Mutable data holder for one row of a leave list: identifiers, applicant and organisation
 * details, project data, leave period, type, hours, audit time and a state code. It can be filled
 * in two ways: the all-arguments constructor sets every field at once, while the no-argument
 * constructor leaves every field null for the setters to fill one by one. Nothing in the class
 * validates, converts or cross-checks values; each getter returns exactly what was last stored.
 */
package com.belvefen.starco.module.workleavelibrary.web.json.pack1;

import java.util.Date;

public class LeaveLibraryListResponse {

    private String workLeaveId;
    private String leaveNumber;

    private String projectManagerName;
    private String flightNum;

    private String orgName;

    private String costCenter;

    private String userName;

    private String userCode;


    private Date applyTime;


    private Date leaveStartTime;

    private Date leaveEndTime;

    private String leaveType;
    private String leaveTypeName;
    private Double leaveHours;
    private Date auditPassTime;
    private Integer state;
    private String projectNumber;

    private String projectName;



    /**
     * Parameters follow field declaration order, so a caller passing positional values must keep
     * that order. Swapping two adjacent String or Date arguments compiles silently and stores data
     * in the wrong field. The Date arguments are stored by reference, so later changes made
     * through the caller's Date objects show up here.
     */
    public LeaveLibraryListResponse(String workLeaveId, String leaveNumber, String projectManagerName, String flightNum, String orgName, String costCenter, String userName, String userCode, Date applyTime, Date leaveStartTime, Date leaveEndTime, String leaveType, String leaveTypeName, Double leaveHours, Date auditPassTime, Integer state, String projectNumber, String projectName) {
        this.workLeaveId = workLeaveId;
        this.leaveNumber = leaveNumber;
        this.projectManagerName = projectManagerName;
        this.flightNum = flightNum;
        this.orgName = orgName;
        this.costCenter = costCenter;
        this.userName = userName;
        this.userCode = userCode;
        this.applyTime = applyTime;
        this.leaveStartTime = leaveStartTime;
        this.leaveEndTime = leaveEndTime;
        this.leaveType = leaveType;
        this.leaveTypeName = leaveTypeName;
        this.leaveHours = leaveHours;
        this.auditPassTime = auditPassTime;
        this.state = state;
        this.projectNumber = projectNumber;
        this.projectName = projectName;
    }

    /**
     * Leaves all eighteen fields null, including the boxed numeric ones, so getLeaveHours and
     * getState return null rather than zero until they are set.
     */
    public LeaveLibraryListResponse() {
    }

    public void setWorkLeaveId(String workLeaveId) {
        this.workLeaveId = workLeaveId;
    }

    public String getWorkLeaveId() {
        return workLeaveId;
    }

    public void setLeaveNumber(String leaveNumber) {
        this.leaveNumber = leaveNumber;
    }

    public String getLeaveNumber() {
        return leaveNumber;
    }

    public void setProjectManagerName(String projectManagerName) {
        this.projectManagerName = projectManagerName;
    }

    public String getProjectManagerName() {
        return projectManagerName;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getFlightNum() {
        return flightNum;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getCostCenter() {
        return costCenter;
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
     * No check ties the start to the end time, so an end earlier than the start is stored as
     * given.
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
     * Set independently of setLeaveType; nothing here keeps the type code and its display name in
     * step.
     */
    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public String getLeaveTypeName() {
        return leaveTypeName;
    }

    /**
     * Boxed Double, so null is accepted and returned unchanged, and callers unboxing it must
     * handle null.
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

    /**
     * Integer code stored as is; no range of allowed values is enforced here.
     */
    public void setState(Integer state) {
        this.state = state;
    }

    public Integer getState() {
        return state;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public String getProjectNumber() {
        return projectNumber;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }
}
