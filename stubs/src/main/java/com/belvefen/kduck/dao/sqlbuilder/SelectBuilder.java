/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.sqlbuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.belvefen.kduck.dao.definition.BeanEntityDef;
import com.belvefen.kduck.dao.definition.BeanFieldDef;
import com.belvefen.kduck.dao.query.QuerySupport;

/**
 * Builds a SELECT: the bound fields come back under their attribute names (or the alias given),
 * tables are joined on an attribute they share, and the conditions take their values from the
 * parameter map.
 */
public class SelectBuilder {

    public enum AggregateType {
        COUNT, COUNT_DISTINCT, MAX, MIN, SUM, AVG
    }

    private static final class Field {
        private final String alias;
        private final BeanFieldDef def;
        private final String name;
        private AggregateType aggregate;

        private Field(String alias, BeanFieldDef def, String name) {
            this.alias = alias;
            this.def = def;
            this.name = name;
        }

        private String column() {
            return alias == null || alias.isEmpty() ? def.getFieldName() : alias + "." + def.getFieldName();
        }
    }

    private static final class Table {
        private final String join;
        private final String alias;
        private final BeanEntityDef def;
        private final String on;

        private Table(String join, String alias, BeanEntityDef def, String on) {
            this.join = join;
            this.alias = alias;
            this.def = def;
            this.on = on;
        }

        private String prefix() {
            return alias == null || alias.isEmpty() ? def.getTableName() : alias;
        }
    }

    private final Map<String, Object> paramMap;
    private final List<Field> fields = new ArrayList<>();
    private final List<Table> tables = new ArrayList<>();
    private SelectConditionBuilder where;

    public SelectBuilder() {
        this((Map<String, Object>) null);
    }

    public SelectBuilder(Map<String, Object> paramMap) {
        this.paramMap = paramMap == null ? Collections.emptyMap() : paramMap;
    }

    public SelectBuilder(BeanEntityDef entityDef) {
        this(entityDef, null);
    }

    public SelectBuilder(BeanEntityDef entityDef, Map<String, Object> paramMap) {
        this(paramMap);
        tables.add(new Table(null, null, entityDef, null));
    }

    public SelectBuilder bindFields(String alias, List<BeanFieldDef> fieldList) {
        for (BeanFieldDef def : fieldList) {
            fields.add(new Field(alias, def, def.getAttrName()));
        }
        return this;
    }

    public SelectBuilder bindAliasField(String alias, BeanFieldDef fieldDef, String name) {
        fields.add(new Field(alias, fieldDef, name));
        return this;
    }

    /**
     * Wraps the bound field of that column (with or without its table alias) in the aggregate.
     */
    public SelectBuilder bindAggregate(String column, AggregateType type) {
        for (Field field : fields) {
            if (field.column().equalsIgnoreCase(column) || field.def.getFieldName().equalsIgnoreCase(column)) {
                field.aggregate = type;
            }
        }
        return this;
    }

    public SelectBuilder from(String alias, BeanEntityDef entityDef) {
        tables.clear();
        tables.add(new Table(null, alias, entityDef, null));
        return this;
    }

    public SelectBuilder leftJoinOn(String alias, BeanEntityDef entityDef, String attrs) {
        return join("LEFT JOIN", alias, entityDef, attrs, null);
    }

    public SelectBuilder leftJoinOn(String alias, BeanEntityDef entityDef, String attrs, BeanEntityDef leftDef) {
        return join("LEFT JOIN", alias, entityDef, attrs, leftDef);
    }

    public SelectBuilder innerJoinOn(String alias, BeanEntityDef entityDef, String attrs) {
        return join("INNER JOIN", alias, entityDef, attrs, null);
    }

    public SelectBuilder innerJoinOn(String alias, BeanEntityDef entityDef, String attrs, BeanEntityDef leftDef) {
        return join("INNER JOIN", alias, entityDef, attrs, leftDef);
    }

    public SelectBuilder rightJoinOn(String alias, BeanEntityDef entityDef, String attrs) {
        return join("RIGHT JOIN", alias, entityDef, attrs, null);
    }

