/*
 * Row type for the mobile list operation, holding the summary fields of one overtime request. It
 * is filled only by a property copy from the entity, so it has no applicant, auditor or system
 * names. Its fields share names and types with the matching ones in GetResponse.
 */
package com.belvefen.starco.module.workovertime.mobile.web.json.pack5;

import java.util.Date;

public class ListResponse {

    /**
     * Read back as stored, even when null, unlike the throwing getter in GetResponse.
     */
    private String workOvertimeId;
    private String overtimeNumber;
    private String projectNumber;
    private Date overtimeTime;
    private String overtimeType;
    private Double overtimeHours;
    private Date overtimeStartTime;
    private Date overtimeEndTime;
    /**
     * Boxed, so a row copied without an audit state reads as null rather than 0.
     */
    private Integer auditState;

    public ListResponse() {
    }

    /**
     * All-field constructor taking the nine values in declaration order; list itself uses the
     * no-argument form followed by a property copy.
     */
    public ListResponse(String workOvertimeId, String overtimeNumber, String projectNumber, Date overtimeTime, String overtimeType, Double overtimeHours, Date overtimeStartTime, Date overtimeEndTime, Integer auditState) {
        this.workOvertimeId = workOvertimeId;
        this.overtimeNumber = overtimeNumber;
        this.projectNumber = projectNumber;
        this.overtimeTime = overtimeTime;
        this.overtimeType = overtimeType;
        this.overtimeHours = overtimeHours;
        this.overtimeStartTime = overtimeStartTime;
        this.overtimeEndTime = overtimeEndTime;
        this.auditState = auditState;
    }

    public void setWorkOvertimeId(String workOvertimeId) {
           this.workOvertimeId = workOvertimeId;
    }
    public String getWorkOvertimeId() {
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

    public void setOvertimeTime(Date overtimeTime) {
           this.overtimeTime = overtimeTime;
    }
    public Date getOvertimeTime() {
         return overtimeTime;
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
