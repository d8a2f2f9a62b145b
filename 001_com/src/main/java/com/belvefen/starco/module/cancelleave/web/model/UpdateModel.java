/*
 * Carries the changes for an existing leave-cancellation record as a mutable bean whose setters
 * and getters only assign and return fields. It holds no leave number, times or hours, so those
 * values cannot be changed through this model.
 */
package com.belvefen.starco.module.cancelleave.web.model;

/*
 * 销假记录表信息更新Model
 */
public class UpdateModel {

    /**
     * Identifies the record to update and is stored as given, without any check.
     */
    private String cancelId;

    private String cancelReasons;

    private String attGroupId;

    private String auditUserId;

    private Integer auditState;

    private String currentApplyPost;

    public void setCancelId(String cancelId){
        this.cancelId = cancelId;
    }

    public String getCancelId(){
        return cancelId;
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
