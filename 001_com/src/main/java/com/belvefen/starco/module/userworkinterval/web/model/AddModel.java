/*
 * Request body for adding a work interval. add copies its properties by name into a new record,
 * then replaces the applicant code and name with values from the user record found by applyUserId.
 */
package com.belvefen.starco.module.userworkinterval.web.model;

public class AddModel {

    /**
     * 申请人ID
     */
    private String applyUserId;
    /**
     * 申请人姓名
     */
    private String applyUserName;
    /**
     * 申请人工号
     */
    private String applyUserCode;
    /**
     * 申请人所在组织
     */
    private String applyOrgId;
    /**
     * 间接工时关联项目
     */
    private String projectId;
    /**
     * 间接工时类型
     */
    private String intervalType;
    /**
     * 间接工时日期
     */
    private java.util.Date intervalDate;
    /**
     * 间接工时开始时间
     */
    private String intervalStartTime;
    /**
     * 间接工时结束时间
     */
    private String intervalEndTime;
    /**
     * 间接工时事由
     */
    private String intervalReason;

    /**
     * The only field add reads directly; it must identify an existing user, whose code and name
     * are then used.
     */
    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getApplyUserId() {
        return applyUserId;
    }

    /**
     * Any value sent here is overwritten in add by the user record's name.
     */
    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    /**
     * Any value sent here is overwritten in add by the user record's code.
     */
    public void setApplyUserCode(String applyUserCode) {
        this.applyUserCode = applyUserCode;
    }

    public String getApplyUserCode() {
        return applyUserCode;
    }

    public void setApplyOrgId(String applyOrgId) {
        this.applyOrgId = applyOrgId;
    }

    public String getApplyOrgId() {
        return applyOrgId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setIntervalType(String intervalType) {
        this.intervalType = intervalType;
    }

    public String getIntervalType() {
        return intervalType;
    }

    /**
     * Besides being stored, this day selects the work system that add records on the interval.
     */
    public void setIntervalDate(java.util.Date intervalDate) {
        this.intervalDate = intervalDate;
    }

    public java.util.Date getIntervalDate() {
        return intervalDate;
    }

    /**
     * Kept as strings and copied to the record unchanged, without parsing.
     */
    public void setIntervalStartTime(String intervalStartTime) {
        this.intervalStartTime = intervalStartTime;
    }

    public String getIntervalStartTime() {
        return intervalStartTime;
    }

    public void setIntervalEndTime(String intervalEndTime) {
        this.intervalEndTime = intervalEndTime;
    }

    public String getIntervalEndTime() {
        return intervalEndTime;
    }

    public void setIntervalReason(String intervalReason) {
        this.intervalReason = intervalReason;
    }

    public String getIntervalReason() {
        return intervalReason;
    }

}
