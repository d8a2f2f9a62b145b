/*
 * Represents one overtime request as a key-value map inherited from ValueMap, with a typed setter
 * and getter per key, plus the integer codes for approval state and business type. The class
 * carries both ordinary requests and cancellation requests: businessType tells them apart, and
 * cancelOvertimeNumber and cancelReason sit beside the other fields. The key strings match those
 * in WorkOvertimeCondition, so the list query's filters and ordering refer to the same names.
 */
package com.belvefen.starco.module.workovertime.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * Approval state codes 0 to 3 are stored under auditState, and business type codes 1 and 2 are
 * stored under businessType.
 */
public class WorkOvertime extends ValueMap {
    /**
     * 起草
     */
    public static final int AUDIT_STATE_DRAFT = 0;
    /**
     * 审批中
     */
    public static final int AUDIT_STATE_IN = 1;
    /**
     * 审批通过
     */
    public static final int AUDIT_STATE_PASS = 2;
    /**
     * 审批驳回
     */
    public static final int AUDIT_STATE_REJECT = 3;

    /**
     * 申请业务-加班单
     */
    public static final int BUSINESS_TYPE_OVERTIME = 1;
    /**
     * 申请业务-撤回|取消加班单
     */
    public static final int BUSINESS_TYPE_CANCEL_OVERTIME = 2;

    /**
     * Has the same string as the overtimeTime key but is declared as a flow parameter name;
     * nothing in this class reads it.
     */
    public static final String FLOW_PARAMETER_OVERTIME_TIME = "overtimeTime";
    /**
     * A flow parameter name with no matching field in this class.
     */
    public static final String FLOW_PARAMETER_PER_DAY_TOTAL_CONTINUE_HOURS = "perDayTotalContinueHours";

    public WorkOvertime() {
    }

    /**
     * Wraps an existing map, so values stored under these keys become readable through the typed
     * getters.
     */
    public WorkOvertime(Map<String, Object> values) {
        super(values);
    }

    /**
     * The key constants before BUSINESS_TYPE are private, and the ones from BUSINESS_TYPE onward
     * are public.
     */
    private static final String WORK_OVERTIME_ID = "workOvertimeId";

    public void setWorkOvertimeId(String workOvertimeId) {
        super.setValue(WORK_OVERTIME_ID, workOvertimeId);
    }

    /**
     * This string is the form of id that the service's get, delete and cancel methods take.
     */
    public String getWorkOvertimeId() {
        return super.getValueAsString(WORK_OVERTIME_ID);
    }

    private static final String OVERTIME_NUMBER = "overtimeNumber";

    public void setOvertimeNumber(String overtimeNumber) {
        super.setValue(OVERTIME_NUMBER, overtimeNumber);
    }

    /**
     * A separate value from workOvertimeId; the list query searches this number with CONTAINS.
     */
    public String getOvertimeNumber() {
        return super.getValueAsString(OVERTIME_NUMBER);
    }

    private static final String PROJECT_NUMBER = "projectNumber";

    public void setProjectNumber(String projectNumber) {
        super.setValue(PROJECT_NUMBER, projectNumber);
    }

    public String getProjectNumber() {
        return super.getValueAsString(PROJECT_NUMBER);
    }

    private static final String OVERTIME_TIME = "overtimeTime";

    public void setOvertimeTime(Date overtimeTime) {
        super.setValue(OVERTIME_TIME, overtimeTime);
    }

    /**
     * The list's date-range filter applies to this value, not to the start or end time, and both
     * bounds are inclusive.
     */
    public Date getOvertimeTime() {
        return super.getValueAsDate(OVERTIME_TIME);
    }

    private static final String SYSTEM_ID = "systemId";

    public void setSystemId(String systemId) {
        super.setValue(SYSTEM_ID, systemId);
    }

    public String getSystemId() {
        return super.getValueAsString(SYSTEM_ID);
    }

    private static final String OVERTIME_TYPE = "overtimeType";

    public void setOvertimeType(String overtimeType) {
        super.setValue(OVERTIME_TYPE, overtimeType);
    }

    public String getOvertimeType() {
        return super.getValueAsString(OVERTIME_TYPE);
    }

    private static final String OVERTIME_HOURS = "overtimeHours";

    /**
     * Hours are stored independently of the start and end times, and nothing here derives one from
     * the others. A caller that changes the times must set the hours as well to keep them
     * consistent.
     */
    public void setOvertimeHours(Double overtimeHours) {
        super.setValue(OVERTIME_HOURS, overtimeHours);
    }

    public Double getOvertimeHours() {
        return super.getValueAsDouble(OVERTIME_HOURS);
    }

    private static final String OVERTIME_START_TIME = "overtimeStartTime";

