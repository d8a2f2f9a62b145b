/*
 * Declares storage operations for SAP error rows under entity code s_sap_error_data: batch insert,
 * delete by record id, and list by query.
 */
package com.belvefen.starco.module.workinghours.saperrordata.service;

import java.util.List;

/**
 * 错误数据任务记录表 Service接口
 */
public interface SapErrorDataService {

    public static final String TABLE_CODE = "s_sap_error_data";

    public void batchAdd(List<SapErrorData> sapErrorDataList);

    public void delete(String recordId);

    public List<SapErrorData> listSapErrorDate(SapErrorData query);
}
