/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps only the named attributes of each row a list returns.
 */
public class NameFieldFilter {

    private final List<String> names;

    public NameFieldFilter(String... names) {
        this.names = Arrays.asList(names);
    }

    public boolean accept(String name) {
        return names.contains(name);
    }
}
