/*
 * Picks out imported work-hour rows whose recorded total hours exceed the seconds between job
 * start and end plus an allowed margin. It turns each of them into an SapErrorData row tied to
 * this import record, saves them in one batch, and removes those rows from the list it was given.
 * The list is the caller's own reference, so anything that reads it later sees only the rows that
 * passed. The margin arrives as a string and is parsed on each check.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata;

import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.saperrordata.service.SapErrorData;
import com.belvefen.starco.module.workinghours.saperrordata.service.SapErrorDataService;
import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.executor.BaseImportStepExecutor;
import com.belvefen.starco.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class InitSapErrorDataExecutor extends BaseImportStepExecutor<InitSapErrorDataExecutor> {
    /**
     * Held by reference and shrunk in place by execute, so it must allow removal, since removeIf
     * runs on it.
     */
    private List<WorkHoursImport> importList;
    private String errorSeconds;
    private SapErrorDataService sapErrorDataService;

    public InitSapErrorDataExecutor(String importRecordId, List<WorkHoursImport> importList,
                                    String errorSeconds, SapErrorDataService sapErrorDataService) {
        super(importRecordId);
        this.importList = importList;
        this.errorSeconds = errorSeconds;
        this.sapErrorDataService = sapErrorDataService;
    }

    @Override
    public ParseType getParseType() {
        return ParseType.sapErrorDataInit;
    }

    @Override
    public String getErrorMessage() {
        return "初始化sap错误数据错误";
    }

    @Override
    public boolean async() {
        return true;
    }

    @Override
    public InitSapErrorDataExecutor execute() {
        List<SapErrorData> sapErrorDataList = filterSapErrorData(importList);
        // An empty result skips batchAdd, so no call is made when every row is within the margin.
        if (!sapErrorDataList.isEmpty()) {
            sapErrorDataService.batchAdd(sapErrorDataList);
        }
        return this;
    }

    private List<SapErrorData> filterSapErrorData(List<WorkHoursImport> importList) {
        List<SapErrorData> sapErrorDataList = new ArrayList<>();
        importList.forEach(workHoursImport -> {
            if (matched(workHoursImport)) {
                SapErrorData sapErrorData = new SapErrorData();
                sapErrorData.setUserCode(workHoursImport.getEmployeeNumber());
                sapErrorData.setWorkDay(workHoursImport.getWorkPlanDatetime());
                sapErrorData.setStartTime(workHoursImport.getJobStartDatetime());
                sapErrorData.setEndTime(workHoursImport.getJobEndDatetime());
                sapErrorData.setImportHours(workHoursImport.getTotalWorkingHours());
                // Import hours come from the sheet while this value is recomputed from the start
                // and end times, so the saved row carries both sides of the mismatch.
                sapErrorData.setSapActualHours(DateTimeUtils.getTimeNum(workHoursImport.getJobStartDatetime(), workHoursImport.getJobEndDatetime()));
                sapErrorData.setRecordId(getImportRecordId());
                sapErrorDataList.add(sapErrorData);
            }
        });
        // Calls matched a second time per row; the result matches the first pass because neither
        // the rows nor errorSeconds change in between.
        importList.removeIf(workHoursImport -> matched(workHoursImport));
        return sapErrorDataList;
    }

    /**
     * Example: a 28000 second span with errorSeconds "60" and 8 total hours gives 28060 < 28800, so
     * the row matches. A non-numeric errorSeconds makes Long.parseLong throw.
     */
    private boolean matched(WorkHoursImport workHoursImport) {
        long timeSecond = DateTimeUtils.getSecond(workHoursImport.getJobStartDatetime(), workHoursImport.getJobEndDatetime());
        timeSecond = timeSecond + Long.parseLong(errorSeconds);
        return timeSecond < workHoursImport.getTotalWorkingHours() * 3600.0;
    }


}
