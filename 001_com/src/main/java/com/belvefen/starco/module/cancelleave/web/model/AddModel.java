/*
 * Carries the input for creating a leave-cancellation record as a plain mutable bean. Each private
 * field has a setter that assigns it and a getter that returns it unchanged. There is no
 * validation, default or derived value, so the caller must fill every field it needs before
 * passing the object on.
 */
package com.belvefen.starco.module.cancelleave.web.model;

import java.util.Date;

/*
 * 销假记录表新增Model
 */
public class AddModel {

    private String currentOrgId;

    private String leaveNumber;

    /**
     * The setter keeps the caller's Date object itself, so later changes to that object show
     * through the getter.
     */
    private Date cancelStartTime;

    private Date cancelEndTime;

    /**
     * The hours are taken as supplied: nothing here computes them from cancelStartTime and
     * cancelEndTime, so the caller must keep the three consistent.
     */
    private Double cancelHours;

    private String cancelReasons;

    private String attGroupId;

    private String auditUserId;

    /**
     * This is a boxed Integer, so an unset state reads back as null rather than 0.
     */
    private Integer auditState;

    private String currentApplyPost;

    public void setCurrentOrgId(String currentOrgId){
        this.currentOrgId = currentOrgId;
    }

    public String getCurrentOrgId(){
        return currentOrgId;
    }

    public void setLeaveNumber(String leaveNumber){
        this.leaveNumber = leaveNumber;
    }

    public String getLeaveNumber(){
        return leaveNumber;
    }

    public void setCancelStartTime(Date cancelStartTime){
        this.cancelStartTime = cancelStartTime;
    }

    public Date getCancelStartTime(){
        return cancelStartTime;
    }

    public void setCancelEndTime(Date cancelEndTime){
        this.cancelEndTime = cancelEndTime;
    }

    public Date getCancelEndTime(){
        return cancelEndTime;
    }

    public void setCancelHours(Double cancelHours){
        this.cancelHours = cancelHours;
    }

    public Double getCancelHours(){
        return cancelHours;
    }

    public void setCancelReasons(String cancelReasons){
        this.cancelReasons = cancelReasons;
    }

    public String getCancelReasons(){
        return cancelReasons;
    }

    public void setAttGroupId(String attGroupId){
        this.attGroupId = attGroupId;
    }

    public String getAttGroupId(){
        return attGroupId;
    }

    public void setAuditUserId(String auditUserId){
        this.auditUserId = auditUserId;
    }

    public String getAuditUserId(){
        return auditUserId;
    }

    public void setAuditState(Integer auditState){
        this.auditState = auditState;
    }

    public Integer getAuditState(){
        return auditState;
    }

    public void setCurrentApplyPost(String currentApplyPost){
        this.currentApplyPost = currentApplyPost;
    }

    public String getCurrentApplyPost(){
        return currentApplyPost;
    }
}
