/*
 * Represents one leave detail row as a map with typed accessors. Each of the eight private key
 * constants backs one setter and getter pair. Because the keys are private, outside code reaches
 * the values through these accessors or by repeating the raw key strings.
 */
package com.belvefen.starco.module.workleave.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class LeaveDetails extends ValueMap {

    /**
     * Leave number, leave type and user id use the same key strings as LeaveDetailsCondition, so a
     * detail's values can be copied into a condition map under unchanged keys.
     */
    private static final String DETAILS_ID ="detailsId";
    private static final String LEAVE_NUMBER ="leaveNumber";
    private static final String LEAVE_TYPE ="leaveType";
    private static final String USER_ID ="userId";
    /**
     * The hours are a Double, so a part-day amount such as 3.5 is held as given rather than as
     * whole hours.
     */
    private static final String LEAVE_HOURS ="leaveHours";
    /**
     * leaveTime is a single date kept apart from the start and end times below. The setters store
     * each one independently, and nothing here keeps the three consistent.
     */
    private static final String LEAVE_TIME ="leaveTime";
    private static final String LEAVE_START_TIME ="leaveStartTime";
    private static final String LEAVE_END_TIME ="leaveEndTime";
    public LeaveDetails() {
    }

    public LeaveDetails(Map<String, Object> valueMap) {
        super(valueMap);
    }

    public void setDetailsId(String detailsId){ super.setValue(DETAILS_ID, detailsId);}
    public String getDetailsId(){ return super.getValueAsString(DETAILS_ID);}

    public void setLeaveType(String leaveType){ super.setValue(LEAVE_TYPE, leaveType);}
    public String getLeaveType(){ return super.getValueAsString(LEAVE_TYPE);}

    public void setUserId(String userId){ super.setValue(USER_ID, userId);}
    public String getUserId(){ return super.getValueAsString(USER_ID);}

    public void setLeaveHours(Double leaveHours){ super.setValue(LEAVE_HOURS, leaveHours);}
    public Double getLeaveHours(){ return super.getValueAsDouble(LEAVE_HOURS);}

    public void setLeaveTime(Date leaveTime){ super.setValue(LEAVE_TIME, leaveTime);}
    public Date getLeaveTime(){ return super.getValueAsDate(LEAVE_TIME);}

    public void setLeaveStartTime(Date leaveStartTime){ super.setValue(LEAVE_START_TIME, leaveStartTime);}
    public Date getLeaveStartTime(){ return super.getValueAsDate(LEAVE_START_TIME);}

    public void setLeaveEndTime(Date leaveEndTime){ super.setValue(LEAVE_END_TIME, leaveEndTime);}
    public Date getLeaveEndTime(){ return super.getValueAsDate(LEAVE_END_TIME);}

    public void setLeaveNumber(String leaveNumber){ super.setValue(LEAVE_NUMBER, leaveNumber);}
    public String getLeaveNumber(){ return super.getValueAsString(LEAVE_NUMBER);}
}
