/*
 * Builds per-user work-hour and overtime figures for the current month and the two before it, and
 * stores one row per user in the s_hour_stat table. initHourStat rebuilds the whole table from the
 * user-organization rows. The single-id computeHourStat recomputes one existing row, and the array
 * overload runs it for several ids in one transaction. listHourStat reads the rows back, joined to
 * k_user, with the most overtime first. Both compute paths take month keys from the start of the
 * current month and read them from the map returned by starcoMonthDataQuery.
 */
package com.belvefen.starco.module.hourstat.hourstat.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.module.organization.service.Organization;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStat;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.utils.ListSplitUtils;
import com.obvira.aerospace.compliance.mmh.caac.impl.StarcoMonthDataQuery;
import com.obvira.aerospace.compliance.mmh.caac.impl.StarcoWorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.query.MonthDataQuery;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

/**
 * Keeps no state of its own beyond the injected services; all table access goes through the
 * DefaultService helpers by table code.
 */
@Service
public class HourStatServiceImpl extends DefaultService implements HourStatService {

    /**
     * Source of per-month executed and overtime hours, returned as a map keyed by month-start
     * date.
     */
    @Autowired
    private StarcoMonthDataQuery starcoMonthDataQuery;

    @Autowired
    private UserService userService;

    /**
     * Gives the planned hours for a user's current month, stored as usable hours.
     */
    @Autowired
    private StarcoWorkerCalendar starcoWorkerCalendar;

    /**
     * Supplies the user-organization rows that initHourStat turns into users and area/workshop
     * ids.
     */
    @Autowired
    private OrgUserService orgUserService;

    /**
     * Replaces every row in s_hour_stat with freshly computed figures for each user that appears
     * in an organization row.
     */
    @Override
    public void initHourStat() {
        List<Organization> organizations = orgUserService.listUserOrganizations();
        Set<User> users = new HashSet<>();
        // Each organization row becomes a new User holding only the id, code and name read from
        // that row's values.
        organizations.forEach(o -> {
            User user = new User();
            user.setUserId(o.getValueAsString("userId"));
            user.setUserCode(o.getValueAsString("userCode"));
            user.setUserName(o.getValueAsString("userName"));
            users.add(user);
        });

        List<HourStat> addList = new ArrayList<>();
        Date nowDate = new Date();
        // For a run in mid-March, nowMonthDay is the March month-start date given by
        // getMonthMinDate, secondMonthDay is one month earlier (February) and firstMonthDay is two
        // months earlier (January).
        Date nowMonthDay = DateUtils.getMonthMinDate(nowDate);
        Date secondMonthDay = DateUtils.getDate(nowMonthDay, Calendar.MONTH, -1);
        Date firstMonthDay = DateUtils.getDate(nowMonthDay, Calendar.MONTH, -2);
        users.forEach(user -> {
            // A user with an empty or null code gets no row at all.
            if (StringUtils.isEmpty(user.getUserCode())) {
                return;
            }
            // Asks for three months from nowMonthDay; the lookups below need an entry keyed by
            // each of the three dates computed above, since each result is dereferenced without a
            // null check.
            Map<Date, MonthDataQuery.MonthData> monthWorkHours = starcoMonthDataQuery.getMonthWorkHours(user.getUserId(), nowMonthDay, 3);
            MonthDataQuery.MonthData firstMonthData = monthWorkHours.get(firstMonthDay);
            MonthDataQuery.MonthData secondMonthData = monthWorkHours.get(secondMonthDay);
            MonthDataQuery.MonthData nowMonthData = monthWorkHours.get(nowMonthDay);

            HourStat hourStat = new HourStat();
            hourStat.setUserId(user.getUserId());
            // Uses only the first organization row that matches the user, so a user in several
            // organizations gets that row's org as workshop and its parent as area.
            Organization org1 = organizations.stream().filter(item -> item.getValueAsString("userId").equals(user.getUserId())).findFirst().orElse(null);
            if(org1!=null){
                hourStat.setAreaId(org1.getParentId());
                hourStat.setWorkshopId(org1.getOrgId());
            }
            hourStat.setUserName(user.getUserName());
            hourStat.setUserCode(user.getUserCode());
            // 上上月加班时长
            hourStat.setFirstMonthExecuteHours(firstMonthData.getExecutedHours().doubleValue());
            // Negative overtime is clamped to zero, e.g. -4.5 is stored as 0 and 6.0 stays 6.0;
            // executed hours are stored as they are.
            hourStat.setFirstMonthOvertimeHours(firstMonthData.getOverTime().doubleValue() < 0 ? 0d : firstMonthData.getOverTime().doubleValue());
            // 上月加班时长
            hourStat.setSecondMonthExecuteHours(secondMonthData.getExecutedHours().doubleValue());
            hourStat.setSecondMonthOvertimeHours(secondMonthData.getOverTime().doubleValue() < 0 ? 0d : secondMonthData.getOverTime().doubleValue());
            // 本月加班时长
            hourStat.setCurrentMonthExecuteHours(nowMonthData.getExecutedHours().doubleValue());
            // Only the current month gets usable hours, taken from the calendar plan for the month
            // of nowDate.
            hourStat.setCurrentMonthUsableHours(starcoWorkerCalendar.getMonthPlanHours(user.getUserId(), nowDate).doubleValue());
            hourStat.setCurrentMonthOvertimeHours(nowMonthData.getOverTime().doubleValue() < 0 ? 0d : nowMonthData.getOverTime().doubleValue());
            // 累计加班时长
            hourStat.setCountOvertimeHours(hourStat.getFirstMonthOvertimeHours() + hourStat.getSecondMonthOvertimeHours() + hourStat.getCurrentMonthOvertimeHours());

            hourStat.setIsEnable(1);
            hourStat.setCreateTime(nowDate);
            addList.add(hourStat);
        });
        // When no row was built, the existing table contents are left as they were.
        if (!addList.isEmpty()) {
            // Deletes every row created up to this moment before inserting, so the table holds
            // only this run's rows afterwards.
            DeleteBuilder builder = new DeleteBuilder(super.getEntityDef("s_hour_stat"), ParamMap.create("date", new Date()).toMap());
            builder.where("CREATE_TIME", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "date");
            super.executeUpdate(builder.build());
            // Hands the new rows to ListSplitUtils with a batch size of 1000, and each sub-list
            // goes to one batchAdd call.
            ListSplitUtils.batchList(addList, 1000, subList -> super.batchAdd("s_hour_stat", subList));
        }
    }

