package com.belvefen.starco.module.workinghours.utils;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Reads uploaded workbooks: xls or xlsx by the file name's extension, and a cell's value as text.
 */
public final class ExcelUtils {

    private ExcelUtils() {
    }

    /**
     * An .xls file opens as HSSF, an .xlsx file as XSSF; any other name is refused.
     */
    public static Workbook getMatchingWorkbook(String fileName, InputStream in) throws IOException {
        String name = fileName == null ? "" : fileName.toLowerCase();
        if (name.endsWith(".xls")) {
            return new HSSFWorkbook(in);
        }
        if (name.endsWith(".xlsx")) {
            return new XSSFWorkbook(in);
        }
        throw new IllegalArgumentException("not an Excel file (xls/xlsx): " + fileName);
    }

    /**
     * The cell as text: a number without a trailing ".0", a date as the sheet shows it, a formula
     * by its result; an empty cell gives "".
     */
    public static String getValue(Cell cell) {
        if (cell == null) {
            return "";
        }
        CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
        switch (type) {
            case NUMERIC:
                if (DateUtil.isCellDateFormatted(cell)) {
                    DataFormatter formatter = new DataFormatter();
                    formatter.setUseCachedValuesForFormulaCells(true);
                    return formatter.formatCellValue(cell);
                }
                return new BigDecimal(String.valueOf(cell.getNumericCellValue())).stripTrailingZeros().toPlainString();
            case STRING:
                return cell.getStringCellValue();
            case BOOLEAN:
                return String.valueOf(cell.getBooleanCellValue());
            default:
                return "";
        }
    }
}
