/*
 * Gives a typed view of one overtime export row stored in a ValueMap. Each public constant is the
 * map key that one setter writes with setValue and the matching getter reads back through a typed
 * getValueAs call. A row built from a Map therefore needs these exact key strings for its values
 * to be visible through the getters. Dates, Integers and the BigDecimal hours each come back
 * through their own ValueMap conversion rather than as the raw stored object.
 */
package com.belvefen.starco.module.workovertime.exprot.entity;

import com.belvefen.kduck.service.ValueMap;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

public class OvertimeExportEntity extends ValueMap {
    /**
     * Renaming any of these strings changes both where the setter stores a value and where the
     * getter looks for it, so data keyed by the old name would stop being read.
     */
    public static final String OVERTIME_ID = "overtimeId";

    /// 项目id
    public static final String PROJECT_ID = "projectId";
    /// 项目经理名字
    public static final String PROJECT_MANAGER_NAME = "projectManagerName";

    ///项目名称
    public static final String PROJECT_NAME = "projectName";

    /// 部门id
    public static final String ORG_ID = "orgId";
    /// 部门名称
    public static final String ORG_NAME = "orgName";
    /// 成本中心
    public static final String COST_CENTER = "costCenter";
    /// 用户id
    public static final String USER_ID = "userId";
    /// 用户名称
    public static final String USER_NAME = "userName";

    /// 用户代码
    public static final String USER_CODE = "userCode";
    /// 加班日期
    public static final String OVERTIME_TIME = "overtimeTime";
    /// 开始时间
    public static final String OVERTIME_START_TIME = "overtimeStartTime";
    /// 结束时间
    public static final String OVERTIME_END_TIME = "overtimeEndTime";
    /// 加班类型
    public static final String OVERTIME_TYPE = "overtimeType";
    /// 加班时长
    public static final String OVERTIME_HOURS = "overtimeHours";
    /// 系统名称
    public static final String SYSTEM_NAME = "systemName";
    /// 飞机号
    public static final String FLIGHT_NUM = "flightNum";
    /// 审批状态
    public static final String AUDIT_STATE = "auditState";
    /// 审批通过时间
    public static final String AUDIT_PASS_TIME = "auditPassTime";
    /// 业务类型
    public static final String BUSINESS_TYPE = "businessType";

    /// 撤销编号
    public static final String CANCEL_OVERTIME_NUMBER = "cancelOvertimeNumber";

    /// 加班编号
    public static final String OVERTIME_NUMBER = "overtimeNumber";

    /**
     * Creates an empty row to be filled through the setters.
     */
    public OvertimeExportEntity() {
    }

    /**
     * Hands the map to ValueMap, whose keys must match the constants above for the getters to find
     * the values.
     */
    public OvertimeExportEntity(Map<String, Object> map) {
        super(map);
    }

    public void setOvertimeId(String overtimeId) {
        super.setValue(OVERTIME_ID, overtimeId);
    }

    public String getOvertimeId() {
        return super.getValueAsString(OVERTIME_ID);
    }

    /**
     * Project id, name, manager, flight number, organization name and cost center are the fields
     * that ProjectCostCenterPerDayBean.init copies into a per-day export record.
     */
    public void setProjectId(String projectId) {
        super.setValue(PROJECT_ID, projectId);
    }

    public String getProjectId() {
        return super.getValueAsString(PROJECT_ID);
    }

    public void setProjectManagerName(String projectManagerName){
        super.setValue(PROJECT_MANAGER_NAME,projectManagerName);
    }
    public String getProjectManagerName(){
        return super.getValueAsString(PROJECT_MANAGER_NAME);
    }
    public void setProjectName(String projectName) {
        super.setValue(PROJECT_NAME, projectName);
    }

    public String getProjectName() {
        return super.getValueAsString(PROJECT_NAME);
    }

    public void setOrgId(String orgId){
        super.setValue(ORG_ID,orgId);
    }
    public String getOrgId(){
        return super.getValueAsString(ORG_ID);
    }
    public void setOrgName(String orgName) {
        super.setValue(ORG_NAME, orgName);
    }

    public String getOrgName() {
        return super.getValueAsString(ORG_NAME);
    }

    public void setCostCenter(String costCenter){
        super.setValue(COST_CENTER,costCenter);
    }

    public String getCostCenter(){
        return super.getValueAsString(COST_CENTER);
    }
    /**
     * User id, name and code, together with system name, type, hours and the three times, are what
     * ProjectCostCenterPerDayBean.addOverTime copies into each per-day entry.
     */
    public void setUserId(String userId) {
        super.setValue(USER_ID, userId);
    }

