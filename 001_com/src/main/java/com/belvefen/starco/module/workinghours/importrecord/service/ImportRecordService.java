package com.belvefen.starco.module.workinghours.importrecord.service;

import com.belvefen.kduck.service.Page;

import java.util.List;

/**
 * Adding a record stamps uploadTime. Changing the state through updateImportState also stamps
 * parseFinishTime. Lists come back newest upload first.
 */
public interface ImportRecordService {

    public final String TABLE_CODE = "s_import_record";

    /**
     * 添加
     * @param importRecord
     */
    public void addImportRecord(ImportRecord importRecord);

    /**
     * 更新多个字段信息
     * @param importRecord
     */
    public void update(ImportRecord importRecord);


    /**
     * 更新是否有异常数据字段信息
     * @param recordId
     * @param isHasErrorData
     */
    public void updateIsHasErrorData(String recordId, Integer isHasErrorData);


    /**
     * 更新更新导入状态字段信息
     * @param recordId
     * @param importState
     */
    public void updateImportState(String recordId, Integer importState);

    /**
     * 根据ID查询
     * @param recordId
     * @return
     */
    public ImportRecord getImportRecord(String recordId);

    /**
     * 根据查询条件查询，带分页信息
     * @param importRecord
     * @param page
     * @return
     */
    public List<ImportRecord> listImportRecord(ImportRecord importRecord, Page page);
}
