/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.utils.excelutils;

import java.util.function.Consumer;

import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;

/**
 * One cell of an exported sheet: its value and how it looks. Null settings keep POI's defaults;
 * the style function runs last, on the cell's style, and may change anything.
 */
public class ExcelCell {

    private final Object value;
    private final IndexedColors fontColor;
    private final IndexedColors backgroundColor;
    private final BorderStyle border;
    private final HorizontalAlignment horizontalAlignment;
    private final VerticalAlignment verticalAlignment;
    private final String dataFormat;
    private final boolean wrapText;
    private final Integer columnWidth;
    private final Short rowHeight;
    private final Consumer<CellStyle> styleFunction;

    /**
     * @param value text, number, boolean or date; null leaves the cell empty
     * @param fontColor colour of the text
     * @param backgroundColor solid fill of the cell
     * @param border border on all four sides
     * @param dataFormat Excel number format, e.g. {@code "0.00"}
     * @param columnWidth width of the cell's column in characters
     * @param rowHeight height of the cell's row in points
     * @param styleFunction changes the cell's style last
     */
    public ExcelCell(Object value, IndexedColors fontColor, IndexedColors backgroundColor, BorderStyle border,
            HorizontalAlignment horizontalAlignment, VerticalAlignment verticalAlignment, String dataFormat,
            boolean wrapText, Integer columnWidth, Short rowHeight, Consumer<CellStyle> styleFunction) {
        this.value = value;
        this.fontColor = fontColor;
        this.backgroundColor = backgroundColor;
        this.border = border;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.dataFormat = dataFormat;
        this.wrapText = wrapText;
        this.columnWidth = columnWidth;
        this.rowHeight = rowHeight;
        this.styleFunction = styleFunction;
    }

    public Object getValue() {
        return value;
    }

    public IndexedColors getFontColor() {
        return fontColor;
    }

    public IndexedColors getBackgroundColor() {
        return backgroundColor;
    }

    public BorderStyle getBorder() {
        return border;
    }

    public HorizontalAlignment getHorizontalAlignment() {
        return horizontalAlignment;
    }

    public VerticalAlignment getVerticalAlignment() {
        return verticalAlignment;
    }

    public String getDataFormat() {
        return dataFormat;
    }

    public boolean isWrapText() {
        return wrapText;
    }

    public Integer getColumnWidth() {
        return columnWidth;
    }

    public Short getRowHeight() {
        return rowHeight;
    }

    public Consumer<CellStyle> getStyleFunction() {
        return styleFunction;
    }
}
