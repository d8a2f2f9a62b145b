/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.utils.excelutils;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Sends an Excel file as the reply of a request, as a download.
 */
public final class ExcelDownload {

    private static final String XLSX = ".xlsx";

    private ExcelDownload() {
    }

    /**
     * Sets the reply's content type (from the file's extension) and makes it a download under that
     * file name; call it before writing the body. The name is sent UTF-8 encoded, which every
     * current browser reads, so the request is not consulted.
     */
    public static void setHeader(String fileName, HttpServletResponse response, HttpServletRequest request) {
        String lowerName = fileName.toLowerCase();
        if (lowerName.endsWith(XLSX)) {
            response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        } else if (lowerName.endsWith(".xls")) {
            response.setContentType("application/vnd.ms-excel");
        } else {
            response.setContentType("application/octet-stream");
        }
        String encoded = URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
        response.setHeader("Content-Disposition", "attachment; filename=\"" + encoded + "\"; filename*=UTF-8''" + encoded);
    }

    /**
     * Sends the workbook as {@code <name>.xlsx}.
     */
    public static void download(ExcelExportSXSSF excel, String name, HttpServletResponse response,
            HttpServletRequest request) throws IOException {
        String fileName = name.toLowerCase().endsWith(XLSX) ? name : name + XLSX;
        setHeader(fileName, response, request);
        excel.write(response.getOutputStream());
    }
}
