/*
 * Removes stored work-hour import records for a plan-date range by passing two bounds to
 * WorkHoursImportService.deleteWorkHoursImport. Its constructor takes the same kind of minimum and
 * maximum Date that ExecutedHoursMergeExecutor exposes through getMinDate and getMaxDate.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata.excel;

import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.module.workinghours.service.executor.ExcelBaseExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.bo.ExecutedWorkTotalItmBO;

import java.util.Date;
import java.util.List;

public class ExecutedDataRecordDeleteExecutor
        extends ExcelBaseExecutor<ExecutedDataRecordDeleteExecutor> {

    private WorkHoursImportService importService;
    private List<ExecutedWorkTotalItmBO> totalItems;
    private Date minDate;
    private Date maxDate;

    public ExecutedDataRecordDeleteExecutor(WorkHoursImportService importService,
                                            List<ExecutedWorkTotalItmBO> totalItems,
                                            Date minDate, Date maxDate) {
        this.importService = importService;
        this.totalItems = totalItems;
        this.minDate = minDate;
        this.maxDate = maxDate;
    }

    @Override
    public ExecutedDataRecordDeleteExecutor execute() {
        // Whether the bounds are inclusive and what a null bound means are decided by the service.
        importService.deleteWorkHoursImport(minDate, maxDate);
        return this;
    }
}
