/*
 * Builds the select for listing overtime requests from the entity definition of the table named by
 * WorkOvertimeService.TABLE_CODE and a parameter map. Each condition pairs a column with a
 * comparison and a parameter name, taken mostly from the WorkOvertimeCondition key constants. Rows
 * are ordered by apply_time descending, newest application first.
 */
package com.belvefen.starco.module.workovertime.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.starco.module.workovertime.service.WorkOvertimeService;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WorkOvertimeQuery implements QueryCreator {
    /**
     * Returns the fixed code listWorkOvertime that identifies this creator. Changing it changes
     * the name under which this query is requested.
     */
    @Override
    public String queryCode() {
        return "listWorkOvertime";
    }

    @Override
    public QuerySupport createQuery(Map<String, Object> param, BeanDefDepository beanDefDepository) {
        // The columns named in the where clause below must exist in the entity definition found
        // under this table code.
        BeanEntityDef workOvertimeBED = beanDefDepository.getEntityDef(WorkOvertimeService.TABLE_CODE);
        // The builder receives the raw parameter map. project_number is used twice: once with
        // EQUALS on projectNumber and once with IN on the collection under projectIds, a key with
        // no constant in WorkOvertimeCondition. overtime_time is used twice as well, to form an
        // inclusive range.
        SelectBuilder sb = new SelectBuilder(workOvertimeBED, param);
        // 构建条件表达式
        sb.where()
                .and("overtime_number", ConditionBuilder.ConditionType.CONTAINS, WorkOvertimeCondition.OVERTIME_NUMBER)
                .and("project_number", ConditionBuilder.ConditionType.EQUALS, WorkOvertimeCondition.PROJECT_NUMBER)
                .and("overtime_type", ConditionBuilder.ConditionType.EQUALS, WorkOvertimeCondition.OVERTIME_TYPE)
                .and("audit_state", ConditionBuilder.ConditionType.EQUALS, WorkOvertimeCondition.AUDIT_STATE)
                .and("apply_user_id", ConditionBuilder.ConditionType.EQUALS, WorkOvertimeCondition.APPLY_USER_ID)
                .and("overtime_time", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, WorkOvertimeCondition.OVERTIME_TIME_START)
                .and("overtime_time", ConditionBuilder.ConditionType.LESS_OR_EQUALS, WorkOvertimeCondition.OVERTIME_TIME_END)
                .and("project_number", ConditionBuilder.ConditionType.IN, "projectIds")
                .and("cancel_overtime_number", ConditionBuilder.ConditionType.CONTAINS, WorkOvertimeCondition.CANCEL_OVERTIME_NUMBER)
                .and("business_type", ConditionBuilder.ConditionType.EQUALS, WorkOvertimeCondition.BUSINESS_TYPE)
                // 排序
                .orderBy().desc("apply_time");

        // Returns the assembled QuerySupport; running it is left to the caller.
        return sb.build();
    }
}
