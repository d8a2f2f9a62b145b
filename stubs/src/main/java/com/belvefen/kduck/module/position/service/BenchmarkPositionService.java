/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.position.service;

import com.belvefen.kduck.service.DefaultService;

import org.springframework.stereotype.Service;

/**
 * Reads the benchmark positions of {@code k_benchmark_position}.
 */
@Service
public class BenchmarkPositionService extends DefaultService {

    /**
     * The benchmark position of that id, or null.
     */
    public BenchmarkPosition getBenchmarkPosition(String benchmarkId) {
        return super.getForBean("k_benchmark_position", benchmarkId, BenchmarkPosition::new);
    }
}
