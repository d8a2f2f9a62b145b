/*
 * Carries an overtime id, a cancel reason and attGroupId as plain strings. Any getter may return
 * null, since nothing is validated when a value is set or read.
 */
package com.belvefen.starco.module.workovertime.web.model;

public class CancelOvertimeModel {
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
