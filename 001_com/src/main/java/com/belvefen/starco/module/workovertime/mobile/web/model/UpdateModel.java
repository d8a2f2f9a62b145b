/*
 * Holds the edit form for an existing overtime request: the same ten properties as AddModel plus
 * workOvertimeId, which names the record being edited. Every accessor is plain except the id
 * getter, which refuses to return null, so the id must be set before anything reads it.
 */
package com.belvefen.starco.module.workovertime.mobile.web.model;

public class UpdateModel  {
	/** 关联项目*/
	private String projectNumber;

	/** 加班执行时间-时间  时间类型*/
	private java.util.Date overtimeTime;

	/** 系统*/
	private String systemId;

	/** 加班类型 */
	private String overtimeType;

	/** 加班时长*/
	private java.lang.Double overtimeHours;

	/** 开始时间-时间  时间类型*/
	private java.util.Date overtimeStartTime;

	/** 结束时间-时间  时间类型*/
	private java.util.Date overtimeEndTime;

	/** 当前申请岗位*/
	private String currentApplyPost;

	/** 审批人ID*/
	private String auditUserId;

	/** 审批状态 */
	private Integer auditState;

	/** 加班单ID */
	private String workOvertimeId;

	/**
	 * Like the other setters, this stores the value unchanged, and nothing checks that start time,
	 * end time and hours agree.
	 */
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

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getSystemId() {
		return this.systemId;
	}

	public void setOvertimeType(String overtimeType) {
		this.overtimeType = overtimeType;
	}

	public String getOvertimeType() {
		return this.overtimeType;
	}

	public void setOvertimeHours(java.lang.Double overtimeHours) {
		this.overtimeHours = overtimeHours;
	}

	public java.lang.Double getOvertimeHours() {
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

	public void setCurrentApplyPost(String currentApplyPost) {
		this.currentApplyPost = currentApplyPost;
	}

	public String getCurrentApplyPost() {
		return this.currentApplyPost;
	}

	public void setAuditUserId(String auditUserId) {
		this.auditUserId = auditUserId;
	}

	public String getAuditUserId() {
		return this.auditUserId;
	}

	public void setAuditState(Integer auditState) {
		this.auditState =  auditState;
	}

	public Integer getAuditState() {
		return this.auditState;
	}

	/**
	 * Accepts null without complaint, because the check happens only on read, so a null set here
	 * surfaces later in getWorkOvertimeId.
	 */
	public void setWorkOvertimeId(String workOvertimeId) {
		this.workOvertimeId = workOvertimeId;
	}

	/**
	 * Reading the id before a non-null value has been set throws a RuntimeException whose message
	 * says the id cannot be null. Any code that calls every getter, such as generic bean copying,
	 * therefore fails on a model without an id.
	 */
	public String getWorkOvertimeId() {
		if(this.workOvertimeId == null)
			throw new RuntimeException("workOvertimeId不能为null");
		return this.workOvertimeId;
	}
}