    public String getUserId() {
        return super.getValueAsString(USER_ID);
    }

    public void setUserName(String userName) {
        super.setValue(USER_NAME, userName);
    }

    public String getUserName() {
        return super.getValueAsString(USER_NAME);
    }

    public void setUserCode(String userCode) {
        super.setValue(USER_CODE, userCode);
    }

    public String getUserCode() {
        return super.getValueAsString(USER_CODE);
    }

    /**
     * ProjectCostCenterPerDayBean.init takes this day as the record's date, while the start and
     * end times below feed the per-entry date and time strings.
     */
    public void setOvertimeTime(Date overtimeTime) {
        super.setValue(OVERTIME_TIME, overtimeTime);
    }

    public Date getOvertimeTime() {
        return super.getValueAsDate(OVERTIME_TIME);
    }

    public void setOvertimeStartTime(Date overtimeStartTime) {
        super.setValue(OVERTIME_START_TIME, overtimeStartTime);
    }

    public Date getOvertimeStartTime() {
        return super.getValueAsDate(OVERTIME_START_TIME);
    }

    public void setOvertimeEndTime(Date overtimeEndTime) {
        super.setValue(OVERTIME_END_TIME, overtimeEndTime);
    }

    public Date getOvertimeEndTime() {
        return super.getValueAsDate(OVERTIME_END_TIME);
    }

    public void setOvertimeType(String overtimeType) {
        super.setValue(OVERTIME_TYPE, overtimeType);
    }

    public String getOvertimeType() {
        return super.getValueAsString(OVERTIME_TYPE);
    }

    /**
     * The BigDecimal is stored as given, but the getter reads it back through double, so scale is
     * not kept. A stored 1.10 reads back as 1.1, and a value with more digits than a double holds
     * comes back rounded.
     */
    public void setOvertimeHours(BigDecimal overtimeHours) {
        super.setValue(OVERTIME_HOURS, overtimeHours);
    }

    public BigDecimal getOvertimeHours() {
        // The value passes through double and is rebuilt from its shortest decimal form without
        // trailing zeros, so a stored 1.1 comes back as 1.1, 0.5 as 0.5 and 2.0 as 2. If
        // getValueAsDouble yields null, doubleValue() throws a NullPointerException.
        return new BigDecimal(BigDecimal.valueOf(super.getValueAsDouble(OVERTIME_HOURS).doubleValue()).stripTrailingZeros().toPlainString());
    }

    public void setSystemName(String systemName) {
        super.setValue(SYSTEM_NAME, systemName);
    }

    public String getSystemName() {
        return super.getValueAsString(SYSTEM_NAME);
    }

    public void setFlightNum(String flightNum) {
        super.setValue(FLIGHT_NUM, flightNum);
    }

    public String getFlightNum() {
        return super.getValueAsString(FLIGHT_NUM);
    }

    /**
     * Audit state and business type are Integer codes whose values are not interpreted here; the
     * accessors only store and read them under their keys.
     */
    public void setAuditState(Integer auditState) {
        super.setValue(AUDIT_STATE, auditState);
    }

    public Integer getAuditState() {
        return super.getValueAsInteger(AUDIT_STATE);
    }

    /**
     * Like the other dates, this is read back through getValueAsDate rather than cast from the
     * stored object.
     */
    public void setAuditPassTime(Date auditPassTime) {
        super.setValue(AUDIT_PASS_TIME, auditPassTime);
    }

    public Date getAuditPassTime() {
        return super.getValueAsDate(AUDIT_PASS_TIME);
    }

    public void setBusinessType(Integer businessType) {
        super.setValue(BUSINESS_TYPE, businessType);
    }

    public Integer getBusinessType() {
        return super.getValueAsInteger(BUSINESS_TYPE);
    }


    /**
     * The cancel number and the overtime number below are plain strings kept under separate keys,
     * so setting one never changes the other.
     */
    public void setCancelOvertimeNumber(String cancelOvertimeNumber) {
        super.setValue(CANCEL_OVERTIME_NUMBER, cancelOvertimeNumber);
    }

    public String getCancelOvertimeNumber() {
        return super.getValueAsString(CANCEL_OVERTIME_NUMBER);
    }

    public void setOvertimeNumber(String overtimeNumber) {
        super.setValue(OVERTIME_NUMBER, overtimeNumber);
    }

    public String getOvertimeNumber() {
        return super.getValueAsString(OVERTIME_NUMBER);
    }

}
