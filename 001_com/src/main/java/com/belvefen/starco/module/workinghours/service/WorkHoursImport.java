/*
 * Represents one imported working-hour row as a ValueMap, exposing typed accessors over string
 * keys for unit, employee, job, plan date, start and end times, totals and import status. Times
 * appear twice, once as separate date and time strings and once as combined Date values, each
 * under its own key, and nothing here keeps the two in step. The employee-number and plan-datetime
 * keys hold arrays rather than single values. Work details are kept as a JSON string and decoded
 * on demand into WorkHourImportBO objects by getWorkDetailList.
 */
package com.belvefen.starco.module.workinghours.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.bo.WorkHourImportBO;
import com.belvefen.starco.utils.JsonUtils;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class WorkHoursImport extends ValueMap {

    /**
     * These are boxed Integer constants, so compare them with equals against getImportType, which
     * returns null when the key is unset.
     */
    public static final Integer IMPORT_TYPE_SUCCESS = 1; // 已处理
    public static final Integer IMPORT_TYPE_ERROR = 0; // 未处理
    /**
     * Map keys; most are private, so other classes reach these values only through the accessors,
     * while TOTAL_WORKING_SECOND and WORK_DETAILS are public.
     */
    private static final String WORK_HOURS_ID = "workHoursId";
    private static final String UNIT_CODE = "unitCode";
    private static final String WORK_PLAN_DATE = "workPlanDate";
    private static final String WORK_PLAN_DATETIME = "workPlanDatetime";
    private static final String EMPLOYEE_NUMBER = "employeeNumber";
    private static final String EMPLOYEE_NAME = "employeeName";
    private static final String JOB_NUMBER = "jobNumber";
    private static final String JOB_START_DATE_STR = "jobStartDateStr";
    private static final String JOB_START_TIME_STR = "jobStartTimeStr";
    private static final String JOB_END_DATE_STR = "jobEndDateStr";
    private static final String JOB_END_TIME_STR = "jobEndTimeStr";
    private static final String JOB_START_DATETIME = "jobStartDatetime";
    private static final String JOB_END_DATETIME = "jobEndDatetime";
    private static final String TOTAL_WORKING_HOURS = "totalWorkingHours";
    private static final String IMPORT_TYPE = "importType";
    private static final String CREATE_TIME = "createTime";
    /**
     * Both plural keys hold arrays, set and read through the array accessors further down.
     */
    private static final String EMPLOYEE_NUMBERS = "employeeNumbers";
    private static final String WORK_PLAN_DATETIMES = "workPlanDatetimes";
    public static final String TOTAL_WORKING_SECOND = "totalWorkingSecond";
    public static final String WORK_DETAILS = "workDetails";

    public WorkHoursImport() {

    }

    public WorkHoursImport(Map<String, Object> map) {
        super(map);
    }

    public void setWorkHoursId(String workHoursId) {
        super.setValue(WORK_HOURS_ID, workHoursId);
    }

    public String getWorkHoursId() {
        return super.getValueAsString(WORK_HOURS_ID);
    }

    public void setUnitCode(String unitCode) {
        super.setValue(UNIT_CODE, unitCode);
    }

    public String getUnitCode() {
        return super.getValueAsString(UNIT_CODE);
    }

    public void setWorkPlanDate(String workPlanDate) {
        super.setValue(WORK_PLAN_DATE, workPlanDate);
    }

    public String getWorkPlanDate() {
        return super.getValueAsString(WORK_PLAN_DATE);
    }

    public void setEmployeeNumber(String employeeNumber) {
        super.setValue(EMPLOYEE_NUMBER, employeeNumber);
    }

    public String getEmployeeNumber() {
        return super.getValueAsString(EMPLOYEE_NUMBER);
    }

    public void setEmployeeName(String employeeName) {
        super.setValue(EMPLOYEE_NAME, employeeName);
    }

    public String getEmployeeName() {
        return super.getValueAsString(EMPLOYEE_NAME);
    }

    public void setJobNumber(String jobNumber) {
        super.setValue(JOB_NUMBER, jobNumber);
    }

    public String getJobNumber() {
        return super.getValueAsString(JOB_NUMBER);
    }

    public void setJobStartDateStr(String jobStartDateStr) {
        super.setValue(JOB_START_DATE_STR, jobStartDateStr);
    }

    public String getJobStartDateStr() {
        return super.getValueAsString(JOB_START_DATE_STR);
    }

    public void setJobStartTimeStr(String jobStartTimeStr) {
        super.setValue(JOB_START_TIME_STR, jobStartTimeStr);
    }

    public String getJobStartTimeStr() {
        return super.getValueAsString(JOB_START_TIME_STR);
    }

    public void setJobEndDateStr(String jobEndDateStr) {
        super.setValue(JOB_END_DATE_STR, jobEndDateStr);
    }

    public String getJobEndDateStr() {
        return super.getValueAsString(JOB_END_DATE_STR);
    }

    public void setJobEndTimeStr(String jobEndTimeStr) {
        super.setValue(JOB_END_TIME_STR, jobEndTimeStr);
    }

    public String getJobEndTimeStr() {
        return super.getValueAsString(JOB_END_TIME_STR);
    }

    public void setJobStartDatetime(Date jobStartDatetime) {
        super.setValue(JOB_START_DATETIME, jobStartDatetime);
    }

    public Date getJobStartDatetime() {
        return super.getValueAsDate(JOB_START_DATETIME);
    }

    public void setJobEndDatetime(Date jobEndDatetime) {
        super.setValue(JOB_END_DATETIME, jobEndDatetime);
    }

    public Date getJobEndDatetime() {
        return super.getValueAsDate(JOB_END_DATETIME);
    }

    public void setTotalWorkingHours(Double totalWorkingHours) {
        super.setValue(TOTAL_WORKING_HOURS, totalWorkingHours);
    }

    public Double getTotalWorkingHours() {
        return super.getValueAsDouble(TOTAL_WORKING_HOURS);
    }

    public void setImportType(Integer importType) {
        super.setValue(IMPORT_TYPE, importType);
    }

    public Integer getImportType() {
        return super.getValueAsInteger(IMPORT_TYPE);
    }

    public void setCreateTime(Date createTime) {
        super.setValue(CREATE_TIME, createTime);
    }

    public Date getCreateTime() {
        return super.getValueAsDate(CREATE_TIME);
    }

    public void setWorkPlanDatetime(Date workPlanDatetime) {
        super.setValue(WORK_PLAN_DATETIME, workPlanDatetime);
    }

    public Date getWorkPlanDatetime() {
        return super.getValueAsDate(WORK_PLAN_DATETIME);
    }

    /**
     * Stores the array itself under its key; the getter reads it back through getValueAsArray with
     * String as the element type.
     */
    public void setEmployeeNumbers(String[] employeeNumbers) {
        super.setValue(EMPLOYEE_NUMBERS, employeeNumbers);
    }

    public String[] getEmployeeNumbers() {
        return (String[]) super.getValueAsArray(EMPLOYEE_NUMBERS, String.class);
    }

    public void setWorkPlanDatetimes(Date[] workPlanDatetimes) {
        super.setValue(WORK_PLAN_DATETIMES, workPlanDatetimes);
    }

    public Date[] getWorkPlanDatetimes() {
        // Same pattern as employee numbers, with Date as the requested element type.
        return (Date[]) super.getValueAsArray(WORK_PLAN_DATETIMES, Date.class);
    }

    /**
     * Seconds are kept as a Long under their own key, separate from totalWorkingHours; setting one
     * does not update the other.
     */
    public void setTotalWorkingSecond(Long totalWorkingSecond) {
        super.setValue(TOTAL_WORKING_SECOND, totalWorkingSecond);
    }

    public Long getTotalWorkingSecond() {
        return super.getValueAsLong(TOTAL_WORKING_SECOND);
    }

    public String getWorkDetails() {
        return super.getValueAsString(WORK_DETAILS);
    }

    public void setWorkDetails(String workDetails) {
        super.setValue(WORK_DETAILS, workDetails);
    }

    /**
     * Returns an immutable empty list for a null or empty workDetails string, so no parse is
     * attempted, and callers must not add to that result.
     */
    public List<WorkHourImportBO> getWorkDetailList() {
        String workDetails = getWorkDetails();
        if (workDetails == null || "".equals(workDetails)) {
            return Collections.emptyList();
        }
        // The anonymous TypeReference subclass carries the full List<WorkHourImportBO> type to
        // Jackson, so each element decodes as that class.
        return JsonUtils.readValue(this.getWorkDetails(), new TypeReference<List<WorkHourImportBO>>() {

        });
    }

    /**
     * Uses a literal userId key with no constant, so any code reading the map directly must use
     * the same string.
     */
    public void setUserId(String userId) {
        setValue("userId", userId);
    }

    public String getUserId() {
        return getValueAsString("userId");
    }
}
