/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.sqlbuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.query.QuerySupport;

/**
 * Builds a DELETE of the rows its conditions select.
 */
public class DeleteBuilder {

    private final BeanEntityDef entityDef;
    private final Map<String, Object> paramMap;
    private final ConditionBuilder where = new ConditionBuilder();

    public DeleteBuilder(BeanEntityDef entityDef, Map<String, Object> paramMap) {
        this.entityDef = entityDef;
        this.paramMap = paramMap;
    }

    public ConditionBuilder where() {
        return where;
    }

    public ConditionBuilder where(String column, ConditionBuilder.ConditionType type, String paramName) {
        return where.and(column, type, paramName);
    }

    public QuerySupport build() {
        List<Object> params = new ArrayList<>();
        String sql = "DELETE FROM " + entityDef.getTableName();
        String conditions = where.toSql(paramMap, params);
        if (!conditions.isEmpty()) {
            sql += " WHERE " + conditions;
        }
        return new QuerySupport(sql, params);
    }
}
