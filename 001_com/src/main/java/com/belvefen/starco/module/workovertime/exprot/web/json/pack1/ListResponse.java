/*
 * Holds one row of the paged overtime list returned by the list operation. Rows are built with the
 * no-arg constructor, filled by a bean property copy from the export entity, and then adjusted
 * through setters for the id, the hours and the system name. The getter and setter pairs therefore
 * decide which entity values reach the row: a property is copied only when its name matches and
 * its type is assignable.
 */
package com.belvefen.starco.module.workovertime.exprot.web.json.pack1;

import java.util.Date;

/**
 * 加班导出查询列表 响应数据
 */
public class ListResponse {

    /**
     * Used by the list mapping, which fills the row afterwards through property copy and setters.
     */
    public ListResponse() {
    }

    /**
     * Takes every field in declaration order, so callers must keep the argument order aligned with
     * the field list when fields change.
     */
    public ListResponse(String overtimeId,
                        String projectId,
                        String projectManagerName,
                        String projectName,
                        String orgId,
                        String orgName,
                        String costCenter,
                        String userId,
                        String userName,
                        String userCode,
                        Date overtimeTime,
                        Date overtimeStartTime,
                        Date overtimeEndTime,
                        String overtimeType,
                        Double overtimeHours,
                        String systemName,
                        String flightNum,
                        Integer auditState,
                        Date auditPassTime,
                        Integer businessType,
                        String cancelOvertimeNumber) {
        this.overtimeId = overtimeId;
        this.projectId = projectId;
        this.projectManagerName = projectManagerName;
        this.projectName = projectName;
        this.orgId = orgId;
        this.orgName = orgName;
        this.costCenter = costCenter;
        this.userId = userId;
        this.userName = userName;
        this.userCode = userCode;
        this.overtimeTime = overtimeTime;
        this.overtimeStartTime = overtimeStartTime;
        this.overtimeEndTime = overtimeEndTime;
        this.overtimeType = overtimeType;
        this.overtimeHours = overtimeHours;
        this.systemName = systemName;
        this.flightNum = flightNum;
        this.auditState = auditState;
        this.auditPassTime = auditPassTime;
        this.businessType = businessType;
        this.cancelOvertimeNumber = cancelOvertimeNumber;
    }

    /**
     * 加班id
     */
    private String overtimeId;
    /**
     * 项目id
     */
    private String projectId;
    /**
     * 项目经理
     */
    private String projectManagerName;
    /**
     * 项目名称
     */
    private String projectName;
    /**
     * 组织id
     */
    private String orgId;
    /**
     * 组织名称
     */
    private String orgName;
    /**
     * 成本中心
     */
    private String costCenter;
    /**
     * 员工id
     */
    private String userId;
    /**
     * 员工名称
     */
    private String userName;
    /**
     * 员工code
     */
    private String userCode;
    /**
     * 加班日期
     */
    private Date overtimeTime;
    /**
     * 加班开始时间
     */
    private Date overtimeStartTime;
    /**
     * 加班结束时间
     */
    private Date overtimeEndTime;
    /**
     * 加班类型
     */
    private String overtimeType;
    /**
     * 加班时长
     */
    private Double overtimeHours;

    /**
     * 系統名称
     */

    private String systemName;

    /**
     * 航空器號
     */
    private String flightNum;
    /**
     * 审批状态
     */
    private Integer auditState;
    /**
     * 加班审批通过时间
     */
    private Date auditPassTime;
    /* 业务类型 */
    private Integer businessType;
    /**
     * 销单单号
     */
    private String cancelOvertimeNumber;

    /**
     * Set explicitly after the property copy, so the id is present even if the copy skipped it.
     */
    public void setOvertimeId(String overtimeId) {
        this.overtimeId = overtimeId;
    }

    /**
     * Renaming any getter or setter in this class changes the property name that the bean copy
     * matches, and that value is then dropped without error.
     */
    public String getOvertimeId() {
        return overtimeId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectManagerName(String projectManagerName) {
        this.projectManagerName = projectManagerName;
    }

    public String getProjectManagerName() {
        return projectManagerName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Each row's organization is one of the ids placed in the query's org filter, either the
     * single given org or the ones listDown found.
     */
    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    /**
     * The list passes the caller's costCenter straight into the query, so this field reflects that
     * filter when one was given.
     */
    public void setCostCenter(String costCenter) {
        this.costCenter = costCenter;
    }

    public String getCostCenter() {
        return costCenter;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * The list combines the entity's user code with its overtime date to find the row's user
     * calendar.
     */
    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    /**
     * The calendar lookup uses the entity's overtime date in milliseconds, not this copied value,
     * so changing this field has no effect on which system name is found.
     */
    public void setOvertimeTime(Date overtimeTime) {
        this.overtimeTime = overtimeTime;
    }

    public Date getOvertimeTime() {
        return overtimeTime;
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

    public void setOvertimeType(String overtimeType) {
        this.overtimeType = overtimeType;
    }

    public String getOvertimeType() {
        return overtimeType;
    }

    /**
     * Always written after the copy from the entity value's doubleValue().
     */
    public void setOvertimeHours(Double overtimeHours) {
        this.overtimeHours = overtimeHours;
    }

    public Double getOvertimeHours() {
        return overtimeHours;
    }

    /**
     * Overwritten only when a user calendar with the row's computed id was loaded; otherwise it
     * keeps the copied value, which may be null.
     */
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        return systemName;
    }

    public void setFlightNum(String flightNum) {
        this.flightNum = flightNum;
    }

    public String getFlightNum() {
        return flightNum;
    }

    /**
     * List queries exclude audit state 0 and otherwise use the caller's state filter.
     */
    public void setAuditState(Integer auditState) {
        this.auditState = auditState;
    }

    public Integer getAuditState() {
        return auditState;
    }

    /**
     * Matched against the start and end audit pass times given to the list query.
     */
    public void setAuditPassTime(Date auditPassTime) {
        this.auditPassTime = auditPassTime;
    }

    public Date getAuditPassTime() {
        return auditPassTime;
    }

    /**
     * Matched against the businessType filter passed to the list query.
     */
    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    /**
     * Matched against the cancellation number filter passed to the list query.
     */
    public void setCancelOvertimeNumber(String cancelOvertimeNumber) {
        this.cancelOvertimeNumber = cancelOvertimeNumber;
    }

    public String getCancelOvertimeNumber() {
        return cancelOvertimeNumber;
    }
}
