/*
 * Groups parsed per-row items by employee number and work plan date and builds one merged item per
 * group. Each merged item is a property copy of the group's first row with the whole group
 * attached as its children. Its start strings come from the earliest start datetime and its end
 * strings from the latest end datetime.
 */
package com.belvefen.starco.module.workinghours.service.executor.exceptiondata.excel;

import com.belvefen.starco.module.workinghours.service.executor.ExcelBaseExecutor;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.bo.ExceptionItemBO;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;

public class ExceptionDataMergeExecutor extends ExcelBaseExecutor<ExceptionDataMergeExecutor> {

    private List<ExceptionItemBO> items;
    /**
     * Order follows the HashMap iteration of groupingBy, not sheet order.
     */
    private List<ExceptionItemBO> mergedItems = new ArrayList<>();

    public ExceptionDataMergeExecutor(List<ExceptionItemBO> items) {
        this.items = items;
    }

    @Override
    public ExceptionDataMergeExecutor execute() {
        items.stream()
                .collect(Collectors.groupingBy(item -> String.format("%s_%s", item.getEmployeeNumber(), item.getWorkPlanDate())))
                .forEach((k,v) -> {
                    ExceptionItemBO bo = new ExceptionItemBO();
                    // Fields not overwritten below, such as unit code, name and job number, come
                    // from the group's first row.
                    BeanUtils.copyProperties(v.get(0), bo);
                    bo.setItems(v);

                    // Groups from groupingBy are never empty, so get() always finds a value. Every
                    // item needs a non-null start datetime.
                    ExceptionItemBO minItem = v.stream().min(Comparator.comparing(var -> var.getJobStartDateTime().getTime())).get();
                    // Min and max are chosen separately and can come from different rows. For
                    // example, rows 08:00–10:00 and 09:00–12:00 merge to 08:00–12:00.
                    ExceptionItemBO maxItem = v.stream().max(Comparator.comparing(var -> var.getJobEndDateTime().getTime())).get();

                    bo.setJobStartDateStr(minItem.getJobStartDateStr());
                    bo.setJobStartTimeStr(minItem.getJobStartTimeStr());
                    bo.setJobEndDateStr(maxItem.getJobEndDateStr());
                    bo.setJobEndTimeStr(maxItem.getJobEndTimeStr());

                    mergedItems.add(bo);
                });

        return this;
    }

    public List<ExceptionItemBO> getItems() {
        return this.items;
    }

    public List<ExceptionItemBO> getMergedItems() {
        return this.mergedItems;
    }

}
