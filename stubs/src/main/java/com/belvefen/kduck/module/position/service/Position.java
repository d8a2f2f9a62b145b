/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.position.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * A position of an organisation: one row of {@code k_position}, an instance of a benchmark
 * position ({@code benchmarkId}).
 */
public class Position extends ValueMap {

    public static final String POSITION_ID = "positionId";
    public static final String POSITION_NAME = "positionName";
    public static final String POSITION_TYPE = "positionType";
    public static final String ORG_ID = "orgId";
    public static final String BENCHMARK_ID = "benchmarkId";

    public Position() {
        super();
    }

    public Position(Map<String, Object> map) {
        super(map);
    }

    public String getPositionId() {
        return getValueAsString(POSITION_ID);
    }

    public String getPositionName() {
        return getValueAsString(POSITION_NAME);
    }

    public Integer getPositionType() {
        return getValueAsInteger(POSITION_TYPE);
    }

    public String getOrgId() {
        return getValueAsString(ORG_ID);
    }

    public String getBenchmarkId() {
        return getValueAsString(BENCHMARK_ID);
    }
}
