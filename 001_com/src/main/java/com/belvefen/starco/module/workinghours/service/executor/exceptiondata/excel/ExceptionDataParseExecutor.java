/*
 * Scans the sheet from top to bottom and turns data rows into ExceptionItemBO objects. A row whose
 * first cell starts with JOB DATE sets the current plan date from its third cell. That date
 * applies to each later data row until the next such row. Only rows whose first cell is an integer
 * count as data; all other rows are skipped.
 */
package com.belvefen.starco.module.workinghours.service.executor.exceptiondata.excel;

import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.executor.ExcelBaseExecutor;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.bo.ExceptionItemBO;
import com.belvefen.starco.module.workinghours.utils.ExcelUtils;
import com.belvefen.starco.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class ExceptionDataParseExecutor extends ExcelBaseExecutor<ExceptionDataParseExecutor> {

    private Sheet sheet;
    private List<ExceptionItemBO> exceptionItems = new ArrayList<>();

    public ExceptionDataParseExecutor(Sheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public ExceptionDataParseExecutor execute() {
        // getLastRowNum is a zero-based index of the last row, so the loop uses <=.
        int lastRowNum = sheet.getLastRowNum();
        // Stays null until the first JOB DATE row, so data rows above it get a null plan date.
        String jobDate = null;

        for (int i = 0; i <= lastRowNum; i++) {
            // getRow returns null for undefined rows. nullForRowCell treats such rows as blank.
            Row row = sheet.getRow(i);
            // 日期行判断
            boolean nullForRowCell = super.nullForRowCell(row, 0);
            if (nullForRowCell) {
                continue;
            }

            final String value = ExcelUtils.getValue(row.getCell(0));
            // The match is a case-insensitive prefix, so a first cell of Job Date: also matches.
            if (value.toUpperCase().startsWith("JOB DATE")) {
                jobDate = ExcelUtils.getValue(row.getCell(2));
                continue;
            }

            // 数据行判断
            boolean intValue = StringUtils.isInteger(value);
            // Header and label rows are skipped here. An integer first cell becomes the unit code.
            if (!intValue) {
                continue;
            }

            ExceptionItemBO itemBO = new ExceptionItemBO();
            itemBO.setUnitCode(value);
            itemBO.setWorkPlanDate(jobDate);

            // Column positions are fixed: 1 employee number, 3 name, 4 job, 9 and 10 start date
            // and time, 12 and 14 end date and time, 25 and 26 for prInd and equipment.
            itemBO.setEmployeeNumber(super.getStringForCell(row, 1));
            itemBO.setEmployeeName(super.getStringForCell(row, 3));
            itemBO.setJobNumber(super.getStringForCell(row, 4));
            itemBO.setJobStartDateStr(super.getStringForCell(row, 9));
            // Blank or unreadable time cells become 00:00:00 through getTimeStringForCell.
            itemBO.setJobStartTimeStr(super.getTimeStringForCell(row, 10));
            itemBO.setJobEndDateStr(super.getStringForCell(row, 12));
            itemBO.setJobEndTimeStr(super.getTimeStringForCell(row, 14));

            itemBO.setPrInd(super.getStringForCell(row, 25));
            itemBO.setEquipment(super.getStringForCell(row, 26));

            itemBO.setImportType(WorkHoursImport.IMPORT_TYPE_ERROR.toString());
            exceptionItems.add(itemBO);
        }

        return this;
    }

    public List<ExceptionItemBO> getExceptionItems() {
        return this.exceptionItems;
    }

}
