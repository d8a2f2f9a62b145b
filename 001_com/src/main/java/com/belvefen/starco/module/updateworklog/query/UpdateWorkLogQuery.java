/*
 * Builds the search query for update work logs from a condition map. The table comes from
 * UpdateWorkLogService.TABLE_CODE. Each key from UpdateWorkLogCondition is ANDed in against its
 * column, and rows are ordered newest first by UPDATE_TIME.
 */
package com.belvefen.starco.module.updateworklog.query;

import com.belvefen.kduck.dao.definition.BeanDefDepository;
import com.belvefen.kduck.dao.query.QueryCreator;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.starco.module.updateworklog.service.UpdateWorkLogService;

import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class UpdateWorkLogQuery implements QueryCreator {

	@Override
	public QuerySupport createQuery(Map<String, Object> condition, BeanDefDepository beanDefDepository) {
		// The entity definition is looked up by the service's table code, so the query and the
		// service name one table.
		SelectBuilder sqlBuilder = new SelectBuilder(beanDefDepository.getEntityDef(UpdateWorkLogService.TABLE_CODE), condition);

		// User name and code match as substrings, type and org match exactly, and the two
		// UPDATE_TIME bounds form an inclusive range.
		sqlBuilder.where()
		.and("USER_NAME", ConditionType.CONTAINS, UpdateWorkLogCondition.QUERY_USER_NAME)
		.and("USER_CODE", ConditionType.CONTAINS, UpdateWorkLogCondition.QUERY_USER_CODE)
	    .and("UPDATE_WORK_TYPE", ConditionType.EQUALS, UpdateWorkLogCondition.QUERY_UPDATE_WORK_TYPE)
	    .and("ORG_ID", ConditionType.EQUALS, UpdateWorkLogCondition.QUERY_ORG_ID)
	    .and("UPDATE_TIME", ConditionType.GREATER_OR_EQUALS, UpdateWorkLogCondition.QUERY_START_UPDATE_TIME)
	    .and("UPDATE_TIME", ConditionType.LESS_OR_EQUALS, UpdateWorkLogCondition.QUERY_END_UPDATE_TIME)
		.orderBy().desc("UPDATE_TIME");
		return sqlBuilder.build();
	}


}
