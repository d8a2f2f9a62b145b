/*
 * A Spring component that supplies MonthDataQuery with its per-month over-limit filter, looked up
 * by ID from the LimitFilterChain bean.
 */
package com.obvira.aerospace.compliance.mmh.caac.impl;

import com.belvefen.kduck.utils.SpringBeanUtils;
import com.obvira.aerospace.compliance.mmh.library.LimitFilterChain;
import com.obvira.aerospace.compliance.mmh.library.filter.PerMonthOverLimitFilter;
import com.obvira.aerospace.compliance.mmh.library.query.MonthDataQuery;

import org.springframework.stereotype.Component;

@Component
public class StarcoMonthDataQuery extends MonthDataQuery {

    @Override
    public PerMonthOverLimitFilter getPerMonthOverLimitFilter() {
        LimitFilterChain filterChain = SpringBeanUtils.getBean(LimitFilterChain.class);
        // The chain is fetched on every call, and the cast throws if the filter under this ID is
        // of another type.
        return (PerMonthOverLimitFilter)filterChain.getFilter("AC-145-14-02");
    }
}
