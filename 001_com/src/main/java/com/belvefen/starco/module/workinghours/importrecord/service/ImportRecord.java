/*
 * Map-backed record of one uploaded import file. Each property is held under a string key in the
 * inherited ValueMap and reached through a typed setter and getter that use the same key as the
 * matching public constant. Besides the keys, it defines the two flag values for isHasErrorData (1
 * yes, 0 no) and four parse states for importState: 1 parsing, 2 all succeeded, 3 all failed, 4
 * partly succeeded. The upload and parse finish times are held as Date values. importType is an
 * Integer with no named values here.
 */
package com.belvefen.starco.module.workinghours.importrecord.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class ImportRecord extends ValueMap {


    /**
     * 是否有异常数据  是
     */
    public static final int IS_HAS_ERROR_DATA_YES = 1;

    /**
     * 是否有异常数据  否
     */
    public static final int IS_HAS_ERROR_DATA_NO = 0;


    /**
     * 解析状态  解析中
     */
    public static final int IMPORT_STATE_ING = 1;

    /**
     * 解析状态  全部成功
     */
    public static final int IMPORT_STATE_SUCCESS = 2;

    /**
     * 解析状态  全部失败
     */
    public static final int IMPORT_STATE_ERROR= 3;

    /**
     * 解析状态  部分成功
     */
    public static final int IMPORT_STATE_PART_SUCCESS = 4;




    /**
     * Creates an empty record; the service's single-field updates build instances this way,
     * setting only recordId and the fields they change.
     */
    public ImportRecord(){
        super();
    }

    /**
     * Wraps an existing map of values so its entries can be read through the typed getters.
     */
    public ImportRecord(Map<String, Object> values){
        super(values);
    }

    /**
     * 记录ID
     */
    public static final String RECORD_ID = "recordId";

    /**
     * The record id is the value the service uses to fetch a record and to target its updates, so
     * an update object without it has nothing to address.
     */
    public void setRecordId(String recordId){
        super.setValue("recordId", recordId);
    }

    public String getRecordId(){
        return super.getValueAsString("recordId");
    }

    /**
     * 文件名
     */
    public static final String FILE_NAME = "fileName";

    public void setFileName(String fileName){
        super.setValue("fileName", fileName);
    }

    public String getFileName(){
        return super.getValueAsString("fileName");
    }

    /**
     * 上传时间
     */
    public static final String UPLOAD_TIME = "uploadTime";

    /**
     * ImportRecordServiceImpl.addImportRecord overwrites this with the current time, so a value
     * set before adding is discarded.
     */
    public void setUploadTime(Date uploadTime){
        super.setValue("uploadTime", uploadTime);
    }

    public Date getUploadTime(){
        return super.getValueAsDate("uploadTime");
    }

    /**
     * 上传人员ID
     */
    public static final String UPLOAD_USER_ID = "uploadUserId";

    public void setUploadUserId(String uploadUserId){
        super.setValue("uploadUserId", uploadUserId);
    }

    public String getUploadUserId(){
        return super.getValueAsString("uploadUserId");
    }

    /**
     * 上传人员名称
     */
    public static final String UPLOAD_USER_NAME = "uploadUserName";

    public void setUploadUserName(String uploadUserName){
        super.setValue("uploadUserName", uploadUserName);
    }

    public String getUploadUserName(){
        return super.getValueAsString("uploadUserName");
    }

    /**
     * 文件ID
     */
    public static final String FILE_ID = "fileId";

    public void setFileId(String fileId){
        super.setValue("fileId", fileId);
    }

    public String getFileId(){
        return super.getValueAsString("fileId");
    }

    /**
     * 是否有异常数据
     */
    public static final String IS_HAS_ERROR_DATA = "isHasErrorData";

    /**
     * Meant to hold IS_HAS_ERROR_DATA_YES (1) or IS_HAS_ERROR_DATA_NO (0); no value is checked
     * here.
     */
    public void setIsHasErrorData(Integer isHasErrorData){
        super.setValue("isHasErrorData", isHasErrorData);
    }

    public Integer getIsHasErrorData(){
        return super.getValueAsInteger("isHasErrorData");
    }

    /**
     * 解析状态
     */
    public static final String IMPORT_STATE = "importState";

    /**
     * Meant to hold one of IMPORT_STATE_ING (1), IMPORT_STATE_SUCCESS (2), IMPORT_STATE_ERROR (3)
     * or IMPORT_STATE_PART_SUCCESS (4); any Integer, including null, is accepted.
     */
    public void setImportState(Integer importState){
        super.setValue("importState", importState);
    }

    public Integer getImportState(){
        return super.getValueAsInteger("importState");
    }

    /**
     *导入类型
     */
    public static final String IMPORT_TYPE= "importType";

    public void setImportType(Integer importType){
        super.setValue("importType", importType);
    }

    public Integer getImportType(){
        return super.getValueAsInteger("importType");
    }

    /**
     * 解析完成时间
     */
    public static final String PARSE_FINISH_TIME = "parseFinishTime";

    /**
     * ImportRecordServiceImpl.updateImportState stamps this with the current time on every state
     * change.
     */
    public void setParseFinishTime(Date parseFinishTime){
        super.setValue("parseFinishTime", parseFinishTime);
    }

    public Date getParseFinishTime(){
        return super.getValueAsDate("parseFinishTime");
    }
}
