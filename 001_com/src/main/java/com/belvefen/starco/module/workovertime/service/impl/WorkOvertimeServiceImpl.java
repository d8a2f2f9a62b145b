/*
 * Records overtime requests and their cancellations as rows of the single table s_work_overtime.
 * Business type 1 marks a request and 2 marks a cancellation. Each new row is stamped with a
 * generated number, the apply time and the current user's id before the inherited add runs. Rows
 * are read back by id, through WorkOvertimeQuery with paging, or by overtime number plus type 2.
 * Cancelling writes the reason, reloads the row, removes calendar work details keyed by its
 * overtime number and recomputes hour statistics for the applicant, all in one transaction.
 */
package com.belvefen.starco.module.workovertime.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.user.UserHolder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.hourstat.hourstat.service.HourStatService;
import com.belvefen.starco.module.numbermanage.service.NumberManageService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.workovertime.query.WorkOvertimeCondition;
import com.belvefen.starco.module.workovertime.query.WorkOvertimeQuery;
import com.belvefen.starco.module.workovertime.service.WorkOvertime;
import com.belvefen.starco.module.workovertime.service.WorkOvertimeService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class WorkOvertimeServiceImpl extends DefaultService implements WorkOvertimeService {

    @Autowired
    private NumberManageService numberManageService;

    @Autowired
    private HourStatService hourStatService;

    @Autowired
    private UserCalendarAppService userCalendarAppService;
    @Override
    public void addWorkOvertime(WorkOvertime workOvertime) {
        // Type 1 separates requests from cancellations (type 2) sharing this table, and
        // getCancelOvertime filters on that value.
        workOvertime.setBusinessType(1);
        // Request rows get their number in overtimeNumber from prefix JBSQ, while cancellations
        // fill cancelOvertimeNumber from prefix QXJB instead.
        workOvertime.setOvertimeNumber(numberManageService.generNumber("JBSQ"));
        workOvertime.setApplyTime(new Date());
        workOvertime.setApplyUserId(UserHolder.getUserId());
        super.add("s_work_overtime", workOvertime);
    }

    @Override
    public void addCancelWorkOvertime(WorkOvertime workOvertime) {
        workOvertime.setBusinessType(2);
        // A cancellation row keeps the overtimeNumber set by its caller, which is the key
        // getCancelOvertime later matches on.
        workOvertime.setCancelOvertimeNumber(numberManageService.generNumber("QXJB"));
        workOvertime.setApplyTime(new Date());
        workOvertime.setApplyUserId(UserHolder.getUserId());
        super.add("s_work_overtime", workOvertime);
    }

    @Override
    public void updateWorkOvertime(WorkOvertime workOvertime) {
        super.update("s_work_overtime", workOvertime);
    }

    @Override
    public WorkOvertime getWorkOvertime(String workOvertimeId) {
        return super.getForBean("s_work_overtime", workOvertimeId, WorkOvertime::new);
    }

    @Override
    public void deleteWorkOvertime(String workOvertimeId) throws JsonException {
        WorkOvertime workOvertime = getWorkOvertime(workOvertimeId);
        // Only a row whose audit state is 0 (saved, not submitted) may be deleted; any other state
        // raises a JsonException carrying the message shown to the client.
        if (workOvertime.getAuditState().equals(0)) {
            super.delete("s_work_overtime", new String[]{workOvertimeId});
        } else {
            throw new JsonException("删除失败，此加班数据已提交!");
        }
    }

    @Override
    public List<WorkOvertime> listWorkOvertime(WorkOvertimeCondition condition, Page page) {
        QuerySupport queryBean = super.getQuery(WorkOvertimeQuery.class, condition);
        return super.listForBean(queryBean, page, WorkOvertime::new);
    }

    @Override
    @Transactional
    public void cancelOvertime(String workOvertimeId,String cancelReason) {
        // The bean carries only the id and reason, so the applicant and overtime number are not
        // known yet at this point.
        WorkOvertime workOvertime=new WorkOvertime();
        workOvertime.setWorkOvertimeId(workOvertimeId);
        workOvertime.setCancelReason(cancelReason);
        super.update("s_work_overtime", workOvertime);

        // Reloaded after the update because the next two calls need the stored overtime number and
        // applicant id.
        workOvertime=getWorkOvertime(workOvertimeId);
        userCalendarAppService.deleteUserWorkDetails(new String[]{workOvertime.getOvertimeNumber()});
        // Statistics are recomputed after the calendar details are gone; a runtime exception from
        // either call rolls back the reason update under @Transactional.
        hourStatService.computeHourStat(workOvertime.getApplyUserId());
    }

    @Override
    public WorkOvertime getCancelOvertime(String overtimeNumber) {
        SelectBuilder selectBuilder=new SelectBuilder(super.getEntityDef("s_work_overtime"),
                ParamMap.create("overtimeNumber",overtimeNumber)
                        .set("businessType",2)
                .toMap());
        // Binds the two named parameters supplied above, so only type-2 rows for this overtime
        // number match.
        selectBuilder.where("OVERTIME_NUMBER", ConditionBuilder.ConditionType.EQUALS, "overtimeNumber")
                .and("BUSINESS_TYPE", ConditionBuilder.ConditionType.EQUALS, "businessType");
        List<WorkOvertime> workOvertimes=super.listForBean(selectBuilder.build(),WorkOvertime::new);
        // Null means no cancellation exists; when several match, the first in list order is
        // returned.
        if(workOvertimes.isEmpty()){
            return null;
        }
        return workOvertimes.get(0);
    }
}
