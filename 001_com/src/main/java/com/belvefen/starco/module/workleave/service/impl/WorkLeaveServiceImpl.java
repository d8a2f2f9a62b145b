/*
 * Stores leave requests in s_work_leave and splits them into per-day rows in s_leave_details,
 * using the DefaultService persistence helpers. A request gets a generated number and the
 * logged-in user as applicant when added, and it can be deleted only while its audit state is 0.
 * generLeaveDetails splits a request's hours across the applicant's working days. It reads the
 * user calendar and the rest-interval configuration, walks the days through the recursive
 * generSurplusLeaveDetails, and can batch-save the rows. cancelLeave sets audit state 4, then
 * removes the details and calendar work records by leave number, recomputes hour statistics and
 * notifies the applicant. listWorkLeaveLibrary joins requests with cancellation records and users,
 * and maps between one display state and the two stored audit states.
 */
package com.belvefen.starco.module.workleave.service.impl;

import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.utils.BeanDefUtils;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.config.restinterval.service.RestIntervalConfigService;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.numbermanage.service.NumberManageService;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workleave.query.LeaveDetailsCondition;
import com.belvefen.starco.module.workleave.query.WorkLeaveCondition;
import com.belvefen.starco.module.workleave.query.WorkLeaveQuery;
import com.belvefen.starco.module.workleave.service.LeaveDetails;
import com.belvefen.starco.module.workleave.service.WorkLeave;
import com.belvefen.starco.module.workleave.service.WorkLeaveLibrary;
import com.belvefen.starco.module.workleave.service.WorkLeaveService;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import static com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.CONTAINS;
import static com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.EQUALS;
import static com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.GREATER_OR_EQUALS;
import static com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.IN;
import static com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.IS_NULL;
import static com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType.LESS_OR_EQUALS;

/**
 * Spring singleton whose only fields are the injected collaborators below, so no per-request state
 * is kept between calls.
 */
@Service
public class WorkLeaveServiceImpl extends DefaultService implements WorkLeaveService {
    /**
     * Supplies the leave number for the given prefix when a request is added.
     */
    @Autowired
    private NumberManageService numberManageService;

    @Autowired
    private UserService userService;

    @Autowired
    private HourStatService hourStatService;

    /**
     * Resolves a user's calendar record id for one day and loads its on-work and off-work strings,
     * standard hours and planned-rest-day flag.
     */
    @Autowired
    private UserCalendarService userCalendarService;

    @Autowired
    private UserCalendarAppService userCalendarAppService;

    /**
     * Used to measure the hours left on the start day and to compute where the final partial day
     * ends.
     */
    @Autowired
    private RestIntervalConfigService restIntervalConfigService;

    /**
     * Sends the cancellation notice at the end of cancelLeave.
     */
    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;

    @Override
    public void addWorkLeave(WorkLeave workLeave) {
        // Number and applicant are set here, replacing whatever the caller put in the bean; the
        // leave number later links the request to its detail rows and calendar work records.
        workLeave.setLeaveNumber(numberManageService.generNumber("QJSQ"));
        workLeave.setApplyUserId(UserHolder.getUserId());
        super.add("s_work_leave", workLeave);
    }

    @Override
    public void updateWorkLeave(WorkLeave workLeave) {
        super.update("s_work_leave", workLeave);
    }

    @Override
    public void deleteWorkLeave(String workLeaveId) throws JsonException {
        WorkLeave workLeave = getWorkLeave(workLeaveId);
        // Only a request still in audit state 0 may be deleted; any other state raises
        // JsonException and nothing is removed.
        if (!workLeave.getAuditState().equals(0)) {
            throw new JsonException("删除失败，此休假数据已提交!");
        }
        super.delete("s_work_leave", new String[]{workLeaveId});

    }

    @Override
    public WorkLeave getWorkLeave(String workLeaveId) {
        return super.getForBean("s_work_leave", workLeaveId, WorkLeave::new);
    }

