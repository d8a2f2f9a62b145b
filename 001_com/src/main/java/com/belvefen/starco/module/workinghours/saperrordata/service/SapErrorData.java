/*
 * Holds one SAP error data row as a key-value map, with typed getters and setters over the
 * ValueMap base. Each accessor pair reads and writes one map key named by a constant.
 * SapErrorServiceImpl uses the RECORD_ID constant as the field for deleting rows and as the query
 * key for listing them, so renaming it changes both.
 */
package com.belvefen.starco.module.workinghours.saperrordata.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class SapErrorData extends ValueMap {

    /**
     * These strings are the map keys, so a map passed to the Map constructor must use exactly
     * these names for the getters to find its values.
     */
    public static final String DATA_ID = "dataId";
    public static final String USER_CODE = "userCode";
    public static final String WORK_DAY = "workDay";
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String IMPORT_HOURS = "importHours";
    public static final String SAP_ACTUAL_HOURS = "sapActualHours";
    public static final String RECORD_ID = "recordId";


    public SapErrorData() {

    }

    /**
     * Wraps an existing map, keeping whatever keys it already has.
     */
    public SapErrorData(Map<String,Object> map) {
        super(map);
    }

    public void setDataId(String dataId) {
        super.setValue(DATA_ID, dataId);
    }

    public String getDataId() {
        return super.getValueAsString(DATA_ID);
    }

    public void setUserCode(String userCode) {
        super.setValue(USER_CODE, userCode);
    }

    public String getUserCode() {
        return super.getValueAsString(USER_CODE);
    }

    public void setWorkDay(Date workDay) {
        super.setValue(WORK_DAY, workDay);
    }

    /**
     * The stored value goes through the base getValueAsDate and is not cast here, so the Date type
     * check happens in ValueMap.
     */
    public Date getWorkDay() {
        return super.getValueAsDate(WORK_DAY);
    }

    public void setStartTime(Date startTime) {
        super.setValue(START_TIME, startTime);
    }

    public Date getStartTime() {
        return super.getValueAsDate(START_TIME);
    }

    public void setEndTime(Date endTime) {
        super.setValue(END_TIME, endTime);
    }

    public Date getEndTime() {
        return super.getValueAsDate(END_TIME);
    }

    public void setImportHours(Double importHours) {
        super.setValue(IMPORT_HOURS, importHours);
    }

    /**
     * Reads through getValueAsDouble, so the result is null when the key was never set.
     */
    public Double getImportHours() {
        return super.getValueAsDouble(IMPORT_HOURS);
    }

    public void setSapActualHours(Double sapActualHours) {
        super.setValue(SAP_ACTUAL_HOURS, sapActualHours);
    }

    public Double getSapActualHours() {
        return super.getValueAsDouble(SAP_ACTUAL_HOURS);
    }

    public void setRecordId(String recordId) {
        super.setValue(RECORD_ID, recordId);
    }

    public String getRecordId() {
        return super.getValueAsString(RECORD_ID);
    }
}
