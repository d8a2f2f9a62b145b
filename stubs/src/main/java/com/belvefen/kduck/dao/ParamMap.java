/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.dao;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Builds the parameter map of a query: {@code ParamMap.create("k", v).set("k2", v2).toMap()}.
 */
public final class ParamMap {

    private final Map<String, Object> map = new HashMap<>();

    private ParamMap() {
    }

    public static ParamMap create() {
        return new ParamMap();
    }

    public static ParamMap create(String name, Object value) {
        return new ParamMap().set(name, value);
    }

    public ParamMap set(String name, Object value) {
        map.put(name, value);
        return this;
    }

    public Map<String, Object> toMap() {
        return map;
    }

    /**
     * The parameters as a bean made from them, e.g. {@code toMapBean(ValueMap::new)}.
     */
    public <T> T toMapBean(Function<Map<String, Object>, T> bean) {
        return bean.apply(map);
    }
}
