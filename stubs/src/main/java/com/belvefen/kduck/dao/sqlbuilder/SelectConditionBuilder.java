/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.sqlbuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The conditions of a SELECT, which can go on to its GROUP BY and ORDER BY.
 */
public class SelectConditionBuilder extends ConditionBuilder {

    private final List<String> groupBy = new ArrayList<>();
    private final OrderBuilder orderBuilder = new OrderBuilder();

    @Override
    public SelectConditionBuilder and(String column, ConditionType type, String paramName) {
        super.and(column, type, paramName);
        return this;
    }

    @Override
    public SelectConditionBuilder and(String column, ConditionType type) {
        super.and(column, type);
        return this;
    }

    @Override
    public SelectConditionBuilder or(String column, ConditionType type, String paramName) {
        super.or(column, type, paramName);
        return this;
    }

    @Override
    public SelectConditionBuilder or(String column, ConditionType type) {
        super.or(column, type);
        return this;
    }

    @Override
    public SelectConditionBuilder groupBegin(String column, ConditionType type, String paramName) {
        super.groupBegin(column, type, paramName);
        return this;
    }

    @Override
    public SelectConditionBuilder groupBegin(String column, ConditionType type) {
        super.groupBegin(column, type);
        return this;
    }

    @Override
    public SelectConditionBuilder groupEnd() {
        super.groupEnd();
        return this;
    }

    public SelectConditionBuilder groupBy(String... columns) {
        groupBy.addAll(Arrays.asList(columns));
        return this;
    }

    public OrderBuilder orderBy() {
        return orderBuilder;
    }

    List<String> getGroupBy() {
        return groupBy;
    }

    /**
     * The ORDER BY columns, in the order they are added.
     */
    public static class OrderBuilder {

        private final List<String> orders = new ArrayList<>();

        public OrderBuilder asc(String column) {
            orders.add(column + " ASC");
            return this;
        }

        public OrderBuilder desc(String column) {
            orders.add(column + " DESC");
            return this;
        }

        List<String> getOrders() {
            return orders;
        }
    }
}
