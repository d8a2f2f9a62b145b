/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.query;

import java.util.List;

/**
 * A statement ready to run: its SQL and its parameters, in order.
 */
public class QuerySupport {

    private final String sql;
    private final List<Object> params;

    public QuerySupport(String sql, List<Object> params) {
        this.sql = sql;
        this.params = params;
    }

    public String getSql() {
        return sql;
    }

    public List<Object> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return sql + " " + params;
    }
}
