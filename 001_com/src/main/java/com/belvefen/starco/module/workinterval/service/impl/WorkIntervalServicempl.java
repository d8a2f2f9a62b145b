/*
 * Stores, edits, deletes and lists work intervals in table s_work_interval through DefaultService,
 * and rebuilds the per-user work periods they imply. againCompute loads every interval and expands
 * it into one UserWorkInterval per user of its work system and per day of its effect range. It
 * hands the whole list to UserCalendarAppService with the value 3, then recomputes user and
 * organisation hour statistics on a background thread. againCompute1 instead walks the existing
 * user calendars of each interval's system, adds a detail wherever that interval has none,
 * recomputes and saves actual hours in batches, and then refreshes statistics and warnings
 * asynchronously. Both recompute methods hold this bean's monitor during their synchronous part.
 */
package com.belvefen.starco.module.workinterval.service.impl;

import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.hourstat.orghourstat.service.OrgHourStatService;
import com.belvefen.starco.module.hourstat.warningdetails.service.WarningDetailsService;
import com.belvefen.starco.module.usercalendar.service.UserCalenDarDetails;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workinterval.condition.WorkIntervalCondition;
import com.belvefen.starco.module.workinterval.service.UserWorkInterval;
import com.belvefen.starco.module.workinterval.service.WorkInterval;
import com.belvefen.starco.module.workinterval.service.WorkIntervalService;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;
import com.belvefen.starco.utils.ListSplitUtils;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
public class WorkIntervalServicempl extends DefaultService implements WorkIntervalService {

    @Autowired
    private WorkSystemService workSystemService;

    @Autowired
    private UserCalendarService userCalendarService;

    @Autowired
    private HourStatService hourStatService;

    @Autowired
    private OrgHourStatService orgHourStatService;

    @Autowired
    private WarningDetailsService warningDetailsService;

    /**
     * Spring injects a lazy proxy here, so the UserCalendarAppService bean is resolved only on the
     * first call, which happens in againCompute.
     */
    @Autowired
    @Lazy
    private UserCalendarAppService userCalendarAppService;

    @Override
    public void addWorkInterval(WorkInterval workInterval) {
        // Creation time and creator come from the server clock and UserHolder, overwriting any
        // values the caller put on the interval.
        workInterval.setCreateTime(new Date());
        workInterval.setCreateUserId(UserHolder.getUserId());
        workInterval.setCreateUserName(UserHolder.getUserName());
        super.add(TABLE_CODE, workInterval);
    }

    @Override
    public void updateWorkInterval(WorkInterval workInterval) {
        super.update(TABLE_CODE, workInterval);
    }

    @Override
    public void deleteWorkInterval(String workIntervalId) {
        // The single id is wrapped in a one-element array for the batch delete call.
        super.delete(TABLE_CODE, new String[]{workIntervalId});
    }

    @Override
    public WorkInterval getWorkInterval(String workIntervalId) {
        return super.getForBean(TABLE_CODE, workIntervalId, WorkInterval::new);
    }