    /**
     * Recomputes the hour figures of a row that already exists; it returns without change when the
     * user is unknown or has no row, and it never creates one.
     */
    @Override
    public void computeHourStat(String userId) {
        User user = this.userService.getUser(userId);
        if(user == null){
            return;
        }
        // A user with no row from initHourStat stays absent until the next full rebuild.
        HourStat hourStat = super.getForBean("s_hour_stat", "userId", userId, HourStat::new);
        if(hourStat == null){
            return;
        }
        Date nowDate = new Date();
        Date nowMonthDay = DateUtils.getMonthMinDate(nowDate);
        Date secondMonthDay = DateUtils.getDate(nowMonthDay, Calendar.MONTH, -1);
        Date firstMonthDay = DateUtils.getDate(nowMonthDay, Calendar.MONTH, -2);
        Map<Date, MonthDataQuery.MonthData> monthWorkHours = starcoMonthDataQuery.getMonthWorkHours(user.getUserId(), nowMonthDay, 3);
        MonthDataQuery.MonthData firstMonthData = monthWorkHours.get(firstMonthDay);
        MonthDataQuery.MonthData secondMonthData = monthWorkHours.get(secondMonthDay);
        MonthDataQuery.MonthData nowMonthData = monthWorkHours.get(nowMonthDay);
        // 上上月加班时长
        hourStat.setFirstMonthExecuteHours(firstMonthData.getExecutedHours().doubleValue());
        hourStat.setFirstMonthOvertimeHours(firstMonthData.getOverTime().doubleValue() < 0 ? 0d : firstMonthData.getOverTime().doubleValue());
        // 上月加班时长
        hourStat.setSecondMonthExecuteHours(secondMonthData.getExecutedHours().doubleValue());
        hourStat.setSecondMonthOvertimeHours(secondMonthData.getOverTime().doubleValue() < 0 ? 0d : secondMonthData.getOverTime().doubleValue());
        // 本月加班时长
        hourStat.setCurrentMonthExecuteHours(nowMonthData.getExecutedHours().doubleValue());
        hourStat.setCurrentMonthUsableHours(starcoWorkerCalendar.getMonthPlanHours(user.getUserId(), nowDate).doubleValue());
        hourStat.setCurrentMonthOvertimeHours(nowMonthData.getOverTime().doubleValue() < 0 ? 0d : nowMonthData.getOverTime().doubleValue());
        // 累计加班时长
        hourStat.setCountOvertimeHours(hourStat.getFirstMonthOvertimeHours() + hourStat.getSecondMonthOvertimeHours() + hourStat.getCurrentMonthOvertimeHours());

        // Name, code, area and workshop keep their stored values; only the hour fields, the enable
        // flag and the create time are rewritten.
        hourStat.setIsEnable(1);
        hourStat.setCreateTime(nowDate);
        super.update("s_hour_stat", hourStat );
    }

    @Override
    @Transactional
    public void computeHourStat(String[] userIds) {
        for (String userId : userIds) {
            this.computeHourStat(userId);
        }
    }

    /**
     * Pages through the stat rows of non-temporary users, filtered by the query's values, with the
     * highest cumulative overtime first.
     */
    @Override
    public List<HourStat> listHourStat(HourStat query, Page page) {
        // Writes into the caller's query object and overrides any isTemporary value already in it.
        query.put("isTemporary", 0);
        BeanEntityDef hourStatDef = super.getEntityDef("s_hour_stat");
        BeanEntityDef userDef = super.getEntityDef("k_user");

        SelectBuilder builder = new SelectBuilder(query);
        builder.bindFields("hourStat", hourStatDef.getFieldList())
                .from("hourStat", hourStatDef)
                .leftJoinOn("kuser", userDef, "userId")
                .where()
                .and("kuser.IS_TEMPORARY", ConditionBuilder.ConditionType.EQUALS, "isTemporary")
                .and("hourStat.USER_NAME", ConditionBuilder.ConditionType.EQUALS, "userName")
                .and("hourStat.USER_CODE", ConditionBuilder.ConditionType.EQUALS, "userCode")
                .and("hourStat.AREA_ID", ConditionBuilder.ConditionType.EQUALS, "areaId")
                .and("hourStat.WORKSHOP_ID", ConditionBuilder.ConditionType.EQUALS, "workshopId")
                .and("hourStat.WORKSHOP_ID", ConditionBuilder.ConditionType.IN, "workshopIds")
                .orderBy().desc("COUNT_OVERTIME_HOURS");
        return super.listForBean(builder.build(), page, HourStat::new);
    }
}
