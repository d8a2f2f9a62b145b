/*
 * Stores and queries imported work-hour rows in the work_hours_import table through the inherited
 * DefaultService helpers. Each row carries an import type, success or error, and the removal
 * methods split on it: the date-range delete removes only success rows and clearErrorData only
 * error rows, while the batch insert replaces rows by id whatever their type. Queries are built
 * with SelectBuilder, whose condition parameters are named values taken from a bean or a parameter
 * map.
 */
package com.belvefen.starco.module.workinghours.service.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.utils.BeanDefUtils;
import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.utils.ListSplitUtils;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

@Service
public class WorkHoursImportServiceImpl extends DefaultService implements WorkHoursImportService {

    @Override
    public void addWorkHoursImport(WorkHoursImport workHoursImport) {
        super.add("work_hours_import", workHoursImport);
    }

    @Override
    public void batchWorkHoursImport(List<WorkHoursImport> workHoursImportList) {
        // Each sub-list handed back by ListSplitUtils (size argument 1000) is first deleted by id
        // and then inserted, so an id already in the table does not collide with the insert.
        ListSplitUtils.batchList(workHoursImportList, 1000, subList -> {
            // A stored row of the same employee and plan date (same id, either import type) is
            // replaced.
            super.delete("work_hours_import", subList.stream().map(WorkHoursImport::getWorkHoursId).toArray(String[]::new));
            super.batchAdd("work_hours_import", subList.toArray(new WorkHoursImport[0]), false);
        });
    }

    @Override
    public void deleteWorkHoursImport(Date minDate, Date maxDate) {
        // Both bounds are inclusive and only success-type rows match, so error rows for the same
        // days are kept.
        Map<String, Object> paramMap = ParamMap.create("minDate", minDate).set("maxDate", maxDate).set("importType", WorkHoursImport.IMPORT_TYPE_SUCCESS).toMap();
        DeleteBuilder deleteBuilder = new DeleteBuilder(super.getEntityDef("work_hours_import"), paramMap);
        deleteBuilder.where("work_plan_datetime", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "minDate")
                .and("work_plan_datetime", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "maxDate")
                .and("import_type", ConditionBuilder.ConditionType.EQUALS, "importType");
        super.executeUpdate(deleteBuilder.build());
    }

    @Override
    public void deleteWorkHoursImport(String[] importIds) {
        super.delete("work_hours_import", importIds);
    }

    @Override
    public void clearErrorData() {
        // Ids are loaded first and then deleted; the isEmpty check skips the delete call when
        // there are no error rows, which would otherwise get an empty id array.
        Map<String, Object> paramMap = ParamMap.create("importType", WorkHoursImport.IMPORT_TYPE_ERROR).toMap();
        SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef("work_hours_import"), paramMap);
        selectBuilder.where("import_type", ConditionBuilder.ConditionType.EQUALS, "importType");
        List<WorkHoursImport> workHoursImports = listForBean(selectBuilder.build(), WorkHoursImport::new);
        if(!workHoursImports.isEmpty()){
            super.delete("work_hours_import", workHoursImports.stream().map(WorkHoursImport::getWorkHoursId).toArray(String[]::new));
        }
    }

    @Override
    public List<WorkHoursImport> listWorkHoursImport(WorkHoursImport workHoursImport, Page page) {
        // Condition values come from the properties of workHoursImport named by the third argument
        // of each condition.
        SelectBuilder builder = new SelectBuilder(super.getEntityDef("work_hours_import"),
                workHoursImport);

        // The three end-style bounds differ: workPlanDatetimeStart is inclusive,
        // workPlanDatetimeEnd exclusive and workPlanDatetimeEndL inclusive, so a caller chooses
        // End or EndL by whether the last day counts. Results come newest plan date first.
        builder.where("EMPLOYEE_NUMBER", ConditionBuilder.ConditionType.EQUALS, "employeeNumber")
                .and("EMPLOYEE_NUMBER", ConditionBuilder.ConditionType.IN, "employeeNumbers")

                .and("WORK_PLAN_DATETIME", ConditionBuilder.ConditionType.LESS, "workPlanDatetimeEnd")
                .and("WORK_PLAN_DATETIME", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, "workPlanDatetimeStart")
                .and("WORK_PLAN_DATETIME", ConditionBuilder.ConditionType.LESS_OR_EQUALS, "workPlanDatetimeEndL")
                .and("WORK_PLAN_DATETIME", ConditionBuilder.ConditionType.EQUALS, "workPlanDatetime")
                .and("WORK_PLAN_DATETIME", ConditionBuilder.ConditionType.IN, "workPlanDatetimes")

                .orderBy().desc("WORK_PLAN_DATETIME");

        return super.listForBean(builder.build(), page, WorkHoursImport::new);
    }

    @Override
    public WorkHoursImport getMaxWorkPlanDateTime(){
        BeanEntityDef entityDef = super.getEntityDef("work_hours_import");
        SelectBuilder builder = new SelectBuilder(entityDef);
        // Only workPlanDatetime is selected, wrapped in MAX with no condition, so the result holds
        // the latest plan date over all rows of both import types.
        builder.bindFields("", BeanDefUtils.includeField(entityDef.getFieldList(), new String[]{"workPlanDatetime"}));
        builder.bindAggregate("work_plan_datetime", SelectBuilder.AggregateType.MAX);
        return super.getForBean(builder.build(), WorkHoursImport::new);
    }
}
