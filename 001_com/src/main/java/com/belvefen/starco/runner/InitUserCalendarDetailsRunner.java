/*
 * Once at startup, at order position 4, fills the personal calendar detail records from planned
 * calendar entries, but only while no detail record exists yet. It loads all work groups, then
 * their group users, then every s_user_calendar row with is_plan = 1. It turns each non-rest-day
 * entry into one detail carrying the date, start and end times, hours, user, linked group user and
 * calendar ID. The details are saved in one batch and the elapsed time is printed.
 */
package com.belvefen.starco.runner;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.starco.module.config.restinterval.service.RestIntervalConfigService;
import com.belvefen.starco.module.usercalendar.service.UserCalenDarDetails;
import com.belvefen.starco.module.usercalendar.service.UserCalendar;
import com.belvefen.starco.module.usercalendar.service.UserCalendarService;
import com.belvefen.starco.module.usercalendar.util.UserCalendarUtils;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.query.WorkGroupCondition;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.belvefen.starco.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

/**
 * 初始化个人日历计划详情的数据
 *
 */
@Component
@Order(4)
public class InitUserCalendarDetailsRunner extends DefaultService implements ApplicationRunner {

    @Autowired
    private WorkGroupService workGroupService;

    @Autowired
    private UserCalendarService userCalendarService;

    @Autowired
    private RestIntervalConfigService restIntervalConfigService;

    @Override
    public void run(ApplicationArguments args) throws Exception {
        // Start timestamp, used for the duration printed at the end.
        long start = System.currentTimeMillis();
        //判断是否需要初始化数据
        List<UserCalenDarDetails> userCalenDarDetailsList = userCalendarService.listUserCalenDarDetails(null,-1);
        // Any existing detail ends the run, so generation is skipped on every later startup once
        // details have been saved.
        if(!userCalenDarDetailsList.isEmpty()){
            return;
        }

        //1.查询所有的工作组
        WorkGroupCondition workGroupCondition = new WorkGroupCondition();
        List<WorkGroup> workGroups = workGroupService.listWorkGroup(workGroupCondition,null);
        //2.查询组员
        GroupUserCondition groupUserCondition =new GroupUserCondition();
        // The IDs of all loaded groups become the filter, so only users who belong to some group
        // are fetched.
        groupUserCondition.setGroupIds(workGroups.stream().map(item -> item.getGroupId()).toArray(String[]::new));
        List<GroupUser> groupUsers = workGroupService.listGroupUser(groupUserCondition,null);

        //3.查询个人日历中所有的计划日历
        Map<String,Object> param = ParamMap.create("isPlan",1).toMap();
        SelectBuilder builder = new SelectBuilder(getEntityDef("s_user_calendar"),param);
        builder.where("is_plan", ConditionBuilder.ConditionType.EQUALS,"isPlan");
        // Rows come back as UserCalendar beans built by listForBean from the is_plan = 1 query.
        List<UserCalendar> userCalendars = listForBean(builder.build(),UserCalendar::new);

        //4.生成个人日历详情并保存
        List<UserCalenDarDetails> needAddList = new ArrayList<>();
        userCalendars.stream().forEach(userCalendar -> {
            // Planned rest days produce no detail.
            if(userCalendar.getIsPlanRestDay() == 1){
                return;
            }

            UserCalenDarDetails details = new UserCalenDarDetails();
            //日期
            details.setDetailsTime(userCalendar.getWorkDate());
            //关联ID
            GroupUser groupUser= groupUsers.stream().filter(item -> item.getUserId().equals(userCalendar.getUserId())).findFirst().orElse(null);
            // groupUser is the first group user with the same userId, found by a linear scan. A
            // user in several groups is linked only to the first match, and a user in none leaves
            // businessNumber unset.
            if(groupUser != null){
                details.setBusinessNumber(groupUser.getGroupUserId());
            }
            //类型
            details.setDetailsType(-1);
            // The returned map is read by its startTime and endTime keys below.
            Map<String,Date> onOffWorkTime = DateTimeUtils.getOnOffWorkTime(userCalendar.getWorkDate(), userCalendar.getOnWorkTime(), userCalendar.getOffWorkTime());
            //开始日期
            details.setStartTime(onOffWorkTime.get("startTime"));
            //结束日期
            details.setEndTime(onOffWorkTime.get("endTime"));
            //工时
            details.setHours(restIntervalConfigService.getHours(userCalendar.getOnWorkTime(),userCalendar.getOffWorkTime()));
            //人员编号
            details.setUserCode(userCalendar.getUserCode());
            //人员id
            details.setUserId(userCalendar.getUserId());
            //日历ID
            details.setUserCalendarId(UserCalendarUtils.getUserCalendarId(userCalendar.getUserCode(),userCalendar.getWorkDate().getTime()));
            // Details are only collected here; nothing is saved until the single batch call below,
            // and the calendar ID is derived from the user code and the work date in epoch
            // milliseconds.
            needAddList.add(details);
        });
        // batchAddDetails is skipped when every entry was a rest day or no planned entries were
        // found.
        if(!needAddList.isEmpty()){
            userCalendarService.batchAddDetails(needAddList);
        }

        long end = System.currentTimeMillis();
        // The elapsed time since start goes to standard output, not to a logger.
        System.out.println("初始化个人工作日历详情的计划日历 执行时长：" + (end - start) + "ms");
    }

}
