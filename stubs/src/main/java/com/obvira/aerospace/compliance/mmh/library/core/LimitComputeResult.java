/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.core;

import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The outcome of one rule for one worker and day: whether the limit is broken, the values the
 * rule computed (by name) and the message built from the rule's template. A plain bean, so that
 * fastjson and Jackson write it as it is.
 */
public class LimitComputeResult {

    private static final Pattern PLACEHOLDER = Pattern.compile("\\{([^}]+)}");

    private LimitRule rule;
    private String worker;
    private Date workDay;
    private Boolean overLimit;
    private String limitMessage;
    private final Map<String, Object> customResult = new LinkedHashMap<>();

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Adds a computed value under its name.
     */
    public LimitComputeResult addResult(String key, Object value) {
        customResult.put(key, value);
        return this;
    }

    /**
     * Sets the message from the rule's template under the key (else its {@code default} template,
     * else the rule name): each {@code {name}} takes the value of that name, {@code {limit}} the
     * rule's limit unless the values hold one; a name without a value becomes empty.
     */
    public void buildMessage(String key, Map<String, String> values) {
        Map<String, String> templates = rule.getMessage();
        String template = templates == null ? null : templates.get(key);
        if (template == null && templates != null) {
            template = templates.get("default");
        }
        if (template == null) {
            limitMessage = rule.getName();
            return;
        }
        Matcher matcher = PLACEHOLDER.matcher(template);
        StringBuffer message = new StringBuffer();
        while (matcher.find()) {
            String name = matcher.group(1);
            String value = values.get(name);
            if (value == null && "limit".equals(name) && rule.getLimit() != null) {
                value = String.valueOf(rule.getLimit());
            }
            matcher.appendReplacement(message, Matcher.quoteReplacement(value == null ? "" : value));
        }
        matcher.appendTail(message);
        limitMessage = message.toString();
    }

    public LimitRule getRule() {
        return rule;
    }

    public String getWorker() {
        return worker;
    }

    public Date getWorkDay() {
        return workDay;
    }

    public Boolean getOverLimit() {
        return overLimit;
    }

    public String getLimitMessage() {
        return limitMessage;
    }

    public Map<String, Object> getCustomResult() {
        return customResult;
    }

    /**
     * Builds a result without values or message.
     */
    public static class Builder {

        private final LimitComputeResult result = new LimitComputeResult();

        public Builder rule(LimitRule rule) {
            result.rule = rule;
            return this;
        }

        public Builder worker(String worker) {
            result.worker = worker;
            return this;
        }

        public Builder workDay(Date workDay) {
            result.workDay = workDay;
            return this;
        }

        public Builder overLimit(boolean overLimit) {
            result.overLimit = overLimit;
            return this;
        }

        public LimitComputeResult build() {
            return result;
        }
    }
}
