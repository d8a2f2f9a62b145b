/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.service;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The rows of a query, each a {@link ValueMap}.
 */
public class ValueMapList extends ArrayList<ValueMap> {

    public ValueMapList() {
        super();
    }

    public ValueMapList(Collection<? extends ValueMap> rows) {
        super(rows);
    }

    /**
     * The value of one attribute from every row, in order.
     */
    public List<Object> getValueList(String name) {
        return stream().map(row -> row.get(name)).collect(Collectors.toList());
    }
}