    public void setOvertimeStartTime(Date overtimeStartTime) {
        super.setValue(OVERTIME_START_TIME, overtimeStartTime);
    }

    public Date getOvertimeStartTime() {
        return super.getValueAsDate(OVERTIME_START_TIME);
    }

    private static final String OVERTIME_END_TIME = "overtimeEndTime";

    public void setOvertimeEndTime(Date overtimeEndTime) {
        super.setValue(OVERTIME_END_TIME, overtimeEndTime);
    }

    public Date getOvertimeEndTime() {
        return super.getValueAsDate(OVERTIME_END_TIME);
    }

    private static final String AUDIT_STATE = "auditState";

    /**
     * Expects one of the AUDIT_STATE_ codes, but the setter accepts any Integer, including null.
     */
    public void setAuditState(Integer auditState) {
        super.setValue(AUDIT_STATE, auditState);
    }

    public Integer getAuditState() {
        return super.getValueAsInteger(AUDIT_STATE);
    }

    private static final String APPLY_TIME = "applyTime";

    /**
     * The list query sorts on apply_time descending, so this value decides where a request appears
     * in listings.
     */
    public void setApplyTime(Date applyTime) {
        super.setValue(APPLY_TIME, applyTime);
    }

    public Date getApplyTime() {
        return super.getValueAsDate(APPLY_TIME);
    }

    private static final String APPLY_USER_ID = "applyUserId";

    public void setApplyUserId(String applyUserId) {
        super.setValue(APPLY_USER_ID, applyUserId);
    }

    public String getApplyUserId() {
        return super.getValueAsString(APPLY_USER_ID);
    }

    private static final String AUDIT_USER_ID = "auditUserId";

    public void setAuditUserId(String auditUserId) {
        super.setValue(AUDIT_USER_ID, auditUserId);
    }

    public String getAuditUserId() {
        return super.getValueAsString(AUDIT_USER_ID);
    }

    private static final String AUDIT_PASS_TIME = "auditPassTime";

    public void setAuditPassTime(Date auditPassTime) {
        super.setValue(AUDIT_PASS_TIME, auditPassTime);
    }

    public Date getAuditPassTime() {
        return super.getValueAsDate(AUDIT_PASS_TIME);
    }

    private static final String APPLY_ORG_ID = "applyOrgId";

    public void setApplyOrgId(String applyOrgId) {
        super.setValue(APPLY_ORG_ID, applyOrgId);
    }

    public String getApplyOrgId() {
        return super.getValueAsString(APPLY_ORG_ID);
    }

    /**
     * Set to BUSINESS_TYPE_OVERTIME (1) or BUSINESS_TYPE_CANCEL_OVERTIME (2). The list query
     * filters on this with EQUALS.
     */
    public static final String BUSINESS_TYPE = "businessType";

    public void setBusinessType(Integer businessType) {
        super.setValue(BUSINESS_TYPE, businessType);
    }

    public Integer getBusinessType() {
        return super.getValueAsInteger(BUSINESS_TYPE);
    }

    /**
     * Searched with CONTAINS by the list query, so a fragment of the number is enough to find the
     * entry.
     */
    public static final String CANCEL_OVERTIME_NUMBER = "cancelOvertimeNumber";

    public void setCancelOvertimeNumber(String cancelOvertimeNumber) {
        super.setValue(CANCEL_OVERTIME_NUMBER, cancelOvertimeNumber);
    }

    public String getCancelOvertimeNumber() {
        return super.getValueAsString(CANCEL_OVERTIME_NUMBER);
    }

    public static final String CANCEL_REASON = "cancelReason";

    public void setCancelReason(String cancelReason) {
        super.setValue(CANCEL_REASON, cancelReason);
    }

    public String getCancelReason() {
        return super.getValueAsString(CANCEL_REASON);
    }

    public static final String ATT_GROUP_ID = "attGroupId";

    public void setAttGroupId(String attGroupId) {
        super.setValue(ATT_GROUP_ID, attGroupId);
    }

    public String getAttGroupId() {
        return super.getValueAsString(ATT_GROUP_ID);
    }

    /**
     * Kept as a single String, so any structure inside it is up to the code that builds or reads
     * it. The service's cancelOvertime method also takes a String under this name.
     */
    public static final String FLOW_PARAMETER = "flowParameter";

    public void setFlowParameter(String flowParameter) {
        super.setValue(FLOW_PARAMETER, flowParameter);
    }

    public String getFlowParameter() {
        return super.getValueAsString(FLOW_PARAMETER);
    }

    public static final String OVERTIME_REASON = "overtimeReason";

    public void setOvertimeReason(String overtimeReason) {
        super.setValue(OVERTIME_REASON, overtimeReason);
    }

    public String getOvertimeReason() {
        return super.getValueAsString(OVERTIME_REASON);
    }
}
