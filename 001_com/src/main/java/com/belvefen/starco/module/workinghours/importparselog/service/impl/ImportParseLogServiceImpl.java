/*
 * Writes and reads parse log entries in the s_import_parse_log table through the inherited
 * DefaultService helpers. The argument-based add packs its values into an ImportParseLog and
 * delegates to the single-object add, so both add paths end in the same call. Listing builds one
 * select that compares record_id, is_success and parse_type with the passed log's values, and
 * counting reuses that list.
 */
package com.belvefen.starco.module.workinghours.importparselog.service.impl;

import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLog;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLogService;
import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ImportParseLogServiceImpl extends DefaultService implements ImportParseLogService {

    @Override
    public void addImportParseLog(ImportParseLog importParseLog) {
        super.add(TABLE_CODE, importParseLog);
    }

    @Override
    public void addImportParseLog(ParseType parseType, Integer isSuccess, String failMessage, String failLog, String recordId) {
        ImportParseLog importParseLog = new ImportParseLog();
        importParseLog.setParseType(parseType.toString());
        importParseLog.setIsSuccess(isSuccess);
        importParseLog.setFailMessage(failMessage);
        importParseLog.setFailLog(failLog);
        importParseLog.setRecordId(recordId);
        this.addImportParseLog(importParseLog);

    }

    @Override
    public void delete(String recordId) {
        // Deletes by the record id, wrapped as the single element of the id array the helper
        // takes.
        super.delete(TABLE_CODE,ImportParseLog.RECORD_ID,new String[]{recordId});
    }

    @Override
    public List<ImportParseLog> listImportParseLog(ImportParseLog importParseLog) {
        SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef(TABLE_CODE), importParseLog);
        // Each condition pairs a column with the key in importParseLog whose value it is compared
        // against for equality.
        selectBuilder.where().and("record_id",ConditionBuilder.ConditionType.EQUALS,ImportParseLog.RECORD_ID).and("is_success",ConditionBuilder.ConditionType.EQUALS,ImportParseLog.IS_SUCCESS)
                             .and("parse_type",ConditionBuilder.ConditionType.EQUALS,ImportParseLog.PARSE_TYPE);
        return super.listForBean(selectBuilder.build(),ImportParseLog::new);
    }

    @Override
    public Integer countImportParseLog(ImportParseLog importParseLog) {
        // The count is the size of the full result list, so every matching row is loaded just to
        // be counted.
        List<ImportParseLog> importParseLogs = this.listImportParseLog(importParseLog);
        return importParseLogs.size();
    }
}
