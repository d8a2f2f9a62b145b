/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library;

import com.obvira.aerospace.compliance.mmh.library.core.BaseLimitFilter;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;
import com.obvira.aerospace.compliance.mmh.library.properties.LimitRuleProperties;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Component;

/**
 * Every configured rule, each with its filter over the application's worker calendar. The inspect
 * methods run all filters and return their results, each with its message built, in rule order in
 * a new list.
 */
@Component
public class LimitFilterChain {

    private final Map<String, BaseLimitFilter<?>> filters = new LinkedHashMap<>();

    public LimitFilterChain(LimitRuleProperties properties, @Lazy WorkerCalendar<?> workerCalendar) {
        for (LimitRule rule : properties.getRules()) {
            filters.put(rule.getCode(), createFilter(rule, workerCalendar));
        }
    }

    private static BaseLimitFilter<?> createFilter(LimitRule rule, WorkerCalendar<?> workerCalendar) {
        if (rule.getFilter() == null || rule.getLimit() == null || rule.getLevel() == null) {
            throw new IllegalStateException("compliance rule " + rule.getCode() + " needs a filter, a limit and a level");
        }
        try {
            Class<?> type = Class.forName(rule.getFilter(), true, LimitFilterChain.class.getClassLoader());
            return (BaseLimitFilter<?>) type.getConstructor(LimitRule.class, WorkerCalendar.class)
                    .newInstance(rule, workerCalendar);
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot create the filter of compliance rule " + rule.getCode(), e);
        }
    }

    /**
     * The filter of the rule with that code, or null.
     */
    public BaseLimitFilter<?> getFilter(String code) {
        return filters.get(code);
    }

    /**
     * Every rule's result for the worker on the day.
     */
    public List<LimitComputeResult> inspect(String worker, Date workDay) {
        return run(filter -> filter.compute(worker, workDay));
    }

    /**
     * Every rule's result for the worker on the day, or only the broken ones when
     * {@code includePassed} is false.
     */
    public List<LimitComputeResult> inspect(String worker, Date workDay, boolean includePassed) {
        List<LimitComputeResult> results = inspect(worker, workDay);
        if (!includePassed) {
            results.removeIf(result -> !Boolean.TRUE.equals(result.getOverLimit()));
        }
        return results;
    }

    /**
     * Every rule's result for the worker on each day from the start day to the end day, both
     * included.
     */
    public List<LimitComputeResult> inspect(String worker, Date startDay, Date endDay) {
        List<LimitComputeResult> results = new ArrayList<>();
        Date last = DateUtils.getDayMinDate(endDay);
        for (Date day = DateUtils.getDayMinDate(startDay); !day.after(last); day = DateUtils.getDate(day, Calendar.DATE, 1)) {
            results.addAll(inspect(worker, day));
        }
        return results;
    }

    /**
     * Every rule's result for the worker on the day with a planned overtime from start to end of
     * the given hours.
     */
    public List<LimitComputeResult> inspect(String worker, Date workDay, Date startOverTime, Date endOverTime,
                                            BigDecimal overTime) {
        return run(filter -> filter.computeOverTime(worker, workDay, startOverTime, endOverTime, overTime));
    }

    private List<LimitComputeResult> run(Function<BaseLimitFilter<?>, LimitComputeResult> check) {
        List<LimitComputeResult> results = new ArrayList<>();
        for (BaseLimitFilter<?> filter : filters.values()) {
            LimitComputeResult result = check.apply(filter);
            filter.buildMessage(result);
            results.add(result);
        }
        return results;
    }
}
