/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.service;

import java.util.ArrayList;
import java.util.Collection;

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
}
