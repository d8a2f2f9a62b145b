/*
 * Holds a summary of one leave record: its period, hours, apply time and audit state, whether a
 * cancellation exists with that cancellation's own state and id, and the project. It is filled by
 * its 12-argument constructor or by setters and returns stored values unchanged, computing
 * nothing.
 */
package com.belvefen.starco.module.workleave.web.json.pack6;

import java.util.Date;

public class ListResponse {

	private String workLeaveId;//请假主键ID

    private String leaveNumber;//请假单号

    private Double leaveHours;//时长

    /**
     * The three Date fields keep the caller's reference, not a copy, both on the way into and out
     * of the object.
     */
    private Date leaveStartTime;//开始时间

    private Date leaveEndTime;//结束时间

    private Date applyTime;//申请时间

    private Integer auditState;//审核状态 0驳回 ，1待审核，2通过

    /**
     * isHasCancel, cancelAuditState and cancelId are independent fields; nothing clears the
     * cancellation state or id when the flag is false or null, so the three can disagree.
     */
    private Boolean isHasCancel;//是否有销假
    
    /**
     * Unlike auditState, no codes are documented for this Integer; any value or null is accepted
     * as given.
     */
    private Integer cancelAuditState;//销假审核状态
    
	private String cancelId;//销假主键ID

	private String projectNumber;//项目编号

    private String projectName;//项目名称
    

	public ListResponse(){}

	/**
	 * Assigns its twelve arguments in field order; the three adjacent Date parameters and the
	 * trailing Strings can be swapped without a compile error, so argument positions must follow
	 * the field list.
	 */
	public ListResponse(String workLeaveId,String leaveNumber,Double leaveHours,Date leaveStartTime,Date leaveEndTime,Date applyTime,Integer auditState,Boolean isHasCancel,Integer cancelAuditState,String cancelId, String projectNumber, String projectName){
		this.workLeaveId = workLeaveId;
		this.leaveNumber = leaveNumber;
		this.leaveHours = leaveHours;
		this.leaveStartTime = leaveStartTime;
		this.leaveEndTime = leaveEndTime;
		this.applyTime = applyTime;
		this.auditState = auditState;
		this.isHasCancel = isHasCancel;
		this.cancelAuditState = cancelAuditState;
		this.cancelId = cancelId;
		this.projectNumber = projectNumber;
		this.projectName = projectName;
	}
	
	public void setWorkLeaveId(String workLeaveId) {
		 this.workLeaveId = workLeaveId ;
	}
	
	public String getWorkLeaveId() {
		return this.workLeaveId;
	}		
	public void setLeaveNumber(String leaveNumber) {
		 this.leaveNumber = leaveNumber ;
	}
	
	public String getLeaveNumber() {
		return this.leaveNumber;
	}		
	public void setLeaveHours(Double leaveHours) {
		 this.leaveHours = leaveHours ;
	}
	
	public Double getLeaveHours() {
		return this.leaveHours;
	}		
	public void setLeaveStartTime(Date leaveStartTime) {
		 this.leaveStartTime = leaveStartTime ;
	}
	
	public Date getLeaveStartTime() {
		return this.leaveStartTime;
	}		
	public void setLeaveEndTime(Date leaveEndTime) {
		 this.leaveEndTime = leaveEndTime ;
	}
	
	public Date getLeaveEndTime() {
		return this.leaveEndTime;
	}		
	public void setApplyTime(Date applyTime) {
		 this.applyTime = applyTime ;
	}
	
	public Date getApplyTime() {
		return this.applyTime;
	}		
	public void setAuditState(Integer auditState) {
		 this.auditState = auditState ;
	}
	
	public Integer getAuditState() {
		return this.auditState;
	}		
	public void setIsHasCancel(Boolean isHasCancel) {
		 this.isHasCancel = isHasCancel ;
	}
	
	public Boolean getIsHasCancel() {
		return this.isHasCancel;
	}
	
	public void setCancelAuditState(Integer cancelAuditState) {
		 this.cancelAuditState = cancelAuditState ;
	}
	
	public Integer getCancelAuditState() {
		return this.cancelAuditState;
	}
	public void setCancelId(String cancelId) {
		 this.cancelId = cancelId ;
	}
	
	public String getCancelId() {
		return this.cancelId;
	}
	public void setProjectNumber(String projectNumber) {
		 this.projectNumber = projectNumber ;
	}
	
	public String getProjectNumber() {
		return this.projectNumber;
	}
	public void setProjectName(String projectName) {
		 this.projectName = projectName ;
	}
	
	public String getProjectName() {
		return this.projectName;
	}
}
