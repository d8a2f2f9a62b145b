/*
 * Swaps or re-times a user's planned calendar days and logs each change as a switch record.
 * getUserCalendar finds one user's calendar row for a date and rejects days that already hold
 * leave or overtime. executeSwitch exchanges the schedule fields and details of two calendar rows,
 * while executeUpdate gives one row new working hours and regenerates its details. Each of the two
 * runs in a transaction rolled back on JsonException; it updates the calendars first, then saves
 * the record through the inherited create, recomputes hour statistics and adds a work-log entry.
 * getTimeForOtherDate carries a clock time from one date onto another and backs the time swap.
 */
package com.belvefen.starco.module.usercalendar.service.impl;

import com.belvefen.kduck.base.core.manager.impl.BaseManager;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.config.restinterval.service.RestIntervalConfigService;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.updateworklog.service.UpdateWorkLogService;
import com.belvefen.starco.module.usercalendar.service.SwitchRecord;
import com.belvefen.starco.module.usercalendar.service.SwitchRecordService;
import com.belvefen.starco.module.usercalendar.service.UserCalenDarDetails;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.usercalendar.service.WorkSystemUpdate;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.module.workinterval.condition.WorkIntervalCondition;
import com.belvefen.starco.module.workinterval.service.WorkInterval;
import com.belvefen.starco.module.workinterval.service.WorkIntervalService;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.belvefen.starco.utils.DateTimeUtils;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
public class SwitchRecordServiceImpl extends BaseManager<String, SwitchRecord> implements SwitchRecordService {

    /**
     * Injected through the constructor, unlike the other collaborators, which are injected into
     * fields.
     */
    private final  UserCalendarService userCalendarService;
    
    private final  UserService userService;

    @Autowired
    private WorkSystemService workSystemService;

    @Autowired
    private RestIntervalConfigService restIntervalConfigService;

    @Autowired
    private HourStatService hourStatService;

    @Autowired 
    private UpdateWorkLogService updateWorkLogService;

    @Autowired
    private WorkIntervalService workIntervalService;

    @Autowired
    private WorkGroupService workGroupService;
    @Autowired
    private UserCalendarAppService userCalendarAppService;

    public SwitchRecordServiceImpl(UserCalendarService userCalendarService, UserService userService) {
        this.userCalendarService = userCalendarService;
        this.userService = userService;
    }

    /**
     * Entity definition name for the switch-record table that super.create writes to.
     */
    public String entityDefName() {
        return "s_switch_record";
    }

    @Override
    public UserCalendar getUserCalendar(String userCode, Date originDate) {

        // Looks up a single code, so only the first returned user is used; an empty result throws
        // a RuntimeException before any calendar query.
        List<User> users = userService.listUserByUserCodes(new String[]{userCode});

        if (CollectionUtils.isEmpty(users)){
            throw new RuntimeException("用户不存在");
        }

        //根据用户id和origin Date查询user_calendar表,返回userCalendar
        String userId = users.get(0).getUserId();
        // The range runs from the start to the end of originDate's day, so any time of day selects
        // the same calendar, and the first row is taken.
        List<UserCalendar> userCalendars = userCalendarService.listUserCalendar(userId, DateUtils.getDayMinDate(originDate), DateUtils.getDayMaxDate(originDate));
        UserCalendar userCalendar = userCalendars.get(0);
        //有请假和加班 不支持调整
        if (!userCalendarService.isPlanCalendar(userCalendar.getUserCalendarId())) {
            // Days whose calendar is no longer plan-only (leave or overtime recorded) cannot be
            // adjusted, so they are refused here.
            throw new RuntimeException("已包含请假和加班记录，不支持调整");
        }

        return userCalendars.get(0);
    }

