package com.belvefen.starco.module.workinghours.service;

import com.belvefen.kduck.service.Page;

import java.util.Date;
import java.util.List;

/**
 * 工时导入 原始excel 实际工时 修改表 Service接口
 */
public interface WorkHoursImportService {

    /**
     * Table name for the working-hour import rows.
     */
    public static final String TABLE_NAME = "work_hours_import";

    /**
     *
     * 新增一条记录
     */
    public void addWorkHoursImport(WorkHoursImport workHoursImport);

    /**
     *
     * 批量保存记录
     */
    public void batchWorkHoursImport(List<WorkHoursImport> workHoursImports);

    /**
     *
     * 通过时间范围删除记录
     *
     * @param startTime
     * @param endTime
     */
    public void deleteWorkHoursImport(Date startTime, Date endTime);

    /**
     * 批量删除
     * @param workHoursIds
     */
    void deleteWorkHoursImport(String[] workHoursIds);

    /**
     * 清空异常数据
     *
     */
    public void clearErrorData();

    /**
     * 查询导入数据
     *
     * @param workHoursImport
     * @param page
     * @return
     */
    public List<WorkHoursImport> listWorkHoursImport(WorkHoursImport workHoursImport, Page page);

    /**
     * Returns one record rather than a list.
     */
    WorkHoursImport getMaxWorkPlanDateTime();
}
