/*
 * Holds the filter criteria for an overtime export as named entries in a ValueMap, with typed
 * setters and getters layered over it. Each setter stores its argument under one of the key
 * constants, and the matching getter reads the same key back through the ValueMap conversion for
 * its type, so callers can mix typed access with raw map access by key. The criteria cover
 * project, organisations, overtime date range, cost center, audit state and excluded audit states,
 * audit pass time range, a cancel number and a business type.
 */
package com.belvefen.starco.module.workovertime.exprot.bean;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class OvertimeExportQuery extends ValueMap {
    /**
     * Key strings for the map entries; each one is used by a single setter and getter pair, so
     * code that reads or fills the map directly by name must use the same strings.
     */
    public static final String PROJECT_ID = "projectId";
    public static final String ORG_IDS = "orgIds";
    public static final String OVERTIME_START_DATE = "overtimeStartDate";
    public static final String OVERTIME_END_DATE = "overtimeEndDate";
    public static final String COST_CENTER = "costCenter";
    public static final String AUDIT_STATE = "auditState";
    public static final String NO_EQ_AUDIT_STATES = "noEqAuditStates";
    public static final String START_AUDIT_PASS_TIME = "startAuditPassTime";
    public static final String END_AUDIT_PASS_TIME = "endAuditPassTime";
    public static final String CANCEL_OVERTIME_NUMBER = "cancelOvertimeNumber";
    public static final String BUSINESS_TYPE = "businessType";
    
    public OvertimeExportQuery() {
    }
    
    /**
     * Wraps an existing map, so entries already stored under these keys can be read through the
     * typed getters below.
     */
    public OvertimeExportQuery(Map<String, Object> map) {
        super(map);
    }
    
    public void setProjectId(String projectId) {
        super.setValue(PROJECT_ID, projectId);
    }
    
    public String getProjectId() {
        return super.getValueAsString(PROJECT_ID);
    }
    
    public void setOvertimeStartDate(Date overtimeStartDate) {
        super.setValue(OVERTIME_START_DATE, overtimeStartDate);
    }
    
    public Date getOvertimeStartDate() {
        return super.getValueAsDate(OVERTIME_START_DATE);
    }
    
    public void setOvertimeEndDate(Date overtimeEndDate) {
        super.setValue(OVERTIME_END_DATE, overtimeEndDate);
    }
    
    public Date getOvertimeEndDate() {
        return super.getValueAsDate(OVERTIME_END_DATE);
    }
    
    public void setCostCenter(String costCenter) {
        super.setValue(COST_CENTER, costCenter);
    }
    
    public String getCostCenter() {
        return super.getValueAsString(COST_CENTER);
    }
    
    public void setAuditState(Integer auditState) {
        super.setValue(AUDIT_STATE, auditState);
    }
    
    public Integer getAuditState() {
        return super.getValueAsInteger(AUDIT_STATE);
    }
    
    /**
     * The excluded states are kept as an Integer array, set apart from the single auditState
     * value.
     */
    public void setNoEqAuditStates(Integer[] noEqAuditStates) {
        super.setValue(NO_EQ_AUDIT_STATES, noEqAuditStates);
    }
    
    public Integer[] getNoEqAuditStates() {
        // The element class tells getValueAsArray which component type to produce; the cast to
        // Integer[] succeeds only if the returned array has that runtime type.
        return (Integer[]) super.getValueAsArray(NO_EQ_AUDIT_STATES, Integer.class);
    }
    
    public void setOrgIds(String[] orgIds) {
        super.setValue(ORG_IDS, orgIds);
    }
    
    public String[] getOrgIds() {
        return (String[]) super.getValueAsArray(ORG_IDS, String.class);
    }
    
    public void setStartAuditPassTime(Date startAuditPassTime) {
        super.setValue(START_AUDIT_PASS_TIME, startAuditPassTime);
    }
    
    public Date getStartAuditPassTime() {
        return super.getValueAsDate(START_AUDIT_PASS_TIME);
    }
    
    public void setEndAuditPassTime(Date endAuditPassTime) {
        super.setValue(END_AUDIT_PASS_TIME, endAuditPassTime);
    }
    
    public Date getEndAuditPassTime() {
        return super.getValueAsDate(END_AUDIT_PASS_TIME);
    }
    
    public void setCancelOvertimeNumber(String cancelOvertimeNumber) {
        super.setValue(CANCEL_OVERTIME_NUMBER, cancelOvertimeNumber);
    }
    
    public String getCancelOvertimeNumber() {
        return super.getValueAsString(CANCEL_OVERTIME_NUMBER);
    }
    
    public void setBusinessType(Integer businessType) {
        super.setValue(BUSINESS_TYPE, businessType);
    }
    
    public Integer getBusinessType() {
        return super.getValueAsInteger(BUSINESS_TYPE);
    }
}
