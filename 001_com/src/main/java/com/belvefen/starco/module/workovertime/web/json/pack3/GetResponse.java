/*
 * Detail view of a single overtime record, held as a bean with twenty-eight fields. The fields
 * cover the record identity, project, applicant, auditor, timing, audit state, cancellation
 * details, two attached lists and the overtime reason. It is filled either field by field through
 * the setters or all at once through the full constructor, and read through the getters. The only
 * accessor with logic is getWorkOvertimeId, which throws when the id is unset, so any code that
 * reads every getter fails on an instance without an id.
 */
package com.belvefen.starco.module.workovertime.web.json.pack3;

import java.util.Date;
import java.util.List;

public class GetResponse{
    /**
     * Required in practice: the getter rejects null, although the setter and constructor both
     * accept it.
     */
    private String workOvertimeId;
    private String overtimeNumber;
    private String projectNumber;
    private String projectName;
    private String projectUserName;
    private String applyUserName;
    private String userCode;
    private String auditUserId;
    private String auditUserName;
    private Date overtimeTime;
    private String systemId;
    private String systemName;
    /**
     * overtimeType is stored next to overtimeTypeName, but nothing here keeps the two consistent.
     * Changing one through its setter leaves the other unchanged.
     */
    private String overtimeType;
    private String overtimeTypeName;
    /**
     * Boxed, so it can be null. A value such as 2.5 hours is kept exactly as given, with no
     * rounding.
     */
    private Double overtimeHours;
    private Date overtimeStartTime;
    private Date overtimeEndTime;
    private Integer auditState;
    /**
     * applyTime is a Date here, whereas the cancel listing row carries it as a String.
     */
    private Date applyTime;
    private String auditUserOrgId;
    private String applyWorkshopName;
    private String applyUserId;
    private String attGroupId;
    private String cancelReason;
    private String cancelOvertimeNumber;
    /**
     * Both lists are stored by reference, so later changes to a passed list show up in this
     * response. A null argument is stored as null, not as an empty list.
     */
    private List<CautionListData> cautionList;
    private List<WarningListData> warningList;
	private String overtimeReason;

	public GetResponse() {
	}

	/**
	 * Takes twenty-eight positional arguments in field order, ending with overtimeReason. Many
	 * neighbouring parameters are Strings, so a misplaced argument compiles and silently lands in
	 * the wrong field. Unlike getWorkOvertimeId, this constructor does not check the id.
	 */
	public GetResponse(String workOvertimeId, String overtimeNumber, String projectNumber, String projectName, String projectUserName, String applyUserName, String userCode, String auditUserId, String auditUserName, Date overtimeTime, String systemId, String systemName, String overtimeType, String overtimeTypeName, Double overtimeHours, Date overtimeStartTime, Date overtimeEndTime, Integer auditState, Date applyTime, String auditUserOrgId, String applyWorkshopName, String applyUserId, String attGroupId, String cancelReason, String cancelOvertimeNumber, List<CautionListData> cautionList, List<WarningListData> warningList,String overtimeReason) {
		this.workOvertimeId = workOvertimeId;
		this.overtimeNumber = overtimeNumber;
		this.projectNumber = projectNumber;
		this.projectName = projectName;
		this.projectUserName = projectUserName;
		this.applyUserName = applyUserName;
		this.userCode = userCode;
		this.auditUserId = auditUserId;
		this.auditUserName = auditUserName;
		this.overtimeTime = overtimeTime;
		this.systemId = systemId;
		this.systemName = systemName;
		this.overtimeType = overtimeType;
		this.overtimeTypeName = overtimeTypeName;
		this.overtimeHours = overtimeHours;
		this.overtimeStartTime = overtimeStartTime;
		this.overtimeEndTime = overtimeEndTime;
		this.auditState = auditState;
		this.applyTime = applyTime;
		this.auditUserOrgId = auditUserOrgId;
		this.applyWorkshopName = applyWorkshopName;
		this.applyUserId = applyUserId;
		this.attGroupId = attGroupId;
		this.cancelReason = cancelReason;
		this.cancelOvertimeNumber = cancelOvertimeNumber;
		this.cautionList = cautionList;
		this.warningList = warningList;
		this.overtimeReason = overtimeReason;
	}

