/*
 * Runs the exception-data import as one synchronous, logged step. It parses the sheet into per-row
 * items, merges them by employee and plan date, clears existing data through the import service,
 * and then batch-inserts the merged items. When execute finishes, both the per-row list and the
 * merged list are kept and exposed through getters.
 */
package com.belvefen.starco.module.workinghours.service.executor.exceptiondata;

import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.module.workinghours.service.executor.BaseImportStepExecutor;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.bo.ExceptionItemBO;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.excel.ExceptionDataClearExecutor;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.excel.ExceptionDataInsertExecutor;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.excel.ExceptionDataMergeExecutor;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.excel.ExceptionDataParseExecutor;

import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;

/**
 * 初始化导入时,执行的主类
 */
public class InitExceptionDataExecutor extends BaseImportStepExecutor<InitExceptionDataExecutor> {

    private Sheet sheet;
    private WorkHoursImportService importService;
    /**
     * Holds the parsed per-row items, which are the merge step's input list. Stays null until
     * execute completes.
     */
    private List<ExceptionItemBO> detailItems;
    /**
     * Holds one merged item per employee and plan date. Stays null until execute completes.
     */
    private List<ExceptionItemBO> totalItems;

    public InitExceptionDataExecutor(String importRecordId, Sheet sheet, WorkHoursImportService importService) {
        super(importRecordId);

        this.sheet  = sheet;
        this.importService = importService;
    }

    @Override
    public ParseType getParseType() {
        return ParseType.workingHoursInit;
    }

    @Override
    public String getErrorMessage() {
        return "初始化异常数据错误";
    }

    /**
     * Because this returns false, doExecute runs on the caller's thread, and the getters are
     * filled when it returns.
     */
    @Override
    public boolean async() {
        return false;
    }

    @Override
    public InitExceptionDataExecutor execute() {
        // Parsing and merging run before the clear. An exception while reading the sheet therefore
        // leaves existing data in place.
        ExceptionDataParseExecutor parseExecutor = new ExceptionDataParseExecutor(sheet).execute(); //根据sheet, 生成ExceptionItems
        ExceptionDataMergeExecutor mergeExecutor = new ExceptionDataMergeExecutor(parseExecutor.getExceptionItems()).execute(); //根据ExceptionItems, 生成MergeItems
        // If the insert throws after this clear, doExecute logs the failure and marks the import
        // record with state 3.
        new ExceptionDataClearExecutor(importService).execute(); //清空数据
        new ExceptionDataInsertExecutor(mergeExecutor.getMergedItems(), importService).execute(); //批量导入

        detailItems = mergeExecutor.getItems();
        totalItems = mergeExecutor.getMergedItems();

        return this;
    }

    public List<ExceptionItemBO> getDetailItems() {
        return this.detailItems;
    }

    public List<ExceptionItemBO> getTotalItems() {
        return this.totalItems;
    }
}
