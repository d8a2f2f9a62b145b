/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao.query;

import java.util.Map;

import com.belvefen.kduck.dao.definition.BeanDefDepository;

/**
 * A named query: a Spring bean that builds its SQL from the caller's parameters.
 */
public interface QueryCreator {

    default String queryCode() {
        return getClass().getName();
    }

    QuerySupport createQuery(Map<String, Object> paramMap, BeanDefDepository depository);
}
