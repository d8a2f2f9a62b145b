/*
 * Carries the filters for listing leave requests as a string-keyed map. Each setter writes under a
 * public key constant and each getter reads the same key back with a typed accessor.
 * WorkLeaveQuery binds these same constants to table columns, so a key renamed here changes which
 * map value its condition reads.
 */
package com.belvefen.starco.module.workleave.query;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class WorkLeaveCondition extends ValueMap {

    /**
     * These key values are what WorkLeaveQuery names in its where clause, so each must equal the
     * key the caller fills. LEAVE_NUMBER, USER_NAME and USER_CODE are matched by containment; the
     * others are matched by equality or as range bounds.
     */
    public  static final String LEAVE_NUMBER ="leaveNumber";
    public  static final String LEAVE_TYPE ="leaveType";
    public  static final String APPLY_USER_ID ="applyUserId";
    public  static final String USER_NAME ="userName";
    public  static final String USER_CODE ="userCode";
    /**
     * Both time keys bound the same leave start column in WorkLeaveQuery: startLeaveTime is the
     * lower limit and endLeaveTime the upper, both inclusive. A leave that starts inside the range
     * therefore matches even if it ends after endLeaveTime.
     */
    public  static final String START_LEAVE_TIME ="startLeaveTime";
    public  static final String END_LEAVE_TIME ="endLeaveTime";
    public  static final String AUDIT_STATE ="auditState";
    public  static final String PROJECT_NUMBER ="projectNumber";

    public WorkLeaveCondition() {
    }

    /**
     * The getters find values in this map only under the exact key strings declared above, so a
     * map keyed by column names such as APPLY_USER_ID is not read.
     */
    public WorkLeaveCondition(Map<String, Object> valueMap) {
        super(valueMap);
    }

    public void setLeaveNumber(String leaveNumber){ super.setValue(LEAVE_NUMBER, leaveNumber);}
    public String getLeaveNumber(){ return super.getValueAsString(LEAVE_NUMBER);}

    public void setLeaveType(String leaveType){ super.setValue(LEAVE_TYPE, leaveType);}
    public String getLeaveType(){ return super.getValueAsString(LEAVE_TYPE);}

    public void setApplyUserId(String applyUserId){ super.setValue(APPLY_USER_ID, applyUserId);}
    public String getApplyUserId(){ return super.getValueAsString(APPLY_USER_ID);}

    public void setUserName(String userName){ super.setValue(USER_NAME, userName);}
    public String getUserName(){ return super.getValueAsString(USER_NAME);}

    public void setUserCode(String userCode){ super.setValue(USER_CODE, userCode);}
    public String getUserCode(){ return super.getValueAsString(USER_CODE);}

    public void setStartLeaveTime(Date startLeaveTime){ super.setValue(START_LEAVE_TIME, startLeaveTime);}
    public Date getStartLeaveTime(){ return super.getValueAsDate(START_LEAVE_TIME);}

    public void setEndLeaveTime(Date endLeaveTime){ super.setValue(END_LEAVE_TIME, endLeaveTime);}
    public Date getEndLeaveTime(){ return super.getValueAsDate(END_LEAVE_TIME);}

    public void setAuditState(Integer auditState){ super.setValue(AUDIT_STATE, auditState);}
    public Integer getAuditState(){ return super.getValueAsInteger(AUDIT_STATE);}

    public void setProjectNumber(String projectNumber){ super.setValue(PROJECT_NUMBER, projectNumber);}
    public String getProjectNumber(){ return super.getValueAsString(PROJECT_NUMBER);}

}
