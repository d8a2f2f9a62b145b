/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.position.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * A benchmark position: one row of {@code k_benchmark_position}, the kind a {@link Position} is
 * of; its type is a code such as {@code manager} or {@code director}.
 */
public class BenchmarkPosition extends ValueMap {

    public static final String BENCHMARK_POSITION_TYPE = "benchmarkPositionType";

    public BenchmarkPosition() {
        super();
    }

    public BenchmarkPosition(Map<String, Object> map) {
        super(map);
    }

    public String getBenchmarkPositionType() {
        return getValueAsString(BENCHMARK_POSITION_TYPE);
    }
}
