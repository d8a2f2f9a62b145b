/*
 * Holds filter values for looking up leave detail rows as a map: each setter stores its argument
 * under one of the public key constants, and each getter reads that key back through the base
 * map's typed accessor. Callers can use the accessors or fill the map directly with the same keys.
 */
package com.belvefen.starco.module.workleave.query;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class LeaveDetailsCondition extends ValueMap {

    /**
     * The key strings for leave type, leave number and the start and end times are identical to
     * those in WorkLeaveCondition, so one map can fill either condition.
     */
    public  static final String LEAVE_TYPE ="leaveType";
    public  static final String USER_ID ="userId";
    public  static final String START_LEAVE_TIME ="startLeaveTime";
    public  static final String END_LEAVE_TIME ="endLeaveTime";
    public  static final String LEAVE_NUMBER ="leaveNumber";
    public LeaveDetailsCondition() {
    }

    /**
     * The getters find values in this map only under the exact key strings declared above.
     */
    public LeaveDetailsCondition(Map<String, Object> valueMap) {
        super(valueMap);
    }

    public void setLeaveType(String leaveType){ super.setValue(LEAVE_TYPE, leaveType);}
    public String getLeaveType(){ return super.getValueAsString(LEAVE_TYPE);}

    public void setUserId(String userId){ super.setValue(USER_ID, userId);}
    public String getUserId(){ return super.getValueAsString(USER_ID);}

    public void setStartLeaveTime(Date startLeaveTime){ super.setValue(START_LEAVE_TIME, startLeaveTime);}
    public Date getStartLeaveTime(){ return super.getValueAsDate(START_LEAVE_TIME);}

    public void setEndLeaveTime(Date endLeaveTime){ super.setValue(END_LEAVE_TIME, endLeaveTime);}
    public Date getEndLeaveTime(){ return super.getValueAsDate(END_LEAVE_TIME);}

    public void setLeaveNumber(String leaveNumber){ super.setValue(LEAVE_NUMBER, leaveNumber);}
    public String getLeaveNumber(){ return super.getValueAsString(LEAVE_NUMBER);}

}
