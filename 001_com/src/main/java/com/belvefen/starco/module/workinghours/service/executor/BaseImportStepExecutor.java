/*
 * Wraps a step's execute() with outcome reporting. doExecute runs execute on a pooled thread when
 * async() is true, otherwise on the caller's thread. It reports success or failure to an
 * ImportCallback with the import record id, then writes a parse-log entry in a finally block.
 * Subclasses supply the parse type, the failure message and the async choice, and logExecute reads
 * all three. A failure also sets the import record's state to 3.
 */
package com.belvefen.starco.module.workinghours.service.executor;

import com.belvefen.kduck.utils.SpringBeanUtils;
import com.belvefen.starco.config.ThreadPoolConfiguration;
import com.belvefen.starco.module.workinghours.importparselog.service.ImportParseLogService;
import com.belvefen.starco.module.workinghours.importparselog.service.ParseType;
import com.belvefen.starco.module.workinghours.importrecord.service.ImportRecordService;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 用于excel"初始化导入"时所调用的step
 * @param <T>
 */
public abstract class BaseImportStepExecutor<T> implements BaseExecutor<T> {

    private final static Logger log = LoggerFactory.getLogger(BaseImportStepExecutor.class);

    /**
     * Import record id this step works for. It is passed to each callback and to each log entry,
     * and on failure it is used to update that record's state.
     */
    private final String importRecordId;

    public BaseImportStepExecutor(String importRecordId) {
        this.importRecordId = importRecordId;

    }

    /**
     * 初始化任务类型
     */
    public abstract ParseType getParseType();

    /**
     * 导入失败后, 记录的错误信息
     */
    public abstract String getErrorMessage();

    /**
     * 是否异步执行, 如果是需要构造线程执行
     */
    public abstract boolean async();


    /**
     * 任务执行, 并且作logging
     * @param callback
     */
    public T doExecute(ImportCallback callback) {
        // The start time is taken before the async branch, so in async mode the logged duration
        // also counts time spent waiting in the pool queue.
        Date startTime = new Date();

        if (async()) {
            ThreadPoolConfiguration.getExecutor().execute(() -> {
                String recordId = this.importRecordId;
                boolean success = true;
                String exceptionMsg = "";
                try {
                    // An exception thrown by callback.success is caught by the same catch, so
                    // failure can follow success for one record.
                    this.execute();
                    callback.success(recordId);
                } catch (Exception e) {
                    log.error(String.format(">>> importError, executor: %s", this.getImplName()), e);
                    success = false;
                    exceptionMsg = e.getMessage();

                    callback.failure(recordId);
                } finally {
                    // The finally block runs after the callback in both outcomes, so the parse log
                    // is written last.
                    logExecute(recordId, startTime, new Date(), success, exceptionMsg);
                }
            });
        } else {
            boolean success = true;
            String exceptionMsg = "";
            try {
                this.execute();
                callback.success(this.importRecordId);
            } catch (Exception e) {
                log.error(String.format(">>> importError, executor: %s", this.getImplName()), e);
                success = false;
                exceptionMsg = e.getMessage();
                callback.failure(this.importRecordId);
            } finally {
                logExecute(this.importRecordId, startTime, new Date(), success, exceptionMsg);
            }
        }
        // Returns this cast to T; subclasses bind T to their own type so callers can chain
        // getters. In async mode this returns before the pooled task has run, so anything execute
        // fills in may not be set yet.
        return (T) this;
    }

    /**
     * 任务执行, 并且作logging
     */
    public T doExecute() {
        // Used when the caller needs only the logging and the state update, not a notification.
        return this.doExecute(new ImportCallback() {
            @Override public void success(String importRecordId) {}
            @Override public void failure(String importRecordId) {}
        });
    }

    /**
     * stackTrack receives the exception message, not a stack trace. Success writes flag 1 with
     * empty message fields. Failure writes flag 0, getErrorMessage() and that message, then sets
     * the record state to 3. Both services are fetched from the Spring context on every call.
     */
    private void logExecute(String importRecordId, Date startTime, Date endTime, boolean success, String stackTrack) {
        ImportParseLogService importParseLogService = (ImportParseLogService) SpringBeanUtils.getBean(ImportParseLogService.class);
        ImportRecordService importRecordService = (ImportRecordService) SpringBeanUtils.getBean(ImportRecordService.class);
        if (success) {
            importParseLogService.addImportParseLog(this.getParseType(), Integer.valueOf(1), "", "", importRecordId);
        } else {
            importParseLogService.addImportParseLog(this.getParseType(), Integer.valueOf(0), this.getErrorMessage(), stackTrack, importRecordId);

            importRecordService.updateImportState(importRecordId, 3);
        }

        // The duration is milliseconds divided by 1000, rounded half up to whole seconds. For
        // example, 2500 ms logs 3 and 2499 ms logs 2.
        log.info("executor: {}, success: {}, start: {}, end: {}, duration: {}s",
                this.getImplName(), success, DateUtils.formatDate(startTime, "yyyy-MM-dd HH:mm:ss"),
                DateUtils.formatDate(endTime, "yyyy-MM-dd HH:mm:ss"),
                new BigDecimal(endTime.getTime()-startTime.getTime()).divide(new BigDecimal(1000), 0, BigDecimal.ROUND_HALF_UP).longValue());
    }

    private String getImplName() {
        return getClass().getSimpleName();
    }

    public String getImportRecordId() {
        return this.importRecordId;
    }

    /**
     * Receives the import record id after execute returns normally (success) or throws (failure).
     */
    public static interface ImportCallback {
        void success(String importRecordId);
        void failure(String importRecordId);
    }
}
