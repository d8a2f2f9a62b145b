/*
 * Runs the two work-hour Excel imports as a chain of step executors, each built with the import
 * record id and the services it needs, then run with doExecute. For a regular import, parsing the
 * sheet yields the imported rows and the earliest and latest plan dates. The rows feed the SAP
 * error step, and the dates bound the user calendar step. When that step reports success, its
 * callback publishes a WorkHoursEvent and builds hour, organisation and warning statistics. For an
 * error import, the parsed detail items go to the exception detail step, and the record state is
 * set from the count of failed parse-log entries.
 */
package com.belvefen.starco.module.workinghours.service.impl;

import com.belvefen.kduck.module.user.service.UserService;
import com.belvefen.starco.module.usercalendar.service.UserCalendarAppService;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLog;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLogService;
import com.belvefen.starco.module.workinghours.service.ExcelImportSheet;
import com.belvefen.starco.module.workinghours.service.WorkHoursEvent;
import com.belvefen.starco.module.workinghours.service.WorkHoursImport;
import com.belvefen.starco.module.workinghours.service.executor.BaseImportStepExecutor;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.InitExceptionDataExecutor;
import com.belvefen.starco.module.workinghours.service.executor.exceptiondata.InitExceptionDetailExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.InitHourStatExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.InitOrgHourStatExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.InitSapErrorDataExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.InitWorkHoursExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.UpdateImportStateExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.UserCalendarInitExecutor;
import com.belvefen.starco.module.workinghours.service.executor.executeddata.WarningDetailInitExecutor;

import java.util.Date;
import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;

/**
 * Sheet loading and most services (workHoursImportService, importRecordService, the statistics
 * services, errorSeconds) are inherited from WorkingHoursServiceImpl; only the three fields below
 * are injected here.
 */
@Service
public class WorkHourServiceByExecutorImpl extends WorkingHoursServiceImpl {

    private static final Logger log = LoggerFactory.getLogger(WorkHourServiceByExecutorImpl.class);

    @Autowired
    private UserCalendarAppService userCalendarAppService;
    @Autowired
    private ImportParseLogService importParseLogService;
    @Autowired
    private UserService userService;

    /**
     * Steps run one after another on one thread. Only the dates and rows returned by the parse
     * step are passed on directly; the other steps share just the record id. Any exception,
     * checked or not, is rethrown as a RuntimeException carrying the cause.
     */
    @Override
    public void uploadWorkingHours(MultipartFile mFile, String recordId) {
        try{
            ExcelImportSheet exportSheet = super.getExportSheet(mFile, recordId, WorkHoursImport.IMPORT_TYPE_SUCCESS);
            // The record id from getExportSheet replaces the argument, so every step below uses
            // the id the sheet was registered under.
            recordId = exportSheet.getRecordId();
            Sheet sheet = exportSheet.getSheet();
            InitWorkHoursExecutor workHoursExecutor = new InitWorkHoursExecutor(recordId, workHoursImportService, sheet).doExecute();
            Date maxDate = workHoursExecutor.getMaxDate();
            Date minDate = workHoursExecutor.getMinDate();
            List<WorkHoursImport> importList = workHoursExecutor.getImportList();
            new InitSapErrorDataExecutor(recordId, importList, errorSeconds, sapErrorDataService).doExecute();
            // Only the success path builds statistics, and failure does nothing, so a failed
            // calendar step leaves hour, organisation and warning statistics unbuilt for this
            // record.
            new UserCalendarInitExecutor(recordId, userCalendarAppService, workHoursImportService, userService, minDate, maxDate).doExecute(new BaseImportStepExecutor.ImportCallback() {
                // Inside this anonymous class, this is the callback object, so it becomes the
                // event source; minDate and maxDate are captured from the enclosing method.
                @Override
                public void success(String recordId) {
                    //入库成功
                    // WorkHoursListenerImpl rebuilds the calendars of these days on this thread,
                    // before the steps below read them.
                    applicationContext.publishEvent(new WorkHoursEvent(this, minDate, maxDate, recordId));
                    new InitHourStatExecutor(recordId, hourStatService).doExecute();
                    new InitOrgHourStatExecutor(recordId, orgHourStatService).doExecute();
                    new WarningDetailInitExecutor(recordId, warningDetailsService, minDate, maxDate).doExecute();
                }
                @Override
                public void failure(String recordId) {
                    //入库失败
                }
            });
            // Runs after the calendar step returns, whichever callback path ran, so the import
            // state is updated for failed imports too.
            new UpdateImportStateExecutor(recordId, warningDetailsService, importRecordService, importParseLogService).doExecute();
        }catch (Exception e){
            throw new RuntimeException("excel读取失败", e);
        }
    }

    @Override
    public void uploadErrorWorkingHours(MultipartFile mFile, String recordId) {
        try{
            ExcelImportSheet exportSheet = super.getExportSheet(mFile, recordId, WorkHoursImport.IMPORT_TYPE_ERROR);
            recordId = exportSheet.getRecordId();
            Sheet sheet = exportSheet.getSheet();
            InitExceptionDataExecutor initExecutor = new InitExceptionDataExecutor(recordId, sheet, workHoursImportService).doExecute();
            new InitExceptionDetailExecutor(recordId, workHoursAbnormalInfoService, initExecutor.getDetailItems()).doExecute();

            // Counts parse-log entries stored for this record with isSuccess 0.
            ImportParseLog query = new ImportParseLog();
            query.setRecordId(recordId);
            query.setIsSuccess(0);
            Integer errorNumber = importParseLogService.countImportParseLog(query);
            // No failed entry gives state 2; one or more, for example 3, give state 3.
            if(errorNumber == 0){
                importRecordService.updateImportState(recordId, 2);
            } else {
                importRecordService.updateImportState(recordId, 3);
            }
        }catch (Exception e){
            throw new RuntimeException("excel读取失败", e);
        }
    }

}
