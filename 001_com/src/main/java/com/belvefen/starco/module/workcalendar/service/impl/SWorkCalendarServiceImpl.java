/*
 * Stores and reads an organization's rest-day rows in the s_work_calendar table through the kduck
 * DefaultService query builders. batchAddWorkCalender deletes the twelve-month window that starts
 * at the given month and inserts the new rows, stamped with the current user and split date parts;
 * listWorkCalender(String, String) reads back that same window. againCompute hands work to a
 * background thread that regenerates work logs and then rebuilds user work details group by group,
 * with a synchronized helper running one rebuild at a time. The other lookups filter by group
 * codes or by an inclusive date range, or take the maximum rest date.
 */
package com.belvefen.starco.module.workcalendar.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.utils.BeanDefUtils;
import com.belvefen.starco.module.updateworklog.service.UpdateWorkLogService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.workcalendar.service.SWorkCalendarService;
import com.belvefen.starco.module.workcalendar.service.WorkCalendar;
import com.belvefen.starco.module.workgroup.query.GroupUserCondition;
import com.belvefen.starco.module.workgroup.query.WorkGroupCondition;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.workgroup.service.WorkGroup;
import com.belvefen.starco.module.workgroup.service.WorkGroupService;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SWorkCalendarServiceImpl extends DefaultService implements SWorkCalendarService {


    @Autowired
    private UpdateWorkLogService updateWorkLogService;

    @Autowired
    private WorkGroupService workGroupService;

    @Autowired
    private UserCalendarAppService userCalendarAppService;

    @Override
    @Transactional
    public void batchAddWorkCalender(List<WorkCalendar> workCalendarList, String startDate, String orgId) {
        // startDate needs at least "year-month"; a non-numeric part throws NumberFormatException.
        // Year Y, month 4 gives a window from 00:00 of day 1 of month 4 in Y up to, but not
        // including, 00:00 of day 1 of month 4 in Y+1.
        final String[] startDates = startDate.split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, Integer.parseInt(startDates[0]));
        c.set(Calendar.MONTH, Integer.parseInt(startDates[1]) - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date startTime = c.getTime();
        c.set(Calendar.YEAR, Integer.parseInt(startDates[0]) + 1);
        Date endTime = c.getTime();
        // Delete comes before insert inside one transaction, so the window holds only the new list
        // afterwards; with an empty list the window is simply cleared.
        deleteWorkCalender(startTime,endTime,orgId);

        // A single Calendar is reused for every row, which works because the loop runs
        // sequentially and each setTime overwrites the previous state.
        Calendar calendar = Calendar.getInstance();
        workCalendarList.forEach(workCalendar -> {
            workCalendar.setLastModifyTime(new Date());
            workCalendar.setOrgId(orgId);
            // The current user is read for each row, so a request without a user fails here after
            // the delete has already run, and the transaction rolls it back.
            User user = UserHolder.getUser();
            workCalendar.setLastModifyUserId(user.getUserId());
            workCalendar.setLastModifyUserName(user.getUserName());
            Date restDate = workCalendar.getRestDate();
            calendar.setTime(restDate);
            workCalendar.setRestYear(calendar.get(Calendar.YEAR));
            workCalendar.setRestMonth(calendar.get(Calendar.MONTH) + 1);
            workCalendar.setRestDay(calendar.get(Calendar.DAY_OF_MONTH));
        });
        // The insert is skipped on an empty list because there is nothing to add; the deletion
        // above still takes effect.
        if(!workCalendarList.isEmpty()){
            super.batchAdd(TABLE_CODE, workCalendarList);
        }
    }

    /**
     * 切换完日历重新生成(异步执行)
     * 用户日历: 清除当天起的数据后按工作组重新生成
     * @param orgId
     */
    @Override
    public void againCompute(String orgId) {
        // A fresh pool is created on each call, and the method returns without waiting, so the
        // caller gets no result and no exception from the recomputation.
        ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
        cachedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //重新生成工作日志
                updateWorkLogService.addBySwitchCalendar(orgId);

                WorkGroupCondition workGroupCondition = new WorkGroupCondition();
                workGroupCondition.setOrgIds(new String[]{orgId});
                List<WorkGroup> workGroups = workGroupService.listWorkGroup(workGroupCondition, null);
                // Each group's users are listed separately and rebuilt as one batch; groups
                // without users are skipped.
                workGroups.forEach(workGroup -> {
                    GroupUserCondition groupUserCondition = new GroupUserCondition();
                    groupUserCondition.setGroupId(workGroup.getGroupId());
                    List<GroupUser> groupUsers = workGroupService.listGroupUser(groupUserCondition, null);
                    if(!groupUsers.isEmpty()){
                        syncGener(groupUsers);
                    }
                });
            }
        });
    }

    /**
     * Synchronized on this service bean, so overlapping recomputations (for example, two
     * organizations switched one after the other) cannot interleave one batch's delete and re-add
     * with another's.
     */
    private synchronized void syncGener(List<GroupUser> groupUsers){
        // Removes details with the codes -1 and 3 for these users from the start of today onward,
        // leaving earlier days untouched, then re-adds with code -1.
        userCalendarAppService.deleteUserWorkDetailsOnly(new Integer[]{-1, 3}, groupUsers.stream().map(item -> item.getUserId()).toArray(String[]::new),DateUtils.getDayMinDate(new Date()),null);
        userCalendarAppService.addUserWorkDetails(-1, groupUsers);
    }

    /**
     * The window is half-open: rows on nowDate are deleted and rows on endDate are kept, and rows
     * of other organizations are never touched.
     */
    private void deleteWorkCalender(Date nowDate,Date endDate,String orgId){
        DeleteBuilder deleteBuilder = new DeleteBuilder(getEntityDef(TABLE_CODE), ParamMap.create("startDate", nowDate)
                .set("endDate", endDate).set("orgId", orgId).toMap());
        deleteBuilder.where("REST_DATE", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startDate")
                .and("REST_DATE", ConditionBuilder.ConditionType.LESS, "endDate")
                .and("ORG_ID", ConditionBuilder.ConditionType.EQUALS, "orgId");
        super.executeUpdate(deleteBuilder.build());
    }


    @Override
    public List<WorkCalendar> listWorkCalender(String startDate, String orgId) {
        // Uses the same window arithmetic as batchAddWorkCalender, so this returns exactly the
        // rows a batch add with the same arguments would replace.
        final String[] startDates = startDate.split("-");
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, Integer.parseInt(startDates[0]));
        c.set(Calendar.MONTH, Integer.parseInt(startDates[1]) - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        Date startTime = c.getTime();
        c.set(Calendar.YEAR, Integer.parseInt(startDates[0]) + 1);
        Date endTime = c.getTime();

        Map<String, Object> parameMap = ParamMap.create("startDate", startTime).set("endDate", endTime).toMap();
        parameMap.put("orgId",orgId);
        SelectBuilder builder = new SelectBuilder(getEntityDef(TABLE_CODE), parameMap);
        builder.where("REST_DATE", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "startDate")
                .and("REST_DATE", ConditionBuilder.ConditionType.LESS, "endDate")
                .and("ORG_ID", ConditionBuilder.ConditionType.EQUALS, "orgId");

        return super.listForBean(builder.build(), WorkCalendar::new);
    }

    @Override
    public List<WorkCalendar> listWorkCalender(String[] groupCodes, String orgId) {
        // Matches any of the given group codes within the organization.
        SelectBuilder builder = new SelectBuilder(getEntityDef(TABLE_CODE), ParamMap.create("groupCodes", groupCodes).set("orgId", orgId).toMap());
        builder.where("GROUP_CODE", ConditionBuilder.ConditionType.IN, "groupCodes")
                .and("ORG_ID", ConditionBuilder.ConditionType.EQUALS, "orgId");
        return super.listForBean(builder.build(), WorkCalendar::new);
    }

    @Override
    public WorkCalendar getMaxDateWorkCalender() {
        BeanEntityDef entityDef = super.getEntityDef(TABLE_CODE);
        SelectBuilder builder = new SelectBuilder(entityDef);
        // Only the restDate column is selected, with a MAX aggregate and no organization filter,
        // so the single row returned carries the latest rest date across all organizations.
        builder.bindFields("", BeanDefUtils.includeField(entityDef.getFieldList(),new String[]{"restDate"}));
        builder.bindAggregate("rest_Date", SelectBuilder.AggregateType.MAX);
        return super.getForBean(builder.build(), WorkCalendar::new);
    }

    @Override
    public List<WorkCalendar> listWorkCalender(Date startDate, Date endDate, String groupCode) {
        // Passes a null organization, which leaves the orgId parameter out of the query map.
        return listWorkCalender(startDate, endDate, groupCode, null);
    }

    @Override
    public List<WorkCalendar> listWorkCalender(Date startDate, Date endDate, String groupCode, String orgID) {
        Map<String, Object> map = ParamMap.create("startDate", startDate).set("endDate", endDate).set("groupCode", groupCode).toMap();
        // The orgId parameter is added only when orgID is neither null nor empty.
        if(StringUtils.isNoneEmpty(orgID)){
            map.put("orgId",orgID);
        }
        SelectBuilder builder = new SelectBuilder(getEntityDef(TABLE_CODE), map);
        // Unlike the other window queries, both ends are inclusive here, so a row dated exactly
        // endDate is returned.
        builder.where("REST_DATE",ConditionBuilder.ConditionType.GREATER_OR_EQUALS,"startDate")
                .and("REST_DATE",ConditionBuilder.ConditionType.LESS_OR_EQUALS,"endDate")
                .and("GROUP_CODE",ConditionBuilder.ConditionType.EQUALS,"groupCode")
                .and("ORG_ID",ConditionBuilder.ConditionType.EQUALS,"orgId");

        return super.listForBean(builder.build(),WorkCalendar::new);
    }
}
