/*
 * Builds the listing query for leave requests. Given the caller's value map and the entity
 * definitions, it looks up the leave table's definition, adds one where condition per
 * WorkLeaveCondition key, and orders rows by apply time, newest first.
 */
package com.belvefen.starco.module.workleave.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.starco.module.workleave.service.WorkLeaveService;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WorkLeaveQuery implements QueryCreator {

    @Override
    public String queryCode() {
        return "listWorkLeave";
    }

    @Override
    public QuerySupport createQuery(Map<String, Object> map, BeanDefDepository beanDepository) {

        // The definition comes from the table name held on WorkLeaveService, so every column named
        // below must exist in that table.
        BeanEntityDef entityDef = beanDepository.getEntityDef(WorkLeaveService.TABLE_WORK_LEAVE);

        // The map is handed to the builder with the entity, and the third argument of each
        // condition below is the key whose value in this map that condition compares with.
        SelectBuilder sqlBuilder = new SelectBuilder(entityDef, map);

        // Each call names a column, a comparison and a map key. The start column is bounded on
        // both sides: setting startLeaveTime and endLeaveTime to the first and last moment of a
        // month selects leaves that begin in that month, wherever they end.
        sqlBuilder.where()

                .and("APPLY_USER_ID", ConditionBuilder.ConditionType.EQUALS, WorkLeaveCondition.APPLY_USER_ID)
                .and("LEAVE_NUMBER", ConditionBuilder.ConditionType.CONTAINS, WorkLeaveCondition.LEAVE_NUMBER)
                .and("APPLY_USER_NAME", ConditionBuilder.ConditionType.CONTAINS, WorkLeaveCondition.USER_NAME)
                .and("APPLY_USER_CODE", ConditionBuilder.ConditionType.CONTAINS, WorkLeaveCondition.USER_CODE)
                .and("LEAVE_TYPE", ConditionBuilder.ConditionType.EQUALS, WorkLeaveCondition.LEAVE_TYPE)
                .and("LEAVE_START_TIME", ConditionBuilder.ConditionType.GREATER_OR_EQUALS, WorkLeaveCondition.START_LEAVE_TIME)
                .and("LEAVE_START_TIME", ConditionBuilder.ConditionType.LESS_OR_EQUALS, WorkLeaveCondition.END_LEAVE_TIME)
                .and("AUDIT_STATE", ConditionBuilder.ConditionType.EQUALS, WorkLeaveCondition.AUDIT_STATE)
                .and("PROJECT_NUMBER", ConditionBuilder.ConditionType.EQUALS, WorkLeaveCondition.PROJECT_NUMBER).orderBy()
                .desc("APPLY_TIME");

        // Turns the collected conditions and the descending APPLY_TIME order into the QuerySupport
        // returned to the caller.
        return sqlBuilder.build();
    }
}
