/*
 * Registers a named query that selects abnormal work-hours rows from the table named by
 * WorkHoursAbnormalInfoService.TABLE_CODE. Four optional filters come from the caller's parameter
 * map, and the rows are ordered newest first.
 */
package com.belvefen.starco.module.workhoursabnormalinfo.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.starco.module.workhoursabnormalinfo.service.WorkHoursAbnormalInfoService;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class WorkHoursAbnormalInfoQuery implements QueryCreator {

    @Override
    public String queryCode() {
        // This is the code the query is registered under, and it is shown here as it stands.
        return "listWorkSystem";
    }

    @Override
    public QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository) {

        // The builder takes its column set from the entity definition and takes the values for the
        // named parameters from paramMap.
        SelectBuilder sqlBuilder = new SelectBuilder(depository.getEntityDef(WorkHoursAbnormalInfoService.TABLE_CODE),paramMap);

        // The user name and employee code match on containment, while the pr indicator and org id
        // must match exactly. Sorting by IN_DATE and then IN_TIME, both descending, puts the
        // latest clock-in first.
        sqlBuilder.where()
                .and("USER_NAME",ConditionBuilder.ConditionType.CONTAINS,"queryUserName")
                .and("EMP", ConditionBuilder.ConditionType.CONTAINS,"queryEmp")
                .and("PR_IND",ConditionBuilder.ConditionType.EQUALS,"queryPrInd")
                .and("ORG_ID",ConditionBuilder.ConditionType.EQUALS,"queryOrgId")
        .orderBy().desc("IN_DATE").desc("IN_TIME");

        return sqlBuilder.build();
    }

}