    @Override
    @Transactional(rollbackFor = JsonException.class)
    public void executeSwitch(String originUserCalendarId, String targetUserCalendarId) throws JsonException {

        //查询原始日历记录
        UserCalendar originUserCalendar = userCalendarService.getUserCalendar(originUserCalendarId);
        // Only the origin must be a working day; the target may be a rest day, so a working day
        // can be swapped onto a rest day.
        if (originUserCalendar.getIsPlanRestDay() == 1){
            throw new JsonException("原始日期不能是休息日");
        }
        //查询目标日历记录
        UserCalendar targetUserCalendar = userCalendarService.getUserCalendar(targetUserCalendarId);


        // 有请假加班 不支持调整
        if (!userCalendarService.isPlanCalendar(originUserCalendar.getUserCalendarId())){
            // Both days must still be plan-only, because their detail rows are moved wholesale
            // below and leave or overtime entries would be moved with them.
            throw new JsonException("原始班制日期已包含请假和加班记录，不支持调整");
        }

        if (!userCalendarService.isPlanCalendar(targetUserCalendar.getUserCalendarId())){
            throw new JsonException("换班日期已包含请假和加班记录，不支持调整");
        }


        // Midnight today is the cut-off, so today itself may be swapped but any earlier day on
        // either side is refused.
        Date dayMinDate = DateUtils.getDayMinDate(new Date());
        //若换班目标日期在currentTime之前 不支持调整
        if (targetUserCalendar.getWorkDate().before(dayMinDate) || originUserCalendar.getWorkDate().before(dayMinDate)) {
            throw new JsonException("换班日期在今天之前，不支持调整");
        }

        //修改两条日历的相关内容 and 明细
        List<UserCalenDarDetails> userCalenDarDetailsList = userCalendarService.listUserCalenDarDetails(new String[]{
                originUserCalendar.getUserCalendarId(), targetUserCalendar.getUserCalendarId()
            }, new Integer[]{-1, 3});

        // Both lists are split by owner id before either loop runs; the loops rewrite the ids, so
        // filtering afterwards would mix the two sets.
        List<UserCalenDarDetails> originDetailsList = userCalenDarDetailsList.stream().filter(item -> item.getUserCalendarId().equals(originUserCalendar.getUserCalendarId())).collect(Collectors.toList());
        List<UserCalenDarDetails> targetDetailsList = userCalenDarDetailsList.stream().filter(item -> item.getUserCalendarId().equals(targetUserCalendar.getUserCalendarId())).collect(Collectors.toList());

        //源日历的明细切换成目标日期的
        originDetailsList.forEach(details -> {
            // Each origin detail keeps its clock times but moves to the target row and date, e.g.
            // 08:30–17:30 on the origin day becomes 08:30–17:30 on the target day.
            details.setUserCalendarId(targetUserCalendar.getUserCalendarId());
            details.setDetailsTime(targetUserCalendar.getWorkDate());

            String startTimeStr = DateUtils.formatDate(details.getStartTime(), "HH:mm:ss");
            String endTimeStr = DateUtils.formatDate(details.getEndTime(), "HH:mm:ss");

            Map<String, Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(targetUserCalendar.getWorkDate(), startTimeStr, endTimeStr);
            details.setStartTime(onOffWorkTime.get("startTime"));
            details.setEndTime(onOffWorkTime.get("endTime"));

            userCalendarService.updateDetails(details);
        });

        // 目标日历的明细切换成源日期的
        targetDetailsList.forEach(details -> {
            // Mirror of the loop above; target details take the origin row's id and date.
            details.setUserCalendarId(originUserCalendar.getUserCalendarId());
            details.setDetailsTime(originUserCalendar.getWorkDate());


            String startTimeStr = DateUtils.formatDate(details.getStartTime(), "HH:mm:ss");
            String endTimeStr = DateUtils.formatDate(details.getEndTime(), "HH:mm:ss");

            Map<String, Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(originUserCalendar.getWorkDate(), startTimeStr, endTimeStr);
            details.setStartTime(onOffWorkTime.get("startTime"));
            details.setEndTime(onOffWorkTime.get("endTime"));

            userCalendarService.updateDetails(details);
        });

        // 记录工作制变更的内容
        WorkSystemUpdate workSystemUpdate = new WorkSystemUpdate();
        // Captures both days' system names and on/off times before the swap overwrites them, so
        // the record shows what each side held.
        workSystemUpdate.setOriginSystemName(originUserCalendar.getSystemName());
        workSystemUpdate.setOriginOnWorkTime(originUserCalendar.getOnWorkTime());
        workSystemUpdate.setOriginOffWorkTime(originUserCalendar.getOffWorkTime());

        workSystemUpdate.setTargetSystemName(targetUserCalendar.getSystemName());
        workSystemUpdate.setTargetOnWorkTime(targetUserCalendar.getOnWorkTime());
        workSystemUpdate.setTargetOffWorkTime(targetUserCalendar.getOffWorkTime());


        //记录原始日历信息的旧值
        Date originWorkDate = originUserCalendar.getWorkDate();
        Date originStartWorkTime = originUserCalendar.getStartWorkTime();
        Date originEndWorkTime = originUserCalendar.getEndWorkTime();
        Double originStandardHours = originUserCalendar.getStandardHours();
        Double originActualHours = originUserCalendar.getActualHours();
        Integer originIsPlan = originUserCalendar.getIsPlan();
        Integer originIsPlanRestDay = originUserCalendar.getIsPlanRestDay();
        String originSystemName = originUserCalendar.getSystemName();
        String originOnWorkTime = originUserCalendar.getOnWorkTime();
        String originOffWorkTime = originUserCalendar.getOffWorkTime();

        //记录目标日期日历信息的旧值
        Date targetWorkDate = targetUserCalendar.getWorkDate();
        Date targetStartWorkTime = targetUserCalendar.getStartWorkTime();
        Date targetEndWorkTime = targetUserCalendar.getEndWorkTime();
        Double targetStandardHours = targetUserCalendar.getStandardHours();
        Double targetActualHours = targetUserCalendar.getActualHours();
        Integer targetIsPlan = targetUserCalendar.getIsPlan();
        Integer targetIsPlanRestDay = targetUserCalendar.getIsPlanRestDay();
        String targetSystemName = targetUserCalendar.getSystemName();
        String targetOnWorkTime = targetUserCalendar.getOnWorkTime();
        String targetOffWorkTime = targetUserCalendar.getOffWorkTime();

        //当前用户
        User user = UserHolder.getUser();
        //记录调整日志
        SwitchRecord switchRecord = new SwitchRecord().daySwitch(originUserCalendar, targetUserCalendar, user.getUserId(), user.getUserName(), workSystemUpdate);
        //交换所有记录值
        //原始object
        originUserCalendar.setStandardHours(targetStandardHours);
        originUserCalendar.setActualHours(targetActualHours);
        originUserCalendar.setIsPlan(targetIsPlan);
        originUserCalendar.setIsPlanRestDay(targetIsPlanRestDay);

        // The target's start and end clock times are moved onto the origin date, e.g. a 09:00
        // start on the target day becomes 09:00 on the origin day.
        originUserCalendar.setStartWorkTime(getTimeForOtherDate(targetWorkDate, targetStartWorkTime, originWorkDate));
        originUserCalendar.setEndWorkTime(getTimeForOtherDate(targetWorkDate, targetEndWorkTime, originWorkDate));

        originUserCalendar.setSystemName(targetSystemName);
        originUserCalendar.setOnWorkTime(targetOnWorkTime);
        originUserCalendar.setOffWorkTime(targetOffWorkTime);

        //目标日期object
        targetUserCalendar.setStandardHours(originStandardHours);
        targetUserCalendar.setActualHours(originActualHours);
        targetUserCalendar.setIsPlan(originIsPlan);
        targetUserCalendar.setIsPlanRestDay(originIsPlanRestDay);

        // Same move in the other direction, using the snapshot of the origin's old times.
        targetUserCalendar.setStartWorkTime(getTimeForOtherDate(originWorkDate, originStartWorkTime, targetWorkDate));
        targetUserCalendar.setEndWorkTime(getTimeForOtherDate(originWorkDate, originEndWorkTime, targetWorkDate));

        targetUserCalendar.setSystemName(originSystemName);
        targetUserCalendar.setOnWorkTime(originOnWorkTime);
        targetUserCalendar.setOffWorkTime(originOffWorkTime);



        //保存两条日历记录
        userCalendarService.update(originUserCalendar);
        userCalendarService.update(targetUserCalendar);
        //保存调整记录
        super.create(switchRecord);
        //计算统计表
        hourStatService.computeHourStat(originUserCalendar.getUserId());
        //新增工作日志变更信息【日期】
        updateWorkLogService.addBySwitchDate(originUserCalendarId, targetUserCalendarId);

    }

