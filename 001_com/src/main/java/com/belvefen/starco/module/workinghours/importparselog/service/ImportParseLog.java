/*
 * Map-backed entry for the import parse log. Every property lives under a string key in the
 * inherited ValueMap rather than in a Java field, and each typed setter and getter writes or reads
 * that key. The public key constants name the same keys, so queries built from the constants and
 * code using the accessors refer to the same entries. IS_SUCCESS_YES (1) and IS_SUCCESS_NO (0) are
 * the values meant for isSuccess.
 */
package com.belvefen.starco.module.workinghours.importparselog.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class ImportParseLog extends ValueMap {


    /**
     * 是否成功  是
     */
    public static final int IS_SUCCESS_YES = 1;

    /**
     * 是否成功  否
     */
    public static final int IS_SUCCESS_NO = 0;


    public ImportParseLog(){
        super();
    }

    /**
     * Wraps an existing map of values so its entries can be read through the typed getters.
     */
    public ImportParseLog(Map<String, Object> values){
        super(values);
    }

    /**
     * 日志ID
     */
    public static final String LOG_ID = "logId";

    /**
     * 解析类型
     */
    public static final String PARSE_TYPE = "parseType";

    public void setLogId(String logId){
        // The literal key here and in every accessor below must stay equal to its constant, for
        // example "logId" and LOG_ID, or the two would point at different entries.
        super.setValue("logId", logId);
    }

    public String getLogId(){
        return super.getValueAsString("logId");
    }

    public void setParseType(String parseType){
        super.setValue("parseType", parseType);
    }

    public String getParseType(){
        return super.getValueAsString("parseType");
    }

    /**
     * 是否成功
     */
    public static final String IS_SUCCESS = "isSuccess";

    /**
     * Accepts null as well as IS_SUCCESS_YES or IS_SUCCESS_NO; no other value is rejected.
     */
    public void setIsSuccess(Integer isSuccess){
        super.setValue("isSuccess", isSuccess);
    }

    public Integer getIsSuccess(){
        return super.getValueAsInteger("isSuccess");
    }

    /**
     * 失败原因
     */
    public static final String FAIL_MESSAGE = "failMessage";

    public void setFailMessage(String failMessage){
        super.setValue("failMessage", failMessage);
    }

    public String getFailMessage(){
        return super.getValueAsString("failMessage");
    }

    /**
     * 失败日志
     */
    public static final String FAIL_LOG = "failLog";

    public void setFailLog(String failLog){
        super.setValue("failLog", failLog);
    }

    public String getFailLog(){
        return super.getValueAsString("failLog");
    }

    /**
     * 关联记录ID
     */
    public static final String RECORD_ID = "recordId";

    public void setRecordId(String recordId){
        super.setValue("recordId", recordId);
    }

    public String getRecordId(){
        return super.getValueAsString("recordId");
    }

}
