/*
 * Row type for the cancelled-overtime listing. It is a plain bean with twelve private fields, a
 * no-argument constructor, a twelve-argument constructor, and a getter and setter for each field.
 * No accessor validates or converts anything, so nulls and any other values pass straight through.
 */
package com.belvefen.starco.module.workovertime.web.json.pack12;

import java.util.Date;

public class ListCancelOvertimeResponse{
    private String workOvertimeId;
    private String overtimeNumber;
    private String projectNumber;
    private String projectName;
    /**
     * overtimeTime, overtimeStartTime and overtimeEndTime are java.util.Date values held by
     * reference, so a caller that later mutates a passed Date changes what this row reports.
     */
    private Date overtimeTime;
    private String overtimeType;
    /**
     * A boxed Double, so the hours can be null or fractional, for example 1.5.
     */
    private Double overtimeHours;
    private Date overtimeStartTime;
    private Date overtimeEndTime;
    /**
     * An Integer code for the audit state. Its meaning is not defined in this class, and null is
     * allowed.
     */
    private Integer auditState;
    private String cancelOvertimeNumber;
    /**
     * Unlike the date fields, applyTime is a String, so whatever text the producer formatted is
     * returned unchanged.
     */
    private String applyTime;

	public ListCancelOvertimeResponse() {
	}

	/**
	 * Arguments are positional and follow the field order from workOvertimeId to applyTime. Many
	 * of them share the String type, so swapping two such arguments still compiles but fills the
	 * wrong columns.
	 */
	public ListCancelOvertimeResponse(String workOvertimeId, String overtimeNumber, String projectNumber, String projectName, Date overtimeTime, String overtimeType, Double overtimeHours, Date overtimeStartTime, Date overtimeEndTime, Integer auditState, String cancelOvertimeNumber, String applyTime) {
		this.workOvertimeId = workOvertimeId;
		this.overtimeNumber = overtimeNumber;
		this.projectNumber = projectNumber;
		this.projectName = projectName;
		this.overtimeTime = overtimeTime;
		this.overtimeType = overtimeType;
		this.overtimeHours = overtimeHours;
		this.overtimeStartTime = overtimeStartTime;
		this.overtimeEndTime = overtimeEndTime;
		this.auditState = auditState;
		this.cancelOvertimeNumber = cancelOvertimeNumber;
		this.applyTime = applyTime;
	}

    public void setWorkOvertimeId(String workOvertimeId) {
        this.workOvertimeId = workOvertimeId;
    }
    public String getWorkOvertimeId() {
        return workOvertimeId;
    }
    public void setOvertimeNumber(String overtimeNumber) {
        this.overtimeNumber = overtimeNumber;
    }
    public String getOvertimeNumber() {
        return overtimeNumber;
    }
    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }
    public String getProjectNumber() {
        return projectNumber;
    }
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
    public String getProjectName() {
        return projectName;
    }
    public void setOvertimeTime(Date overtimeTime) {
        this.overtimeTime = overtimeTime;
    }
    public Date getOvertimeTime() {
        return overtimeTime;
    }
    public void setOvertimeType(String overtimeType) {
        this.overtimeType = overtimeType;
    }
    public String getOvertimeType() {
        return overtimeType;
    }
    public void setOvertimeHours(Double overtimeHours) {
        this.overtimeHours = overtimeHours;
    }
    public Double getOvertimeHours() {
        return overtimeHours;
    }
    public void setOvertimeStartTime(Date overtimeStartTime) {
        this.overtimeStartTime = overtimeStartTime;
    }
    public Date getOvertimeStartTime() {
        return overtimeStartTime;
    }
    public void setOvertimeEndTime(Date overtimeEndTime) {
        this.overtimeEndTime = overtimeEndTime;
    }
    public Date getOvertimeEndTime() {
        return overtimeEndTime;
    }
    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }
    public Integer getAuditState() {
        return auditState;
    }
    public void setCancelOvertimeNumber(String cancelOvertimeNumber) {
        this.cancelOvertimeNumber = cancelOvertimeNumber;
    }
    public String getCancelOvertimeNumber() {
        return cancelOvertimeNumber;
    }
    /**
     * Takes already formatted text; no date parsing happens here.
     */
    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }
    public String getApplyTime() {
        return applyTime;
    }
}
