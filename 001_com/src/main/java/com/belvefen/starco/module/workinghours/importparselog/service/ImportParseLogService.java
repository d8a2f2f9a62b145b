package com.belvefen.starco.module.workinghours.importparselog.service;

import java.util.List;

public interface ImportParseLogService {

    /**
     * Interface fields are implicitly static and final, so every implementation writes to and
     * reads from this one table.
     */
    public final String TABLE_CODE = "s_import_parse_log";

    /**
     * 添加
     * @param importParseLog
     */
    public void addImportParseLog(ImportParseLog importParseLog);

    /**
     * 根据参数添加
     * @param parseType
     * @param isSuccess
     * @param failMessage
     * @param failLog
     * @param recordId
     */
    public void addImportParseLog(ParseType parseType, Integer isSuccess, String failMessage, String failLog, String recordId);

    /***
     * 根据recordId删除记录
     * @param recordId
     */
    public void delete(String recordId);

    /**
     * 根据查询条件查询
     * @param importParseLog
     * @return
     */
    public List<ImportParseLog> listImportParseLog(ImportParseLog importParseLog);


    /**
     * 根据查询条件查询条数
     * @param importParseLog
     * @return
     */
    public Integer countImportParseLog(ImportParseLog importParseLog);
}