    public SelectBuilder rightJoinOn(String alias, BeanEntityDef entityDef, String attrs, BeanEntityDef leftDef) {
        return join("RIGHT JOIN", alias, entityDef, attrs, leftDef);
    }

    /**
     * Joins on {@code "leftAttr:rightAttr"}, or on one attribute both tables have. The left table
     * is the one of {@code leftDef}, else the latest joined table that has the attribute.
     */
    private SelectBuilder join(String join, String alias, BeanEntityDef entityDef, String attrs, BeanEntityDef leftDef) {
        String[] pair = attrs.split(":");
        String leftAttr = pair[0];
        String rightAttr = pair.length > 1 ? pair[1] : pair[0];
        Table left = null;
        for (int i = tables.size() - 1; i >= 0 && left == null; i--) {
            Table table = tables.get(i);
            boolean match = leftDef != null ? table.def == leftDef : table.def.getFieldDef(leftAttr) != null;
            if (match) {
                left = table;
            }
        }
        if (left == null) {
            throw new IllegalArgumentException("no joined table has the attribute " + leftAttr);
        }
        BeanFieldDef rightField = entityDef.getFieldDef(rightAttr);
        if (rightField == null) {
            throw new IllegalArgumentException(entityDef.getTableName() + " has no attribute " + rightAttr);
        }
        String on = left.prefix() + "." + left.def.getFieldDef(leftAttr).getFieldName() + " = "
                + (alias == null || alias.isEmpty() ? entityDef.getTableName() : alias) + "." + rightField.getFieldName();
        tables.add(new Table(join, alias, entityDef, on));
        return this;
    }

    public SelectConditionBuilder where() {
        return get();
    }

    public SelectConditionBuilder where(String column, ConditionBuilder.ConditionType type, String paramName) {
        return get().and(column, type, paramName);
    }

    /**
     * The conditions of this select, made on first use.
     */
    public SelectConditionBuilder get() {
        if (where == null) {
            where = new SelectConditionBuilder();
        }
        return where;
    }

    public QuerySupport build() {
        if (tables.isEmpty()) {
            throw new IllegalStateException("a select needs a table: call from(...)");
        }
        List<Object> params = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT ");
        List<Field> selected = fields;
        if (selected.isEmpty()) {
            selected = new ArrayList<>();
            Table main = tables.get(0);
            for (BeanFieldDef def : main.def.getFieldList()) {
                selected.add(new Field(main.alias, def, def.getAttrName()));
            }
        }
        boolean aggregate = false;
        for (int i = 0; i < selected.size(); i++) {
            Field field = selected.get(i);
            String column = field.column();
            if (field.aggregate == AggregateType.COUNT_DISTINCT) {
                column = "COUNT(DISTINCT " + column + ")";
            } else if (field.aggregate != null) {
                column = field.aggregate.name() + "(" + column + ")";
            }
            aggregate |= field.aggregate != null;
            sql.append(i == 0 ? "" : ", ").append(column).append(" AS `").append(field.name).append('`');
        }
        for (Table table : tables) {
            sql.append(table.join == null ? " FROM " : " " + table.join + " ").append(table.def.getTableName());
            if (table.alias != null && !table.alias.isEmpty()) {
                sql.append(' ').append(table.alias);
            }
            if (table.on != null) {
                sql.append(" ON ").append(table.on);
            }
        }
        if (where != null) {
            String conditions = where.toSql(paramMap, params);
            if (!conditions.isEmpty()) {
                sql.append(" WHERE ").append(conditions);
            }
            if (!where.getGroupBy().isEmpty()) {
                sql.append(" GROUP BY ").append(String.join(", ", where.getGroupBy()));
            }
            if (!where.orderBy().getOrders().isEmpty() && !(aggregate && where.getGroupBy().isEmpty())) {
                sql.append(" ORDER BY ").append(String.join(", ", where.orderBy().getOrders()));
            }
        }
        return new QuerySupport(sql.toString(), params);
    }
}
