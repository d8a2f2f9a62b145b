/*
 * Reads work-detail rows from one spreadsheet sheet into a list of ExecutedWorkDetailItemBO.
 * execute walks each row index from 0 to the last row number. It skips a row when the base
 * helper's column-1 check reports it, when the column-1 unit code is empty or not an integer, or
 * when the job number is ZLTE in any letter case. It copies fixed columns of every other row into
 * a new item. Items accumulate in a field that the caller reads through getDetailItems after
 * execute, so calling execute twice appends the same rows again.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata.excel;

import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.executor.ExcelBaseExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.bo.ExecutedWorkDetailItemBO;
import com.belvefen.starco.module.workinghours.utils.ExcelUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public class ExcelWorkDetailExecutor extends ExcelBaseExecutor {

    private static final Logger log = LoggerFactory.getLogger(ExcelWorkDetailExecutor.class);

    private Sheet sheet;
    /**
     * Filled only by execute and returned as the same list instance, so changes the caller makes
     * are visible here.
     */
    private List<ExecutedWorkDetailItemBO> detailItems = new ArrayList<>();

    public ExcelWorkDetailExecutor(
            Sheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public ExcelWorkDetailExecutor execute() {
        int lastRowNum = sheet.getLastRowNum();
        // getLastRowNum is the zero-based index of the last row, so the bound is inclusive.
        for (int i = 0; i <= lastRowNum; i++) {
            Row row = sheet.getRow(i);

            boolean nullForRowCell = nullForRowCell(row, 1);
            if (nullForRowCell) {
                continue;
            }

            // Get unitCode
            String unitCode = ExcelUtils.getValue(row.getCell(1));
            if (StringUtils.isEmpty(unitCode)) {
                continue;
            }

            // Only rows with a numeric unitCode are data rows
            boolean isInteger = com.belvefen.starco.utils.StringUtils.isInteger(unitCode);
            if (!isInteger) {
                continue;
            }

            // Cells are read by zero-based column: unit code 1, plan date 2, employee number 7,
            // name 12, job 15, start date 21, start time 22, end date 23, end time 24. The time
            // cells must come out as HH:mm:ss text for WorkHourImportBO to parse them.
            ExecutedWorkDetailItemBO itemBO = new ExecutedWorkDetailItemBO();
            itemBO.setUnitCode(unitCode);

            // Get workPlanDate
            itemBO.setWorkPlanDate(getStringForCell(row, 2));

            // Get employeeNumber
            itemBO.setEmployeeNumber(getStringForCell(row, 7));

            // Get employeeName
            itemBO.setEmployeeName(getStringForCell(row, 12));

            // Get jobNumber
            itemBO.setJobNumber(getStringForCell(row, 15));

            // The check uses equalsIgnoreCase on a literal, so a null job number is kept rather
            // than excluded.
            if ("ZLTE".equalsIgnoreCase(itemBO.getJobNumber())) {
                // ZLTE 作业号直接排除
                continue;
            }

            // Get jobStartDateStr
            itemBO.setJobStartDateStr(getStringForCell(row, 21));

            // Get jobStartTimeStr
            itemBO.setJobStartTimeStr(getTimeStringForCell(row, 22));

            // Get jobEndDateStr
            itemBO.setJobEndDateStr(getStringForCell(row, 23));

            // Get jobEndTimeStr
            itemBO.setJobEndTimeStr(getTimeStringForCell(row, 24));

            // Set importType
            itemBO.setImportType(WorkHoursImport.IMPORT_TYPE_SUCCESS.toString());

            // Every kept item carries IMPORT_TYPE_SUCCESS as text, which
            // ExecutedDataRecordInsertExecutor turns back into an int with Integer.parseInt.
            detailItems.add(itemBO);
        }
        return this;
    }

    public List<ExecutedWorkDetailItemBO> getDetailItems() {
        return detailItems;
    }
}
