/*
 * Detail view of one overtime request, returned by the mobile get operation. Most fields are
 * filled by a property copy from the overtime entity, while applyUserName, userCode, auditUserName
 * and systemName are set afterwards from user and work-system lookups. Hours and audit state are
 * boxed, so a value that was never copied stays null instead of zero. Unlike ListResponse, reading
 * workOvertimeId throws when it is unset.
 */
package com.belvefen.starco.module.workovertime.mobile.web.json.pack3;

import java.util.Date;

public class GetResponse {

    private String workOvertimeId;
    private String overtimeNumber;
    private String projectNumber;
    /**
     * Filled from the applicant's user record; null when the request has no applicant id.
     */
    private String applyUserName;
    private String userCode;
    /**
     * Also set explicitly by get, next to auditUserName, when an auditor id is present.
     */
    private String auditUserId;
    private String auditUserName;
    private Date overtimeTime;
    private String systemId;
    /**
     * Name of the work system, resolved from systemId by get rather than copied from the entity.
     */
    private String systemName;
    private String overtimeType;
    private Double overtimeHours;
    private Date overtimeStartTime;
    private Date overtimeEndTime;
    private Integer auditState;

    /**
     * No-argument constructor, used by get before the property copy.
     */
    public GetResponse() {
    }

    /**
     * All-field constructor; callers must pass the fifteen values in the order the fields are
     * declared, from workOvertimeId to auditState.
     */
    public GetResponse(String workOvertimeId, String overtimeNumber, String projectNumber, String applyUserName, String userCode, String auditUserId, String auditUserName, Date overtimeTime, String systemId, String systemName, String overtimeType, Double overtimeHours, Date overtimeStartTime, Date overtimeEndTime, Integer auditState) {
        this.workOvertimeId = workOvertimeId;
        this.overtimeNumber = overtimeNumber;
        this.projectNumber = projectNumber;
        this.applyUserName = applyUserName;
        this.userCode = userCode;
        this.auditUserId = auditUserId;
        this.auditUserName = auditUserName;
        this.overtimeTime = overtimeTime;
        this.systemId = systemId;
        this.systemName = systemName;
        this.overtimeType = overtimeType;
        this.overtimeHours = overtimeHours;
        this.overtimeStartTime = overtimeStartTime;
        this.overtimeEndTime = overtimeEndTime;
        this.auditState = auditState;
    }

    public void setWorkOvertimeId(String workOvertimeId) {
           this.workOvertimeId = workOvertimeId;
    }
    /**
     * Throws a RuntimeException for an unset id instead of returning null, so any reader of this
     * property fails on a response built without an id; copyProperties writes through setters
     * only, so filling this object is unaffected.
     */
    public String getWorkOvertimeId() {
         if(this.workOvertimeId == null) throw new RuntimeException("workOvertimeId不能为null");
         return workOvertimeId;
    }
        public void setOvertimeNumber(String overtimeNumber) {
           this.overtimeNumber = overtimeNumber;
    }
    public String getOvertimeNumber() {
         return overtimeNumber;
    }

    public void setProjectNumber(String projectNumber) {
           this.projectNumber = projectNumber;
    }
    public String getProjectNumber() {
         return projectNumber;
    }
        public void setApplyUserName(String applyUserName) {
           this.applyUserName = applyUserName;
    }
    public String getApplyUserName() {
         return applyUserName;
    }

    public void setUserCode(String userCode) {
           this.userCode = userCode;
    }
    public String getUserCode() {
         return userCode;
    }

    public void setAuditUserId(String auditUserId) {
           this.auditUserId = auditUserId;
    }
    public String getAuditUserId() {
         return auditUserId;
    }

    public void setAuditUserName(String auditUserName) {
           this.auditUserName = auditUserName;
    }
    public String getAuditUserName() {
         return auditUserName;
    }

    public void setOvertimeTime(Date overtimeTime) {
           this.overtimeTime = overtimeTime;
    }
    public Date getOvertimeTime() {
         return overtimeTime;
    }

    public void setSystemId(String systemId) {
           this.systemId = systemId;
    }
    public String getSystemId() {
         return systemId;
    }

    public void setSystemName(String systemName) {
           this.systemName = systemName;
    }
    public String getSystemName() {
         return systemName;
    }

    public void setOvertimeType(String overtimeType) {
           this.overtimeType = overtimeType;
    }
    public String getOvertimeType() {
         return overtimeType;
    }

    public void setOvertimeHours(Double overtimeHours) {
           this.overtimeHours = overtimeHours;
    }
    public Double getOvertimeHours() {
         return overtimeHours;
    }

    public void setOvertimeStartTime(Date overtimeStartTime) {
           this.overtimeStartTime = overtimeStartTime;
    }
    public Date getOvertimeStartTime() {
         return overtimeStartTime;
    }

    public void setOvertimeEndTime(Date overtimeEndTime) {
           this.overtimeEndTime = overtimeEndTime;
    }
    public Date getOvertimeEndTime() {
         return overtimeEndTime;
    }

    public void setAuditState(Integer auditState) {
           this.auditState = auditState;
    }
    public Integer getAuditState() {
         return auditState;
    }

 }
