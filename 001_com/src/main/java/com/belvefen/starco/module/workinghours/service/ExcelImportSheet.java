package com.belvefen.starco.module.workinghours.service;

import lombok.AllArgsConstructor;
import lombok.Data;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * 对应上传的excel表
 */
@Data
@AllArgsConstructor
public class ExcelImportSheet {

    /**
     * excel对应的上传记录id
     */
    private String recordId;

    /**
     * 导入数据sheet
     */
    private Sheet sheet;
}
