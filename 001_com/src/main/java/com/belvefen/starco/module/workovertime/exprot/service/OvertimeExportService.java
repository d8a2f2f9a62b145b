/*
 * Lists overtime records from the "v_overtime" entity with a set of optional filters, and exports
 * them as a grouped spreadsheet. export calls listOvertime twice: once for business type 1
 * records, and once with a new query on which only business type 2 is set, to collect the overtime
 * numbers of cancellation records. Type 1 records whose number appears among those are dropped.
 * The rest are grouped by project, cost center and day, and each group becomes a
 * ProjectCostCenterPerDayBean built with the injected config. The beans are sorted by date and
 * written through a classpath JXLS template into the caller's stream.
 */
package com.belvefen.starco.module.workovertime.exprot.service;

import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.workovertime.exprot.bean.OvertimeExportQuery;
import com.belvefen.starco.module.workovertime.exprot.bean.ProjectCostCenterPerDayBean;
import com.belvefen.starco.module.workovertime.exprot.confg.OvertimeExportConfig;
import com.belvefen.starco.module.workovertime.exprot.entity.OvertimeExportEntity;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.jxls.common.Context;
import org.jxls.util.JxlsHelper;
import org.springframework.stereotype.Service;

@Service
public class OvertimeExportService extends DefaultService {

    /**
     * Passed into every per-group bean during export, for both init and addOverTime.
     */
    private final OvertimeExportConfig config ;

    public OvertimeExportService(OvertimeExportConfig config){
        this.config = config;
    }

    public List<OvertimeExportEntity> listOvertime(OvertimeExportQuery query, Page page) {
        // Each condition pairs a column and a comparison with the name of a query property that
        // supplies the value. The two overtime date bounds and the two audit pass time bounds are
        // both inclusive. Rows come back ordered by overtime_time, then user_code.
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("v_overtime"), query);
        builder.where()
                .and("project_id", ConditionBuilder.ConditionType.EQUALS, "projectId")
                .and("project_name",ConditionBuilder.ConditionType.EQUALS,"projectName")
                .and("org_id",ConditionBuilder.ConditionType.IN,"orgIds")
                .and("cost_center",ConditionBuilder.ConditionType.EQUALS,"costCenter")
                .and("overtime_start_time",ConditionBuilder.ConditionType.GREATER_OR_EQUALS,"overtimeStartDate")
                .and("overtime_start_time", ConditionBuilder.ConditionType.LESS_OR_EQUALS,"overtimeEndDate")
                .and("audit_state",ConditionBuilder.ConditionType.EQUALS,"auditState")
                .and("audit_state",ConditionBuilder.ConditionType.NOT_IN,"noEqAuditStates")
                .and("audit_pass_time",ConditionBuilder.ConditionType.GREATER_OR_EQUALS,"startAuditPassTime")
                .and("audit_pass_time",ConditionBuilder.ConditionType.LESS_OR_EQUALS,"endAuditPassTime")
                .and("cancel_overtime_number", ConditionBuilder.ConditionType.CONTAINS, "cancelOvertimeNumber")
                .and("business_type",ConditionBuilder.ConditionType.EQUALS,"businessType")
                .orderBy().asc("overtime_time").asc("user_code");

        // export passes a null page here; list requests pass the page bound from the HTTP call.
        List<OvertimeExportEntity> overtimeExportEntities = super.listForBean(builder.build(), page,OvertimeExportEntity::new);
        // Fills a blank projectManagerName from the raw "project_manager_name" column value. If
        // that value is also blank, the field keeps what it had.
        overtimeExportEntities.forEach(item->{
            if(StringUtils.isBlank(item.getProjectManagerName())){
                String projectManagerName = item.getValueAsString("project_manager_name");
                if(StringUtils.isNotBlank(projectManagerName)){
                    item.setProjectManagerName(projectManagerName);
                }
            }
        });
        return overtimeExportEntities;
    }

    public void export(OvertimeExportQuery query, OutputStream os) {

        // Overwrites whatever business type the caller set, so the export always starts from type
        // 1 records. The caller's query object is changed as a side effect.
        query.setBusinessType(1);
        List<OvertimeExportEntity> overtimeExportEntities = listOvertime(query,null);

        //查询所有的取消加班单
        OvertimeExportQuery cancelQuery = new OvertimeExportQuery();
        cancelQuery.setBusinessType(2);
        // The result is a List, so each contains check in the following removeIf scans it in full,
        // giving n·m work for n records and m cancellations.
        List<String> overtimeNumbers = listOvertime(cancelQuery, null).stream().map(item -> item.getOvertimeNumber()).collect(Collectors.toList());

        //移除被取消的单据
        overtimeExportEntities.removeIf(item->overtimeNumbers.contains(item.getOvertimeNumber()));

        //项目，费用中心，每日分组
        List<ProjectCostCenterPerDayBean> exportList = overtimeExportEntities.stream().collect(Collectors.groupingBy(item -> groupBy(item))).values().stream().map(entities -> {
            // The group's first entity seeds the bean's identifying fields. Every entity in the
            // group is then added to it.
            ProjectCostCenterPerDayBean bean = new ProjectCostCenterPerDayBean().init(entities.get(0), config).addOverTime(entities, config);
            return bean;
        }).collect(Collectors.toList());
        // groupingBy gives no defined group order, so this sort sets the row order, by ascending
        // epoch milliseconds of the work schedule date. The sort is stable, so groups sharing a
        // date keep whatever order the map produced.
        Collections.sort(exportList, Comparator.comparingLong(item->item.getWorkScheduleDate().getTime()));

        // The resources block closes only the template stream, and os stays with the caller. The
        // variable name "exportList" must match the one the template reads, and any failure is
        // rethrown unchecked.
        try (InputStream is = this.getClass().getClassLoader().getResourceAsStream("tpl/overtime_export_tpl.xls")) {
            Context context = new Context();
            context.putVar("exportList", exportList);
            JxlsHelper.getInstance().processTemplate(is, os, context);

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Joins project id, cost center and the yyyy-MM-dd day with no separator. For example, "P1",
     * "C2" and a day give "P1C2" followed by that day. A null id or cost center is formatted as
     * "null".
     */
    private String groupBy(OvertimeExportEntity query){
        return String.format("%s%s%s",query.getProjectId(),query.getCostCenter(), DateUtils.formatDate(query.getOvertimeTime(),"yyyy-MM-dd"));
    }
}
