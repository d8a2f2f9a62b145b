/*
 * Waits for the warningDetailsInit step of one import record to log its result, then sets the
 * record's import state from the parse logs and warning error logs. It polls countImportParseLog
 * every 30 seconds for up to 120 rounds, about one hour, until at least one log of that type
 * exists for the record. After that, any log with isSuccess 0 gives state 3. Otherwise the state
 * is 2 when WarningDetailsService lists no warning error logs for the record, and 4 when it lists
 * some.
 */
package com.belvefen.starco.module.workinghours.service.executor.executeddata;

import com.belvefen.starco.module.hourstat.warningdetails.service.ImportWarningErrorLog;
import com.belvefen.starco.module.hourstat.warningdetails.service.WarningDetailsService;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLog;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLogService;
import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.importrecord.service.ImportRecordService;
import com.belvefen.starco.module.workinghours.service.executor.BaseImportStepExecutor;

import java.util.List;

public class UpdateImportStateExecutor extends BaseImportStepExecutor<UpdateImportStateExecutor> {
    private WarningDetailsService warningDetailsService;
    private ImportRecordService importRecordService;
    private ImportParseLogService importParseLogService;

    public UpdateImportStateExecutor(String importRecordId,
                                     WarningDetailsService warningDetailsService,
                                     ImportRecordService importRecordService,
                                     ImportParseLogService importParseLogService) {
        super(importRecordId);
        this.warningDetailsService = warningDetailsService;
        this.importRecordService = importRecordService;
        this.importParseLogService = importParseLogService;
    }

    @Override
    public ParseType getParseType() {
        return ParseType.updateImportState;
    }

    @Override
    public String getErrorMessage() {
        return "修改导入状态错误";
    }

    @Override
    public boolean async() {
        return true;
    }

    @Override
    public UpdateImportStateExecutor execute() {
        String importRecordId = super.getImportRecordId();
        int currentExecuteNumber = 0;
        // One warningDetailsInit log is enough to stop waiting.
        int executeNumber = 1;
        int waitCount = 0;
        // 等待预警明细计算完成，最多等待120次，每次30秒
        do {
            try {
                // The first count happens only after a full 30 second sleep. On timeout the method
                // still goes on and sets a state, and an interrupt ends the step as failed (state 3).
                Thread.sleep(30000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag before rethrowing, so code higher up can still see
                // it.
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
            waitCount = waitCount + 1;
            ImportParseLog query = new ImportParseLog();
            query.setRecordId(importRecordId);
            query.setParseType(ParseType.warningDetailsInit.toString());
            // A new query object is built each round, and the count is the only value carried out
            // of the loop.
            currentExecuteNumber = importParseLogService.countImportParseLog(query);
        } while (currentExecuteNumber < executeNumber && waitCount < 120);

        ImportParseLog query = new ImportParseLog();
        query.setRecordId(importRecordId);
        // Counts failed logs of every parse type for this record, not only warning details.
        query.setIsSuccess(0);
        Integer errorNumber = importParseLogService.countImportParseLog(query);
        // Example: no failed logs and two warning error logs give state 4. One failed log gives
        // state 3 without the warning logs being read.
        if (errorNumber == 0) {
            List<ImportWarningErrorLog> importWarningErrorLogs = warningDetailsService.listImportWarningErrorLog(importRecordId);
            if (importWarningErrorLogs.isEmpty()) {
                importRecordService.updateImportState(importRecordId, 2);
            } else {
                importRecordService.updateImportState(importRecordId, 4);
            }
        } else {
            importRecordService.updateImportState(importRecordId, 3);
        }

        return this;
    }


}
