/*
 * Groups detail rows by employee number and plan-date text into one total per employee and day,
 * then finds the earliest and latest plan dates among the totals. Each total copies its properties
 * from the group's first row and keeps the whole group as its details. It takes its start date and
 * time from the row with the earliest start and its end from the row with the latest end. Callers
 * read getTotalItems, getMinDate and getMaxDate after execute.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata.excel;

import com.belvefen.starco.module.workinghours.service.executor.BaseExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.bo.ExecutedWorkDetailItemBO;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.bo.ExecutedWorkTotalItmBO;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.bo.WorkHourImportBO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;

public class ExecutedHoursMergeExecutor implements BaseExecutor<ExecutedHoursMergeExecutor> {

    /**
     * Totals are appended on every execute call and never cleared.
     */
    private List<ExecutedWorkTotalItmBO> totalItems = new ArrayList<>();
    private Date minDate;
    private Date maxDate;

    private List<ExecutedWorkDetailItemBO> detailItems;

    public ExecutedHoursMergeExecutor(List<ExecutedWorkDetailItemBO> detailItems) {
        this.detailItems = detailItems;
    }

    @Override
    public ExecutedHoursMergeExecutor execute() {
        // group 操作
        detailItems.stream().collect(
                        Collectors.groupingBy(item ->
                                String.format(
                                        "%s_%s", item.getEmployeeNumber(), item.getWorkPlanDate()))
                )
                .forEach((k, v) -> {
                    // totalItems statistics
                    ExecutedWorkTotalItmBO bo = new ExecutedWorkTotalItmBO();
                    // Copies the fields the first row shares with the total, such as unit code,
                    // employee, plan date, job number and import type; the job start and end
                    // fields are then replaced below.
                    BeanUtils.copyProperties(v.get(0), bo);
                    bo.setDetailItems(v);
                    // 取 min max time
                    ExecutedWorkDetailItemBO minItem = v.stream()
                            .min(Comparator.comparing(detailItem ->
                                    detailItem.getJobStartDateTime().getTime())).get();
                    // The earliest start and the latest end may come from different rows; rows
                    // 08:00–12:00 and 09:00–17:00 give a span of 08:00–17:00. A row whose start or
                    // end parses to null makes getTime throw a NullPointerException here.
                    ExecutedWorkDetailItemBO maxItem = v.stream()
                            .max(Comparator.comparing(detailItem ->
                                    detailItem.getJobEndDateTime().getTime())).get();

                    // set min/max time
                    bo.setJobStartDateStr(minItem.getJobStartDateStr());
                    bo.setJobStartTimeStr(minItem.getJobStartTimeStr());
                    bo.setJobEndDateStr(maxItem.getJobEndDateStr());
                    bo.setJobEndTimeStr(maxItem.getJobEndTimeStr());
                    totalItems.add(bo);
                });


        // requireNonNull makes a plan date that parses to null fail with a NullPointerException
        // instead of reaching the min and max.
        List<Date> dates = totalItems.stream().map(WorkHourImportBO::getWorkPlanDateTime).map(java.util.Objects::requireNonNull).collect(Collectors.toList());
        // Collections.min and Collections.max throw NoSuchElementException on an empty list, so
        // execute fails when no detail rows were given.
        minDate = Collections.min(dates);
        maxDate = Collections.max(dates);
        return this;
    }

    public List<ExecutedWorkTotalItmBO> getTotalItems() {
        return totalItems;
    }

    public Date getMinDate() {
        return minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }
}
