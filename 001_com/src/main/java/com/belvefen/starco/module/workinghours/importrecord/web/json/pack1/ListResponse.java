/*
 * Response bean for one row of the import-record list. The implementation creates it with the
 * no-argument constructor and fills it through the setters below by BeanUtils.copyProperties from
 * an ImportRecord. The all-argument constructor sets the same ten fields in their declaration
 * order.
 */
package com.belvefen.starco.module.workinghours.importrecord.web.json.pack1;

import java.util.Date;

public class ListResponse {

  /**
   * The list mapping calls this constructor and then copies the values in.
   */
  public ListResponse() {
  }

  /**
   * Any argument may be null; nothing is checked or defaulted.
   */
  public ListResponse(String recordId,String fileName,Date uploadTime,String uploadUserId,String uploadUserName,String fileId,Integer importType,Integer isHasErrorData,Integer importState,Date parseFinishTime){
    this.recordId = recordId;
    this.fileName = fileName;
    this.uploadTime = uploadTime;
    this.uploadUserId = uploadUserId;
    this.uploadUserName = uploadUserName;
    this.fileId = fileId;
    this.importType = importType;
    this.isHasErrorData = isHasErrorData;
    this.importState = importState;
    this.parseFinishTime = parseFinishTime;
  }
  /**
   * 导入记录id
   */

  private String recordId;
  /**
   * 导入文件名称
   */

  private String fileName;
  /**
   * 上传时间
   */

  private Date uploadTime;
  /**
   * 上传人工号
   */

  private String uploadUserId;
  /**
   * 上传人
   */

    private String uploadUserName;
  /**
   * 文件id
   */

  private String fileId;
  /**
   * 导入类型
   */

  private Integer importType;
  /**
   *  是否包含错误数据
   */

  private Integer isHasErrorData;
  /**
   * 导入状态
   */

  private Integer importState;
  /**
   * 解析完成时间
   */

  private Date parseFinishTime;
	
  /**
   * Each getter and setter pair defines a bean property; copyProperties copies one only when the
   * ImportRecord has a readable property with the same name and an assignable type, and skips it
   * silently otherwise, so renaming a field here drops it from the list.
   */
  public void setRecordId(String recordId) {
		this.recordId = recordId;
	}
  public String getRecordId(){
		return this.recordId;
	}
  public void setFileName(String fileName) {
		this.fileName = fileName;
	}
  public String getFileName(){
		return this.fileName;
	}
  public void setUploadTime(Date uploadTime) {
		this.uploadTime = uploadTime;
	}
  public Date getUploadTime(){
		return this.uploadTime;
	}
  public void setUploadUserId(String uploadUserId) {
		this.uploadUserId = uploadUserId;
	}
  public String getUploadUserId(){
		return this.uploadUserId;
	}
  public void setUploadUserName(String uploadUserName) {
		this.uploadUserName = uploadUserName;
	}
  public String getUploadUserName(){
		return this.uploadUserName;
	}
  public void setFileId(String fileId) {
		this.fileId = fileId;
	}
  public String getFileId(){
		return this.fileId;
	}
  /**
   * importType, isHasErrorData and importState are Integer, so they can be null; againParse sets
   * importState to 1 and isHasErrorData to 0 on the record.
   */
  public void setImportType(Integer importType) {
		this.importType = importType;
	}
  public Integer getImportType(){
		return this.importType;
	}
  public void setIsHasErrorData(Integer isHasErrorData) {
		this.isHasErrorData = isHasErrorData;
	}
  public Integer getIsHasErrorData(){
		return this.isHasErrorData;
	}
  public void setImportState(Integer importState) {
		this.importState = importState;
	}
  public Integer getImportState(){
		return this.importState;
	}
  /**
   * againParse clears this value on the record, so the list shows null for it right after a
   * re-parse.
   */
  public void setParseFinishTime(Date parseFinishTime) {
		this.parseFinishTime = parseFinishTime;
	}
  public Date getParseFinishTime(){
		return this.parseFinishTime;
	}

}
