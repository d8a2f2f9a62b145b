/*
 * Collects the fields of an overtime entry as mutable values with matching accessors. Nothing here
 * checks presence, range or order, so every getter may return null. Unlike UpdateModel in the same
 * package, it has no workOvertimeId and none of its getters throw.
 */
package com.belvefen.starco.module.workovertime.web.model;

public class AddModel {
    private String projectNumber;

    /**
     * overtimeTime, overtimeStartTime and overtimeEndTime are independent Dates; no code here
     * keeps the start before the end or ties either one to overtimeTime, so a caller that needs
     * that must check it.
     */
    private java.util.Date overtimeTime;

    private String systemId;

    private String overtimeType;

    /**
     * overtimeHours is not derived from the start and end times; a caller may set 2.0 hours for a
     * one-hour span and this class keeps both values.
     */
    private Double overtimeHours;

    private java.util.Date overtimeStartTime;

    private java.util.Date overtimeEndTime;

    private String currentApplyPost;

    private String auditUserId;

    /**
     * Integer, so an unset state reads as null rather than 0; unboxing it straight into an int
     * would throw a NullPointerException.
     */
    private Integer auditState;

    private String currentOrgId;

    private String overtimeReason;
    
    
    public void setProjectNumber(String projectNumber){
        this.projectNumber = projectNumber;
    }

    public String getProjectNumber(){
        return this.projectNumber;
    }
    
    public void setOvertimeTime(java.util.Date overtimeTime){
        this.overtimeTime = overtimeTime;
    }

    public java.util.Date getOvertimeTime(){
        return this.overtimeTime;
    }
    
    public void setSystemId(String systemId){
        this.systemId = systemId;
    }

    public String getSystemId(){
        return this.systemId;
    }
    
    public void setOvertimeType(String overtimeType){
        this.overtimeType = overtimeType;
    }

    public String getOvertimeType(){
        return this.overtimeType;
    }
    
    public void setOvertimeHours(Double overtimeHours){
        this.overtimeHours = overtimeHours;
    }

    public Double getOvertimeHours(){
        return this.overtimeHours;
    }
    
    public void setOvertimeStartTime(java.util.Date overtimeStartTime){
        this.overtimeStartTime = overtimeStartTime;
    }

    public java.util.Date getOvertimeStartTime(){
        return this.overtimeStartTime;
    }
    
    public void setOvertimeEndTime(java.util.Date overtimeEndTime){
        this.overtimeEndTime = overtimeEndTime;
    }

    public java.util.Date getOvertimeEndTime(){
        return this.overtimeEndTime;
    }
    
    public void setCurrentApplyPost(String currentApplyPost){
        this.currentApplyPost = currentApplyPost;
    }

    public String getCurrentApplyPost(){
        return this.currentApplyPost;
    }
    
    public void setAuditUserId(String auditUserId){
        this.auditUserId = auditUserId;
    }

    public String getAuditUserId(){
        return this.auditUserId;
    }
    
    public void setAuditState(Integer auditState){
        this.auditState = auditState;
    }

    public Integer getAuditState(){
        return this.auditState;
    }
    
    
    public void setCurrentOrgId(String currentOrgId){
        this.currentOrgId = currentOrgId;
    }

    public String getCurrentOrgId(){
        return this.currentOrgId;
    }

    public void setOvertimeReason(String overtimeReason) {
        this.overtimeReason = overtimeReason;
    }
    public String getOvertimeReason() {
        return this.overtimeReason;
    }
}
