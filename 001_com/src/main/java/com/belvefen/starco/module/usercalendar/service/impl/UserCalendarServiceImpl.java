/*
 * Keeps each user's per-day work calendar rows and their detail rows in step with work systems,
 * group membership, rest-day calendars, imported hours and individual requests. In the code,
 * detail type 1 is written by updateByOvertimeWork, type 2 by updateByLeave, type 3 is generated
 * from a work system's intervals, and type 4 is written by updateByUserWorkInterval. The rebuild
 * methods (updateByImport, updateByWorkSystem, updateByWorkGroup, updateByCalendar) delete the
 * generated rows for a range and build one new row per user per day, then batch-insert them. The
 * event methods add or delete single details and recompute only the affected day through
 * calculateOvertimeLeave, which ends by calling computeOnOffWorkTime. A day is identified by
 * getUserCalendarId(user code, the day's Date in epoch milliseconds as text), so a detail and its
 * calendar row only meet when both use the same instant.
 */
package com.belvefen.starco.module.usercalendar.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.dao.sqlbuilder.UpdateBuilder;
import com.belvefen.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.cancelleave.service.CancelLeaveService;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.hourstat.orghourstat.service.OrgHourStatService;
import com.belvefen.starco.module.usercalendar.service.UserCalenDarDetails;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.userworkinterval.service.UserWorkInterval;
import com.belvefen.starco.module.userworkinterval.service.UserWorkIntervalService;
import com.belvefen.starco.module.workcalendar.service.SWorkCalendarService;
import com.belvefen.starco.module.workcalendar.service.WorkCalendar;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.query.WorkGroupCondition;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.module.workinterval.condition.WorkIntervalCondition;
import com.belvefen.starco.module.workinterval.service.WorkInterval;
import com.belvefen.starco.module.workinterval.service.WorkIntervalService;
import com.belvefen.starco.module.workleave.query.LeaveDetailsCondition;
import com.belvefen.starco.module.workleave.service.LeaveDetails;
import com.belvefen.starco.module.workleave.service.WorkLeave;
import com.belvefen.starco.module.workleave.service.WorkLeaveService;
import com.belvefen.starco.module.workovertime.service.WorkOvertime;
import com.belvefen.starco.module.workovertime.service.WorkOvertimeService;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.belvefen.starco.utils.DateTimeUtils;
import com.belvefen.starco.utils.ListSplitUtils;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import liquibase.util.StringUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class UserCalendarServiceImpl extends DefaultService implements UserCalendarService {
    private static final Logger log = LoggerFactory.getLogger(UserCalendarServiceImpl.class);

    /**
     * Supplies imported actual-hour rows, matched to users by employee number and plan date in
     * updateByImport, and the latest plan date that bounds the detail reload in
     * updateByWorkSystem.
     */
    @Autowired
    private WorkHoursImportService workHoursImportService;

    @Autowired
    private UserService userService;

    @Autowired
    private WorkGroupService workGroupService;

    @Autowired
    private WorkSystemService workSystemService;

    /**
     * Gives the rest dates of a group and organisation for a range, and the latest stored rest
     * date, which decides how far updateByWorkGroup generates plan days.
     */
    @Autowired
    private SWorkCalendarService workCalendarService;

    @Autowired
    private WorkOvertimeService workOvertimeService;

    /**
     * Both statistics services are reinitialised at the end of updateByWorkSystem and
     * updateByCalendar, after every calendar row and detail of the rebuild has been written.
     */
    @Autowired
    private OrgHourStatService orgHourStatService;

    @Autowired
    private HourStatService hourStatService;

    @Autowired
    private WorkLeaveService workLeaveService;

    @Autowired
    private CancelLeaveService cancelLeaveService;

    /**
     * Lists a work system's interruption intervals; each interval in effect on a day becomes a
     * type 3 detail of that day during plan generation.
     */
    @Autowired
    private WorkIntervalService workIntervalService;

    /**
     * Holds per-user interruptions, which become type 4 details whose hours are taken from the
     * interval's start and end text.
     */
    @Autowired
    private UserWorkIntervalService userWorkIntervalService;



    /**
     * Finds a user's days with ACTUAL_HOURS above 0 relative to workDate. Interval 0 returns the
     * rows dated exactly workDate. A positive interval returns the |interval| nearest later days
     * in ascending order; a negative one returns the nearest earlier days, newest first. For
     * interval -3 the page size is 3, the condition is WORK_DATE < workDate and the order is
     * descending, so the three latest worked days before workDate come back, each carrying its
     * detail rows.
     */
    @Override
    public List<UserCalendar> listUserCalendar(String userId, Date workDate, int interval) {
        // The page size uses the magnitude so that a negative interval still fetches that many
        // rows; only the paged query below uses it.
        Page page = new Page();
        page.setPageSize(Math.abs(interval));
        Map<String, Object> paramMap = ParamMap.create("userId", userId)
                .set("actualHours", 0)
                .set("workDate", workDate).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar"), paramMap);
        builder.where("USER_ID", ConditionBuilder.ConditionType.EQUALS, "userId")
                .and("ACTUAL_HOURS", ConditionBuilder.ConditionType.GREATER, "actualHours");
        // The exact-day case returns at once, unpaged and without attaching details, so its rows
        // have no detail list set.
        if (interval == 0) {
            builder.get().and("WORK_DATE", ConditionBuilder.ConditionType.EQUALS, "workDate");
            return super.listForBean(builder.build(), UserCalendar::new);
        } else if (interval > 0) {
            builder.get().and("WORK_DATE", ConditionBuilder.ConditionType.GREATER, "workDate").orderBy().asc("WORK_DATE");
        } else {
            builder.get().and("WORK_DATE", ConditionBuilder.ConditionType.LESS, "workDate").orderBy().desc("WORK_DATE");
        }

        List<UserCalendar> userCalendars = super.listForBean(builder.build(), page, UserCalendar::new);

        // Details for all fetched days come from one IN query on their calendar ids and are split
        // per day in memory. This costs one pass over all details per calendar. The empty check
        // skips the query when no days were found.
        if (!userCalendars.isEmpty()) {
            Map<String, Object> detailsParamMap = ParamMap.create("userCalendarIds", userCalendars.stream().map(UserCalendar::getUserCalendarId).toArray(String[]::new)).toMap();
            SelectBuilder detailsBuilder = new SelectBuilder(super.getEntityDef("s_user_calendar_details"), detailsParamMap);
            detailsBuilder.where("USER_CALENDAR_ID", ConditionBuilder.ConditionType.IN, "userCalendarIds");

            List<UserCalenDarDetails> userCalenDarDetails = super.listForBean(detailsBuilder.build(), UserCalenDarDetails::new);

            // Grouping compares ids with equals, so each loaded detail needs a non-null
            // USER_CALENDAR_ID.
            userCalendars.forEach(userCalendar -> {
                List<UserCalenDarDetails> collect = userCalenDarDetails.stream().filter(item -> item.getUserCalendarId().equals(userCalendar.getUserCalendarId())).collect(Collectors.toList());
                userCalendar.setUserCalenDarDetailsList(collect);
            });
        }
        return userCalendars;
    }

    /**
     * Returns only the user's plan rows (IS_PLAN 1) between the two dates, both ends inclusive,
     * with no details attached and no ordering set.
     */
    @Override
    public List<UserCalendar> listUserCalendar(String userId, Date startWorkDate, Date endWorkDate) {
        Map<String, Object> paramMap = ParamMap.create("userId", userId)
                .set("isPlan", 1)
                .set("startWorkDate", startWorkDate)
                .set("endWorkDate", endWorkDate).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar"), paramMap);
        builder.where("USER_ID", ConditionBuilder.ConditionType.EQUALS, "userId")
                .and("WORK_DATE", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startWorkDate")
                .and("WORK_DATE", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "endWorkDate")
                .and("IS_PLAN", ConditionBuilder.ConditionType.EQUALS, "isPlan");

        return super.listForBean(builder.build(), UserCalendar::new);
    }

    /**
     * Returns a user's rows for one year and month, plan and non-plan alike, ordered by work date,
     * with details attached by the same one-query-then-group pass as above. Months are stored from
     * 1 to 12 by the generators.
     */
    @Override
    public List<UserCalendar> listUserCalendar(String userId, Integer year, Integer month) {
        Map<String, Object> paramMap = ParamMap.create("userId", userId)
                .set("year", year)
                .set("month", month).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar"), paramMap);
        builder.where("USER_ID", ConditionBuilder.ConditionType.EQUALS, "userId")
                .and("YEAR", ConditionBuilder.ConditionType.EQUALS, "year")
                .and("MONTH", ConditionBuilder.ConditionType.EQUALS, "month")
                .orderBy().asc("WORK_DATE");

        List<UserCalendar> userCalendars = super.listForBean(builder.build(), UserCalendar::new);

        if (!userCalendars.isEmpty()) {
            Map<String, Object> detailsParamMap = ParamMap.create("userCalendarIds", userCalendars.stream().map(UserCalendar::getUserCalendarId).toArray(String[]::new)).toMap();
            SelectBuilder detailsBuilder = new SelectBuilder(super.getEntityDef("s_user_calendar_details"), detailsParamMap);
            detailsBuilder.where("USER_CALENDAR_ID", ConditionBuilder.ConditionType.IN, "userCalendarIds");
            List<UserCalenDarDetails> userCalenDarDetails = super.listForBean(detailsBuilder.build(), UserCalenDarDetails::new);
            userCalendars.forEach(userCalendar -> {
                List<UserCalenDarDetails> collect = userCalenDarDetails.stream().filter(item -> item.getUserCalendarId().equals(userCalendar.getUserCalendarId())).collect(Collectors.toList());
                userCalendar.setUserCalenDarDetailsList(collect);
            });
        }
        return userCalendars;
    }

    /**
     * Fetches calendar rows by id with no ordering; the ids are passed as a List to the IN
     * condition.
     */
    @Override
    public List<UserCalendar> listUserCalendar(List<String> userCalendarIds) {
        Map<String, Object> paramMap = ParamMap.create("userCalendarIds", userCalendarIds).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar"), paramMap);
        builder.where("user_calendar_id", ConditionBuilder.ConditionType.IN, "userCalendarIds");

        return super.listForBean(builder.build(), UserCalendar::new);
    }

    /**
     * Same month filter as the three-argument form, narrowed to one IS_PLAN value and returned
     * without details.
     */
    @Override
    public List<UserCalendar> listUserCalendar(String userId, Integer year, Integer month, Integer isPlan) {
        Map<String, Object> paramMap = ParamMap.create("userId", userId)
                .set("year", year)
                .set("month", month)
                .set("isPlan", isPlan).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar"), paramMap);
        builder.where("USER_ID", ConditionBuilder.ConditionType.EQUALS, "userId")
                .and("YEAR", ConditionBuilder.ConditionType.EQUALS, "year")
                .and("MONTH", ConditionBuilder.ConditionType.EQUALS, "month")
                .and("IS_PLAN", ConditionBuilder.ConditionType.EQUALS, "isPlan")
                .orderBy().asc("WORK_DATE");

        List<UserCalendar> userCalendars = super.listForBean(builder.build(), UserCalendar::new);

        return userCalendars;
    }

    /**
     * Returns rows of several users by user code up to endDate inclusive, with no lower bound. The
     * order is by work date across all users together, so rows of different users are interleaved.
     */
    @Override
    public List<UserCalendar> listUserCalendar(String[] userCodes, Date endDate, Integer isPlan) {
        Map<String, Object> paramMap = ParamMap.create("userCodes", userCodes)
                .set("endDate", endDate)
                .set("isPlan", isPlan).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar"), paramMap);
        builder.where("USER_CODE", ConditionBuilder.ConditionType.IN, "userCodes")
                .and("WORK_DATE", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "endDate")
                .and("IS_PLAN", ConditionBuilder.ConditionType.EQUALS, "isPlan")
                .orderBy().asc("WORK_DATE");

        List<UserCalendar> userCalendars = super.listForBean(builder.build(), UserCalendar::new);

        return userCalendars;
    }

    /**
     * Returns the rows stamped with the given SYSTEM_NAME in a window that excludes startWorkDate
     * and includes endWorkDate, with details attached. SYSTEM_NAME is written by plan generation
     * and by initUserCalendarSystem. Rows newly created by updateByImport carry none, so they
     * never match.
     */
    @Override
    public List<UserCalendar> listUserCalendarBySystem(String systemName, Date startWorkDate, Date endWorkDate) {
        Map<String, Object> paramMap = ParamMap.create("systemName", systemName)
                .set("startWorkDate", startWorkDate)
                .set("endWorkDate", endWorkDate)
                .set("isPlanRestDay", 0).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar"), paramMap);
        builder.where("SYSTEM_NAME", ConditionBuilder.ConditionType.EQUALS, "systemName")
                .and("WORK_DATE", ConditionBuilder.ConditionType.GREATER, "startWorkDate")
                .and("WORK_DATE", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "endWorkDate");

        List<UserCalendar> userCalendars = super.listForBean(builder.build(), UserCalendar::new);

        if (!userCalendars.isEmpty()) {
            Map<String, Object> detailsParamMap = ParamMap.create("userCalendarIds", userCalendars.stream().map(UserCalendar::getUserCalendarId).toArray(String[]::new)).toMap();
            SelectBuilder detailsBuilder = new SelectBuilder(super.getEntityDef("s_user_calendar_details"), detailsParamMap);
            detailsBuilder.where("USER_CALENDAR_ID", ConditionBuilder.ConditionType.IN, "userCalendarIds");
            List<UserCalenDarDetails> userCalenDarDetails = super.listForBean(detailsBuilder.build(), UserCalenDarDetails::new);

            userCalendars.forEach(userCalendar -> {
                List<UserCalenDarDetails> collect = userCalenDarDetails.stream().filter(item -> item.getUserCalendarId().equals(userCalendar.getUserCalendarId())).collect(Collectors.toList());
                userCalendar.setUserCalenDarDetailsList(collect);
            });
        }

        return userCalendars;
    }

    /**
     * Returns a user's details of one type that lie wholly inside the window: START_TIME at or
     * after startTime and END_TIME at or before endTime. A detail that straddles either bound is
     * left out.
     */
    @Override
    public List<UserCalenDarDetails> listUserCalenDarDetails(String userId, Date startTime, Date endTime, Integer detailsType) {
        Map<String, Object> paramMap = ParamMap.create("userId", userId)
                .set("startTime", startTime)
                .set("endTime", endTime)
                .set("detailsType", detailsType).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar_details"), paramMap);
        builder.where("USER_ID", ConditionBuilder.ConditionType.EQUALS, "userId")
                .and("START_TIME", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startTime")
                .and("END_TIME", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "endTime")
                .and("DETAILS_TYPE", ConditionBuilder.ConditionType.EQUALS, "detailsType");

        return super.listForBean(builder.build(), UserCalenDarDetails::new);
    }

    /**
     * Finds details by business number (the overtime number, leave number or interval id the event
     * methods store) whose DETAILS_TIME is strictly after startDate.
     */
    @Override
    public List<UserCalenDarDetails> listUserCalenDarDetails(String[] businessNumbers, Date startDate) {
        Map<String, Object> paramMap = ParamMap.create("businessNumber", businessNumbers)
                .set("startDate", startDate).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar_details"), paramMap);
        builder.where("BUSINESS_NUMBER", ConditionBuilder.ConditionType.IN, "businessNumber")
                .and("DETAILS_TIME", ConditionBuilder.ConditionType.GREATER, "startDate");

        return super.listForBean(builder.build(), UserCalenDarDetails::new);
    }

    /**
     * Details of the given calendars, filtered to one type. The recompute paths call this with a
     * null type and use the result as the day's full detail list, so their totals depend on how
     * the builder treats that null value.
     */
    @Override
    public List<UserCalenDarDetails> listUserCalenDarDetails(List<String> userCalendarIds, Integer detailsType) {
        Map<String, Object> paramMap = ParamMap.create("userCalendarIds", userCalendarIds)
                .set("detailsType", detailsType).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar_details"), paramMap);
        builder.where("user_calendar_id", ConditionBuilder.ConditionType.IN, "userCalendarIds")
                .and("details_type", ConditionBuilder.ConditionType.EQUALS, "detailsType");

        return super.listForBean(builder.build(), UserCalenDarDetails::new);
    }

    /**
     * Details of the given calendars whose type is any of the given types; both filters are IN
     * lists.
     */
    @Override
    public List<UserCalenDarDetails> listUserCalenDarDetails(String[] userCalendarIds, Integer[] detailsTypes) {
        Map<String, Object> paramMap = ParamMap.create("userCalendarIds", userCalendarIds)
                .set("detailsTypes", detailsTypes).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar_details"), paramMap);
        builder.where("user_calendar_id", ConditionBuilder.ConditionType.IN, "userCalendarIds")
                .and("details_type", ConditionBuilder.ConditionType.IN, "detailsTypes");

        return super.listForBean(builder.build(), UserCalenDarDetails::new);
    }


    /**
     * UserCalendarUtils derives the id from the user code and the day's epoch milliseconds as
     * text. Generators, the importer and the event handlers all call it this way, and they depend
     * on equal inputs giving equal ids.
     */
    @Override
    public String getUserCalendarId(String userCode, String workDayTime) {
        return UserCalendarUtils.getUserCalendarId(userCode, workDayTime);
    }

    /**
     * Rebuild helper that returns details of several users by DETAILS_TIME, with both bounds
     * inclusive. The callers here pass null as the end bound.
     */
    private List<UserCalenDarDetails> listUserCalenDarDetails(String[] userIds, Date startWorkDay, Date endWorkDay) {
        Map<String, Object> paramMap = ParamMap.create("userIds", userIds)
                .set("startWorkDay", startWorkDay)
                .set("endWorkDay", endWorkDay).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar_details"), paramMap);
        builder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds")
                .and("DETAILS_TIME", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startWorkDay")
                .and("DETAILS_TIME", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "endWorkDay");

        return super.listForBean(builder.build(), UserCalenDarDetails::new);
    }

    /**
     * Merges imported actual hours for the given dates into every user who has a user code. First,
     * past plan rows become non-plan with zero hours. Then the existing rows for those users and
     * dates are loaded. Each user and date then gets one of two treatments: a new non-plan row
     * filled from the import, or its loaded row overwritten with the import's times and hours (or
     * cleared when there is no import). New rows are batch-inserted as built; updated rows are
     * recomputed against their details and saved one at a time.
     */
    @Override
    public void updateByImport(List<Date> workDates) {
        synchronized (this) {
            // Midnight today; rows dated before it are the past ones reset below.
            Date dayMinDate = DateUtils.getDayMinDate(new Date());

            // 将早于当前日期的计划日历改为非计划，工时清零
            Map<String, Object> updateParamMap = ParamMap.create("workDate", dayMinDate)
                    .set("actualHours", 0)
                    .set("standardHours", 0)
                    .set("isPlan", 0)
                    .set("isPlanEq", 1).toMap();

            // Applies to every user's rows dated before today that have IS_PLAN 1, whatever
            // workDates contains. It runs before the select below, so rows loaded afterwards
            // already show the reset.
            UpdateBuilder updateBuilder = new UpdateBuilder(super.getEntityDef("s_user_calendar"), updateParamMap);
            updateBuilder.where("WORK_DATE", ConditionBuilder.ConditionType.LESS, "workDate")
                    .and("IS_PLAN", ConditionBuilder.ConditionType.EQUALS, "isPlanEq");

            super.executeUpdate(updateBuilder.build());

            // 获取所有人员编号不为空的人员
            List<User> users = userService.listUser(ParamMap.create().toMap(), null)
                    .stream().filter(item -> StringUtils.isNotEmpty(item.getUserCode())).collect(Collectors.toList());
            // Users without a code are dropped, because calendar ids and import matching both use
            // the code. If none are left, nothing further runs, although the reset above has
            // already been executed.
            if (users.isEmpty()) {
                return;
            }

            // 获取所有符合日期的日历
            Map<String, Object> selectParamMap = ParamMap.create("userCodes", users.stream().map(User::getUserCode).toArray(String[]::new))
                    .set("workDates", workDates).toMap();

            // Loads the existing rows of all coded users on the import dates in one query;
            // WORK_DATE must equal one of the Dates exactly.
            SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef("s_user_calendar"), selectParamMap);
            selectBuilder.where("USER_CODE", ConditionBuilder.ConditionType.IN, "userCodes")
                    .and("WORK_DATE", ConditionBuilder.ConditionType.IN, "workDates");

            List<UserCalendar> existUserCalendars = super.listForBean(selectBuilder.build(), UserCalendar::new);

            // 获取所有导入的实际工时
            WorkHoursImport workHoursImportQuery = new WorkHoursImport();
            // Imports are fetched by plan date only, for all employees, and then matched to users
            // in memory.
            workHoursImportQuery.setWorkPlanDatetimes(workDates.toArray(new Date[0]));
            List<WorkHoursImport> workHoursImports = workHoursImportService.listWorkHoursImport(workHoursImportQuery, null);

            List<UserCalendar> needUpdateData = new ArrayList<>();
            List<UserCalendar> needAddData = new ArrayList<>();

            // For each user, the loaded rows and the imports are first narrowed to that user, then
            // each date is handled. Matching uses code equality, so every import needs a non-null
            // employee number and every loaded row a non-null user code. If two users share a
            // code, both produce a row with the same id for each date.
            users.forEach(user -> {
                List<UserCalendar> userCalendars = existUserCalendars.stream().filter(item -> item.getUserCode().equals(user.getUserCode())).collect(Collectors.toList());
                List<WorkHoursImport> userWorkHoursImports = workHoursImports.stream().filter(item -> item.getEmployeeNumber().equals(user.getUserCode())).collect(Collectors.toList());
                workDates.forEach(workDate -> {
                    // The import for a day is the first one whose plan datetime has exactly the
                    // same millisecond value as the date. An import stamped at any other time of
                    // that day is not picked up.
                    WorkHoursImport workHoursImport = userWorkHoursImports.stream().filter(item -> item.getWorkPlanDatetime().getTime() == workDate.getTime()).findFirst().orElse(null);
                    // The id is rebuilt from code and date and compared with the loaded rows, so
                    // an existing row is found only if it was created from the same date instant.
                    String userCalendarId = getUserCalendarId(user.getUserCode(), workDate.getTime() + "");
                    UserCalendar userCalendar = userCalendars.stream().filter(item -> item.getUserCalendarId().equals(userCalendarId)).findFirst().orElse(null);
                    // No row for the day, so a non-plan row is built from scratch. Standard and
                    // actual hours both take the import's total, or zero when there is no import.
                    // No system name, on/off time or rest-day flag is set.
                    if (userCalendar == null) {
                        userCalendar = new UserCalendar();
                        userCalendar.setUserCalendarId(userCalendarId);
                        userCalendar.setUserId(user.getUserId());
                        userCalendar.setUserCode(user.getUserCode());
                        userCalendar.setUserName(user.getUserName());

                        // 将导入的实际工时导入到日历中
                        if (workHoursImport != null) {
                            userCalendar.setStartWorkTime(workHoursImport.getJobStartDatetime());
                            userCalendar.setEndWorkTime(workHoursImport.getJobEndDatetime());
                            userCalendar.setStandardHours(workHoursImport.getTotalWorkingHours());

                            userCalendar.setActualHours(workHoursImport.getTotalWorkingHours());
                        } else {
                            userCalendar.setStandardHours(0D);
                            userCalendar.setStartWorkTime(null);
                            userCalendar.setEndWorkTime(null);
                            userCalendar.setActualHours(0D);
                        }

                        // New rows made here are always non-plan, even for dates in the future.
                        userCalendar.setIsPlan(0);
                        userCalendar.setWorkDate(workDate);

                        // Year and month come from a default-zone Calendar; MONTH is zero-based,
                        // so adding 1 stores months as 1 to 12.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(workDate);
                        userCalendar.setYear(calendar.get(Calendar.YEAR));
                        userCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);

                        needAddData.add(userCalendar);
                    } else {
                        // An existing row keeps its IS_PLAN, system fields and user code; only its
                        // name, times and hours are refreshed. When the day has no import, its
                        // times are cleared and its hours zeroed, so re-importing without data for
                        // a day wipes that day.
                        userCalendar.setUserId(user.getUserId());
                        userCalendar.setUserName(user.getUserName());
                        // 将导入的实际工时导入到日历中
                        if (workHoursImport != null) {
                            userCalendar.setStartWorkTime(workHoursImport.getJobStartDatetime());
                            userCalendar.setEndWorkTime(workHoursImport.getJobEndDatetime());
                            userCalendar.setStandardHours(workHoursImport.getTotalWorkingHours());
                            userCalendar.setActualHours(workHoursImport.getTotalWorkingHours());
                        } else {
                            userCalendar.setStartWorkTime(null);
                            userCalendar.setEndWorkTime(null);
                            userCalendar.setActualHours(0D);
                            userCalendar.setStandardHours(0D);
                        }
                        needUpdateData.add(userCalendar);
                    }
                });
            });

            // Inserts go in chunks of 1000. Converting to a Map[] array requires UserCalendar to
            // be a Map, or toArray throws.
            if (!needAddData.isEmpty()) {
                ListSplitUtils.batchList(needAddData, 1000, (subList) -> {
                    super.batchAdd("s_user_calendar", subList.toArray(new Map[0]), false);
                });
            }

            // Only updated rows are recomputed: computeActualHours runs calculateOvertimeLeave on
            // each against its stored details, and each is then saved. For a plan row dated today
            // or later, the imported standard hours become the base for the interruption, leave
            // and overtime arithmetic. Rows before today are non-plan after the reset and take the
            // interruption-only path.
            if (!needUpdateData.isEmpty()) {
                computeActualHours(needUpdateData);
                needUpdateData.forEach(data -> {
                    super.update("s_user_calendar", data);
                });
            }
        }
    }

    /**
     * Re-applies one work system to the plan working days, from today on, of every member of every
     * group that uses it. Start, end and standard hours come from the system. Generated
     * interruption details from today on are deleted and regenerated from the intervals in effect
     * on each day. Each day is then recomputed and saved, the new details are batch-inserted, and
     * both hour statistics are reinitialised. Rest days and non-plan rows are not selected.
     */
    @Override
    public void updateByWorkSystem(String systemId) {
        synchronized (this) {
            // 查询班组
            WorkGroupCondition workGroupCondition = new WorkGroupCondition();
            workGroupCondition.setSystemIds(new String[]{systemId});
            // Groups are found by system id. If there are no groups, or no members below, the
            // method ends before any delete.
            List<WorkGroup> workGroups = workGroupService.listWorkGroup(workGroupCondition, null);
            if (workGroups.isEmpty()) {
                return;
            }

            // 查询所有班组人员
            GroupUserCondition groupUserCondition = new GroupUserCondition();
            groupUserCondition.setGroupIds(workGroups.stream().map(WorkGroup::getGroupId).toArray(String[]::new));
            List<GroupUser> groupUsers = workGroupService.listGroupUser(groupUserCondition, null);
            if (groupUsers.isEmpty()) {
                return;
            }

            // The system must exist. Its on and off times are read as HH:mm:ss text and split into
            // three numbers each, so a value without a seconds part fails with an index error.
            WorkSystem workSystem = workSystemService.getWorkSystem(systemId);
            String onWorkTime = workSystem.getOnWorkTime();
            String offWorkTime = workSystem.getOffWorkTime();
            // Standard hours are the DateTimeUtils.getHours span between on and off time minus the
            // rest hours; a span of 9 with 1 rest hour gives 8 for every regenerated day.
            double hours = DateTimeUtils.getHours(onWorkTime, offWorkTime);
            hours -= workSystem.getRestHours();
            String[] onWorkTimes = workSystem.getOnWorkTime().split(":");
            String[] offWorkTimes = workSystem.getOffWorkTime().split(":");

            // All intervals of the system are loaded once; each day later keeps only the ones in
            // effect on it.
            WorkIntervalCondition condition = new WorkIntervalCondition();
            condition.setSystemId(workSystem.getSystemId());
            List<WorkInterval> workIntervals = workIntervalService.listWorkInterval(condition, null);

            // One parameter map serves both the calendar select and the detail delete.
            // isPlanRestDay 0 limits the select to working days, and detailsType 3 limits the
            // delete to generated interruptions.
            Map<String, Object> selectParamMap = ParamMap.create("userIds", groupUsers.stream().map(GroupUser::getUserId).toArray(String[]::new))
                    .set("isPlan", 1)
                    .set("isPlanRestDay", 0)
                    .set("startDate", DateUtils.getDayMinDate(new Date()))
                    .set("detailsType", 3)
                    .toMap();

            // 获取所有符合日期的日历
            SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef("s_user_calendar"), selectParamMap);
            selectBuilder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds")
                    .and("IS_PLAN", ConditionBuilder.ConditionType.EQUALS, "isPlan")
                    .and("IS_PLAN_REST_DAY", ConditionBuilder.ConditionType.EQUALS, "isPlanRestDay")
                    .and("WORK_DATE", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startDate");

            // 删除今日起的班组中断日历详情
            DeleteBuilder detailsDeleteBuilder = new DeleteBuilder(super.getEntityDef("s_user_calendar_details"), selectParamMap);
            detailsDeleteBuilder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds")
                    .and("DETAILS_TIME", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startDate")
                    .and("DETAILS_TYPE", ConditionBuilder.ConditionType.EQUALS, "detailsType");
            // Old generated interruptions from today on are deleted before the remaining details
            // are read. The reload therefore cannot return them, and each rebuilt day counts only
            // the regenerated ones plus its overtime, leave and per-user interruptions.
            super.executeUpdate(detailsDeleteBuilder.build());

            // 记录所有需要添加的日历详情
            List<UserCalenDarDetails> needAddDetails = new ArrayList<>();

            // 查询所有日历详细信息
            List<UserCalenDarDetails> userCalenDarDetails = listUserCalenDarDetails(groupUsers.stream().map(GroupUser::getUserId).toArray(String[]::new),
                    workHoursImportService.getMaxWorkPlanDateTime().getWorkPlanDatetime(), null);
            // Details are read for the members from the latest imported plan date onward, with no
            // upper bound; getMaxWorkPlanDateTime must return a record. The calendars to rebuild
            // are the plan working days from today.
            List<UserCalendar> existUserCalendars = super.listForBean(selectBuilder.build(), UserCalendar::new);
            for (UserCalendar userCalendar : existUserCalendars) {
                // The start is the work date plus the on time's hours, minutes and seconds; an on
                // time of 08:30:00 on a midnight work date gives 08:30 that day.
                Calendar startWorkTime = Calendar.getInstance();
                startWorkTime.setTime(userCalendar.getWorkDate());
                startWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(onWorkTimes[0]));
                startWorkTime.add(Calendar.MINUTE, Integer.parseInt(onWorkTimes[1]));
                startWorkTime.add(Calendar.SECOND, Integer.parseInt(onWorkTimes[2]));

                Calendar endWorkTime = Calendar.getInstance();
                endWorkTime.setTime(userCalendar.getWorkDate());
                // When the off hour is not after the on hour, the shift ends the next day: an on
                // time of 22:00:00 and an off time of 06:00:00 give 22:00 that day to 06:00 the
                // next.
                if (Integer.parseInt(offWorkTimes[0]) <= Integer.parseInt(onWorkTimes[0])) {
                    endWorkTime.add(Calendar.DATE, 1);
                }
                endWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offWorkTimes[0]));
                endWorkTime.add(Calendar.MINUTE, Integer.parseInt(offWorkTimes[1]));
                endWorkTime.add(Calendar.SECOND, Integer.parseInt(offWorkTimes[2]));

                userCalendar.setStartWorkTime(startWorkTime.getTime());
                userCalendar.setEndWorkTime(endWorkTime.getTime());
                // Overtime and leave are zeroed and actual is set to standard as a base;
                // calculateOvertimeLeave below rewrites them from the details.
                userCalendar.setStandardHours(hours);
                userCalendar.setOvertimeHours(0D);
                userCalendar.setLeaveHours(0D);
                userCalendar.setActualHours(hours);
                userCalendar.setSystemName(workSystem.getSystemName());
                userCalendar.setOnWorkTime(workSystem.getOnWorkTime());
                userCalendar.setOffWorkTime(workSystem.getOffWorkTime());

                // The collected list belongs to this day only, so appending generated details to
                // it leaves the shared detail list unchanged.
                List<UserCalenDarDetails> userCalenDarDetailsList = userCalenDarDetails.stream().filter(item -> item.getUserCalendarId().equals(userCalendar.getUserCalendarId())).collect(Collectors.toList());
                // An interval applies on the day if it took effect at or before the work date and
                // has no end, or ends at or after it; both bounds are inclusive to the
                // millisecond.
                List<WorkInterval> currentWorkIntervals = workIntervals.stream().filter(item -> item.getTakeEffectTime().getTime() <= userCalendar.getWorkDate().getTime()
                        && (item.getLoseEffectTime() == null || item.getLoseEffectTime().getTime() >= userCalendar.getWorkDate().getTime())).collect(Collectors.toList());
                // Each applicable interval becomes a type 3 detail. Its business number is the
                // interval id, and its hours are the interval's own hours value rather than the
                // span of its times.
                currentWorkIntervals.forEach(currentWorkInterval -> {
                    UserCalenDarDetails userCalenDarDetail = new UserCalenDarDetails();
                    userCalenDarDetail.setDetailsType(3);
                    userCalenDarDetail.setBusinessNumber(currentWorkInterval.getIntervalId());
                    userCalenDarDetail.setUserId(userCalendar.getUserId());
                    userCalenDarDetail.setUserCode(userCalendar.getUserCode());
                    userCalenDarDetail.setHours(currentWorkInterval.getIntervalHours());
                    String[] intervalStartTime = currentWorkInterval.getIntervalStartTime().split(":");
                    String[] intervalEndTime = currentWorkInterval.getIntervalEndTime().split(":");

                    Calendar startTime = Calendar.getInstance();
                    startTime.setTime(userCalendar.getWorkDate());
                    startTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(intervalStartTime[0]));
                    startTime.add(Calendar.MINUTE, Integer.parseInt(intervalStartTime[1]));
                    startTime.add(Calendar.SECOND, Integer.parseInt(intervalStartTime[2]));

                    Calendar endTime = Calendar.getInstance();
                    endTime.setTime(userCalendar.getWorkDate());
                    // The end rolls to the next day when the end time of day in seconds is at or
                    // before the start. For 23:30:00 to 00:30:00, 1800 is not above 84600, so the
                    // detail ends at 00:30 the next day.
                    if (Integer.parseInt(intervalEndTime[0]) * 3600 + Integer.parseInt(intervalEndTime[1]) * 60 + Integer.parseInt(intervalEndTime[2])
                            <= Integer.parseInt(intervalStartTime[0]) * 3600 + Integer.parseInt(intervalStartTime[1]) * 60 + Integer.parseInt(intervalStartTime[2])) {
                        endTime.add(Calendar.DATE, 1);
                    }
                    endTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(intervalEndTime[0]));
                    endTime.add(Calendar.MINUTE, Integer.parseInt(intervalEndTime[1]));
                    endTime.add(Calendar.SECOND, Integer.parseInt(intervalEndTime[2]));
                    userCalenDarDetail.setStartTime(startTime.getTime());
                    userCalenDarDetail.setEndTime(endTime.getTime());
                    userCalenDarDetail.setUserCalendarId(userCalendar.getUserCalendarId());
                    userCalenDarDetail.setDetailsTime(userCalendar.getWorkDate());
                    needAddDetails.add(userCalenDarDetail);

                    // The detail is added both to needAddDetails and to the day's list, so the
                    // recompute sees the new interruption before it is written.
                    userCalenDarDetailsList.add(userCalenDarDetail);
                });

                // The recompute uses the day's full in-memory detail list. The row is updated at
                // once, while its details are inserted only after the loop.
                calculateOvertimeLeave(userCalendar, userCalenDarDetailsList);

                super.update("s_user_calendar", userCalendar);
            }

            // Details are inserted after all calendar updates, in chunks of 1000.
            if (!needAddDetails.isEmpty()) {
                batchAddDetails(needAddDetails);
            }

            // Statistics are reinitialised last, once every row of the rebuild is written.
            orgHourStatService.initOrgHourStat();
            hourStatService.initHourStat();
        }
    }

    /**
     * Sets actual, leave and overtime hours of one calendar from the given details, then its start
     * and end times via computeOnOffWorkTime. For a plan row, actual starts at standard. On
     * working days it loses the summed type 3 and 4 hours. It loses type 2 hours less their
     * overlap with interruptions, and it gains type 1 hours. Example: standard 8, a 1-hour
     * interruption 12:00–13:00, 2 hours of leave 12:00–14:00 and 2 hours of overtime give 8−1=7,
     * then 7−(2−1)=6, then 6+2=8; leave 2 and overtime 2 are stored. IS_PLAN (and, for plan rows,
     * IS_PLAN_REST_DAY) are unboxed, so they must be set.
     */
    private void calculateOvertimeLeave(UserCalendar userCalendar, List<UserCalenDarDetails> userCalenDarDetailsList) {
        // 当前工时为计划参与计算
        if (userCalendar.getIsPlan() == 1) {
            //重新分析加班与日历的关系，更新日历工时

            // 将工时更新到应出勤工时
            userCalendar.setActualHours(userCalendar.getStandardHours());
            // 所属详细请假分析
            List<UserCalenDarDetails> leaveDetailsList = userCalenDarDetailsList.stream().filter(item -> item.getDetailsType() == 2).collect(Collectors.toList());
            // 所属详细中断分析
            List<UserCalenDarDetails> intervalDetailsList = userCalenDarDetailsList.stream().filter(item -> item.getDetailsType() == 3 || item.getDetailsType() == 4).collect(Collectors.toList());

            // 存在中断计算影响(如果非休息日)
            if (!intervalDetailsList.isEmpty() && userCalendar.getIsPlanRestDay() == 0) {
                // 计算所有中断不可用工时
                userCalendar.setActualHours(userCalendar.getActualHours() - intervalDetailsList.stream().collect(Collectors.summingDouble(UserCalenDarDetails::getHours)));
            }

            // 存在请假，计算影响
            if (!leaveDetailsList.isEmpty()) {
                // 所有请假工时，最终需要减去的工时
                Double leaveHours = leaveDetailsList.stream().collect(Collectors.summingDouble(UserCalenDarDetails::getHours));
                // Each leave is compared with each interruption in two cases: a leave starting at
                // or before the interruption and reaching into it, and a leave starting strictly
                // inside it. The overlap is taken off leaveHours, so time already removed as an
                // interruption is not removed twice.
                for (UserCalenDarDetails leaveDetails : leaveDetailsList) {
                    // 扣除请假与中断重叠的工时
                    for (UserCalenDarDetails intervalDetails : intervalDetailsList) {
                        // 请假时间需要从中断开始减
                        if (leaveDetails.getStartTime().getTime() <= intervalDetails.getStartTime().getTime() &&
                                leaveDetails.getEndTime().getTime() > intervalDetails.getStartTime().getTime()) {
                            // 请假减终点，可能比中断大，也可能比中断小
                            if (leaveDetails.getEndTime().getTime() >= intervalDetails.getEndTime().getTime()) {
                                // 大就整减
                                leaveHours -= intervalDetails.getHours();
                            } else {
                                // 小，需要获取交集时间减
                                Double timeNum = DateTimeUtils.getTimeNum(intervalDetails.getStartTime(), leaveDetails.getEndTime());
                                // The leave ends inside the interruption: the overlap from the
                                // interruption's start to the leave's end, as measured by
                                // DateTimeUtils.getTimeNum, is subtracted.
                                leaveHours -= timeNum;
                            }
                        }

                        // The leave begins inside the interruption. If it also ends inside, all of
                        // that leave's hours are overlap; a 0.5-hour leave 12:30–13:00 within a
                        // 12:00–13:00 interruption therefore costs no working time. Otherwise the
                        // part from the leave's start to the interruption's end is subtracted.
                        if (leaveDetails.getStartTime().getTime() > intervalDetails.getStartTime().getTime() &&
                                leaveDetails.getStartTime().getTime() < intervalDetails.getEndTime().getTime()) {
                            if (leaveDetails.getEndTime().getTime() <= intervalDetails.getEndTime().getTime()) {
                                leaveHours -= leaveDetails.getHours();
                            } else {
                                Double timeNum = DateTimeUtils.getTimeNum(leaveDetails.getStartTime(), intervalDetails.getEndTime());
                                leaveHours -= timeNum;
                            }
                        }
                    }
                }
                // 根据计算得到的不可用请假工时进行减值
                userCalendar.setActualHours(userCalendar.getActualHours() - leaveHours);
                // 请假工时记录所有请假时长
                userCalendar.setLeaveHours(leaveDetailsList.stream().collect(Collectors.summingDouble(UserCalenDarDetails::getHours)));
            }

            // 计算加班，加班不需要计算中断时间
            List<UserCalenDarDetails> overTimeDetails = userCalenDarDetailsList.stream().filter(item -> item.getDetailsType() == 1).collect(Collectors.toList());
            // Overtime is added in full, with no interruption overlap taken off.
            if (!overTimeDetails.isEmpty()) {
                Double overTimeHours = overTimeDetails.stream().collect(Collectors.summingDouble(UserCalenDarDetails::getHours));
                userCalendar.setActualHours(userCalendar.getActualHours() + overTimeHours);
                userCalendar.setOvertimeHours(overTimeHours);
            }
        } else {
            // 只有中断情况下才需要计算
            List<UserCalenDarDetails> intervalDetailsList = userCalenDarDetailsList.stream().filter(item -> item.getDetailsType() == 3 || item.getDetailsType() == 4).collect(Collectors.toList());
            // Non-plan rows are adjusted only when they have interruptions, a non-zero standard
            // and both worked times. Actual becomes standard minus each interruption's overlap
            // with the worked span, using the same two cases as for leave. For example, worked
            // 08:00–17:00 with standard 8 and a 1-hour interruption 12:00–13:00 gives 7.
            if (!intervalDetailsList.isEmpty() && userCalendar.getStandardHours() != null && userCalendar.getStandardHours() != 0 && userCalendar.getStartWorkTime() != null && userCalendar.getEndWorkTime() != null) {
                Double standardHours = userCalendar.getStandardHours();

                for (UserCalenDarDetails intervalDetails : intervalDetailsList) {
                    if (userCalendar.getStartWorkTime().getTime() <= intervalDetails.getStartTime().getTime() &&
                            userCalendar.getEndWorkTime().getTime() > intervalDetails.getStartTime().getTime()) {

                        if (userCalendar.getEndWorkTime().getTime() >= intervalDetails.getEndTime().getTime()) {
                            standardHours -= intervalDetails.getHours();
                        } else {
                            Double timeNum = DateTimeUtils.getTimeNum(intervalDetails.getStartTime(), userCalendar.getEndWorkTime());
                            standardHours -= timeNum;
                        }
                    }

                    // The worked span starts inside an interruption. If it also ends inside,
                    // standard becomes 0; otherwise the part up to the interruption's end is
                    // subtracted.
                    if (userCalendar.getStartWorkTime().getTime() > intervalDetails.getStartTime().getTime() &&
                            userCalendar.getStartWorkTime().getTime() < intervalDetails.getEndTime().getTime()) {
                        if (userCalendar.getEndWorkTime().getTime() <= intervalDetails.getEndTime().getTime()) {
                            standardHours = 0D;
                        } else {
                            Double timeNum = DateTimeUtils.getTimeNum(userCalendar.getStartWorkTime(), intervalDetails.getEndTime());
                            standardHours -= timeNum;
                        }
                    }
                }
                // For non-plan rows, leave and overtime details are not counted; only ACTUAL_HOURS
                // changes here.
                userCalendar.setActualHours(standardHours);
            }
        }
        // 初始化日历工时后，进行上班时间计算
        computeOnOffWorkTime(userCalendar, userCalenDarDetailsList);
    }

    /**
     * Applies a change of group membership. Added users get fresh plan rows from today through the
     * end of the current year, or through the latest rest date when the work calendar has one.
     * Removed users lose their plan rows and generated interruptions from today on. When
     * isUpdateSystem is true, the group's system is then re-applied to all its current members
     * through updateByWorkSystem.
     */
    @Override
    public void updateByWorkGroup(String groupId, String[] addUserIds, String[] deleteUserIds, boolean isUpdateSystem) {
        synchronized (this) {
            // The group and its system must both resolve; the system's intervals are loaded once
            // for all added users.
            WorkGroup workGroup = workGroupService.getWorkGroupIncludeUsers(groupId);
            WorkSystem workSystem = workSystemService.getWorkSystem(workGroup.getSystemId());

            WorkIntervalCondition condition = new WorkIntervalCondition();
            condition.setSystemId(workSystem.getSystemId());
            List<WorkInterval> workIntervals = workIntervalService.listWorkInterval(condition, null);

            // 为新增人员生成计划工时
            if (addUserIds != null && addUserIds.length > 0) {
                // 当天零点
                Date startDate = DateUtils.getDayMinDate(new Date());
                // 获取当年的最后一天
                Date endDate = DateUtils.getYearMaxDate(LocalDate.now().getYear());
                // 查询最大休息日，如果存在最大休息日，替换
                WorkCalendar maxDateWorkCalender = workCalendarService.getMaxDateWorkCalender();
                // Whenever a latest rest date exists, it replaces the year end, whether it is
                // earlier or later.
                if (maxDateWorkCalender != null && maxDateWorkCalender.getRestDate() != null) {
                    endDate = maxDateWorkCalender.getRestDate();
                }
                // Rows are generated only for the users found here, and the deletes below also use
                // only the found users' ids.
                List<User> users = userService.listUserByIds(addUserIds);

                // 从开始日期到结束日期【包含】，都会作为添加计划工时
                List<WorkCalendar> workCalendars = workCalendarService.listWorkCalender(startDate, endDate, workGroup.getGroupCode(), workGroup.getOrgId());
                // Rest days come from the group's work calendar by group code and organisation.
                // contains() below compares Date values by millisecond, so a rest date must be
                // stored as the same midnight instant the loop produces.
                List<Date> restDays = workCalendars.stream().map(WorkCalendar::getRestDate).collect(Collectors.toList());
                // 计算标准工时
                double hours = DateTimeUtils.getHours(workSystem.getOnWorkTime(), workSystem.getOffWorkTime());
                // Standard hours of a working day: the on-to-off span minus the rest hours.
                double finalHours = hours - workSystem.getRestHours();

                List<UserCalendar> addDataList = new ArrayList<>();
                List<UserCalenDarDetails> needAddDetails = new ArrayList<>();

                // The added users' existing details in the range are read before their old rows
                // are deleted, so old generated interruptions are filtered out here in memory. The
                // remaining overtime, leave and per-user interruption details are carried into the
                // recompute.
                List<UserCalenDarDetails> userCalenDarDetails = listUserCalenDarDetails(addUserIds, startDate, endDate).stream().filter(item -> item.getDetailsType() != 3).collect(Collectors.toList());
                // Each user gets one row per day from today through endDate inclusive: tempEnd is
                // endDate plus one day, and the loop runs while the day is before it. With endDate
                // three days after today, four rows are built.
                for (User user : users) {
                    // 将起始时间转换为Calendar对象
                    Calendar tempStart = Calendar.getInstance();
                    tempStart.setTime(startDate);
                    Calendar tempEnd = Calendar.getInstance();
                    tempEnd.setTime(endDate);
                    tempEnd.add(Calendar.DAY_OF_YEAR, 1);
                    // 只有开始时间在结束时间之前，继续循环
                    while (tempStart.before(tempEnd)) {
                        // 生成今日上班时间
                        String[] onWorkTimes = workSystem.getOnWorkTime().split(":");
                        Calendar startWorkTime = Calendar.getInstance();
                        startWorkTime.setTime(tempStart.getTime());
                        startWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(onWorkTimes[0]));
                        startWorkTime.add(Calendar.MINUTE, Integer.parseInt(onWorkTimes[1]));
                        startWorkTime.add(Calendar.SECOND, Integer.parseInt(onWorkTimes[2]));

                        // 生成今日下班时间
                        String[] offWorkTimes = workSystem.getOffWorkTime().split(":");

                        Calendar endWorkTime = Calendar.getInstance();
                        endWorkTime.setTime(tempStart.getTime());
                        // An off hour that is not after the on hour ends the shift the next day,
                        // as in updateByWorkSystem.
                        if (Integer.parseInt(offWorkTimes[0]) <= Integer.parseInt(onWorkTimes[0])) {
                            endWorkTime.add(Calendar.DATE, 1);
                        }
                        endWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offWorkTimes[0]));
                        endWorkTime.add(Calendar.MINUTE, Integer.parseInt(offWorkTimes[1]));
                        endWorkTime.add(Calendar.SECOND, Integer.parseInt(offWorkTimes[2]));

                        UserCalendar userCalendar = new UserCalendar();
                        // The id uses the loop day's midnight milliseconds, the same instant
                        // stored as WORK_DATE.
                        userCalendar.setUserCalendarId(getUserCalendarId(user.getUserCode(), tempStart.getTime().getTime() + ""));
                        userCalendar.setUserId(user.getUserId());
                        userCalendar.setUserName(user.getUserName());
                        userCalendar.setUserCode(user.getUserCode());
                        userCalendar.setWorkDate(tempStart.getTime());
                        userCalendar.setIsPlan(1);
                        userCalendar.setOvertimeHours(0D);
                        userCalendar.setLeaveHours(0D);

                        // 如果是休息日日期
                        if (restDays.contains(tempStart.getTime())) {
                            // Rest days get zero hours, the rest-day flag and no start or end time
                            // here; computeOnOffWorkTime may still set times from their remaining
                            // details.
                            userCalendar.setStandardHours(0D);
                            userCalendar.setActualHours(0D);
                            userCalendar.setIsPlanRestDay(1);
                        } else {
                            userCalendar.setStartWorkTime(startWorkTime.getTime());
                            userCalendar.setEndWorkTime(endWorkTime.getTime());
                            userCalendar.setStandardHours(finalHours);
                            userCalendar.setActualHours(finalHours);
                            userCalendar.setIsPlanRestDay(0);
                        }

                        userCalendar.setYear(tempStart.get(Calendar.YEAR));
                        userCalendar.setMonth(tempStart.get(Calendar.MONTH) + 1);
                        userCalendar.setSystemName(workSystem.getSystemName());
                        userCalendar.setOnWorkTime(workSystem.getOnWorkTime());
                        userCalendar.setOffWorkTime(workSystem.getOffWorkTime());

                        List<UserCalenDarDetails> userCalenDarDetailsList = userCalenDarDetails.stream().filter(item -> item.getUserCalendarId().equals(userCalendar.getUserCalendarId())).collect(Collectors.toList());
                        // Intervals are picked with the same inclusive effect window as in
                        // updateByWorkSystem, and they are generated on rest days too;
                        // calculateOvertimeLeave skips subtracting them when the rest-day flag is
                        // set.
                        List<WorkInterval> currentWorkIntervals = workIntervals.stream().filter(item -> item.getTakeEffectTime().getTime() <= tempStart.getTime().getTime()
                                && (item.getLoseEffectTime() == null || item.getLoseEffectTime().getTime() >= tempStart.getTime().getTime())).collect(Collectors.toList());
                        currentWorkIntervals.forEach(currentWorkInterval -> {
                            UserCalenDarDetails userCalenDarDetail = new UserCalenDarDetails();
                            userCalenDarDetail.setDetailsType(3);
                            userCalenDarDetail.setBusinessNumber(currentWorkInterval.getIntervalId());
                            userCalenDarDetail.setUserId(userCalendar.getUserId());
                            userCalenDarDetail.setUserCode(userCalendar.getUserCode());
                            userCalenDarDetail.setHours(currentWorkInterval.getIntervalHours());
                            String[] intervalStartTime = currentWorkInterval.getIntervalStartTime().split(":");
                            String[] intervalEndTime = currentWorkInterval.getIntervalEndTime().split(":");

                            Calendar startTime = Calendar.getInstance();
                            startTime.setTime(userCalendar.getWorkDate());
                            startTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(intervalStartTime[0]));
                            startTime.add(Calendar.MINUTE, Integer.parseInt(intervalStartTime[1]));
                            startTime.add(Calendar.SECOND, Integer.parseInt(intervalStartTime[2]));

                            Calendar endTime = Calendar.getInstance();
                            endTime.setTime(userCalendar.getWorkDate());
                            // Here the next-day roll compares only the hour parts: 22:00:00 to
                            // 02:00:00 rolls over, while 12:00:00 to 13:00:00 stays on the same
                            // day.
                            if (Integer.parseInt(intervalEndTime[0]) <= Integer.parseInt(intervalStartTime[0])) {
                                endTime.add(Calendar.DATE, 1);
                            }
                            endTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(intervalEndTime[0]));
                            endTime.add(Calendar.MINUTE, Integer.parseInt(intervalEndTime[1]));
                            endTime.add(Calendar.SECOND, Integer.parseInt(intervalEndTime[2]));
                            userCalenDarDetail.setStartTime(startTime.getTime());
                            userCalenDarDetail.setEndTime(endTime.getTime());
                            userCalenDarDetail.setUserCalendarId(userCalendar.getUserCalendarId());
                            userCalenDarDetail.setDetailsTime(userCalendar.getWorkDate());
                            needAddDetails.add(userCalenDarDetail);

                            userCalenDarDetailsList.add(userCalenDarDetail);
                        });

                        // The recompute runs before the row is queued; with IS_PLAN 1 it takes the
                        // plan path.
                        calculateOvertimeLeave(userCalendar, userCalenDarDetailsList);
                        addDataList.add(userCalendar);

                        tempStart.add(Calendar.DAY_OF_YEAR, 1);
                    }

                }
                // Old rows are removed only when there is something to insert. The deletes cover
                // plan rows and type 3 details from today with no end bound, and then the new rows
                // and details are inserted.
                if (!addDataList.isEmpty()) {
                    // The delete bounds are WORK_DATE and DETAILS_TIME at or after midnight today;
                    // detailsType limits the detail delete to generated interruptions.
                    Map<String, Object> deleteParamMap = ParamMap.create("userIds", users.stream().map(User::getUserId).toArray(String[]::new))
                            .set("isPlan", 1)
                            .set("startDate", DateUtils.getDayMinDate(new Date()))
                            .set("detailsType", 3)
                            .toMap();

                    // 删除日历
                    DeleteBuilder deleteBuilder = new DeleteBuilder(super.getEntityDef("s_user_calendar"), deleteParamMap);
                    deleteBuilder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds")
                            .and("IS_PLAN", ConditionBuilder.ConditionType.EQUALS, "isPlan")
                            .and("WORK_DATE", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startDate");
                    super.executeUpdate(deleteBuilder.build());
                    // 删除日历详情
                    DeleteBuilder detailsDeleteBuilder = new DeleteBuilder(super.getEntityDef("s_user_calendar_details"), deleteParamMap);
                    detailsDeleteBuilder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds")
                            .and("DETAILS_TIME", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startDate")
                            .and("DETAILS_TYPE", ConditionBuilder.ConditionType.EQUALS, "detailsType");
                    super.executeUpdate(detailsDeleteBuilder.build());

                    // 分批添加日历
                    ListSplitUtils.batchList(addDataList, 1000, (subList) -> {
                        super.batchAdd("s_user_calendar", subList.toArray(new Map[0]), false);
                    });

                    if (!needAddDetails.isEmpty()) {
                        batchAddDetails(needAddDetails);
                    }
                }
            }

            // 删除需要删除的人员计划工时
            if (deleteUserIds != null && deleteUserIds.length > 0) {
                // Removed members lose their plan rows and generated interruptions from today on.
                // Their overtime, leave and per-user interruption details, and their non-plan
                // rows, remain.
                Map<String, Object> deleteParamMap = ParamMap.create("userIds", deleteUserIds)
                        .set("isPlan", 1)
                        .set("startDate", DateUtils.getDayMinDate(new Date()))
                        .set("detailsType", 3)
                        .toMap();
                // 删除日历
                DeleteBuilder deleteBuilder = new DeleteBuilder(super.getEntityDef("s_user_calendar"), deleteParamMap);
                deleteBuilder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds")
                        .and("IS_PLAN", ConditionBuilder.ConditionType.EQUALS, "isPlan")
                        .and("WORK_DATE", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startDate");
                super.executeUpdate(deleteBuilder.build());
                // 删除日历详情
                DeleteBuilder detailsDeleteBuilder = new DeleteBuilder(super.getEntityDef("s_user_calendar_details"), deleteParamMap);
                detailsDeleteBuilder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds")
                        .and("DETAILS_TIME", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startDate")
                        .and("DETAILS_TYPE", ConditionBuilder.ConditionType.EQUALS, "detailsType");
                super.executeUpdate(detailsDeleteBuilder.build());
            }

            // 按需同步工作制，同步工作制会重新查询当前班组人员
            if (isUpdateSystem) {
                // updateByWorkSystem re-reads the group's members and takes the same monitor,
                // which this thread already holds.
                updateByWorkSystem(workSystem.getSystemId());
            }
        }
    }

    /**
     * Rebuilds plan rows for every member of every group of an organisation, from today through
     * the first day of startDate's month one year later. Groups are handled in turn: each group's
     * members lose their plan rows and generated interruptions in the range at once, and new rows
     * and details are built in memory. The new rows of all groups are inserted only after the last
     * group, followed by the statistics refresh.
     */
    @Override
    public void updateByCalendar(List<WorkCalendar> workCalendarList, String startDate, String orgId) {
        synchronized (this) {
            log.info("修改排班日历成功，初始化个人工作日历");

            // startDate is split on '-', and its first two parts are read as year and month, so it
            // must begin with those numbers.
            String[] startDates = startDate.split("-");

            Calendar c = Calendar.getInstance();
            // Calendar.getInstance starts from now. The month is set zero-based, the day to 1 and
            // the year to the given year plus 1; getDayMinDate then drops the time. For a
            // startDate with year Y and month 3, the end is day 1 of month 3 in Y+1.
            c.set(Calendar.MONTH, Integer.parseInt(startDates[1]) - 1);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, Integer.parseInt(startDates[0]) + 1);

            // The range always starts today, whatever day startDate gives; finalStartTime is an
            // effectively final copy for the lambdas.
            Date startTime = DateUtils.getDayMinDate(new Date());
            Date endTime = DateUtils.getDayMinDate(c.getTime());
            Date finalStartTime = startTime;

            WorkGroupCondition workGroupCondition = new WorkGroupCondition();
            workGroupCondition.setOrgIds(new String[]{orgId});
            // The groups are those of the organisation; a group with no members is skipped below.
            List<WorkGroup> workGroups = workGroupService.listWorkGroup(workGroupCondition, null);

            List<UserCalendar> addDataList = new ArrayList<>();
            List<UserCalenDarDetails> needAddDetails = new ArrayList<>();

            workGroups.stream().forEach(workGroup -> {
                WorkGroup workGroupAndUser = workGroupService.getWorkGroupIncludeUsers(workGroup.getGroupId());
                if (workGroupAndUser.getGroupUsers().isEmpty()) {
                    return;
                }

                // Members are resolved to users. Their codes drive the calendar delete, and their
                // ids drive the detail delete and reload.
                List<User> users = userService.listUserByIds(workGroupAndUser.getGroupUsers().stream().map(GroupUser::getUserId).toArray(String[]::new));

                WorkSystem workSystem = workSystemService.getWorkSystem(workGroup.getSystemId());

                WorkIntervalCondition condition = new WorkIntervalCondition();
                condition.setSystemId(workSystem.getSystemId());
                List<WorkInterval> workIntervals = workIntervalService.listWorkInterval(condition, null);

                // Rest dates of this group within the range, compared later by exact Date value.
                List<WorkCalendar> workCalendars = workCalendarService.listWorkCalender(finalStartTime, endTime, workGroup.getGroupCode(), workGroup.getOrgId());
                List<Date> restDays = workCalendars.stream().map(WorkCalendar::getRestDate).collect(Collectors.toList());
                double hours = DateTimeUtils.getHours(workSystem.getOnWorkTime(), workSystem.getOffWorkTime());
                double finalHours = hours - workSystem.getRestHours();
                String[] onWorkTimes = workSystem.getOnWorkTime().split(":");
                String[] offWorkTimes = workSystem.getOffWorkTime().split(":");

                // The range bounds are inclusive at both ends, for WORK_DATE in the calendar
                // delete and for DETAILS_TIME in the detail delete.
                Map<String, Object> deleteParamMap = ParamMap.create("startDate", finalStartTime).set("userCodes", users.stream().map(User::getUserCode).toArray(String[]::new)).set("endDate", endTime)
                        .set("userIds", users.stream().map(User::getUserId).toArray(String[]::new))
                        .set("isPlan", 1)
                        .set("detailsType", 3)
                        .toMap();

                // 删除所有日历
                DeleteBuilder deleteBuilder = new DeleteBuilder(super.getEntityDef("s_user_calendar"), deleteParamMap);
                deleteBuilder.where("WORK_DATE", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startDate")
                        .and("WORK_DATE", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "endDate")
                        .and("IS_PLAN", ConditionBuilder.ConditionType.EQUALS, "isPlan")
                        .and("USER_CODE", ConditionBuilder.ConditionType.IN, "userCodes");
                super.executeUpdate(deleteBuilder.build());

                // 删除所有日历详情
                DeleteBuilder detailsDeleteBuilder = new DeleteBuilder(super.getEntityDef("s_user_calendar_details"), deleteParamMap);
                // Only generated interruptions are deleted; other details survive and are read
                // back just below.
                detailsDeleteBuilder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds")
                        .and("DETAILS_TYPE", ConditionBuilder.ConditionType.EQUALS, "detailsType")
                        .and("DETAILS_TIME", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startDate")
                        .and("DETAILS_TIME", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "endDate");
                super.executeUpdate(detailsDeleteBuilder.build());

                // The reload runs after the delete, so only overtime, leave and per-user
                // interruption details from today on come back to feed each day's recompute.
                List<UserCalenDarDetails> userCalenDarDetails = listUserCalenDarDetails(users.stream().map(User::getUserId).toArray(String[]::new), finalStartTime, null);

                // A user in two groups of the organisation gets rows from both, with the same id
                // for each day, in addDataList.
                users.forEach(user -> {
                    // 将起始时间转换为Calendar对象
                    Calendar tempStart = Calendar.getInstance();
                    tempStart.setTime(finalStartTime);

                    // 将结束时间转换为Calendar对象
                    Calendar tempEnd = Calendar.getInstance();
                    tempEnd.setTime(endTime);
                    // One day past the end, so the loop includes the end date; from today to an
                    // end 10 days later this makes 11 rows per user.
                    tempEnd.add(Calendar.DAY_OF_YEAR, 1);

                    while (tempStart.before(tempEnd)) {
                        UserCalendar userCalendar = new UserCalendar();
                        userCalendar.setUserCalendarId(getUserCalendarId(user.getUserCode(), tempStart.getTime().getTime() + ""));
                        userCalendar.setUserId(user.getUserId());
                        userCalendar.setUserName(user.getUserName());
                        userCalendar.setUserCode(user.getUserCode());
                        userCalendar.setWorkDate(tempStart.getTime());
                        userCalendar.setIsPlan(1);
                        userCalendar.setOvertimeHours(0D);
                        userCalendar.setLeaveHours(0D);

                        // 如果是休息日日期
                        if (restDays.contains(tempStart.getTime())) {
                            // Rest days carry zero hours and no times before the recompute.
                            userCalendar.setStandardHours(0D);
                            userCalendar.setActualHours(0D);
                            userCalendar.setIsPlanRestDay(1);
                        } else {
                            Calendar startWorkTime = Calendar.getInstance();
                            startWorkTime.setTime(tempStart.getTime());
                            startWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(onWorkTimes[0]));
                            startWorkTime.add(Calendar.MINUTE, Integer.parseInt(onWorkTimes[1]));
                            startWorkTime.add(Calendar.SECOND, Integer.parseInt(onWorkTimes[2]));

                            Calendar endWorkTime = Calendar.getInstance();
                            endWorkTime.setTime(tempStart.getTime());
                            // A shift crossing midnight ends the next day, judged by the hour
                            // parts only.
                            if (Integer.parseInt(offWorkTimes[0]) <= Integer.parseInt(onWorkTimes[0])) {
                                endWorkTime.add(Calendar.DATE, 1);
                            }
                            endWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offWorkTimes[0]));
                            endWorkTime.add(Calendar.MINUTE, Integer.parseInt(offWorkTimes[1]));
                            endWorkTime.add(Calendar.SECOND, Integer.parseInt(offWorkTimes[2]));

                            userCalendar.setStartWorkTime(startWorkTime.getTime());
                            userCalendar.setEndWorkTime(endWorkTime.getTime());
                            userCalendar.setStandardHours(finalHours);
                            userCalendar.setActualHours(finalHours);
                            userCalendar.setIsPlanRestDay(0);
                        }

                        userCalendar.setYear(tempStart.get(Calendar.YEAR));
                        userCalendar.setMonth(tempStart.get(Calendar.MONTH) + 1);
                        userCalendar.setSystemName(workSystem.getSystemName());
                        userCalendar.setOnWorkTime(workSystem.getOnWorkTime());
                        userCalendar.setOffWorkTime(workSystem.getOffWorkTime());

                        // This day's details are picked by id from the reloaded list into a fresh
                        // list, and the generated interruptions are appended to it.
                        List<UserCalenDarDetails> userCalenDarDetailsList = userCalenDarDetails.stream().filter(item -> item.getUserCalendarId().equals(userCalendar.getUserCalendarId())).collect(Collectors.toList());
                        List<WorkInterval> currentWorkIntervals = workIntervals.stream().filter(item -> item.getTakeEffectTime().getTime() <= tempStart.getTime().getTime()
                                && (item.getLoseEffectTime() == null || item.getLoseEffectTime().getTime() >= tempStart.getTime().getTime())).collect(Collectors.toList());
                        currentWorkIntervals.forEach(currentWorkInterval -> {
                            UserCalenDarDetails userCalenDarDetail = new UserCalenDarDetails();
                            userCalenDarDetail.setDetailsType(3);
                            userCalenDarDetail.setBusinessNumber(currentWorkInterval.getIntervalId());
                            userCalenDarDetail.setUserId(userCalendar.getUserId());
                            userCalenDarDetail.setUserCode(userCalendar.getUserCode());
                            userCalenDarDetail.setHours(currentWorkInterval.getIntervalHours());
                            String[] intervalStartTime = currentWorkInterval.getIntervalStartTime().split(":");
                            String[] intervalEndTime = currentWorkInterval.getIntervalEndTime().split(":");

                            Calendar detailStartTime = Calendar.getInstance();
                            detailStartTime.setTime(userCalendar.getWorkDate());
                            detailStartTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(intervalStartTime[0]));
                            detailStartTime.add(Calendar.MINUTE, Integer.parseInt(intervalStartTime[1]));
                            detailStartTime.add(Calendar.SECOND, Integer.parseInt(intervalStartTime[2]));

                            Calendar detailEndTime = Calendar.getInstance();
                            detailEndTime.setTime(userCalendar.getWorkDate());
                            // Only the hour parts are compared: 23:00:00 to 01:00:00 rolls to the
                            // next day.
                            if (Integer.parseInt(intervalEndTime[0]) <= Integer.parseInt(intervalStartTime[0])) {
                                detailEndTime.add(Calendar.DATE, 1);
                            }
                            detailEndTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(intervalEndTime[0]));
                            detailEndTime.add(Calendar.MINUTE, Integer.parseInt(intervalEndTime[1]));
                            detailEndTime.add(Calendar.SECOND, Integer.parseInt(intervalEndTime[2]));
                            userCalenDarDetail.setStartTime(detailStartTime.getTime());
                            userCalenDarDetail.setEndTime(detailEndTime.getTime());
                            userCalenDarDetail.setUserCalendarId(userCalendar.getUserCalendarId());
                            userCalenDarDetail.setDetailsTime(userCalendar.getWorkDate());
                            needAddDetails.add(userCalenDarDetail);

                            userCalenDarDetailsList.add(userCalenDarDetail);
                        });

                        // Rows are only queued here; nothing is inserted until every group is
                        // done.
                        calculateOvertimeLeave(userCalendar, userCalenDarDetailsList);
                        addDataList.add(userCalendar);
                        tempStart.add(Calendar.DAY_OF_YEAR, 1);
                    }
                });
            });

            // Inserted in chunks of 1000, with a log line per chunk.
            if (!addDataList.isEmpty()) {
                ListSplitUtils.batchList(addDataList, 1000, (subList) -> {
                    log.info("持续初始化个人工作日历...");
                    super.batchAdd("s_user_calendar", subList.toArray(new Map[0]), false);
                });
            }

            if (!needAddDetails.isEmpty()) {
                batchAddDetails(needAddDetails);
            }
            log.info("修改排班日历成功，初始化部门折线图");
            // The statistics are reinitialised only after all rows and details are inserted.
            orgHourStatService.initOrgHourStat();
            log.info("修改排班日历成功，初始化部门预警列表");
            hourStatService.initHourStat();
            log.info("修改排班日历成功，所有初始化完成");
        }
    }

    /**
     * Records one overtime request as a type 1 detail on the day given by its overtime time, then
     * recomputes that day if it is a plan row. It runs in one transaction, so the reload that
     * feeds the recompute sees the detail just added. The request and its applicant must both
     * exist.
     */
    @Override
    @Transactional
    public void updateByOvertimeWork(String workOvertimeId) {
        WorkOvertime workOvertime = workOvertimeService.getWorkOvertime(workOvertimeId);
        User user = userService.getUser(workOvertime.getApplyUserId());
        Date overtimeTime = workOvertime.getOvertimeTime();

        // 添加加班详情
        UserCalenDarDetails userCalenDarDetails = new UserCalenDarDetails();
        userCalenDarDetails.setDetailsTime(overtimeTime);
        userCalenDarDetails.setBusinessNumber(workOvertime.getOvertimeNumber());
        userCalenDarDetails.setDetailsType(1);
        userCalenDarDetails.setStartTime(workOvertime.getOvertimeStartTime());
        userCalenDarDetails.setEndTime(workOvertime.getOvertimeEndTime());
        userCalenDarDetails.setHours(workOvertime.getOvertimeHours());
        userCalenDarDetails.setUserCode(user.getUserCode());
        userCalenDarDetails.setUserId(user.getUserId());

        // The day id uses the overtime time's milliseconds as they are, so it matches a generated
        // row only when that time is the day's midnight.
        String userCalendarId = getUserCalendarId(user.getUserCode(), overtimeTime.getTime() + "");
        userCalenDarDetails.setUserCalendarId(userCalendarId);
        super.add("s_user_calendar_details", userCalenDarDetails);

        // 查询当前日期的日历，日历都是自动生成的
        UserCalendar userCalendar = super.getForBean("s_user_calendar", userCalendarId, UserCalendar::new);
        // A missing or non-plan row is left unchanged; the detail stays stored either way.
        if (userCalendar != null && userCalendar.getIsPlan() == 1) {
            // All details of the day, the new one included, feed the recompute.
            calculateOvertimeLeave(userCalendar, listUserCalenDarDetails(Arrays.asList(userCalendar.getUserCalendarId()), null));
            super.update("s_user_calendar", userCalendar);
        }
    }

    /**
     * Mirrors updateByOvertimeWork: it derives the same day id, deletes every detail whose
     * business number is the overtime number, and recomputes the day when it is a plan row.
     */
    @Override
    @Transactional
    public void cancelOvertime(String workOvertimeId) {
        WorkOvertime workOvertime = workOvertimeService.getWorkOvertime(workOvertimeId);
        User user = userService.getUser(workOvertime.getApplyUserId());
        // The id comes from the request itself, so it does not depend on the details about to be
        // deleted.
        String userCalendarId = getUserCalendarId(user.getUserCode(), workOvertime.getOvertimeTime().getTime() + "");

        // 根据加班单号删除加班详情
        super.delete("s_user_calendar_details", "businessNumber", new String[]{workOvertime.getOvertimeNumber()});

        // 查询当前日期的日历，日历都是自动生成的
        UserCalendar userCalendar = super.getForBean("s_user_calendar", userCalendarId, UserCalendar::new);
        // The recompute reads the day's details after the delete, so the overtime no longer
        // counts.
        if (userCalendar != null && userCalendar.getIsPlan() == 1) {
            calculateOvertimeLeave(userCalendar, listUserCalenDarDetails(Arrays.asList(userCalendar.getUserCalendarId()), null));
            super.update("s_user_calendar", userCalendar);
        }
    }

    /**
     * Turns each day of a leave request into a type 2 detail on that day's calendar, recomputing
     * each plan day as it goes. An unknown id does nothing. Because a recompute follows each
     * insert, a day with two leave details is recomputed twice, the second time with both.
     */
    @Override
    @Transactional
    public void updateByLeave(String workLeaveId) {
        WorkLeave workLeave = workLeaveService.getWorkLeave(workLeaveId);

        if (workLeave != null) {
            User user = userService.getUser(workLeave.getApplyUserId());
            LeaveDetailsCondition condition = new LeaveDetailsCondition();
            condition.setLeaveNumber(workLeave.getLeaveNumber());

            // Leave details are looked up by the request's leave number; each one carries its own
            // day, times and hours.
            List<LeaveDetails> leaveDetails = workLeaveService.listLeaveDetails(condition);
            for (LeaveDetails leaveDetail : leaveDetails) {
                UserCalenDarDetails userCalenDarDetails = new UserCalenDarDetails();
                userCalenDarDetails.setDetailsTime(leaveDetail.getLeaveTime());
                userCalenDarDetails.setBusinessNumber(workLeave.getLeaveNumber());
                userCalenDarDetails.setDetailsType(2);
                userCalenDarDetails.setStartTime(leaveDetail.getLeaveStartTime());
                userCalenDarDetails.setEndTime(leaveDetail.getLeaveEndTime());
                userCalenDarDetails.setHours(leaveDetail.getLeaveHours());
                userCalenDarDetails.setUserCode(user.getUserCode());
                userCalenDarDetails.setUserId(user.getUserId());

                // Each detail's day id comes from its leave time in milliseconds.
                String userCalendarId = getUserCalendarId(user.getUserCode(), leaveDetail.getLeaveTime().getTime() + "");
                userCalenDarDetails.setUserCalendarId(userCalendarId);
                super.add("s_user_calendar_details", userCalenDarDetails);

                // 查询当前日期的日历，日历都是自动生成的
                UserCalendar userCalendar = super.getForBean("s_user_calendar", userCalendarId, UserCalendar::new);
                if (userCalendar != null && userCalendar.getIsPlan() == 1) {
                    calculateOvertimeLeave(userCalendar, listUserCalenDarDetails(Arrays.asList(userCalendar.getUserCalendarId()), null));
                    super.update("s_user_calendar", userCalendar);
                }
            }
        }
    }

    /**
     * Removes all details with the given leave number and recomputes each day they belonged to,
     * plan or not.
     */
    @Override
    @Transactional
    public void updateByCancel(String leaveNumber) {
        // 查询所有待删除的日历详情
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar_details"), ParamMap.create("businessNumber", leaveNumber).toMap());
        // The details are read before the delete, because afterwards their calendar ids can no
        // longer be found.
        builder.where("BUSINESS_NUMBER", ConditionBuilder.ConditionType.EQUALS, "businessNumber");
        List<UserCalenDarDetails> userCalenDarDetails = super.listForBean(builder.build(), UserCalenDarDetails::new);

        // 删除详情
        super.delete("s_user_calendar_details", "businessNumber", new String[]{leaveNumber});

        // One recompute runs per removed detail, so a day that had several details is recomputed
        // that many times. There is no IS_PLAN check here, so non-plan days take the
        // interruption-only path.
        userCalenDarDetails.forEach(item -> {
            // 更新日历
            UserCalendar userCalendar = super.getForBean("s_user_calendar", item.getUserCalendarId(), UserCalendar::new);
            if (userCalendar != null) {
                calculateOvertimeLeave(userCalendar, listUserCalenDarDetails(Arrays.asList(userCalendar.getUserCalendarId()), null));
                super.update("s_user_calendar", userCalendar);
            }
        });
    }

    /**
     * Records a per-user interruption as a type 4 detail and recomputes its day, plan or not. The
     * detail's times are built on the interval date, and its hours are the span
     * DateTimeUtils.getHours gives for the start and end text.
     */
    @Override
    @Transactional
    public void updateByUserWorkInterval(String intervalId) {
        UserWorkInterval userWorkInterval = userWorkIntervalService.getUserWorkInterval(intervalId);
        Date intervalDate = userWorkInterval.getIntervalDate();

        // 添加中断详情
        UserCalenDarDetails userCalenDarDetails = new UserCalenDarDetails();
        userCalenDarDetails.setDetailsTime(intervalDate);
        userCalenDarDetails.setBusinessNumber(userWorkInterval.getIntervalId());
        userCalenDarDetails.setDetailsType(4);

        // The start and end must be HH:mm:ss, with three parts each.
        String[] intervalStartTime = userWorkInterval.getIntervalStartTime().split(":");
        String[] intervalEndTime = userWorkInterval.getIntervalEndTime().split(":");

        Calendar detailStartTime = Calendar.getInstance();
        detailStartTime.setTime(userWorkInterval.getIntervalDate());
        detailStartTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(intervalStartTime[0]));
        detailStartTime.add(Calendar.MINUTE, Integer.parseInt(intervalStartTime[1]));
        detailStartTime.add(Calendar.SECOND, Integer.parseInt(intervalStartTime[2]));

        Calendar detailEndTime = Calendar.getInstance();
        detailEndTime.setTime(userWorkInterval.getIntervalDate());
        // Hour-only next-day roll: 23:00:00 to 01:00:00 ends the next day.
        if (Integer.parseInt(intervalEndTime[0]) <= Integer.parseInt(intervalStartTime[0])) {
            detailEndTime.add(Calendar.DATE, 1);
        }
        detailEndTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(intervalEndTime[0]));
        detailEndTime.add(Calendar.MINUTE, Integer.parseInt(intervalEndTime[1]));
        detailEndTime.add(Calendar.SECOND, Integer.parseInt(intervalEndTime[2]));
        userCalenDarDetails.setStartTime(detailStartTime.getTime());
        userCalenDarDetails.setEndTime(detailEndTime.getTime());
        userCalenDarDetails.setHours(DateTimeUtils.getHours(userWorkInterval.getIntervalStartTime(), userWorkInterval.getIntervalEndTime()));

        userCalenDarDetails.setUserCode(userWorkInterval.getApplyUserCode());
        userCalenDarDetails.setUserId(userWorkInterval.getApplyUserId());

        // The business number is the interval id, which updateByDeleteUserWorkInterval uses to
        // delete the detail.
        String userCalendarId = getUserCalendarId(userWorkInterval.getApplyUserCode(), userWorkInterval.getIntervalDate().getTime() + "");
        userCalenDarDetails.setUserCalendarId(userCalendarId);
        super.add("s_user_calendar_details", userCalenDarDetails);

        // 查询当前日期的日历，日历都是自动生成的
        UserCalendar userCalendar = super.getForBean("s_user_calendar", userCalendarId, UserCalendar::new);
        if (userCalendar != null) {
            calculateOvertimeLeave(userCalendar, listUserCalenDarDetails(Arrays.asList(userCalendar.getUserCalendarId()), null));
            super.update("s_user_calendar", userCalendar);
        }
    }

    /**
     * Deletes a per-user interruption's details and recomputes its day. The interval record is
     * read first and must still exist, because its user code and date give the day id.
     */
    @Override
    @Transactional
    public void updateByDeleteUserWorkInterval(String intervalId) {
        UserWorkInterval userWorkInterval = userWorkIntervalService.getUserWorkInterval(intervalId);
        // 删除中断详情
        delete("s_user_calendar_details", "businessNumber", new String[]{intervalId});

        String userCalendarId = getUserCalendarId(userWorkInterval.getApplyUserCode(), userWorkInterval.getIntervalDate().getTime() + "");
        UserCalendar userCalendar = super.getForBean("s_user_calendar", userCalendarId, UserCalendar::new);
        if (userCalendar != null) {
            // 重新计算日历工时
            calculateOvertimeLeave(userCalendar, listUserCalenDarDetails(Arrays.asList(userCalendar.getUserCalendarId()), null));
            super.update("s_user_calendar", userCalendar);
        }
    }

    /**
     * Returns true when the day has no type 1 or type 2 details, meaning no overtime or leave
     * recorded on it; IS_PLAN itself is not read.
     */
    @Override
    public boolean isPlanCalendar(String userCalendarId) {
        Map<String, Object> paramMap = ParamMap.create("userCalendarId", userCalendarId)
                .set("detailsTypes", new Integer[]{1, 2}).toMap();

        SelectBuilder builder = new SelectBuilder(super.getEntityDef("s_user_calendar_details"), paramMap);
        builder.where("user_calendar_id", ConditionBuilder.ConditionType.EQUALS, "userCalendarId")
                .and("details_type", ConditionBuilder.ConditionType.IN, "detailsTypes");

        List<UserCalenDarDetails> userCalenDarDetails = super.listForBean(builder.build(), UserCalenDarDetails::new);
        return CollectionUtils.isEmpty(userCalenDarDetails);
    }

    @Override
    public UserCalendar getUserCalendar(String userCalendarId) {
        return super.getForBean("s_user_calendar", userCalendarId, UserCalendar::new);
    }

    /**
     * Saves the bean as given; no recompute is applied.
     */
    @Override
    public void update(UserCalendar userCalendar) {
        super.update("s_user_calendar", userCalendar);
    }

    /**
     * Inserts details in chunks of 1000 through the list form of batchAdd; the rebuilds call it
     * after all their calendar rows are written.
     */
    @Override
    public void batchAddDetails(List<UserCalenDarDetails> detailsList) {
        // 分批添加日历详情
        ListSplitUtils.batchList(detailsList, 1000, (subList) -> {
            super.batchAdd("s_user_calendar_details", subList);
        });
    }

    /**
     * Deletes details by their own ids; the day's hours are not recomputed here.
     */
    @Override
    public void deleteDetails(String[] detailsIds) {
        super.delete("s_user_calendar_details", detailsIds);
    }

    /**
     * Recomputes hours and times of the given calendars in memory from their stored details. All
     * details are loaded in one query and grouped by calendar id. Nothing is saved, so callers
     * save the beans afterwards, as updateByImport does.
     */
    @Override
    @Transactional
    public void computeActualHours(List<UserCalendar> userCalendars) {
        List<UserCalenDarDetails> userCalenDarDetailsList = listUserCalenDarDetails(userCalendars.stream().map(item -> item.getUserCalendarId()).collect(Collectors.toList()), null);
        userCalendars.forEach(userCalendar -> {
            calculateOvertimeLeave(userCalendar, userCalenDarDetailsList.stream().filter(item -> item.getUserCalendarId().equals(userCalendar.getUserCalendarId())).collect(Collectors.toList()));
        });
    }

    /**
     * Deletes one day's details of one type without recomputing the day.
     */
    @Override
    public void deleteUserDetails(String userCalendarId, Integer detailsType) {
        Map<String, Object> paramMap = ParamMap.create("userCalendarId", userCalendarId).set("detailsType", detailsType).toMap();

        // 删除日历下指定类型的详情
        DeleteBuilder detailsDeleteBuilder = new DeleteBuilder(super.getEntityDef("s_user_calendar_details"), paramMap);
        detailsDeleteBuilder.where("user_calendar_id", ConditionBuilder.ConditionType.IN, "userCalendarId")
                .and("details_type", ConditionBuilder.ConditionType.EQUALS, "detailsType");
        super.executeUpdate(detailsDeleteBuilder.build());
    }

    /**
     * Saves a detail without recomputing its day.
     */
    @Override
    public void updateDetails(UserCalenDarDetails userCalenDarDetails) {
        super.update("s_user_calendar_details", userCalenDarDetails);
    }

    /**
     * Does for the calendars now stored what the migration V202104090944__PR_hs_init_user_calendar
     * did at install, with the work system's times as HH:mm:ss. Groups without members or without
     * their work system are skipped.
     */
    @Override
    public void initUserCalendarSystem() {
        // Every group is listed through an empty condition, and its members are read by group id.
        List<WorkGroup> workGroups = workGroupService.listWorkGroup(new WorkGroupCondition(), null);
        for (WorkGroup workGroup : workGroups) {
            GroupUserCondition groupUserCondition = new GroupUserCondition();
            groupUserCondition.setGroupId(workGroup.getGroupId());
            List<GroupUser> groupUsers = workGroupService.listGroupUser(groupUserCondition, null);
            WorkSystem workSystem = workSystemService.getWorkSystem(workGroup.getSystemId());
            if (groupUsers.isEmpty() || workSystem == null) {
                continue;
            }
            // userIds is no column, so the update sets only the system name and times.
            Map<String, Object> paramMap = ParamMap.create("userIds", groupUsers.stream().map(GroupUser::getUserId).toArray(String[]::new))
                    .set("systemName", workSystem.getSystemName())
                    .set("onWorkTime", workSystem.getOnWorkTime())
                    .set("offWorkTime", workSystem.getOffWorkTime()).toMap();
            // The update has no date bound, so it rewrites every calendar row of the members, past
            // and future. A user in several groups keeps the values of the last group in list
            // order.
            UpdateBuilder updateBuilder = new UpdateBuilder(super.getEntityDef(TABLE_USER_CALENDAR), paramMap);
            updateBuilder.where("USER_ID", ConditionBuilder.ConditionType.IN, "userIds");
            super.executeUpdate(updateBuilder.build());
        }

        // Year and month are taken from WORK_DATE by the database, for every calendar.
        UpdateBuilder yearMonthBuilder = new UpdateBuilder(super.getEntityDef(TABLE_USER_CALENDAR), ParamMap.create().toMap(),
                new UpdateFragmentTemplate[]{(entityDef, paramMap, params) -> "YEAR = YEAR(WORK_DATE), MONTH = MONTH(WORK_DATE)"});
        // The fragment template ignores its arguments and returns fixed SQL built on the
        // database's YEAR and MONTH functions, so the empty parameter map is enough.
        super.executeUpdate(yearMonthBuilder.build());
    }

    /**
     * 根据请假、加班等详情计算人员日历的上下班时间
     *
     * @param userCalendar        人员日历
     * @param userCalenDarDetails 详情数据
     */
    private void computeOnOffWorkTime(UserCalendar userCalendar, List<UserCalenDarDetails> userCalenDarDetails) {
        // 非计划日历，不进行计算
        if (userCalendar.getIsPlan() == 0) {
            // Non-plan rows keep the times set by the import or by earlier code.
            return;
        }

        // 如果当前日期为休息日情况
        if (userCalendar.getIsPlanRestDay() == 1) {
            // Example: overtime 09:00–12:00 and a per-user interruption 14:00–16:00 on a rest day
            // give 09:00 to 16:00.
            List<UserCalenDarDetails> restDayDetails = userCalenDarDetails.stream().filter(item -> item.getDetailsType() != 3).collect(Collectors.toList());
            // 没有详情时，不设置上下班时间
            if (restDayDetails.isEmpty()) {
                // With no such details, the times are cleared even if they were set before.
                userCalendar.setStartWorkTime(null);
                userCalendar.setEndWorkTime(null);
            } else {
                // 根据详情时间设置上下班时间
                Date minDate = Collections.min(restDayDetails.stream().map(item -> item.getStartTime()).collect(Collectors.toList()));
                // On rest days every detail type counts except generated interruption details.
                // Each detail must have non-null start and end times, or min/max fails.
                Date maxDate = Collections.max(restDayDetails.stream().map(item -> item.getEndTime()).collect(Collectors.toList()));

                userCalendar.setStartWorkTime(minDate);
                userCalendar.setEndWorkTime(maxDate);
            }
        } else {
            // 非休息日情况
            List<UserCalenDarDetails> leaveUserCalenDarDetails = userCalenDarDetails
                    .stream()
                    .filter(item -> item.getDetailsType() == 2)
                    .collect(Collectors.toList());

            // Working days start from the scheduled span that DateTimeUtils.getOnOffWorkTime
            // builds from the work date and the row's stored on and off time text, under the keys
            // startTime and endTime.
            Map<String, Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(userCalendar.getWorkDate(), userCalendar.getOnWorkTime(), userCalendar.getOffWorkTime());

            Date startTime = onOffWorkTime.get("startTime");
            Date endTime = onOffWorkTime.get("endTime");

            // Leaves trim the span only when they touch an end exactly. A leave equal to the whole
            // span clears both times. One starting at the scheduled start moves the start to the
            // leave's end; one ending at the scheduled end moves the end to the leave's start. A
            // leave in the middle changes nothing. Example: span 08:00–17:00 with leave
            // 08:00–12:00 becomes 12:00–17:00.
            for (UserCalenDarDetails leave : leaveUserCalenDarDetails) {
                // Once the span is cleared, later leaves are skipped.
                if (startTime == null || endTime == null) {
                    continue;
                }
                // 如果当前天全部是假期，上下班时间置空
                if (leave.getStartTime().getTime() == startTime.getTime() && leave.getEndTime().getTime() == endTime.getTime()) {
                    startTime = null;
                    endTime = null;
                } else if (leave.getStartTime().getTime() == startTime.getTime() && leave.getEndTime().getTime() != endTime.getTime()) {
                    // Comparisons use the current, possibly already trimmed, bounds, so leaves
                    // 08:00–10:00 and 10:00–12:00 in that order move the start to 12:00.
                    startTime = leave.getEndTime();
                } else if (leave.getEndTime().getTime() == endTime.getTime() && leave.getStartTime().getTime() != startTime.getTime()) {
                    endTime = leave.getStartTime();
                }
            }

            List<UserCalenDarDetails> overtimeUserCalenDarDetails = userCalenDarDetails
                    .stream()
                    .filter(item -> item.getDetailsType() == 1)
                    .collect(Collectors.toList());

            // Without overtime, the trimmed span is the result, which may be null.
            if (overtimeUserCalenDarDetails.isEmpty()) {
                userCalendar.setStartWorkTime(startTime);
                userCalendar.setEndWorkTime(endTime);
            } else {
                // With overtime, the day runs from the earliest overtime or remaining start to the
                // latest overtime or remaining end: span 12:00–17:00 plus overtime 17:00–19:00
                // gives 12:00–19:00. If leave cleared the span, overtime alone sets the times.
                List<Date> startTimeList = overtimeUserCalenDarDetails.stream().map(item -> item.getStartTime()).collect(Collectors.toList());
                if (startTime != null) {
                    startTimeList.add(startTime);
                }

                List<Date> endTimeList = overtimeUserCalenDarDetails.stream().map(item -> item.getEndTime()).collect(Collectors.toList());
                if (endTime != null) {
                    endTimeList.add(endTime);
                }

                userCalendar.setStartWorkTime(Collections.min(startTimeList));
                userCalendar.setEndWorkTime(Collections.max(endTimeList));
            }
        }
    }
}
