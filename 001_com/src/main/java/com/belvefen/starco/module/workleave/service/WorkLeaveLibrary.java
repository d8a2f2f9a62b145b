/*
 * Represents one row of the leave ledger and also serves as the filter for listing it, since
 * WorkLeaveService.listWorkLeaveLibrary takes this type as its condition. Row fields (number,
 * project, organisation, cost center, applicant, leave times, type, hours, pass time and state)
 * sit beside filter fields such as a pass-time range and a list of organisation ids. Every field
 * is kept under a public key with one setter and getter pair.
 */
package com.belvefen.starco.module.workleave.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class WorkLeaveLibrary extends ValueMap {

    /**
     * The four state codes run from 1 to 4. Zero is not one of them, and setState accepts any
     * Integer, so keeping to these codes is up to the caller.
     */
    public static final int  STATE_IN_FORCE =1;
    public static final int  STATE_CANCEL =2;
    public static final int  STATE_ALREADY_CANCEL_LEAVE =3;
    public static final int  STATE_CANCEL_LEAVE_ING =4;

    /**
     * Every key is public, so values can be put into the map under these names without the
     * setters. Many key strings, such as workLeaveId, leaveNumber, applyUserName and leaveHours,
     * are identical to those in WorkLeave, so values keyed for a leave request are found here
     * under the same names.
     */
    public static final String WORK_LEAVE_ID ="workLeaveId";
    public static final String LEAVE_NUMBER ="leaveNumber";
    public static final String PROJECT_NUMBER ="projectNumber";
    /**
     * orgName and costCenter have no counterpart key in WorkLeave.
     */
    public static final String ORG_NAME ="orgName";
    public static final String APPLY_ORG_ID ="applyOrgId";
    public static final String COST_CENTER ="costCenter";
    public static final String APPLY_TIME ="applyTime";
    public static final String APPLY_USER_CODE ="applyUserCode";
    public static final String APPLY_USER_NAME ="applyUserName";
    public static final String LEAVE_START_TIME ="leaveStartTime";
    public static final String LEAVE_END_TIME ="leaveEndTime";
    public static final String LEAVE_TYPE ="leaveType";
    public static final String LEAVE_HOURS ="leaveHours";
    public static final String AUDIT_PASS_TIME ="auditPassTime";
    public static final String STATE ="state";
    /**
     * leaveAuditState and cancelAuditState are separate keys from state, so one row can carry
     * three status codes that are set and read independently.
     */
    public static final String LEAVE_AUDIT_STATE ="leaveAuditState";
    public static final String CANCEL_AUDIT_STATE ="cancelAuditState";
    /**
     * auditPassTimeStart and auditPassTimeEnd have no counterpart in WorkLeave and are set
     * independently, so a pass-time range can be given by one bound, both bounds or neither.
     */
    public static final String AUDIT_PASS_TIME_START ="auditPassTimeStart";
    public static final String AUDIT_PASS_TIME_END ="auditPassTimeEnd";
    /**
     * orgIds holds a String array rather than a single id and is read back through getValueAsArray
     * with String as the element type.
     */
    public static final String ORG_IDS ="orgIds";

    public WorkLeaveLibrary() {
    }

    /**
     * The getters find values in this map only under the exact key strings declared above.
     */
    public WorkLeaveLibrary(Map<String, Object> valueMap) {
        super(valueMap);
    }

    public void  setOrgName(String orgName){ super.setValue(ORG_NAME, orgName);}
    public String  getOrgName(){ return super.getValueAsString(ORG_NAME);}

    public void  setApplyOrgId(String applyOrgId){ super.setValue(APPLY_ORG_ID, applyOrgId);}
    public String  getApplyOrgId(){ return super.getValueAsString(APPLY_ORG_ID);}

    public void  setCostCenter(String costCenter){ super.setValue(COST_CENTER, costCenter);}
    public String  getCostCenter(){ return super.getValueAsString(COST_CENTER);}

    public void  setApplyTime(Date applyTime){ super.setValue(APPLY_TIME, applyTime);}
    public Date  getApplyTime(){ return super.getValueAsDate(APPLY_TIME);}

    public void  setApplyUserCode(String applyUserCode){ super.setValue(APPLY_USER_CODE, applyUserCode);}
    public String  getApplyUserCode(){ return super.getValueAsString(APPLY_USER_CODE);}

    public void  setApplyUserName(String applyUserName){ super.setValue(APPLY_USER_NAME, applyUserName);}
    public String  getApplyUserName(){ return super.getValueAsString(APPLY_USER_NAME);}

    public void  setLeaveStartTime(Date leaveStartTime){ super.setValue(LEAVE_START_TIME, leaveStartTime);}
    public Date  getLeaveStartTime(){ return super.getValueAsDate(LEAVE_START_TIME);}

    public void  setLeaveEndTime(Date leaveEndTime){ super.setValue(LEAVE_END_TIME, leaveEndTime);}
    public Date  getLeaveEndTime(){ return super.getValueAsDate(LEAVE_END_TIME);}

    public void  setLeaveType(String leaveType){ super.setValue(LEAVE_TYPE, leaveType);}
    public String  getLeaveType(){ return super.getValueAsString(LEAVE_TYPE);}

    public void  setLeaveHours(Double leaveHours){ super.setValue(LEAVE_HOURS, leaveHours);}
    public Double  getLeaveHours(){ return super.getValueAsDouble(LEAVE_HOURS);}

    public void  setAuditPassTime(Date auditPassTime){ super.setValue(AUDIT_PASS_TIME, auditPassTime);}
    public Date  getAuditPassTime(){ return super.getValueAsDate(AUDIT_PASS_TIME);}

    /**
     * Because setState takes an Integer, any value can be stored, including one outside
     * STATE_IN_FORCE to STATE_CANCEL_LEAVE_ING.
     */
    public void  setState(Integer state){ super.setValue(STATE, state);}
    public Integer  getState(){ return super.getValueAsInteger(STATE);}

    public void  setAuditPassTimeStart(Date auditPassTimeStart){ super.setValue(AUDIT_PASS_TIME_START, auditPassTimeStart);}
    public Date  getAuditPassTimeStart(){ return super.getValueAsDate(AUDIT_PASS_TIME_START);}

    public void  setAuditPassTimeEnd(Date auditPassTimeEnd){ super.setValue(AUDIT_PASS_TIME_END, auditPassTimeEnd);}
    public Date  getAuditPassTimeEnd(){ return super.getValueAsDate(AUDIT_PASS_TIME_END);}

    public void  setWorkLeaveId(String workLeaveId){ super.setValue(WORK_LEAVE_ID, workLeaveId);}
    public String  getWorkLeaveId(){ return super.getValueAsString(WORK_LEAVE_ID);}

    public void  setLeaveAuditState(Integer leaveAuditState){ super.setValue(LEAVE_AUDIT_STATE, leaveAuditState);}
    public Integer  getLeaveAuditState(){ return super.getValueAsInteger(LEAVE_AUDIT_STATE);}

    public void  setCancelAuditState(Integer cancelAuditState){ super.setValue(CANCEL_AUDIT_STATE, cancelAuditState);}
    public Integer  getCancelAuditState(){ return super.getValueAsInteger(CANCEL_AUDIT_STATE);}

    public void  setLeaveNumber(String leaveNumber){ super.setValue(LEAVE_NUMBER, leaveNumber);}
    public String  getLeaveNumber(){ return super.getValueAsString(LEAVE_NUMBER);}

    public void  setProjectNumber(String projectNumber){ super.setValue(PROJECT_NUMBER, projectNumber);}
    public String  getProjectNumber(){ return super.getValueAsString(PROJECT_NUMBER);}

    public void  setOrgIds(String[] orgIds){ super.setValue(ORG_IDS, orgIds);}
    public String[]  getOrgIds(){ return super.getValueAsArray(ORG_IDS,String.class);}

}
