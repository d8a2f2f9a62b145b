/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.utils.excelutils;

import java.io.IOException;
import java.io.OutputStream;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;

/**
 * An .xlsx workbook written in streaming mode: sheets are lists of rows of {@link ExcelCell}s,
 * filled by the caller and turned into cells when the workbook is written. Cells that look the
 * same share one cell style, so the style function runs once per kind of cell, not per cell.
 */
public class ExcelExportSXSSF {

    private static final String DATE_FORMAT = "yyyy-mm-dd hh:mm:ss";
    private static final int MAX_COLUMN_WIDTH = 255;

    private final SXSSFWorkbook workbook = new SXSSFWorkbook();
    private final List<ExcelSheet> sheets = new ArrayList<>();
    private final Map<List<Object>, CellStyle> styles = new HashMap<>();

    /**
     * Adds a sheet of that name (characters Excel forbids become spaces).
     */
    public ExcelSheet creatSheet(String sheetName) {
        ExcelSheet sheet = new ExcelSheet(workbook.createSheet(WorkbookUtil.createSafeSheetName(sheetName)));
        sheets.add(sheet);
        return sheet;
    }

    /**
     * A new font of this workbook, for the style functions.
     */
    public Font createFont() {
        return workbook.createFont();
    }

    /**
     * Writes the rows of every sheet, then the workbook to the stream, and frees the workbook.
     */
    public void write(OutputStream out) throws IOException {
        try {
            for (ExcelSheet sheet : sheets) {
                writeSheet(sheet);
            }
            workbook.write(out);
            out.flush();
        } finally {
            workbook.dispose();
            workbook.close();
        }
    }

    private void writeSheet(ExcelSheet excelSheet) {
        Sheet sheet = excelSheet.sheet;
        Set<Integer> sizedColumns = new HashSet<>();
        for (int r = 0; r < excelSheet.rows.size(); r++) {
            List<ExcelCell> cells = excelSheet.rows.get(r);
            Row row = sheet.createRow(r);
            for (int c = 0; c < cells.size(); c++) {
                ExcelCell excelCell = cells.get(c);
                Cell cell = row.createCell(c);
                setValue(cell, excelCell.getValue());
                cell.setCellStyle(style(excelCell));
                if (excelCell.getRowHeight() != null) {
                    row.setHeightInPoints(excelCell.getRowHeight());
                }
                if (excelCell.getColumnWidth() != null && sizedColumns.add(c)) {
                    sheet.setColumnWidth(c, Math.min(excelCell.getColumnWidth(), MAX_COLUMN_WIDTH) * 256);
                }
            }
        }
    }

    private static void setValue(Cell cell, Object value) {
        if (value == null) {
            return;
        }
        if (value instanceof Number) {
            cell.setCellValue(((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            cell.setCellValue((Boolean) value);
        } else if (value instanceof Date) {
            cell.setCellValue((Date) value);
        } else if (value instanceof LocalDateTime) {
            cell.setCellValue((LocalDateTime) value);
        } else if (value instanceof LocalDate) {
            cell.setCellValue((LocalDate) value);
        } else {
            cell.setCellValue(value.toString());
        }
    }

    /**
     * The shared style of cells that look like this one, made on first use.
     */
    private CellStyle style(ExcelCell cell) {
        Object value = cell.getValue();
        boolean date = value instanceof Date || value instanceof LocalDate || value instanceof LocalDateTime;
        String dataFormat = cell.getDataFormat() == null && date ? DATE_FORMAT : cell.getDataFormat();
        List<Object> key = Arrays.asList(cell.getFontColor(), cell.getBackgroundColor(), cell.getBorder(),
                cell.getHorizontalAlignment(), cell.getVerticalAlignment(), dataFormat, cell.isWrapText(),
                cell.getStyleFunction());
        return styles.computeIfAbsent(key, k -> {
            CellStyle style = workbook.createCellStyle();
            if (cell.getFontColor() != null) {
                Font font = workbook.createFont();
                font.setColor(cell.getFontColor().getIndex());
                style.setFont(font);
            }
            if (cell.getBackgroundColor() != null) {
                style.setFillForegroundColor(cell.getBackgroundColor().getIndex());
                style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
            }
            if (cell.getBorder() != null) {
                style.setBorderTop(cell.getBorder());
                style.setBorderBottom(cell.getBorder());
                style.setBorderLeft(cell.getBorder());
                style.setBorderRight(cell.getBorder());
            }
            if (cell.getHorizontalAlignment() != null) {
                style.setAlignment(cell.getHorizontalAlignment());
            }
            if (cell.getVerticalAlignment() != null) {
                style.setVerticalAlignment(cell.getVerticalAlignment());
            }
            if (dataFormat != null) {
                style.setDataFormat(workbook.createDataFormat().getFormat(dataFormat));
            }
            style.setWrapText(cell.isWrapText());
            if (cell.getStyleFunction() != null) {
                cell.getStyleFunction().accept(style);
            }
            return style;
        });
    }

    /**
     * One sheet: its rows in order, each a list the caller adds cells to.
     */
    public static class ExcelSheet {

        private final Sheet sheet;
        private final List<List<ExcelCell>> rows = new ArrayList<>();

        ExcelSheet(Sheet sheet) {
            this.sheet = sheet;
        }

        /**
         * Adds a row at the end and returns its cells, left to right.
         */
        public List<ExcelCell> createRow() {
            List<ExcelCell> row = new ArrayList<>();
            rows.add(row);
            return row;
        }

        public String getSheetName() {
            return sheet.getSheetName();
        }
    }
}
