/*
 * Holds the fields of a new overtime request for the mobile web layer as plain properties with
 * getters and setters and no logic. The property names match the keys WorkOvertime stores in its
 * map, such as projectNumber, overtimeTime and overtimeHours, so the two line up by name. Unlike
 * UpdateModel, it has no record id.
 */
package com.belvefen.starco.module.workovertime.mobile.web.model;

public class AddModel  {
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

	/**
	 * Every setter stores its argument as given, null included, with no range or ordering check,
	 * so an end time earlier than the start time passes through unchanged.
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

	/**
	 * Hours are a boxed Double, so a missing value stays null instead of becoming 0.0, and
	 * fractions such as 1.5 are kept as given.
	 */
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

	/**
	 * A boxed Integer, so an unset state stays null, which is distinct from 0, the code
	 * WorkOvertime defines for a draft.
	 */
	public void setAuditState(Integer auditState) {
		this.auditState =  auditState;
	}

	public Integer getAuditState() {
		return this.auditState;
	}

	
}
