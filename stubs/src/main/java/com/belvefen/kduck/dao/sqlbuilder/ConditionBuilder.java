/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.sqlbuilder;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The WHERE part of a statement. A condition names a column and the key of its value in the
 * parameter map; it is left out when that value is absent or null. An IN whose value is an empty
 * array or list matches nothing. Values always go as JDBC parameters.
 */
public class ConditionBuilder {

    public enum ConditionType {
        EQUALS("="), NOT_EQUALS("<>"), GREATER(">"), GREATER_OR_EQUALS(">="), LESS("<"), LESS_OR_EQUALS("<="),
        CONTAINS("LIKE"), IN("IN"), NOT_IN("NOT IN"), IS_NULL("IS NULL"), IS_NOT_NULL("IS NOT NULL");

        private final String operator;

        ConditionType(String operator) {
            this.operator = operator;
        }
    }

    private static final class Node {
        private final String connector;
        private final String column;
        private final ConditionType type;
        private final String paramName;
        private final List<Node> group;

        private Node(String connector, String column, ConditionType type, String paramName, List<Node> group) {
            this.connector = connector;
            this.column = column;
            this.type = type;
            this.paramName = paramName;
            this.group = group;
        }
    }

    private final List<Node> root = new ArrayList<>();
    private final List<List<Node>> open = new ArrayList<>();

    protected ConditionBuilder() {
        open.add(root);
    }

    private List<Node> current() {
        return open.get(open.size() - 1);
    }

    protected void addCondition(String connector, String column, ConditionType type, String paramName) {
        current().add(new Node(connector, column, type, paramName, null));
    }

    public ConditionBuilder and(String column, ConditionType type, String paramName) {
        addCondition("AND", column, type, paramName);
        return this;
    }

    public ConditionBuilder and(String column, ConditionType type) {
        return and(column, type, null);
    }

    public ConditionBuilder or(String column, ConditionType type, String paramName) {
        addCondition("OR", column, type, paramName);
        return this;
    }

    public ConditionBuilder or(String column, ConditionType type) {
        return or(column, type, null);
    }

    /**
     * Opens a bracket joined with AND, holding this first condition.
     */
    public ConditionBuilder groupBegin(String column, ConditionType type, String paramName) {
        List<Node> group = new ArrayList<>();
        current().add(new Node("AND", null, null, null, group));
        open.add(group);
        return and(column, type, paramName);
    }

    public ConditionBuilder groupBegin(String column, ConditionType type) {
        return groupBegin(column, type, null);
    }

    public ConditionBuilder groupEnd() {
        if (open.size() > 1) {
            open.remove(open.size() - 1);
        }
        return this;
    }

    /**
     * The conditions whose values are present, without the WHERE keyword; empty when none is.
     */
    String toSql(Map<String, Object> paramMap, List<Object> params) {
        return render(root, paramMap, params);
    }

    private static String render(List<Node> nodes, Map<String, Object> paramMap, List<Object> params) {
        StringBuilder sql = new StringBuilder();
        for (Node node : nodes) {
            String part = node.group != null ? render(node.group, paramMap, params) : condition(node, paramMap, params);
            if (part.isEmpty()) {
                continue;
            }
            if (sql.length() > 0) {
                sql.append(' ').append(node.connector).append(' ');
            }
            sql.append(node.group != null ? "(" + part + ")" : part);
        }
        return sql.toString();
    }

    private static String condition(Node node, Map<String, Object> paramMap, List<Object> params) {
        if (node.type == ConditionType.IS_NULL || node.type == ConditionType.IS_NOT_NULL) {
            return node.column + " " + node.type.operator;
        }
        Object value = paramMap == null ? null : paramMap.get(node.paramName);
        if (value == null) {
            return "";
        }
        if (node.type == ConditionType.IN || node.type == ConditionType.NOT_IN) {
            List<Object> values = toList(value);
            if (values.isEmpty()) {
                return node.type == ConditionType.IN ? "1 = 0" : "";
            }
            StringBuilder marks = new StringBuilder();
            for (Object v : values) {
                marks.append(marks.length() == 0 ? "?" : ", ?");
                params.add(v);
            }
            return node.column + " " + node.type.operator + " (" + marks + ")";
        }
        if (node.type == ConditionType.CONTAINS) {
            params.add("%" + value + "%");
        } else {
            params.add(value);
        }
        return node.column + " " + node.type.operator + " ?";
    }

    private static List<Object> toList(Object value) {
        List<Object> values = new ArrayList<>();
        if (value instanceof Collection) {
            values.addAll((Collection<?>) value);
        } else if (value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                values.add(Array.get(value, i));
            }
        } else {
            values.add(value);
        }
        return values;
    }
}
