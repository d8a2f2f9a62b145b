/*
 * Shared cell-reading helpers for the sheet-processing steps. Subclasses implement execute and use
 * these methods to test for blank cells, read cell text, and turn time cells into HH:mm:ss
 * strings.
 */
package com.belvefen.starco.module.workinghours.service.executor;

import com.belvefen.starco.module.workinghours.utils.ExcelUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.StringUtils;

public abstract class ExcelBaseExecutor<T> implements BaseExecutor<T> {
    private final static Logger log = LoggerFactory.getLogger(ExcelBaseExecutor.class);
    /**
     * Each instance has its own formatter, since SimpleDateFormat keeps mutable parsing state.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");

    /**
     * Also returned for missing or unreadable time cells.
     */
    protected final static String zero_time = "00:00:00";
    protected final static String max_time = "24:00:00";

    /**
     * Returns true if the row is missing, the cell is missing, or the cell text is null or empty.
     */
    protected boolean nullForRowCell(Row row, int cellNum) {
        if (row == null) return true ;
        Cell cell = row.getCell(cellNum);
        if (cell == null) return true;
        String value = ExcelUtils.getValue(cell);
        if (StringUtils.isEmpty(value)) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for a missing cell. Unlike nullForRowCell, it does not accept a null row.
     */
    protected String getStringForCell(Row row, int cellIndex) {
        Cell cell = row.getCell(cellIndex);
        if (cell != null) {
            return ExcelUtils.getValue(cell);
        }
        return null;
    }

    /**
     * 读取单元格时间, 空单元格为"00:00:00", 数值1为"24:00:00"
     */
    protected String getTimeStringForCell(Row row, int cellIndex) {
        Cell cell = row.getCell(cellIndex);
        try {
            if (cell == null) {
                return zero_time;
            }

            Date dateCellValue = cell.getDateCellValue();
            String time = timeFormat.format(dateCellValue);
            // A non-midnight time is returned as is. Midnight is ambiguous, because numeric 0 and
            // numeric 1 (one full day) both format as 00:00:00.
            if (!zero_time.equals(time)) {
                return time;
            }
            double numericCellValue = cell.getNumericCellValue();
            // Only a value of exactly 1 becomes 24:00:00. For example, 0 or 2 both stay 00:00:00.
            if (numericCellValue != 1) {
                return time;
            }

            return max_time;
        } catch (Exception e) {
            // Any read failure, such as calling getDateCellValue on a text cell, is logged and
            // returns 00:00:00.
            log.error("excel parser error, rowNum={}, cellIdx={}",  row.getRowNum(), cellIndex);
            return zero_time;
        }
    }

}
