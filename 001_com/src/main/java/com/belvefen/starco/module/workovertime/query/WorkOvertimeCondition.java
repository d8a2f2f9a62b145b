/*
 * Holds the filter values for listing overtime requests in a key-value map inherited from
 * ValueMap, with one typed setter and getter per key. WorkOvertimeQuery refers to these key
 * constants, so their strings are the parameter names that query reads. Most keys use the same
 * strings as WorkOvertime, while overtimeTimeStart and overtimeTimeEnd exist only as range bounds
 * on the overtime time.
 */
package com.belvefen.starco.module.workovertime.query;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class WorkOvertimeCondition extends ValueMap {
    public WorkOvertimeCondition(){}
    /**
     * Wraps an existing map, so values already stored under these key names become readable
     * through the typed getters.
     */
    public WorkOvertimeCondition(Map<String,Object> values){super(values);}

    /**
     * The query matches this with CONTAINS, so a fragment of an overtime number selects every
     * request whose number contains it.
     */
    public static final String OVERTIME_NUMBER = "overtimeNumber";
    public void setOvertimeNumber(String overtimeNumber){
        super.setValue(OVERTIME_NUMBER,overtimeNumber);
    }
    public String getOvertimeNumber(){
        return super.getValueAsString(OVERTIME_NUMBER);
    }

    public static final String PROJECT_NUMBER = "projectNumber";
    public void setProjectNumber(String projectNumber){
        super.setValue(PROJECT_NUMBER,projectNumber);
    }
    public String getProjectNumber(){
        return super.getValueAsString(PROJECT_NUMBER);
    }

    public static final String OVERTIME_TYPE = "overtimeType";
    public void setOvertimeType(String overtimeType){
        super.setValue(OVERTIME_TYPE,overtimeType);
    }
    public String getOvertimeType(){
        return super.getValueAsString(OVERTIME_TYPE);
    }

    /**
     * Compared with EQUALS against the auditState column, whose codes 0 to 3 are defined in
     * WorkOvertime.
     */
    public static final String AUDIT_STATE = "auditState";
    public void setAuditState(Integer auditState){
        super.setValue(AUDIT_STATE,auditState);
    }
    public Integer getAuditState(){
        return super.getValueAsInteger(AUDIT_STATE);
    }

    public static final String APPLY_USER_ID = "applyUserId";
    public void setApplyUserId(String applyUserId){
        super.setValue(APPLY_USER_ID,applyUserId);
    }
    public String getApplyUserId(){
        return super.getValueAsString(APPLY_USER_ID);
    }

    /**
     * Lower bound of the overtime_time filter. It is inclusive because the query applies
     * GREATER_OR_EQUALS, so a request whose overtime time equals this value is kept.
     */
    public static final String OVERTIME_TIME_START = "overtimeTimeStart";
    public void setOvertimeTimeStart(Date overtimeTimeStart){
        super.setValue(OVERTIME_TIME_START,overtimeTimeStart);
    }
    public Date getOvertimeTimeStart(){
        return super.getValueAsDate(OVERTIME_TIME_START);
    }

    /**
     * Upper bound, also inclusive through LESS_OR_EQUALS. Setting both bounds gives a closed range
     * on overtime_time, and setting one gives an open-ended range.
     */
    public static final String OVERTIME_TIME_END = "overtimeTimeEnd";
    public void setOvertimeTimeEnd(Date overtimeTimeEnd){
        super.setValue(OVERTIME_TIME_END,overtimeTimeEnd);
    }
    public Date getOvertimeTimeEnd(){
        return super.getValueAsDate(OVERTIME_TIME_END);
    }

    /**
     * Compared with EQUALS, so 1 selects ordinary requests and 2 selects cancellation requests, as
     * WorkOvertime defines those codes.
     */
    public static final String BUSINESS_TYPE = "businessType";
    public void setBusinessType(Integer businessType){
        super.setValue(BUSINESS_TYPE,businessType);
    }
    public Integer getBusinessType(){
        return super.getValueAsInteger(BUSINESS_TYPE);
    }

    /**
     * Also matched with CONTAINS, so a partial number is enough.
     */
    public static final String CANCEL_OVERTIME_NUMBER = "cancelOvertimeNumber";
    public void setCancelOvertimeNumber(String cancelOvertimeNumber){
        super.setValue(CANCEL_OVERTIME_NUMBER,cancelOvertimeNumber);
    }
    public String getCancelOvertimeNumber(){
        return super.getValueAsString(CANCEL_OVERTIME_NUMBER);
    }
}
