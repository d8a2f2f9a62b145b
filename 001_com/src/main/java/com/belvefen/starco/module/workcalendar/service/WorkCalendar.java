/*
 * Typed view of one row of the work-calendar table, kept in the key-value map inherited from
 * ValueMap under the camel-case keys declared below. Each setter writes through setValue and each
 * getter reads back with the base class's string, integer or date conversion. The service builds
 * these objects from query results, stamps modification fields on them and passes them to batch
 * insert.
 */
package com.belvefen.starco.module.workcalendar.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class WorkCalendar extends ValueMap {

    private final static String WORK_CALENDAR_ID = "workCalendarId";
    private final static String GROUP_CODE = "groupCode";
    /**
     * Year, month and day of the rest date are stored alongside it; the service derives them from
     * restDate, with the month 1-based because it adds one to Calendar.MONTH.
     */
    private final static String REST_YEAR = "restYear";
    private final static String REST_MONTH = "restMonth";
    private final static String REST_DAY = "restDay";
    private final static String REST_DATE = "restDate";
    private final static String LAST_MODIFY_TIME = "lastModifyTime";
    private final static String LAST_MODIFY_USER_ID = "lastModifyUserId";
    private final static String LAST_MODIFY_USER_NAME = "lastModifyUserName";
    /**
     * The only public key, so code outside this class can refer to the organization field by name.
     */
    public static final String ORG_ID = "orgId";

    public WorkCalendar() {
        super();
    }

    /**
     * Builds the view over an existing map of field values.
     */
    public WorkCalendar(Map<String, Object> valueMap) {
        super(valueMap);
    }

    public void setWorkCalendarId(String workCalendarId) {
        super.setValue(WORK_CALENDAR_ID, workCalendarId);
    }

    public String getWorkCalendarId() {
        return super.getValueAsString(WORK_CALENDAR_ID);
    }

    public void setGroupCode(String groupCode) {
        super.setValue(GROUP_CODE, groupCode);
    }

    public String getGroupCode() {
        return super.getValueAsString(GROUP_CODE);
    }

    public void setRestYear(Integer restYear) {
        super.setValue(REST_YEAR, restYear);
    }

    public Integer getRestYear() {
        return super.getValueAsInteger(REST_YEAR);
    }

    public void setRestMonth(Integer restMonth) {
        super.setValue(REST_MONTH, restMonth);
    }

    public Integer getRestMonth() {
        return super.getValueAsInteger(REST_MONTH);
    }

    public void setRestDay(Integer restDay) {
        super.setValue(REST_DAY, restDay);
    }

    public Integer getRestDay() {
        return super.getValueAsInteger(REST_DAY);
    }

    public void setRestDate(Date restDate) {
        super.setValue(REST_DATE, restDate);
    }

    public Date getRestDate() {
        return super.getValueAsDate(REST_DATE);
    }

    public void setLastModifyTime(Date lastModifyTime) {
        super.setValue(LAST_MODIFY_TIME, lastModifyTime);
    }

    public Date getLastModifyTime() {
        return super.getValueAsDate(LAST_MODIFY_TIME);
    }

    public void setLastModifyUserId(String lastModifyUserId) {
        super.setValue(LAST_MODIFY_USER_ID, lastModifyUserId);
    }

    public String getLastModifyUserId() {
        return super.getValueAsString(LAST_MODIFY_USER_ID);
    }

    public void setLastModifyUserName(String lastModifyUserName) {
        super.setValue(LAST_MODIFY_USER_NAME, lastModifyUserName);
    }

    public String getLastModifyUserName() {
        return super.getValueAsString(LAST_MODIFY_USER_NAME);
    }

    public void setOrgId(String orgId) {
        super.setValue(ORG_ID, orgId);
    }

    public String getOrgId() {
        return super.getValueAsString(ORG_ID);
    }
}