    /**
     * Looks up by the leaveNumber field rather than the primary key, since that number is what
     * details and calendar records share.
     */
    @Override
    public WorkLeave getByNumber(String leaveNumber) {
        return super.getForBean("s_work_leave", "leaveNumber", leaveNumber, WorkLeave::new);
    }

    /**
     * Filtering and paging come from WorkLeaveQuery applied to the condition bean.
     */
    @Override
    public List<WorkLeave> listWorkLeave(WorkLeaveCondition condition, Page page) {
        QuerySupport queryBean = getQuery(WorkLeaveQuery.class, condition);
        return super.listForBean(queryBean, page, WorkLeave::new);
    }

    @Override
    public List<LeaveDetails> listLeaveDetails(LeaveDetailsCondition condition) {

        SelectBuilder builder = new SelectBuilder(this.getEntityDef("s_leave_details"), condition);

        // Each condition names a property of the condition bean; the two LEAVE_TIME conditions
        // form an inclusive day range.
        builder.where("USER_ID", EQUALS, "userId")
                .and("LEAVE_TYPE", EQUALS, "leaveType")
                .and("LEAVE_NUMBER", EQUALS, "leaveNumber")
                .and("LEAVE_TIME", GREATER_OR_EQUALS, "startLeaveTime")
                .and("LEAVE_TIME", LESS_OR_EQUALS, "endLeaveTime");
        return super.listForBean(builder.build(), LeaveDetails::new);
    }

    /**
     * The rows are returned whether or not they are saved, and only isGener true writes them, in
     * one batch. Example, assuming getHours returns 3.5 and the request is 12 hours: the start day
     * gets 3.5 hours ending at off-work time and 8.5 hours pass on. A next day with 8 standard
     * hours gets a full-day row and passes 0.5. The day after gets 0.5 hours starting at its
     * on-work time.
     */
    @Override
    public List<LeaveDetails> generLeaveDetails(String workLeaveId, Boolean isGener) {
        /*
            处理逻辑:
                1.获取请假数据，得到请假单号、开始时间、结束时间、请假时长等数据
                2.获取当前用户当天的考勤日历数据
                3.进行判断当天的剩余可请假时间与请假时长的关系
                    3.1.  如果请假时长不超过当天剩余可请假工时，就直接将原来的开始时间与结束时间转为LeaveDetails添加
                    3.2.  否则进行拆分：当天记到下班时间，拿出时长减去当天剩余可请假工时，
                    继续往后（排除节假日的情况）找，重新判断剩余时长与当天标准工时的关系
         */

        WorkLeave workLeave = getWorkLeave(workLeaveId);
        //请假开始时间
        Date leaveStartTime = workLeave.getLeaveStartTime();

        //请假当天零点
        Date leaveTime = DateUtils.getDayMinDate(leaveStartTime);

        // The applicant's user code, not the logged-in user's, selects whose calendar is read.
        User user = userService.getUser(workLeave.getApplyUserId());

        // The start clock time is formatted as HH:mm:ss to match the calendar's time strings
        // passed to getHours.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");

        String leaveStartTimeStr = simpleDateFormat.format(leaveStartTime);

        //获取当天的开始和结束的时间
        UserCalendar currentUserCalendar = this.userCalendarService.getUserCalendar(this.userCalendarService.getUserCalendarId(user.getUserCode(), DateUtils.getDayMinDate(leaveStartTime).getTime() + ""));

        // Hours still available on the start day, from the leave start clock time to off-work
        // time, within that day's on-work to off-work window.
        Double theDaySurplusWorkHours = restIntervalConfigService.getHours(currentUserCalendar.getOnWorkTime()
                , currentUserCalendar.getOffWorkTime(), leaveStartTimeStr, currentUserCalendar.getOffWorkTime());

        List<LeaveDetails> leaveDetails = new ArrayList<>();


        // If the request fits in what remains of the start day, one row copies its start, end and
        // hours unchanged; equal hours also take this branch.
        if (workLeave.getLeaveHours() <= theDaySurplusWorkHours) {
            //直接进行添加
            LeaveDetails details = new LeaveDetails();

            details.setLeaveNumber(workLeave.getLeaveNumber());

            details.setUserId(workLeave.getApplyUserId());

            details.setLeaveType(workLeave.getLeaveType());

            details.setLeaveTime(leaveTime);

            details.setLeaveHours(workLeave.getLeaveHours());

            details.setLeaveStartTime(workLeave.getLeaveStartTime());

            details.setLeaveEndTime(workLeave.getLeaveEndTime());

            leaveDetails.add(details);
        } else {

            // Off-work time must have three colon-separated numeric parts, or the index or
            // parseInt below fails.
            String[] offWorkTimes = currentUserCalendar.getOffWorkTime().split(":");


            LeaveDetails currentDetails = new LeaveDetails();

            currentDetails.setLeaveNumber(workLeave.getLeaveNumber());

            currentDetails.setUserId(workLeave.getApplyUserId());

            currentDetails.setLeaveType(workLeave.getLeaveType());

            currentDetails.setLeaveTime(leaveTime);

            // The first row takes exactly the hours left on the start day and ends at that day's
            // off-work time on the start date.
            currentDetails.setLeaveHours(theDaySurplusWorkHours);

            currentDetails.setLeaveStartTime(workLeave.getLeaveStartTime());

            Calendar currentEndCalendar = Calendar.getInstance();
            currentEndCalendar.setTime(leaveStartTime);
            currentEndCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(offWorkTimes[0]));
            currentEndCalendar.set(Calendar.MINUTE, Integer.parseInt(offWorkTimes[1]));
            currentEndCalendar.set(Calendar.SECOND, Integer.parseInt(offWorkTimes[2]));

            currentDetails.setLeaveEndTime(currentEndCalendar.getTime());

            // The remainder is handed to the recursive helper from the following day; it appends
            // to this same list, so rows stay in date order.
            leaveDetails.add(currentDetails);
            //休假时间减去当前这天还可以请假的时间 算出剩余的时间
            Double surplusHours = workLeave.getLeaveHours() - theDaySurplusWorkHours;
            //然后进行自动生成后续的数据

            this.generSurplusLeaveDetails(user.getUserCode(), DateUtils.getDate(leaveTime, Calendar.DATE, 1), surplusHours, leaveDetails, workLeave);

        }


