/*
 * Declares the operations on abnormal work-hours attendance records: bulk insert with lookup and
 * notification, filtered paged listing, and removal of every record.
 */
package com.belvefen.starco.module.workhoursabnormalinfo.service;

import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.workhoursabnormalinfo.query.WorkHoursAbnormalInfoCondition;

import java.util.List;

/**
 * 工时异常考勤
 */
public interface WorkHoursAbnormalInfoService {

    /**
     * Both the query and the implementation use this constant to resolve the entity definition.
     */
    String TABLE_CODE = "s_work_hours_abnormal_info";

    void batchAdd(List<WorkHoursAbnormalInfo> dataList);

    List<WorkHoursAbnormalInfo> listWorkHoursAbnormalInfo(WorkHoursAbnormalInfoCondition condition, Page page);

    /**
     * It takes no arguments, and the implementation clears the whole table.
     */
    void deleteWorkHoursAbnormalInfo();
}
