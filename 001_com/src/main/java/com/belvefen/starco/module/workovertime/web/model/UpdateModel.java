/*
 * Carries the editable fields of an overtime entry plus workOvertimeId, with a getter and setter
 * for each. The setters accept any value, including null. Only getWorkOvertimeId and
 * getCurrentOrgId require a value, and they check when the field is read, not when it is set.
 */
package com.belvefen.starco.module.workovertime.web.model;

public class UpdateModel {
    private String projectNumber;

    private java.util.Date overtimeTime;

    private String systemId;

    private String overtimeType;

    private Double overtimeHours;

    /**
     * Start and end are independent Dates stored by reference; nothing here keeps them in order or
     * ties them to overtimeHours.
     */
    private java.util.Date overtimeStartTime;

    private java.util.Date overtimeEndTime;

    private String currentApplyPost;

    private String auditUserId;

    /**
     * Integer, so it may be null; unboxing an unset value throws.
     */
    private Integer auditState;

    private String workOvertimeId;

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
    
    /**
     * Accepts null without complaint; the failure comes later, when getWorkOvertimeId is called.
     */
    public void setWorkOvertimeId(String workOvertimeId){
        this.workOvertimeId = workOvertimeId;
    }

    /**
     * Throws a RuntimeException instead of returning null, so a model built without this id fails
     * at the first read; code that reads every getter, such as a bean serializer, fails the same
     * way.
     */
    public String getWorkOvertimeId(){
        if(this.workOvertimeId==null){
            throw new RuntimeException("workOvertimeId不能为null");
        }
        return this.workOvertimeId;
    }
    
    
    /**
     * As with workOvertimeId, null is stored here and rejected only when read.
     */
    public void setCurrentOrgId(String currentOrgId){
        this.currentOrgId = currentOrgId;
    }

    /**
     * The same read-time check: an unset currentOrgId makes this throw a RuntimeException, whereas
     * the getters other than these two simply return null.
     */
    public String getCurrentOrgId(){
        if(this.currentOrgId==null){
            throw new RuntimeException("currentOrgId不能为null");
        }
        return this.currentOrgId;
    }

    public void setOvertimeReason(String overtimeReason) {
        this.overtimeReason = overtimeReason;
    }
    public String getOvertimeReason() {
        return this.overtimeReason;
    }
}
