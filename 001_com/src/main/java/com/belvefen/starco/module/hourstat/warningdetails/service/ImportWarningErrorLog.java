/*
 * Map-backed record of one error found for a user's work day, tied to a record id.
 * WarningDetailsService.listImportWarningErrorLog returns these for a given record id. Each
 * accessor reads or writes one named key.
 */
package com.belvefen.starco.module.hourstat.warningdetails.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class ImportWarningErrorLog extends ValueMap {
    /**
     * The key constants are public, so other code can refer to the same field names, for example
     * when building a query.
     */
    public static final String ID = "id";
    public static final String USER_CODE = "userCode";
    public static final String WORK_DAY = "workDay";
    public static final String ERROR_INFO = "errorInfo";
    public static final String RECORD_ID = "recordId";

    public ImportWarningErrorLog() {
    }

    /**
     * Wraps an existing map, such as a query result row, so its keys become readable through the
     * typed getters.
     */
    public ImportWarningErrorLog(Map<String, Object> map) {
        super(map);
    }

    public void setId(String id) {
        super.setValue(ID, id);
    }

    public String getId() {
        return super.getValueAsString(ID);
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

    public Date getWorkDay() {
        // The work day is set as a Date and read back through the date conversion, not by a plain
        // cast.
        return super.getValueAsDate(WORK_DAY);
    }

    public void setErrorInfo(String errorInfo) {
        super.setValue(ERROR_INFO, errorInfo);
    }

    public String getErrorInfo() {
        return super.getValueAsString(ERROR_INFO);
    }

    public void setRecordId(String recordId) {
        super.setValue(RECORD_ID, recordId);
    }

    public String getRecordId() {
        return super.getValueAsString(RECORD_ID);
    }
}
