/*
 * Spring component that registers the query code listWorkGroup and builds a select over the whole
 * s_work_group entity. Its conditions take their values from paramMap under the keys
 * WorkGroupCondition defines. Results are ordered by CREATE_TIME descending, newest first.
 */
package com.belvefen.starco.module.workgroup.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WorkGroupQuery implements QueryCreator {

    @Override
    public String queryCode() {
        return "listWorkGroup";
    }

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository beanDefDepository) {

        // Puts isEnable = 1 into the caller's map before the builder reads it, so the IS_ENABLE
        // condition always gets value 1 and overrides any value passed in. This changes the
        // caller's map, and an unmodifiable map throws UnsupportedOperationException here.
        paramMap.put("isEnable",1);
        BeanEntityDef workGroupEntityDef = beanDefDepository.getEntityDef("s_work_group");
        // Binds the builder to a single entity, so the column names below are unqualified, unlike
        // the aliased joins in GroupUserQuery.
        SelectBuilder sqlBuilder = new SelectBuilder(workGroupEntityDef, paramMap);
        // Each and adds a condition ANDed with the rest. GROUP_NAME is tested twice (CONTAINS and
        // EQUALS) and GROUP_ID twice (NOT_EQUALS and IN), so setting both keys for a column
        // narrows the result further.
        sqlBuilder.where().and("GROUP_NAME",ConditionBuilder.ConditionType.CONTAINS,WorkGroupCondition.GROUP_NAME)
                .and("ENGLISH_GROUP_NAME",ConditionBuilder.ConditionType.CONTAINS,WorkGroupCondition.ENGLISH_GROUP_NAME)
                .and("GROUP_CODE",ConditionBuilder.ConditionType.EQUALS,WorkGroupCondition.GROUP_CODE)
                .and("GROUP_CODE",ConditionBuilder.ConditionType.IN,WorkGroupCondition.GROUP_CODES)
                .and("IS_ENABLE",ConditionBuilder.ConditionType.EQUALS,WorkGroupCondition.IS_ENABLE)
                .and("SYSTEM_ID",ConditionBuilder.ConditionType.IN,WorkGroupCondition.SYSTEM_IDS)
                .and("GROUP_NAME",ConditionBuilder.ConditionType.EQUALS,WorkGroupCondition.EQ_GROUP_NAME)
                .and("GROUP_ID",ConditionBuilder.ConditionType.NOT_EQUALS,WorkGroupCondition.NO_EQ_GROUP_ID)
                .and("GROUP_ID",ConditionBuilder.ConditionType.IN,WorkGroupCondition.GROUP_IDS)
                .and("ORG_ID",ConditionBuilder.ConditionType.IN,WorkGroupCondition.ORG_IDS)
                .orderBy().desc("CREATE_TIME");

        return sqlBuilder.build();
    }
}
