/*
 * Query condition for work intervals, kept as a ValueMap. listWorkInterval reads SYSTEM_ID for an
 * equality filter on system_id and WORK_INTERVAL_IDS for an IN filter on interval_id.
 */
package com.belvefen.starco.module.workinterval.condition;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class WorkIntervalCondition extends ValueMap {

    public static final String SYSTEM_ID = "systemId";//工时体系编号
    public static final String WORK_INTERVAL_IDS = "workIntervalIds";//区间编号


    public WorkIntervalCondition() {
    }
    public WorkIntervalCondition(Map<String, Object> valueMap) {
        super(valueMap);
    }

    
    public void setSystemId(String systemId) {
        super.setValue(SYSTEM_ID, systemId);
    }
    public String getSystemId() {
         return super.getValueAsString(SYSTEM_ID);
    }
    /**
     * The whole array is stored under one key, so the IN filter receives every id at once.
     */
    public void setWorkIntervalIds(String[] workIntervalIds) {
        super.setValue(WORK_INTERVAL_IDS, workIntervalIds);
    }
    public String[] getWorkIntervalIds() {
         return super.getValueAsArray(WORK_INTERVAL_IDS,String.class);
    }
}
