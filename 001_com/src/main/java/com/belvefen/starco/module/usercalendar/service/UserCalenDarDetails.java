/*
 * Gives typed access to a ValueMap holding one calendar detail line. Each setter writes, and each
 * getter reads, the map under a fixed string key, so an instance can be built from a raw parameter
 * map and read back with types. detailsType holds one of the public codes, from -1 for the
 * personal plan up to 4.
 */
package com.belvefen.starco.module.usercalendar.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

/**
 * 明细详情
 */
public class UserCalenDarDetails extends ValueMap {

    /**
     * These codes are plain ints stored through setDetailsType. Nothing limits the field to them.
     */
    public static final int DETAILS_TYPE_PLAN = -1;//个人排班
    public static final int DETAILS_TYPE_EXECUTED = 0;//执行排班
    public static final int DETAILS_TYPE_OVERTIME = 1;//加班
    public static final int DETAILS_TYPE_LEAVE = 2;//请假
    public static final int DETAILS_TYPE_WORK_INTERVAL = 3;//休息区间
    public static final int DETAILS_TYPE_USER_WORK_INTERVAL = 4;//设置休息区间

    /**
     * These keys are private. A map passed to the constructor must use these literal names, for
     * example "userId", so that getUserId finds its value.
     */
    private static final String DETAILS_ID = "detailsId";//明细ID
    private static final String DETAILS_TYPE = "detailsType";//业务类型
    private static final String BUSINESS_NUMBER = "businessNumber";//业务ID
    private static final String USER_ID = "userId";//人员ID
    private static final String USER_CODE ="userCode";
    private static final String HOURS = "hours";//时长
    private static final String START_TIME = "startTime";//开始时间
    private static final String END_TIME = "endTime";//结束时间
    private static final String DETAILS_TIME = "detailsTime";//明细日期
    private static final String USER_CALENDAR_ID = "userCalendarId";


    /**
     * Every getter reads the underlying map, so a value appears only after its setter or through
     * the constructor map.
     */
    public UserCalenDarDetails(){

    }

    /**
     * Starts from the given parameter map. Whether the map is copied depends on ValueMap.
     */
    public UserCalenDarDetails(Map<String, Object> params)
    {
        super(params);
    }

    public void setDetailsId(String detailsId) {
        super.setValue(DETAILS_ID, detailsId);
    }

    public String getDetailsId() {
        return super.getValueAsString(DETAILS_ID);
    }

    /**
     * Expects one of the DETAILS_TYPE codes, but the value is stored without a check.
     */
    public void setDetailsType(Integer detailsType) {
        super.setValue(DETAILS_TYPE, detailsType);
    }

    public Integer getDetailsType() {
        return super.getValueAsInteger(DETAILS_TYPE);
    }

    public void setHours(Double hours) {
        super.setValue(HOURS, hours);
    }

    public Double getHours() {
        return super.getValueAsDouble(HOURS);
    }

    /**
     * Start and end are stored independently, and nothing here checks that start precedes end.
     */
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

    /**
     * The detail's date is kept apart from its start and end times.
     */
    public void setDetailsTime(Date detailsTime) {
        super.setValue(DETAILS_TIME, detailsTime);
    }

    public Date getDetailsTime() {
        return super.getValueAsDate(DETAILS_TIME);
    }

    public void setUserCalendarId(String userCalendarId) {
        super.setValue(USER_CALENDAR_ID, userCalendarId);
    }

    public String getUserCalendarId() {
        return super.getValueAsString(USER_CALENDAR_ID);
    }

    public void setUserCode(String userCode) {
        super.setValue(USER_CODE, userCode);
    }

    public String getUserCode() {
        return super.getValueAsString(USER_CODE);
    }

    public void setUserId(String userId) {
        super.setValue(USER_ID, userId);
    }

    public String getUserId() {
        return super.getValueAsString(USER_ID);
    }

    /**
     * The business id is stored under the key "businessNumber".
     */
    public void setBusinessNumber(String businessNumber) {
        super.setValue(BUSINESS_NUMBER, businessNumber);
    }

    public String getBusinessNumber() {
        return super.getValueAsString(BUSINESS_NUMBER);
    }


}
