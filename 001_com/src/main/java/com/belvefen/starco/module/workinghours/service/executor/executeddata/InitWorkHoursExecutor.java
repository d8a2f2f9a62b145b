/*
 * Runs the synchronous first stage of an executed-hours import. It parses detail rows from an
 * Excel sheet, merges them into totals with the earliest and latest dates seen, replaces stored
 * records in that range, and inserts the totals. The inserted rows and the date range are kept on
 * the instance and read through getters, so those getters return null until execute has run.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata;

import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.module.workinghours.service.executor.BaseImportStepExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.bo.ExecutedWorkTotalItmBO;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.excel.ExcelWorkDetailExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.excel.ExecutedDataRecordDeleteExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.excel.ExecutedDataRecordInsertExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.excel.ExecutedHoursMergeExecutor;

import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * 初始化导入工时
 */
public class InitWorkHoursExecutor extends BaseImportStepExecutor<InitWorkHoursExecutor> {
    private WorkHoursImportService importService;
    private Sheet sheet;
    private List<WorkHoursImport> importList;
    private Date minDate;
    private Date maxDate;

    public InitWorkHoursExecutor(String importRecordId, WorkHoursImportService importService, Sheet sheet) {
        super(importRecordId);
        this.importService = importService;
        this.sheet = sheet;
    }

    @Override
    public ParseType getParseType() {
        return ParseType.workingHoursInit;
    }

    @Override
    public InitWorkHoursExecutor execute() {
        //详情数据解析
        ExcelWorkDetailExecutor detailExecutor = new ExcelWorkDetailExecutor(sheet).execute();

        //详情数据合并
        ExecutedHoursMergeExecutor mergeExecutor = new ExecutedHoursMergeExecutor(detailExecutor.getDetailItems()).execute();
        List<ExecutedWorkTotalItmBO> totalItems = mergeExecutor.getTotalItems();
        // The bounds are saved before the delete, so the same range drives both the delete and the
        // getters.
        minDate = mergeExecutor.getMinDate();
        maxDate = mergeExecutor.getMaxDate();

        //删除数据库中原有数据
        new ExecutedDataRecordDeleteExecutor(importService, totalItems, minDate, maxDate).execute();

        //新增导入数据
        ExecutedDataRecordInsertExecutor insertExecutor = new ExecutedDataRecordInsertExecutor(importService, mergeExecutor.getTotalItems()).execute();
        // importList is set only here, and it is the list the insert step produced, not the parsed
        // sheet rows.
        importList = insertExecutor.getImportList();

        return this;
    }

    @Override
    public String getErrorMessage() {
        return "初始化导入工时数据错误";
    }

    @Override
    public boolean async() {
        // The only step in these files that reports false.
        return false;
    }

    public List<WorkHoursImport> getImportList() {
        return importList;
    }

    public Date getMinDate() {
        return minDate;
    }

    public Date getMaxDate() {
        return maxDate;
    }
}