    @Override
    @Transactional(rollbackFor = JsonException.class)
    public void executeUpdate(String userCalendarId, String targetStartTime , String targetEndTime) throws JsonException {

        // The work-system change is built from this row before anything is modified, so its origin
        // side holds the old name and times.
        UserCalendar originUserCalendar = userCalendarService.getUserCalendar(userCalendarId);

        // 记录工作制变更的内容
        WorkSystemUpdate workSystemUpdate = new WorkSystemUpdate();
        workSystemUpdate.setOriginSystemName(originUserCalendar.getSystemName());
        workSystemUpdate.setOriginOnWorkTime(originUserCalendar.getOnWorkTime());
        workSystemUpdate.setOriginOffWorkTime(originUserCalendar.getOffWorkTime());

        // The check runs before any delete, so a rest day throws with nothing changed.
        if (originUserCalendar.getIsPlanRestDay() == 1){
            throw new JsonException("原始日期不能是休息日");
        }

        List<UserCalenDarDetails> needAddDetails = new ArrayList<>();
        //删除原始明细数据
        userCalendarService.deleteUserDetails(originUserCalendar.getUserCalendarId(), -1);
        // A single new type -1 detail spans the requested start and end on the calendar's work
        // date.
        UserCalenDarDetails details = new UserCalenDarDetails();
        details.setDetailsTime(originUserCalendar.getWorkDate());
        //给明细添加业务ID
        GroupUserCondition groupUserCondition = new GroupUserCondition();
        groupUserCondition.setUserId(originUserCalendar.getUserId());
        // The first group membership's id becomes the business number; a user in no group leaves
        // it unset.
        List<GroupUser> groupUsers = workGroupService.listGroupUser(groupUserCondition, null);
        if (!groupUsers.isEmpty()) {
            details.setBusinessNumber(groupUsers.get(0).getGroupUserId());
        }
        // 设置明细
        details.setDetailsType(-1);

        // The "HH:mm"-style strings are anchored to the work date to form full start and end
        // Dates.
        Map<String, Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(originUserCalendar.getWorkDate(), targetStartTime , targetEndTime);
        details.setStartTime(onOffWorkTime.get("startTime"));
        details.setEndTime(onOffWorkTime.get("endTime"));

        // Hours come from the rest-interval configuration applied to the same two strings, not
        // from the Date difference.
        details.setHours(restIntervalConfigService.getHours(targetStartTime , targetEndTime));
        details.setUserCode(originUserCalendar.getUserCode());
        details.setUserId(originUserCalendar.getUserId());
        // The calendar id is rebuilt from the user code and the work date in milliseconds, not
        // copied from the loaded row.
        details.setUserCalendarId(UserCalendarUtils.getUserCalendarId(originUserCalendar.getUserCode(), originUserCalendar.getWorkDate().getTime()));

        needAddDetails.add(details);

        //根据修改后startTime, endTime 判断是否需要增加工作制变更

        WorkSystem workSystem = workSystemService.getWorkSystem(targetStartTime , targetEndTime);
        
        // A work system found for the new times replaces this day's type 3 details with that
        // system's intervals; none found labels the day "--" and leaves the old type 3 rows.
        if (workSystem != null){
            //删除该日期原有工作制的明细
            userCalendarService.deleteUserDetails(originUserCalendar.getUserCalendarId(), 3);
            originUserCalendar.setSystemName(workSystem.getSystemName());

            WorkIntervalCondition condition = new WorkIntervalCondition();
            condition.setSystemId(workSystem.getSystemId());
            List<WorkInterval> workIntervals = workIntervalService.listWorkInterval(condition, null);

            // Keeps intervals in force on the work date, with both bounds inclusive: takeEffect at
            // or before it and loseEffect null or at or after it. A loseEffect one day before the
            // work date drops the interval.
            List<WorkInterval> currentWorkIntervals = workIntervals.stream().filter(item -> (item.getTakeEffectTime().getTime() <= originUserCalendar.getWorkDate().getTime() && (item.getLoseEffectTime() == null || item.getLoseEffectTime().getTime() >= originUserCalendar.getWorkDate().getTime()))).collect(Collectors.toList());

            // Each effective interval becomes one type 3 detail carrying its own hours and its
            // clock times anchored to the work date.
            currentWorkIntervals.forEach(currentWorkInterval -> {
                UserCalenDarDetails userCalenDarDetail = new UserCalenDarDetails();
                userCalenDarDetail.setDetailsType(3);
                userCalenDarDetail.setBusinessNumber(currentWorkInterval.getIntervalId());
                userCalenDarDetail.setUserId(originUserCalendar.getUserId());
                userCalenDarDetail.setUserCode(originUserCalendar.getUserCode());
                userCalenDarDetail.setHours(currentWorkInterval.getIntervalHours());

                Map<String, Date> detailOnOffWorkTime = DateTimeUtils.getOnOffWorkTime(originUserCalendar.getWorkDate(), currentWorkInterval.getIntervalStartTime(), currentWorkInterval.getIntervalEndTime());
                userCalenDarDetail.setStartTime(detailOnOffWorkTime.get("startTime"));
                userCalenDarDetail.setEndTime(detailOnOffWorkTime.get("endTime"));

                userCalenDarDetail.setUserCalendarId(originUserCalendar.getUserCalendarId());
                userCalenDarDetail.setDetailsTime(originUserCalendar.getWorkDate());

                needAddDetails.add(userCalenDarDetail);
            });
        }else {
            // Marks the day as having no matching work system.
            originUserCalendar.setSystemName("--");
        }

        originUserCalendar.setOnWorkTime(targetStartTime);
        originUserCalendar.setOffWorkTime(targetEndTime);


        //保存明细数据
        if (!needAddDetails.isEmpty()) {
            // Details are saved before the calendar row update and before
            // calculateUserFixDayCalendar, which recomputes this day's actual time.
            userCalendarService.batchAddDetails(needAddDetails);
        }

        // The target side of the change is filled only now, after the system name has been settled
        // above.
        workSystemUpdate.setTargetSystemName(originUserCalendar.getSystemName());
        workSystemUpdate.setTargetOnWorkTime(originUserCalendar.getOnWorkTime());
        workSystemUpdate.setTargetOffWorkTime(originUserCalendar.getOffWorkTime());
        //当前用户
        User user = UserHolder.getUser();
        //记录调整日志
        SwitchRecord switchRecord = new SwitchRecord().timeSwitch(originUserCalendar, onOffWorkTime.get("startTime"), onOffWorkTime.get("endTime"), user.getUserId(), user.getUserName(), workSystemUpdate);
        //保存原始记录
        userCalendarService.update(originUserCalendar);
        // 重新计算日历中实际时间
        userCalendarAppService.calculateUserFixDayCalendar(originUserCalendar.getUserId(), originUserCalendar.getWorkDate());
        //保存调整记录
        super.create(switchRecord);
        //计算统计表
        hourStatService.computeHourStat(originUserCalendar.getUserId());
        //新增工作日志变更信息【时间】
        updateWorkLogService.addBySwitchTime(userCalendarId, workSystemUpdate.getOriginSystemName(),workSystemUpdate.getTargetSystemName());
    }


