/*
 * Holds one user's calendar entry for a single work date. Nearly all values live as key/value
 * entries in the ValueMap superclass, and each typed getter and setter pair reads and writes one
 * fixed string key. Reads go through the superclass's typed getters (as string, date, double or
 * integer). A separate list of UserCalenDarDetails is kept as an ordinary field outside that map.
 * An instance starts empty or is built from an attribute map.
 */
package com.belvefen.starco.module.usercalendar.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 用户排班表，通过计算得出，如要进行用户排班表的更新需要通过UserCalendarService的updateXX进行
 */
public class UserCalendar extends ValueMap {

    /**
     * Values for the isPlan field: 1 marks a planned calendar and 0 a non-planned one.
     */
    public static final int IS_PLAN_YES = 1;
    public static final int IS_PLAN_NO = 0;

    /**
     * Values for the isPlanRestDay field: 1 marks a planned rest day and 0 a planned work day.
     */
    public static final int IS_PLAN_REST_DAY_YES = 1;
    public static final int IS_PLAN_REST_DAY_NO = 0;

    /**
     * Public constant for the system-name field; this class never sets or reads it.
     */
    public static final String EMPTY_SYSTEM_NAME = "--";

    /**
     * Each key constant names the attribute that backs one field, so renaming a key also changes
     * which entry a map passed to the constructor must hold.
     */
    private static final String USER_CALENDAR_ID = "userCalendarId";

    private static final String USER_ID = "userId";

    private static final String USER_CODE = "userCode";

    private static final String USER_NAME = "userName";

    private static final String WORK_DATE = "workDate";

    private static final String START_WORK_TIME = "startWorkTime";

    private static final String END_WORK_TIME = "endWorkTime";

    /**
     * The standard, leave, overtime and actual hour fields are stored and read back as Double.
     */
    private static final String STANDARD_HOURS = "standardHours";

    private static final String LEAVE_HOURS = "leaveHours";

    private static final String OVERTIME_HOURS = "overtimeHours";

    /**
     * 在岗时长
     */
    private static final String ACTUAL_HOURS = "actualHours";

    /**
     * 是否为计划日历
     */
    private static final String IS_PLAN = "isPlan";

    /**
     * 是否为计划休息日
     */
    private static final String IS_PLAN_REST_DAY = "isPlanRestDay";

    /**
     * 班制名称
     */
    public static final String SYSTEM_NAME = "systemName";

    /**
     * 上班时间
     */
    public static final String ON_WORK_TIME = "onWorkTime";

    /**
     * 下班时间
     */
    public static final String OFF_WORK_TIME = "offWorkTime";

    /**
     * Year and month are separate attributes; nothing here derives them from workDate, so callers
     * must set them to match it.
     */
    public static final String YEAR = "year";
    public static final String MONTH = "month";

    /**
     * Lives outside the ValueMap, so it is not filled from the constructor's attribute map. It
     * starts as an empty list rather than null.
     */
    private List<UserCalenDarDetails> userCalenDarDetailsList = new ArrayList<>();

    public List<UserCalenDarDetails> getUserCalenDarDetailsList() {
        // Returns the held list itself, so a caller's changes to it change this calendar's
        // details.
        return userCalenDarDetailsList;
    }

    public void setUserCalenDarDetailsList(List<UserCalenDarDetails> userCalenDarDetailsList) {
        // Replaces the reference; passing null makes the getter return null.
        this.userCalenDarDetailsList = userCalenDarDetailsList;
    }

    public UserCalendar() {}

    /**
     * The typed getters find a value only if the map's key matches the constants above, for
     * example "workDate" for getWorkDate.
     */
    public UserCalendar(Map<String, Object> attributes){
        super(attributes);
    }


    /**
     * Every setter stores its argument under its key, and the matching getter reads that key back
     * through the superclass's typed getter.
     */
    public void setUserCalendarId(String userCalendarId){
        super.setValue(USER_CALENDAR_ID, userCalendarId);
    }

