/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.entity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One compliance rule as configured: its code and name, how serious a breach is, the limit, the
 * filter class that checks it and the message templates by message key.
 */
public class LimitRule {

    /**
     * How serious a breach of the rule is.
     */
    public enum LimitLevel {
        CAUTION,
        WARNING
    }

    private String code;
    private String name;
    private LimitLevel level;
    private Integer limit;
    /** Fully qualified class name of the rule's {@code BaseLimitFilter}. */
    private String filter;
    /**
     * Message templates by key ({@code default}, or the filter's own keys such as an
     * {@code OverType}); {@code {name}} is replaced by the result value of that name, {@code {limit}}
     * by the limit.
     */
    private Map<String, String> message = new LinkedHashMap<>();

    public LimitRule() {
    }

    public LimitRule(String code, String name, LimitLevel level, Integer limit, String filter, Map<String, String> message) {
        this.code = code;
        this.name = name;
        this.level = level;
        this.limit = limit;
        this.filter = filter;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LimitLevel getLevel() {
        return level;
    }

    public void setLevel(LimitLevel level) {
        this.level = level;
    }

    public Integer getLimit() {
        return limit;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Map<String, String> getMessage() {
        return message;
    }

    public void setMessage(Map<String, String> message) {
        this.message = message;
    }
}