    @Override
    public List<WorkInterval> listWorkInterval(WorkIntervalCondition condition, Page page) {
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(TABLE_CODE), condition);
        // The third arguments are condition keys, not values: the builder reads the actual values
        // from the condition given to its constructor. Results come newest first by create_time.
        builder.where("system_id", ConditionBuilder.ConditionType.EQUALS, WorkIntervalCondition.SYSTEM_ID)
                .and("interval_id", ConditionBuilder.ConditionType.IN, WorkIntervalCondition.WORK_INTERVAL_IDS)
                .orderBy().desc("create_time");
        return super.listForBean(builder.build(), page, WorkInterval::new);
    }

    /**
     * 重新计算
     */
    @Override
    public void againCompute() {
        // Locks on this bean, so againCompute and againCompute1 cannot build and submit their
        // lists at the same time. The background task started below runs after the lock is
        // released and is not covered by it.
        synchronized (this){
            List<UserWorkInterval> userWorkIntervals = new ArrayList<>();

            //查询全部工时区间
            WorkIntervalCondition condition = new WorkIntervalCondition();

            List<WorkInterval> workIntervals = listWorkInterval(condition,null);

            /**
             * 循环区间计算改动的日期范围内的所有明细
             */
            workIntervals.forEach(workInterval -> {
                // Both effect times must be set, because the day loop below calls before() on them
                // and would throw on null.
                Date takeEffectTime = workInterval.getTakeEffectTime();
                Date loseEffectTime = workInterval.getLoseEffectTime();

               // Users are fetched by the system id read back from the WorkSystem record. This
               // means one lookup pair per interval, even when several intervals share a system.
               WorkSystem workSystem = workSystemService.getWorkSystem(workInterval.getSystemId());
                List<GroupUser> groupUsers = workSystemService.listWorkSystemUser(workSystem.getSystemId()) ;

                //3、取出对应生效时间，循环判断在用人员,拼装用户区间数据
                groupUsers.forEach(user -> {
                    /**
                     * 3-1、循环有效时间（开始-结束）
                     */
                    for(Date temp = takeEffectTime;temp.before(loseEffectTime);temp = DateUtils.getDate(temp, Calendar.DAY_OF_YEAR,1)){
                        /**
                         * 3-2、拼装用户区间数据
                         */
                        UserWorkInterval userWorkInterval = new UserWorkInterval();
                        // temp starts at takeEffectTime and steps one day at a time until it
                        // reaches loseEffectTime. For example, take at day 1 08:00 and lose at day
                        // 3 08:00 gives entries for day 1 and day 2, each keeping the 08:00 time
                        // of day.
                        userWorkInterval.setUserId(user.getUserId());
                        // Every entry built for an interval holds the same WorkInterval object
                        // rather than a copy.
                        userWorkInterval.setWorkInterval(workInterval);
                        userWorkInterval.setWorkDate(temp);

                        /**
                         * 3-3、放入考勤列表进行计算
                         */
                        userWorkIntervals.add(userWorkInterval);

                    }
                });
            });
            // Called once with the entries accumulated across all intervals. The value 3 is the
            // same detail type that againCompute1 writes into new details.
            userCalendarAppService.addUserWorkDetails(3,userWorkIntervals);

            /**
             * 4、人员扫描
             */
            ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
            cachedThreadPool.execute(new Thread(new Runnable() {
                @Override
                public void run() {
                    /**
                     * 筛选用户id
                     */
                    List<String> distinctUserIds = userWorkIntervals.stream().map(item -> item.getUserId())
                            .distinct().collect(Collectors.toList());

                    // With no intervals or no group users the list is empty, and no statistics are
                    // recomputed.
                    if (distinctUserIds.isEmpty()){
                        return;
                    }

                    /**
                     * 更新对应人员时间
                     */
                    hourStatService.computeHourStat(distinctUserIds.toArray(new String[]{}));
                    // Organisation statistics are rebuilt after the per-user statistics have been
                    // computed.
                    orgHourStatService.initOrgHourStat();
                }
            }));
        }

    }

    /**
     * Unlike againCompute, this variant is not part of WorkIntervalService. It adds details only
     * to user calendars that already exist for the interval's system and effect range.
     */
    public void againCompute1() {
        synchronized (this){
            /**
             * 用户日历id
             */
            List<String> userCalendarIds = new ArrayList<>();
            /**
             * 工时推送的用户id
             */
            List<String> userIds = new ArrayList<>();

            //查询全部工时区间
            WorkIntervalCondition condition = new WorkIntervalCondition();

            List<WorkInterval> workIntervals = listWorkInterval(condition,null);

            /**
             * 需新增的用户日历明细
             */
            List<UserCalenDarDetails> needAddList = new ArrayList<>();
            /**
             * 循环区间计算改动的日期范围内的所有明细
             */
            workIntervals.forEach(workInterval -> {

               WorkSystem workSystem = workSystemService.getWorkSystem(workInterval.getSystemId());
               Date dayMinDate = DateUtils.getDayMinDate(workInterval.getTakeEffectTime());

               /**
                * 2、查找当前工时体系下的所有用户日历
                */
               List<UserCalendar> userCalendars = userCalendarService.listUserCalendarBySystem(workSystem.getSystemName(),dayMinDate,workInterval.getLoseEffectTime());

               if(!userCalendars.isEmpty()){

                   /**
                    * 添加目标用户
                    */
                   userIds.addAll(userCalendars.stream().map(item -> item.getUserId()).distinct().collect(Collectors.toList()));
                   // Users and calendar ids are collected before the duplicate check below. As a
                   // result, calendars that already hold this interval's detail are still
                   // recomputed and their users are still rescanned.
                   userCalendarIds.addAll(userCalendars.stream().map(item -> item.getUserCalendarId()).collect(Collectors.toList()));
                   userCalendars.forEach(userCalendar -> {

                       /**
                        * 2-1、判断用户日历是否存在当前区间的明细
                        */
                       UserCalenDarDetails userCalenDarDetails1 = userCalendar.getUserCalenDarDetailsList()
                               .stream().filter(item -> item.getBusinessNumber().equals(workInterval.getIntervalId())).findFirst().orElse(null);
                       // A calendar counts as already covered when any of its details has a
                       // business number equal to this interval id. Returning from the lambda
                       // skips only this calendar.
                       if(userCalenDarDetails1 != null){
                           return;
                       }

                       UserCalenDarDetails userCalenDarDetails = new UserCalenDarDetails();
                       userCalenDarDetails.setDetailsType(3);
                       userCalenDarDetails.setBusinessNumber(workInterval.getIntervalId());
                       userCalenDarDetails.setUserId(userCalendar.getUserId());
                       userCalenDarDetails.setUserCode(userCalendar.getUserCode());
                       userCalenDarDetails.setHours(workInterval.getIntervalHours());

                       /**
                        * 2-2、需要计算的时间段
                        */
                       String[] onWorkTimes = workInterval.getIntervalStartTime().split(":");
                       // Both times must have three colon-separated integer parts; a value such as
                       // 08:00 would make the read of index 2 fail.
                       String[] offWorkTimes = workInterval.getIntervalEndTime().split(":");

                       /**
                        * 上班时间
                        */
                       Calendar startWorkTime = Calendar.getInstance();
                       // The start is the work date with the start time added as offsets: a work
                       // date at midnight with 08:30:00 gives 08:30 that day.
                       startWorkTime.setTime(userCalendar.getWorkDate());
                       startWorkTime.add(Calendar.HOUR_OF_DAY,Integer.parseInt(onWorkTimes[0]));
                       startWorkTime.add(Calendar.MINUTE,Integer.parseInt(onWorkTimes[1]));
                       startWorkTime.add(Calendar.SECOND,Integer.parseInt(onWorkTimes[2]));

                       /**
                        * 下班时间
                        */
                       Calendar endWorkTime = Calendar.getInstance();
                       endWorkTime.setTime(userCalendar.getWorkDate());

                       // An end time not after the start time is read as crossing midnight. For
                       // example, 22:00:00 to 06:00:00 ends at 06:00 the next day.
                       if(Integer.parseInt(offWorkTimes[0]) * 3600 + Integer.parseInt(offWorkTimes[1]) * 60 + Integer.parseInt(offWorkTimes[2])
                               <= Integer.parseInt(onWorkTimes[0]) * 3600 + Integer.parseInt(onWorkTimes[1]) * 60 + Integer.parseInt(onWorkTimes[2])){
                           // Equal times also land here, so 08:00:00 to 08:00:00 yields a period
                           // that ends 24 hours after it starts.
                           endWorkTime.add(Calendar.DATE,1);
                       }
                       endWorkTime.add(Calendar.HOUR_OF_DAY,Integer.parseInt(offWorkTimes[0]));
                       endWorkTime.add(Calendar.MINUTE,Integer.parseInt(offWorkTimes[1]));
                       endWorkTime.add(Calendar.SECOND,Integer.parseInt(offWorkTimes[2]));

                       userCalenDarDetails.setStartTime(startWorkTime.getTime());
                       userCalenDarDetails.setEndTime(endWorkTime.getTime());
                       userCalenDarDetails.setUserCalendarId(userCalendar.getUserCalendarId());
                       // The detail is dated with the calendar's work date, even when its end
                       // falls on the next day.
                       userCalenDarDetails.setDetailsTime(userCalendar.getWorkDate());

                       /**
                        * 2-3、放入列表-准备批量新增
                        */
                       needAddList.add(userCalenDarDetails);
                   });
               }
            });

            /**
             * 3、批量新增明细
             */
            if(!needAddList.isEmpty()){
                // All new details across every interval are inserted in one batch call, before the
                // actual hours are recomputed.
                userCalendarService.batchAddDetails(needAddList);
            }

            /**
             * 4、根据明细更新日历实际时间
             */
            if(!userCalendarIds.isEmpty()){
                // Several intervals can collect the same calendar id, so duplicates are removed
                // before the calendars are reloaded.
                List<String> distinctUserCalendarIds = userCalendarIds.stream()
                        .distinct().collect(Collectors.toList());


                // The ids go to ListSplitUtils.batchList with size 1000. Each sublist handed to
                // the callback is reloaded, recomputed, and then saved one calendar at a time.
                ListSplitUtils.batchList(distinctUserCalendarIds, 1000, subList -> {
                    List<UserCalendar> userCalendars = userCalendarService.listUserCalendar(subList);
                    /**
                     * 计算
                     */
                    userCalendarService.computeActualHours(userCalendars);
                    userCalendars.forEach(userCalendar -> userCalendarService.update(userCalendar));
                });

            }


            /**
             * 5、异步重算
             */
            ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
            cachedThreadPool.execute(new Thread(new Runnable() {
                @Override
                public void run() {
                    // This check runs on the background thread. An empty list means no calendar
                    // matched any interval.
                    if(userIds.isEmpty()){
                        return;
                    }
                    List<String> distinctUserIds = userIds.stream().distinct().collect(Collectors.toList());

                    hourStatService.computeHourStat(distinctUserIds.toArray(new String[]{}));
                    orgHourStatService.initOrgHourStat();

                    //用户预警扫描
                    warningDetailsService.initWarningDetailsByUser(distinctUserIds);
                }
            }));
        }

    }




}
