/*
 * Implements the import-record endpoints on top of the record, SAP error data, parse log,
 * organization user and working-hour services. The read methods map service entities onto response
 * beans with BeanUtils.copyProperties, so values carry over by matching property names. SAP error
 * rows get workshop names from a single batched user lookup, and failed parse logs are flattened
 * into one string. Re-parsing clears a record's logs and error rows and resets its state before it
 * runs the upload again, so the two read methods afterwards see only the results of the new run.
 */
package com.belvefen.starco.module.workinghours.importrecord.web.impl;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.module.organization.service.OrgUser;
import com.belvefen.kduck.module.organization.service.OrgUserService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLog;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLogService;
import com.belvefen.starco.module.workinghours.importrecord.service.ImportRecord;
import com.belvefen.starco.module.workinghours.importrecord.service.ImportRecordService;
import com.belvefen.starco.module.workinghours.importrecord.web.ImportRecordControllerProxy;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack1.ListResponse;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack2.SapErrorDataListResponse;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack3.GetFailMessageResponse;
import com.belvefen.starco.module.workinghours.importrecord.web.json.pack4.AgainParseResponse;
import com.belvefen.starco.module.workinghours.saperrordata.service.SapErrorData;
import com.belvefen.starco.module.workinghours.saperrordata.service.SapErrorDataService;
import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.WorkingHourService;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ImportRecordControllerProxyImpl implements ImportRecordControllerProxy {

    @Autowired
    private ImportRecordService importRecordService;
    @Autowired
    private SapErrorDataService sapErrorDataService;
    @Autowired
    private OrgUserService orgUserService;
    @Autowired
    private ImportParseLogService importParseLogService;
    @Autowired
    private WorkingHourService workingHourService;

    @Override
    public List<ListResponse> list(Page page) throws JsonException {
        // An ImportRecord with no fields set is passed as the query object; the page decides which
        // slice comes back.
        ImportRecord importRecord = new ImportRecord();
        List<ImportRecord> importRecords = importRecordService.listImportRecord(importRecord, page);
        return importRecords.stream().map(item -> {
            ListResponse response = new ListResponse();
            // Copies the properties whose names and types match between ImportRecord and
            // ListResponse; all others stay unset.
            BeanUtils.copyProperties(item, response);
            return response;
        }).collect(Collectors.toList());
    }

    @Override
    public List<SapErrorDataListResponse> sapErrorDataList(String recordId) throws JsonException {
        SapErrorData uploadRecord = new SapErrorData();
        uploadRecord.setRecordId(recordId);
        List<SapErrorData> sapErrorDataList = sapErrorDataService.listSapErrorDate(uploadRecord);
        // Distinct user codes let one service call fetch every needed user: rows with codes A, A,
        // B query with [A, B].
        List<String> userCodes = sapErrorDataList.stream().map(SapErrorData::getUserCode).distinct().collect(Collectors.toList());
        Map<String, Object> paramMap = ParamMap.create("userCodes", userCodes).toMap();
        List<OrgUser> orgUsers = orgUserService.listOrgUser(paramMap, null);

        return sapErrorDataList.stream().map(sapErrorData -> {
            SapErrorDataListResponse response = new SapErrorDataListResponse();
            BeanUtils.copyProperties(sapErrorData, response);
            // For each row, the first user whose code equals the row's code supplies the names;
            // with no match the workshop fields keep whatever copyProperties put there.
            OrgUser orgUser = orgUsers.stream().filter(item -> item.getUserCode().equals(sapErrorData.getUserCode())).findFirst().orElse(null);
            if (null != orgUser) {
                // The user's shortName value becomes the workshop name and orgName the full
                // workshop name, both read by key.
                response.setWorkshopName(orgUser.getValueAsString("shortName"));
                response.setWorkshopFullName(orgUser.getValueAsString("orgName"));
            }
            return response;
        }).collect(Collectors.toList());
    }

    @Override
    public GetFailMessageResponse getFailMessage(String recordId) throws JsonException {
        ImportParseLog queryImportParseLog = new ImportParseLog();
        // An isSuccess of 0 limits the query to the failed parse entries of this record.
        queryImportParseLog.setIsSuccess(0);
        queryImportParseLog.setRecordId(recordId);
        List<ImportParseLog> importParseLogs = importParseLogService.listImportParseLog(queryImportParseLog);
        List<String> failMessageList = importParseLogs.stream().map(ImportParseLog::getFailMessage).collect(Collectors.toList());
        String failMessage = String.join("\u200d", failMessageList);
        System.out.println(failMessage);
        return new GetFailMessageResponse(failMessage);
    }

    @Override
    public AgainParseResponse againParse(String recordId) throws JsonException {
        // The record is loaded first because its import type decides below which upload runs
        // again.
        ImportRecord importRecord = importRecordService.getImportRecord(recordId);
        // Old parse logs and SAP error rows are removed before the rerun, so getFailMessage and
        // sapErrorDataList, which query by record id, do not mix them with new results.
        importParseLogService.delete(recordId);
        sapErrorDataService.delete(recordId);
        // The record is reset to state 1 with no error data and no finish time, and saved before
        // the upload is called.
        importRecord.setImportState(1);
        importRecord.setIsHasErrorData(0);
        importRecord.setParseFinishTime(null);
        importRecordService.update(importRecord);
        // A success import type reruns uploadWorkingHours; any other type reruns
        // uploadErrorWorkingHours, both with a null first argument and this record id.
        if (importRecord.getImportType() == WorkHoursImport.IMPORT_TYPE_SUCCESS) {
            workingHourService.uploadWorkingHours(null, recordId);
        } else {
            workingHourService.uploadErrorWorkingHours(null, recordId);
        }
        return null;
    }
}
