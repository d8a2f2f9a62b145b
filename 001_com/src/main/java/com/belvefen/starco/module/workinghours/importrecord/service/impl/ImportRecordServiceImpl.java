/*
 * Persists import records in the s_import_record table through the inherited DefaultService
 * helpers. Adding stamps the upload time before storing. The two single-field updates build a new
 * ImportRecord holding only the record id and the changed values, then pass it to the same update
 * helper as the full update. Listing returns records newest upload first, one page at a time.
 */
package com.belvefen.starco.module.workinghours.importrecord.service.impl;

import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.workinghours.importrecord.service.ImportRecord;
import com.belvefen.starco.module.workinghours.importrecord.service.ImportRecordService;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class ImportRecordServiceImpl extends DefaultService implements ImportRecordService {

    @Override
    public void addImportRecord(ImportRecord importRecord) {
        // Always replaces any caller-supplied upload time with the moment of adding.
        importRecord.setUploadTime(new Date());
        super.add(TABLE_CODE, importRecord);
    }

    @Override
    public void update(ImportRecord importRecord) {
        super.update(TABLE_CODE,importRecord);
    }


    @Override
    public void updateIsHasErrorData(String recordId, Integer isHasErrorData) {
        ImportRecord importRecord  = new ImportRecord();
        importRecord.setRecordId(recordId);
        importRecord.setIsHasErrorData(isHasErrorData);
        super.update(TABLE_CODE,importRecord);
    }

    @Override
    public void updateImportState(String recordId, Integer importState) {
        ImportRecord importRecord  = new ImportRecord();
        importRecord.setRecordId(recordId);
        importRecord.setImportState(importState);
        // Every state change stamps parseFinishTime with the current time, including a change to
        // IMPORT_STATE_ING (1).
        importRecord.setParseFinishTime(new Date());
        super.update(TABLE_CODE,importRecord);
    }

    @Override
    public ImportRecord getImportRecord(String recordId) {
       return (ImportRecord)super.getForBean(TABLE_CODE,recordId,ImportRecord::new);
    }

    @Override
    public List<ImportRecord> listImportRecord(ImportRecord importRecord, Page page) {
        SelectBuilder selectBuilder = new SelectBuilder(super.getEntityDef(TABLE_CODE), importRecord);
        // Sorting by UPLOAD_TIME descending puts the latest upload first within each page.
        selectBuilder.where().orderBy().desc("UPLOAD_TIME");
        return super.listForBean(selectBuilder.build(),page,ImportRecord::new);
    }
}
