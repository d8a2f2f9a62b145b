/*
 * Query condition for user work intervals that keeps every value as an entry of the inherited
 * ValueMap, keyed by the public string constants, and has no fields of its own. Each setter writes
 * under its constant, and the matching getter reads the same key back through getValueAsString or
 * getValueAsDate. Because of this, a map passed to the constructor whose keys carry these names
 * fills the condition without any setter calls.
 */
package com.belvefen.starco.module.userworkinterval.query;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class UserWorkIntervalCondition extends ValueMap{

    /**
     * These strings are the map keys themselves, so renaming one changes the key that incoming
     * parameter maps must use for that value to be found.
     */
    public static final String APPLY_USER_NAME = "applyUserName";
    public static final String APPLY_USER_CODE = "applyUserCode";
    public static final String PROJECT_ID = "projectId";
    public static final String INTERVAL_TYPE = "intervalType";
    /**
     * Start and end are separate keys; nothing here requires both to be present or the start to
     * come first.
     */
    public static final String INTERVAL_DATE_START = "intervalDateStart";
    public static final String INTERVAL_DATE_END = "intervalDateEnd";

    public UserWorkIntervalCondition() {
    }

    /**
     * The parameter map is handed to the ValueMap constructor, and the getters below then read
     * their values from it by key.
     */
    public UserWorkIntervalCondition(Map<String, Object> params) {
        super(params);
    }

    public void setApplyUserName(String applyUserName){
        super.setValue(APPLY_USER_NAME,applyUserName);
    }

    public String getApplyUserName(){
        return super.getValueAsString(APPLY_USER_NAME);
    }

    public void setApplyUserCode(String applyUserCode){
        super.setValue(APPLY_USER_CODE,applyUserCode);
    }

    public String getApplyUserCode(){
        return super.getValueAsString(APPLY_USER_CODE);
    }

    public void setProjectId(String projectId){
        super.setValue(PROJECT_ID,projectId);
    }

    public String getProjectId(){
        return super.getValueAsString(PROJECT_ID);
    }

    public void setIntervalType(String intervalType){
        super.setValue(INTERVAL_TYPE,intervalType);
    }

    public String getIntervalType(){
        return super.getValueAsString(INTERVAL_TYPE);
    }

    /**
     * The Date goes in as an object and comes back out through the Date-typed getter under the
     * same key.
     */
    public void setIntervalDateStart(Date intervalDateStart){
        super.setValue(INTERVAL_DATE_START,intervalDateStart);
    }

    public Date getIntervalDateStart(){
        return super.getValueAsDate(INTERVAL_DATE_START);
    }

    public void setIntervalDateEnd(Date intervalDateEnd){
        super.setValue(INTERVAL_DATE_END,intervalDateEnd);
    }

    public Date getIntervalDateEnd(){
        return super.getValueAsDate(INTERVAL_DATE_END);
    }
}