    public String getUserCalendarId(){
        return super.getValueAsString(USER_CALENDAR_ID);
    }

    public void setUserId(String userId){
        super.setValue(USER_ID, userId);
    }

    public String getUserId(){
        return super.getValueAsString(USER_ID);
    }

    public void setUserCode(String userCode){
        super.setValue(USER_CODE, userCode);
    }

    public String getUserCode(){
        return super.getValueAsString(USER_CODE);
    }

    public void setUserName(String userName){
        super.setValue(USER_NAME, userName);
    }

    public String getUserName(){
        return super.getValueAsString(USER_NAME);
    }

    public void setWorkDate(Date workDate){
        super.setValue(WORK_DATE, workDate);
    }

    public Date getWorkDate(){
        return super.getValueAsDate(WORK_DATE);
    }

    public void setStartWorkTime(Date startWorkTime){
        super.setValue(START_WORK_TIME, startWorkTime);
    }

    public Date getStartWorkTime(){
        return super.getValueAsDate(START_WORK_TIME);
    }

    public void setEndWorkTime(Date endWorkTime){
        super.setValue(END_WORK_TIME, endWorkTime);
    }

    public Date getEndWorkTime(){
        return super.getValueAsDate(END_WORK_TIME);
    }

    public void setStandardHours(Double standardHours){
        super.setValue(STANDARD_HOURS, standardHours);
    }

    public Double getStandardHours(){
        return super.getValueAsDouble(STANDARD_HOURS);
    }

    public void setActualHours(Double actualHours){
        super.setValue(ACTUAL_HOURS, actualHours);
    }

    public Double getActualHours(){
        return super.getValueAsDouble(ACTUAL_HOURS);
    }

    /**
     * Any Integer is accepted here; only IS_PLAN_YES and IS_PLAN_NO are defined for this field.
     */
    public void setIsPlan(Integer isPlan) {
        super.setValue(IS_PLAN, isPlan);
    }

    public Integer getIsPlan() {
        return super.getValueAsInteger(IS_PLAN);
    }

    public void setIsPlanRestDay(Integer isPlanRestDay) {
        super.setValue(IS_PLAN_REST_DAY, isPlanRestDay);
    }

    public Integer getIsPlanRestDay() {
        return super.getValueAsInteger(IS_PLAN_REST_DAY);
    }

    public void setLeaveHours(Double leaveHours){
        super.setValue(LEAVE_HOURS, leaveHours);
    }

    public Double getLeaveHours(){
        return super.getValueAsDouble(LEAVE_HOURS);
    }

    public void setOvertimeHours(Double overtimeHours){
        super.setValue(OVERTIME_HOURS, overtimeHours);
    }

    public Double getOvertimeHours(){
        return super.getValueAsDouble(OVERTIME_HOURS);
    }

    public void setSystemName(String systemName) {
        super.setValue(SYSTEM_NAME, systemName);
    }

    public String getSystemName() {
        return super.getValueAsString(SYSTEM_NAME);
    }

    /**
     * On- and off-work times are kept as text, while startWorkTime and endWorkTime hold Date
     * values.
     */
    public void setOnWorkTime(String onWorkTime) {
        super.setValue(ON_WORK_TIME, onWorkTime);
    }

    public String getOnWorkTime() {
        return super.getValueAsString(ON_WORK_TIME);
    }

    public void setOffWorkTime(String offWorkTime) {
        super.setValue(OFF_WORK_TIME, offWorkTime);
    }

    public String getOffWorkTime() {
        return super.getValueAsString(OFF_WORK_TIME);
    }

    public void setYear(Integer year){
        super.setValue(YEAR, year);
    }

    public Integer getYear(){
        return super.getValueAsInteger(YEAR);
    }

    public void setMonth(Integer month){
        super.setValue(MONTH, month);
    }

    public Integer getMonth(){
        return super.getValueAsInteger(MONTH);
    }

}
