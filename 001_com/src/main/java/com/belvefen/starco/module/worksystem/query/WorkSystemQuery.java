/*
 * Builds the select query registered under the code listWorkSystem. It takes the caller's
 * parameter map, forces the enabled flag, then binds each filter key from WorkSystemCondition to a
 * condition on a column of the table named by WorkSystemService.TABLE_CODE. Results are ordered by
 * creation time, newest first.
 */
package com.belvefen.starco.module.worksystem.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.starco.module.worksystem.service.WorkSystem;
import com.belvefen.starco.module.worksystem.service.WorkSystemService;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WorkSystemQuery implements QueryCreator {

    @Override
    public String queryCode() {
        return "listWorkSystem";
    }

    @Override
    public QuerySupport createQuery(Map<String, Object> params, BeanDefDepository beanDefDepository) {
        // Writes into the caller's map before the builder reads it, so IS_ENABLE is 1 whatever the
        // caller passed and disabled rows are left out; the caller also sees this entry
        // afterwards.
        params.put(WorkSystemCondition.IS_ENABLE, WorkSystem.IS_ENABLE_YES);

        SelectBuilder sqlBuilder = new SelectBuilder(
                beanDefDepository.getEntityDef(WorkSystemService.TABLE_CODE), params);

        // The first argument is a table column and the third is the key looked up in params;
        // SYSTEM_ID gets two conditions, NOT_EQUALS for one excluded id and IN for an array of
        // ids.
        sqlBuilder.where()
                .and("SYSTEM_NAME", ConditionType.CONTAINS, WorkSystemCondition.SYSTEM_NAME)
                .and("ENGLISH_SYSTEM_NAME", ConditionType.CONTAINS, WorkSystemCondition.ENGLISH_SYSTEM_NAME)
                .and("ON_WORK_TIME", ConditionType.GREATER_OR_EQUALS, WorkSystemCondition.ON_WORK_TIME_START)
                .and("ON_WORK_TIME", ConditionType.LESS_OR_EQUALS, WorkSystemCondition.ON_WORK_TIME_END)
                .and("OFF_WORK_TIME", ConditionType.GREATER_OR_EQUALS, WorkSystemCondition.OFF_WORK_TIME_START)
                .and("OFF_WORK_TIME", ConditionType.LESS_OR_EQUALS, WorkSystemCondition.OFF_WORK_TIME_END)
                .and("SYSTEM_STATE", ConditionType.EQUALS, WorkSystemCondition.SYSTEM_STATE)
                .and("IS_ENABLE", ConditionType.EQUALS, WorkSystemCondition.IS_ENABLE)
                .and("SYSTEM_NAME", ConditionType.EQUALS, WorkSystemCondition.EQ_SYSTEM_NAME)
                .and("SYSTEM_ID", ConditionType.NOT_EQUALS, WorkSystemCondition.NO_EQ_SYSTEM_ID)
                .and("SYSTEM_ID", ConditionType.IN, WorkSystemCondition.SYSTEM_IDS)
                .orderBy().desc("CREATE_TIME");

        return sqlBuilder.build();
    }
}
