/*
 * Single step that calls the import service's clearErrorData. It reads no sheet and gets the cell
 * helpers only through its base class.
 */
package com.belvefen.starco.module.workinghours.service.executor.exceptiondata.excel;

import com.belvefen.starco.module.workinghours.service.WorkHoursImportService;
import com.belvefen.starco.module.workinghours.service.executor.ExcelBaseExecutor;

public class ExceptionDataClearExecutor extends ExcelBaseExecutor<ExceptionDataClearExecutor> {

    private WorkHoursImportService importService;

    public ExceptionDataClearExecutor(WorkHoursImportService importService) {
        this.importService = importService;
    }

    @Override
    public ExceptionDataClearExecutor execute() {
        importService.clearErrorData(); //清空数据
        return this;
    }

}
