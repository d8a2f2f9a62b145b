/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.sqlbuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.definition.BeanFieldDef;
import com.belvefen.kduck.dao.query.QuerySupport;
import com.belvefen.kduck.dao.sqlbuilder.template.update.UpdateFragmentTemplate;

/**
 * Builds an UPDATE that sets every key of the map that is a column of the table, plus the given
 * fragments, on the rows its conditions select.
 */
public class UpdateBuilder {

    private final BeanEntityDef entityDef;
    private final Map<String, Object> paramMap;
    private final UpdateFragmentTemplate[] templates;
    private final ConditionBuilder where = new ConditionBuilder();

    public UpdateBuilder(BeanEntityDef entityDef, Map<String, Object> paramMap) {
        this(entityDef, paramMap, new UpdateFragmentTemplate[0]);
    }

    public UpdateBuilder(BeanEntityDef entityDef, Map<String, Object> paramMap, UpdateFragmentTemplate[] templates) {
        this.entityDef = entityDef;
        this.paramMap = paramMap;
        this.templates = templates;
    }

    public ConditionBuilder where() {
        return where;
    }

    public ConditionBuilder where(String column, ConditionBuilder.ConditionType type, String paramName) {
        return where.and(column, type, paramName);
    }

    public QuerySupport build() {
        List<Object> params = new ArrayList<>();
        List<String> sets = new ArrayList<>();
        for (BeanFieldDef field : entityDef.getFieldList()) {
            if (paramMap.containsKey(field.getAttrName())) {
                sets.add(field.getFieldName() + " = ?");
                params.add(paramMap.get(field.getAttrName()));
            }
        }
        for (UpdateFragmentTemplate template : templates) {
            sets.add(template.toSql(entityDef, paramMap, params));
        }
        String sql = "UPDATE " + entityDef.getTableName() + " SET " + String.join(", ", sets);
        String conditions = where.toSql(paramMap, params);
        if (!conditions.isEmpty()) {
            sql += " WHERE " + conditions;
        }
        return new QuerySupport(sql, params);
    }
}