    /**
     * Accepts null without complaint; the check happens only when the value is read.
     */
    public void setWorkOvertimeId(String workOvertimeId) {
        this.workOvertimeId = workOvertimeId;
    }
    /**
     * Throws a RuntimeException when the field is unset, for example after the no-argument
     * constructor with no setWorkOvertimeId call. Every other getter simply returns null in that
     * case.
     */
    public String getWorkOvertimeId() {
        if (workOvertimeId == null){
            throw new RuntimeException("workOvertimeId不能为null");
        }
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
    public void setProjectUserName(String projectUserName) {
        this.projectUserName = projectUserName;
    }
    public String getProjectUserName() {
        return projectUserName;
    }
    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }
    public String getApplyUserName() {
        return applyUserName;
    }
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
    public String getUserCode() {
        return userCode;
    }
    public void setAuditUserId(String auditUserId) {
        this.auditUserId = auditUserId;
    }
    public String getAuditUserId() {
        return auditUserId;
    }
    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }
    public String getAuditUserName() {
        return auditUserName;
    }
    public void setOvertimeTime(Date overtimeTime) {
        this.overtimeTime = overtimeTime;
    }
    public Date getOvertimeTime() {
        return overtimeTime;
    }
    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }
    public String getSystemId() {
        return systemId;
    }
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
    public String getSystemName() {
        return systemName;
    }
    public void setOvertimeType(String overtimeType) {
        this.overtimeType = overtimeType;
    }
    public String getOvertimeType() {
        return overtimeType;
    }
    public void setOvertimeTypeName(String overtimeTypeName) {
        this.overtimeTypeName = overtimeTypeName;
    }
    public String getOvertimeTypeName() {
        return overtimeTypeName;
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
    public void setApplyTime(Date applyTime) {
        this.applyTime = applyTime;
    }
    public Date getApplyTime() {
        return applyTime;
    }
    public void setAuditUserOrgId(String auditUserOrgId) {
        this.auditUserOrgId = auditUserOrgId;
    }
    public String getAuditUserOrgId() {
        return auditUserOrgId;
    }
    public void setApplyWorkshopName(String applyWorkshopName) {
        this.applyWorkshopName = applyWorkshopName;
    }
    public String getApplyWorkshopName() {
        return applyWorkshopName;
    }
    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }
    public String getApplyUserId() {
        return applyUserId;
    }
    public void setAttGroupId(String attGroupId) {
        this.attGroupId = attGroupId;
    }
    public String getAttGroupId() {
        return attGroupId;
    }
    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
    public String getCancelReason() {
        return cancelReason;
    }
    public void setCancelOvertimeNumber(String cancelOvertimeNumber) {
        this.cancelOvertimeNumber = cancelOvertimeNumber;
    }
    public String getCancelOvertimeNumber() {
        return cancelOvertimeNumber;
    }
    /**
     * Replaces the stored list reference rather than merging into the existing list.
     */
    public void setCautionList(List<CautionListData> cautionList) {
        this.cautionList = cautionList;
    }
    /**
     * Returns the stored list itself, so callers can change its contents.
     */
    public List<CautionListData> getCautionList() {
        return cautionList;
    }
    public void setWarningList(List<WarningListData> warningList) {
        this.warningList = warningList;
    }
    public List<WarningListData> getWarningList() {
        return warningList;
    }

	public void setOvertimeReason(String overtimeReason) {
		this.overtimeReason = overtimeReason;
	}
	public String getOvertimeReason() {
		return overtimeReason;
	}
}
