package com.belvefen.starco.module.workovertime.limit.service;

import java.util.Date;

import lombok.Data;

/***
 *  Result of an overtime limit check
 */
@Data
public class WorkOvertimeLimit {
    public static final WorkOvertimeLimit MATCHED = new WorkOvertimeLimit(ErrorCode.MATCHED.getCode(), false);

    private Boolean overLimit;//true/false
    private int errorCode;//error code
    private Date perEndTime;//nearest pre endTime
    private Date nextStartTime;//nearest next startTime
    private Date actualStartTime;//actual start time
    private Date limitTime;//limit time

    /**
     * Starts not over limit; errorCode stays 0, which matches no ErrorCode value.
     */
    public WorkOvertimeLimit() {
        overLimit = false;
    }

    public WorkOvertimeLimit(int errorCode, Boolean overLimit) {
        this.errorCode = errorCode;
        this.overLimit = overLimit;
    }

    /**
     * Any code set here, MATCHED included, also flags overLimit. It returns this for chaining, and
     * a later call replaces an earlier code.
     */
    public  WorkOvertimeLimit setErrorCode(ErrorCode errorCode) {
        this.errorCode = errorCode.getCode();
        this.overLimit = true;
        return this;
    }

    public enum ErrorCode {
        MATCHED(2000),// check success
        SYSTEM_NOT_MATCHED(5100),//overlaps scheduled work time

        OVERTIME_NOT_MATCHED(5200), //overlaps existing calendar details
        HISTORY_NOT_MATCHED(5300);//work day is not planned
        private int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }
    }
}
