/*
 * Holds one row of overtime data as plain fields with a getter and setter for each. It can be
 * filled through the all-field constructor, or field by field after the no-argument one. Nothing
 * is validated or computed here, so any field may stay null and every value is returned exactly as
 * it was stored.
 */
package com.belvefen.starco.module.workovertime.web.json.pack5;

public class ListResponse {
    private String workOvertimeId;

    private String overtimeNumber;

    private String projectNumber;

    /**
     * java.util.Date is mutable and is stored and returned by reference here and in the start and
     * end fields, so a caller that changes the object it passed or received also changes this row.
     */
    private java.util.Date overtimeTime;

    private String overtimeType;

    /**
     * Double, so an hour count can be fractional, such as 1.5, or null when absent.
     */
    private Double overtimeHours;

    private java.util.Date overtimeStartTime;

    private java.util.Date overtimeEndTime;

    /**
     * Integer rather than int, so an unset state stays null instead of reading as 0.
     */
    private Integer auditState;

    /**
     * A Boolean wrapper, so null is a third value distinct from false; the getter
     * getIsHasCancelOvertime gives the bean property name isHasCancelOvertime.
     */
    private Boolean isHasCancelOvertime;

    private Integer cancelOvertimeAuditState;

    
    /**
     * Leaves every field null, so callers can build an empty row and set fields afterwards.
     */
    public ListResponse() {
        
    }

    /**
     * Arguments are positional and several neighbours share a type, so a swap still compiles;
     * passing the end time before the start time, for example, stores them reversed.
     */
    public ListResponse(String workOvertimeId, String overtimeNumber, String projectNumber, java.util.Date overtimeTime, String overtimeType, Double overtimeHours, java.util.Date overtimeStartTime, java.util.Date overtimeEndTime, Integer auditState, Boolean isHasCancelOvertime, Integer cancelOvertimeAuditState) {
        this.workOvertimeId = workOvertimeId;
        
        this.overtimeNumber = overtimeNumber;
        
        this.projectNumber = projectNumber;
        
        this.overtimeTime = overtimeTime;
        
        this.overtimeType = overtimeType;
        
        this.overtimeHours = overtimeHours;
        
        this.overtimeStartTime = overtimeStartTime;
        
        this.overtimeEndTime = overtimeEndTime;
        
        this.auditState = auditState;
        
        this.isHasCancelOvertime = isHasCancelOvertime;
        
        this.cancelOvertimeAuditState = cancelOvertimeAuditState;
    }

    public void setWorkOvertimeId(String workOvertimeId) {
        this.workOvertimeId = workOvertimeId;
    }
    public String getWorkOvertimeId() {
        return this.workOvertimeId;
    }

    public void setOvertimeNumber(String overtimeNumber) {
        this.overtimeNumber = overtimeNumber;
    }
    public String getOvertimeNumber() {
        return this.overtimeNumber;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }
    public String getProjectNumber() {
        return this.projectNumber;
    }

    public void setOvertimeTime(java.util.Date overtimeTime) {
        this.overtimeTime = overtimeTime;
    }
    public java.util.Date getOvertimeTime() {
        return this.overtimeTime;
    }

    public void setOvertimeType(String overtimeType) {
        this.overtimeType = overtimeType;
    }
    public String getOvertimeType() {
        return this.overtimeType;
    }

    public void setOvertimeHours(Double overtimeHours) {
        this.overtimeHours = overtimeHours;
    }
    public Double getOvertimeHours() {
        return this.overtimeHours;
    }

    public void setOvertimeStartTime(java.util.Date overtimeStartTime) {
        this.overtimeStartTime = overtimeStartTime;
    }
    public java.util.Date getOvertimeStartTime() {
        return this.overtimeStartTime;
    }

    public void setOvertimeEndTime(java.util.Date overtimeEndTime) {
        this.overtimeEndTime = overtimeEndTime;
    }
    public java.util.Date getOvertimeEndTime() {
        return this.overtimeEndTime;
    }

    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }
    public Integer getAuditState() {
        return this.auditState;
    }

    public void setIsHasCancelOvertime(Boolean isHasCancelOvertime) {
        this.isHasCancelOvertime = isHasCancelOvertime;
    }
    public Boolean getIsHasCancelOvertime() {
        return this.isHasCancelOvertime;
    }

    public void setCancelOvertimeAuditState(Integer cancelOvertimeAuditState) {
        this.cancelOvertimeAuditState = cancelOvertimeAuditState;
    }
    public Integer getCancelOvertimeAuditState() {
        return this.cancelOvertimeAuditState;
    }
}
