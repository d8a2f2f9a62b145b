/*
 * Holds three string fields with getters and setters: an overtime id, a cancel reason and
 * attGroupId. Its fields match CancelOvertimeModel exactly, and none of them is checked for null.
 */
package com.belvefen.starco.module.workovertime.web.model;

public class AgainCancelOvertimeModel {
    private String workOvertimeId;

    private String cancelReason;

    private String attGroupId;
    
    
    public void setWorkOvertimeId(String workOvertimeId){
        this.workOvertimeId = workOvertimeId;
    }

    public String getWorkOvertimeId(){
        return this.workOvertimeId;
    }
    
    public void setCancelReason(String cancelReason){
        this.cancelReason = cancelReason;
    }

    public String getCancelReason(){
        return this.cancelReason;
    }
    
    public void setAttGroupId(String attGroupId){
        this.attGroupId = attGroupId;
    }

    public String getAttGroupId(){
        return this.attGroupId;
    }
}
