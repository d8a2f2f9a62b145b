/*
 * Declares the work-calendar operations: replacing and reading an organization's rest-day rows for
 * a twelve-month window, looking them up by group codes or by date range, finding the latest rest
 * date, and starting the recomputation of logs and user calendars after a switch.
 */
package com.belvefen.starco.module.workcalendar.service;

import java.util.Date;
import java.util.List;

public interface SWorkCalendarService {

    /**
     * Table code the implementation uses to look up the entity definition for every query, insert
     * and delete.
     */
    static final String TABLE_CODE="s_work_calendar";

    void batchAddWorkCalender(List<WorkCalendar> workCalendarList,String startDate,String orgId);

    void againCompute(String orgId);

    /**
     *
     * @param startDate (yyyy-MM-dd)
     */
    public List<WorkCalendar> listWorkCalender(String startDate,String orgId);

    public List<WorkCalendar> listWorkCalender(String[] groupCodes,String orgId);

    public WorkCalendar getMaxDateWorkCalender();


    /**
     * 工作日查询
     */
    List<WorkCalendar> listWorkCalender(Date startDate,Date endDate,String groupCode);

    /**
     * 工作日查询
     */
    List<WorkCalendar> listWorkCalender(Date startDate,Date endDate,String groupCode, String orgId);

}