    /**
     * Moves workTime's offset from workDate's midnight, truncated to the minute, onto otherDate.
     * E.g. workTime 09:15:42 gives 33,300,000 ms, so 09:15 on otherDate's day when otherDate is
     * midnight. A time on the next day keeps its overflow: 02:00 next day gives 93,600,000 ms. A
     * null workTime gives null.
     */
    public Date getTimeForOtherDate(Date workDate, Date workTime, Date otherDate) {
        if (workTime == null) {
            return null;
        }

        // 获取日期的开始时间,以及忽略秒和毫秒的时间
        Date dayMinDate = DateUtils.getDayMinDate(workDate);
        // Seconds and milliseconds are dropped so the moved time lands on a whole minute.
        Date minuteMinDate = getMinuteMinDate(workTime);

        // 将两个时间转换为BigDecimal以进行精确计算
        BigDecimal timeBigDecimal = new BigDecimal(minuteMinDate.getTime());
        BigDecimal dayBigDecimal = new BigDecimal(dayMinDate.getTime());

        // 计算两个时间之间的间隔(毫秒)
        int interval = timeBigDecimal.subtract(dayBigDecimal).intValue();

        // 获取其他日期的时间
        return DateUtils.getDate(otherDate, Calendar.MILLISECOND, interval);
    }

    /**
     * Uses the default-time-zone Calendar and zeroes only seconds and milliseconds; hours and
     * minutes are kept.
     */
    private Date getMinuteMinDate(Date workDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(workDate);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }
}
