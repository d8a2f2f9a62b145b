/*
 * Carries a leave's end and start time as a response object; both getters throw instead of
 * returning an unset value, so anything that reads either time from an incomplete instance fails
 * right away rather than receiving null.
 */
package com.belvefen.starco.module.workleave.web.json.pack7;

import java.util.Date;

public class GetLeaveEndTimeResponse{

    /**
     * leaveEndTime
     */
    private Date leaveEndTime;
    /**
     * leaveStartTime
     */
    private Date leaveStartTime;

    public GetLeaveEndTimeResponse(){}

    public GetLeaveEndTimeResponse(Date leaveEndTime,Date leaveStartTime){
        this.leaveEndTime = leaveEndTime;
        this.leaveStartTime = leaveStartTime;
    }

    public void setLeaveEndTime(Date leaveEndTime){
        this.leaveEndTime = leaveEndTime;
    }

    public Date getLeaveEndTime(){
        // The setters and the no-arg constructor both accept null, so the check can only happen
        // here; any caller reading an unset end time gets a RuntimeException whose message begins
        // with the field name.
        if(leaveEndTime == null){
            throw new RuntimeException("leaveEndTime\u4E0D\u80FD\u4E3Anull");
        }
        return this.leaveEndTime;
    }

    public void setLeaveStartTime(Date leaveStartTime){
        this.leaveStartTime = leaveStartTime;
    }

    /**
     * Mirrors the end-time getter: an unset start time throws instead of returning null.
     */
    public Date getLeaveStartTime(){
        if(leaveStartTime == null){
            throw new RuntimeException("leaveStartTime\u4E0D\u80FD\u4E3Anull");
        }
        return this.leaveStartTime;
    }



}