        // With isGener false nothing is written, and the caller still receives the computed split.
        if (!leaveDetails.isEmpty()) {
            if (isGener) {
                super.batchAdd("s_leave_details", leaveDetails);
            }
        }

        return leaveDetails;
    }

    /**
     * Handles one calendar day per call and recurses to the next day until the remaining hours
     * fit. Days with no calendar record up to the leave end date, or marked as a planned rest day,
     * get no detail and pass the same remaining hours on.
     */
    private void generSurplusLeaveDetails(String userCode, Date date, Double surplusHours, List<LeaveDetails> leaveDetails, WorkLeave workLeave) {
        // The calendar id is keyed by user code and the day's midnight in epoch milliseconds, as a
        // string.
        String userCalendarId = this.userCalendarService.getUserCalendarId(userCode, DateUtils.getDayMinDate(date).getTime() + "");

        UserCalendar userCalendar = this.userCalendarService.getUserCalendar(userCalendarId);
        if (userCalendar == null) {
            // A day without a calendar record adds no row and passes the same hours on; once the
            // date is after the leave end time, the remaining hours are dropped without a row.
            if (workLeave.getLeaveEndTime() != null && date.after(workLeave.getLeaveEndTime())) {
                return;
            }
            //如果为空就继续往下请
            this.generSurplusLeaveDetails(userCode, DateUtils.getDate(date, Calendar.DATE, 1), surplusHours, leaveDetails, workLeave);
            return;
        } else {
            //不为空此时节假日就继续下+1天
            if (userCalendar.getIsPlanRestDay() == 1) {
                // A planned rest day (flag 1) adds no row and carries the same hours to the next
                // day; this path does not compare the date with the leave end time.
                this.generSurplusLeaveDetails(userCode, DateUtils.getDate(date, Calendar.DATE, 1), surplusHours, leaveDetails, workLeave);
                return;
            }
        }

        // Standard hours, not the on-work to off-work span, decide how much of a full day is
        // counted.
        Double standardHours = userCalendar.getStandardHours();

        // Only when standard hours are strictly less than what remains is the whole day taken and
        // recursion continued; equal hours go to the final branch.
        if (standardHours < surplusHours) {

            String onWorkTime = userCalendar.getOnWorkTime();
            String[] onWorkTimes = onWorkTime.split(":");

            String offWorkTime = userCalendar.getOffWorkTime();
            String[] offWorkTimes = offWorkTime.split(":");

            // Both Calendars keep the given date and overwrite hour, minute and second from the
            // calendar strings, which again need three numeric parts.
            Calendar onWorkcalendar = Calendar.getInstance();
            onWorkcalendar.setTime(date);
            onWorkcalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(onWorkTimes[0]));
            onWorkcalendar.set(Calendar.MINUTE, Integer.parseInt(onWorkTimes[1]));
            onWorkcalendar.set(Calendar.SECOND, Integer.parseInt(onWorkTimes[2]));

            Calendar offWorkcalendar = Calendar.getInstance();
            offWorkcalendar.setTime(date);
            offWorkcalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(offWorkTimes[0]));
            offWorkcalendar.set(Calendar.MINUTE, Integer.parseInt(offWorkTimes[1]));
            offWorkcalendar.set(Calendar.SECOND, Integer.parseInt(offWorkTimes[2]));

            LeaveDetails details = new LeaveDetails();

            details.setLeaveNumber(workLeave.getLeaveNumber());

            details.setUserId(workLeave.getApplyUserId());

            details.setLeaveType(workLeave.getLeaveType());

            // Rows are dated by the day's midnight, the value listLeaveDetails range conditions
            // and getCurrentMonthLeaveHours compare against.
            details.setLeaveTime(DateUtils.getDayMinDate(date));

            details.setLeaveHours(standardHours);

            details.setLeaveStartTime(onWorkcalendar.getTime());

            details.setLeaveEndTime(offWorkcalendar.getTime());

            leaveDetails.add(details);
            //如果标准工时小于剩下的时长 就整天请假，继续下一天再请假。
            this.generSurplusLeaveDetails(userCode, DateUtils.getDate(date, Calendar.DATE, 1), surplusHours - standardHours, leaveDetails, workLeave);

        } else {
            //剩下的时长不超过当天标准工时，就从上班时间开始按剩下的时长计算结束时间
            Calendar calendar = Calendar.getInstance();
            // The final row starts at on-work time and covers exactly the remaining hours; this
            // branch is where recursion ends with a row.
            calendar.setTime(DateUtils.getDayMinDate(date));
            String onWorkTime = userCalendar.getOnWorkTime();
            String[] onWorkTimes = onWorkTime.split(":");
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(onWorkTimes[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(onWorkTimes[1]));
            calendar.set(Calendar.SECOND, Integer.parseInt(onWorkTimes[2]));
            Date actualStartTime = calendar.getTime();
            // The end time is computed by the rest-interval service from the start and the
            // remaining hours rather than by adding the hours directly.
            Date actualEndTime = restIntervalConfigService.getActualEndTime(calendar.getTime(), surplusHours);
            LeaveDetails details = new LeaveDetails();

            details.setLeaveNumber(workLeave.getLeaveNumber());

            details.setUserId(workLeave.getApplyUserId());

            details.setLeaveType(workLeave.getLeaveType());

            details.setLeaveTime(DateUtils.getDayMinDate(date));

            details.setLeaveHours(surplusHours);

            details.setLeaveStartTime(actualStartTime);

            details.setLeaveEndTime(actualEndTime);

            leaveDetails.add(details);
        }
    }

    @Override
    public Double getCurrentMonthLeaveHours(String leaveNumber) {


        LeaveDetailsCondition condition = new LeaveDetailsCondition();

        condition.setLeaveNumber(leaveNumber);

        List<LeaveDetails> leaveDetails = this.listLeaveDetails(condition);

        // Counts rows dated from today's midnight through the month's max date, both ends
        // inclusive, so earlier days of the month are excluded. Example: today the 10th, rows on
        // the 5th, 10th and 20th; only the 10th and 20th are summed.
        Date dayMinDate = DateUtils.getDayMinDate(new Date());
        Date monthMaxDate = DateUtils.getMonthMaxDate(new Date());
        List<LeaveDetails> currentMonthLeaveDetails = leaveDetails.stream().filter(item -> {
            // Exact equality catches rows on the boundaries, because before and after are strict.
            if (item.getLeaveTime().getTime() == dayMinDate.getTime() || item.getLeaveTime().getTime() == monthMaxDate.getTime()) {
                return true;
            } else {
                if (item.getLeaveTime().before(monthMaxDate) && item.getLeaveTime().after(dayMinDate)) {
                    return true;
                } else {
                    return false;
                }
            }
        }).collect(Collectors.toList());

        // Sums leave hours of the kept rows; an empty list gives 0.0.
        return currentMonthLeaveDetails.stream().collect(Collectors.summingDouble(LeaveDetails::getLeaveHours));
    }


    /**
     * 注销休假情况
     *
     * @param workLeaveId
     */

    @Override
    @Transactional
    public void cancelLeave(String workLeaveId) {
        /*
            逻辑

        * 将休假状态 设置为注销
        * 删除 休假明细数据。
        * 删除 休假相关的考勤数据。
        * 重新生成 统计数据
        *发钉钉提醒。
         */

        //1.修改休假审核状态为注销
        WorkLeave workLeave = new WorkLeave();
        // The method runs in one Spring transaction; this bean carries only the id and audit state
        // 4, so the leave number and applicant come from the reload below.
        workLeave.setWorkLeaveId(workLeaveId);
        workLeave.setAuditState(4);
        super.update("s_work_leave", workLeave);

        // Reloaded because the later steps need the leave number and applicant id.
        workLeave = this.getWorkLeave(workLeaveId);
        //2.删除休假明细数据
        this.deleteLeaveDetails(workLeave.getLeaveNumber());
        //3.根据休假单号来 删除相关考勤数据

        this.userCalendarAppService.deleteUserWorkDetails(new String[]{workLeave.getLeaveNumber()});
        //4.重新进行数据统计
        this.hourStatService.computeHourStat(workLeave.getApplyUserId());
        //5.发钉钉消息提醒 给申请人
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("leaveNumber", workLeave.getLeaveNumber());
        paramMap.put("dingtalkSendWay", "text");
        // The WORK_LEAVE_CANCEL message receives the leave number and a text send-way parameter
        // and goes only to the applicant.
        messageSenderFactoryBean.sendMessage("WORK_LEAVE_CANCEL", new String[]{workLeave.getApplyUserId()}, paramMap, false);

    }

    /**
     * Removes every detail row carrying the leave number, as cancelLeave does before recomputing
     * statistics.
     */
    @Override
    public void deleteLeaveDetails(String leaveNumber) {
        super.delete("s_leave_details", "leaveNumber", new String[]{leaveNumber});
    }

    @Override
    public List<WorkLeaveLibrary> listWorkLeaveLibrary(WorkLeaveLibrary query, Page page) {
        // A requested display state becomes stored audit states: 2 selects leave audit state 4; 4,
        // 3 and 1 select leave audit state 2 with cancel audit state 1, 2, or 0/3/none
        // respectively. Any other value keeps only leave audit state 2.
        if (query.getState() != null) {
            //直接注销
            if (query.getState() == 2) {
                query.setLeaveAuditState(4);
            } else {
                query.setLeaveAuditState(2);
                //注销审核通过
                if (query.getState() == 4) {
                    query.setCancelAuditState(1);
                }
                //注销审核不通过
                if (query.getState() == 3) {
                    query.setCancelAuditState(2);
                }
                //注销审核in（0，3，null）
                if (query.getState() == 1) {
                    query.put("cancelAuditStates", new Integer[]{0, 3});
                }
            }
        }
        // Results are always limited to leave audit states 2 and 4, whatever state was asked for.
        Integer[] leaveAuditStates = new Integer[]{2, 4};
        query.put("leaveAuditStates", leaveAuditStates);

        BeanEntityDef leaveDef = super.getEntityDef("s_work_leave");
        BeanEntityDef cancelDef = super.getEntityDef("s_cancel_leave");
        BeanEntityDef userDef = super.getEntityDef("k_user");

        SelectBuilder builder = new SelectBuilder(query);
        // auditState and the applicant name and code are excluded from the request columns so
        // aliased columns from the cancellation and user tables fill those properties; left joins
        // keep requests without a cancellation record.
        builder.bindFields("workLeave", BeanDefUtils.excludeField(leaveDef.getFieldList(), new String[]{"auditState", "applyUserCode", "applyUserName"}))
                .bindAliasField("workLeave", leaveDef.getFieldDef("auditState"), "leaveAuditState")
                .bindAliasField("cancel", cancelDef.getFieldDef("auditState"), "cancelAuditState")
                .bindAliasField("kuser", userDef.getFieldDef("userName"), "applyUserName")
                .bindAliasField("kuser", userDef.getFieldDef("userCode"), "applyUserCode")
                .bindAliasField("kuser", userDef.getFieldDef("costCenter"), "costCenter")
                .from("workLeave", leaveDef)
                .leftJoinOn("cancel", cancelDef, "leaveNumber")
                .leftJoinOn("kuser", userDef, "applyUserId:userId", leaveDef)
                .where()
                .and("kuser.user_name", CONTAINS, "applyUserName")
                .and("kuser.user_code", CONTAINS, "applyUserCode")
                .and("workLeave.leave_type", EQUALS, "leaveType")
                .and("workLeave.audit_pass_time", GREATER_OR_EQUALS, "auditPassTimeStart")
                .and("workLeave.audit_pass_time", LESS_OR_EQUALS, "auditPassTimeEnd")
                .and("workLeave.apply_org_id", EQUALS, "applyOrgId")
                .and("workLeave.apply_org_id", IN, "orgIds")
                .and("workLeave.project_number", EQUALS, "projectNumber")
                .and("workLeave.audit_state", EQUALS, "leaveAuditState")
                .and("cancel.audit_state", EQUALS, "cancelAuditState")
                .and("workLeave.audit_state", IN, "leaveAuditStates");
        // For state 1 the cancel state must be 0, 3 or null, grouped so the OR does not widen the
        // other conditions.
        if (query.getState() != null && query.getState() == 1) {
            builder.get().groupBegin("cancel.audit_state", IN, "cancelAuditStates")
                    .or("cancel.audit_state", IS_NULL)
                    .groupEnd();
        }
        // Newest audit pass time first.
        builder.get().orderBy().desc("workLeave.audit_pass_time");

        List<WorkLeaveLibrary> workLeaveLibraries = super.listForBean(builder.build(), page, WorkLeaveLibrary::new);
        // The display state is rebuilt from the two audit states, reversing the filter mapping:
        // leave 2 with no cancel or cancel 0/3 gives 1, cancel 1 gives 4, cancel 2 gives 3, and
        // leave 4 gives 2.
        workLeaveLibraries.forEach(item -> {
            //如果是休假通过
            if (item.getLeaveAuditState() == 2) {
                if (item.getCancelAuditState() == null) {
                    item.setState(1);
                } else {
                    //注销审核通过
                    if (item.getCancelAuditState() == 1) {
                        item.setState(4);
                    }
                    //注销审核未通过
                    if (item.getCancelAuditState() == 2) {
                        item.setState(3);
                    }
                    //注销中
                    if (item.getCancelAuditState() == 0 || item.getCancelAuditState() == 3) {
                        item.setState(1);
                    }
                }
            } else if (item.getLeaveAuditState() == 4) {
                //如果是直接注销通过
                item.setState(2);
            }
        });
        return workLeaveLibraries;
    }
}
