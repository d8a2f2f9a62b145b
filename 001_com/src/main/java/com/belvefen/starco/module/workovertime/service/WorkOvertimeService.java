package com.belvefen.starco.module.workovertime.service;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workovertime.query.WorkOvertimeCondition;

import java.util.List;

/**
 * Handles both record kinds. addWorkOvertime creates applications and addCancelWorkOvertime
 * creates cancellation requests, and getCancelOvertime reads a cancellation.
 */
public interface WorkOvertimeService {
    /**
     * Entity code that WorkOvertimeQuery uses to find the bean definition. Changing it moves every
     * lookup that goes through this constant.
     */
    public static final String TABLE_CODE = "s_work_overtime";

    /**
     * 加班申请
     * @param workOvertime
     */
    void addWorkOvertime(WorkOvertime workOvertime);

    /**
     * 加班申请-取消加班申请
     * @param cancelWorkOvertime
     */
    void addCancelWorkOvertime(WorkOvertime cancelWorkOvertime);

    /**
     * 编辑加班单
     * @param workOvertime
     */
    void updateWorkOvertime(WorkOvertime workOvertime);

    /**
     * 获取加班单-user
     * @param workOvertimeId
     * @return
     */
    WorkOvertime getWorkOvertime(String workOvertimeId);

    /**
     * 删除加班单
     * @param workOvertimeId
     * @throws JsonException
     */
    void deleteWorkOvertime(String workOvertimeId) throws JsonException;

    /**
     * 加班单列表
     * @param workOvertimeCondition
     * @param page
     * @return
     */
    List<WorkOvertime> listWorkOvertime(WorkOvertimeCondition workOvertimeCondition, Page page);
    /**
     * 加班单-取消
     * @param workOvertimeId
     * @param flowParameter
     */
    void cancelOvertime(String workOvertimeId, String flowParameter);

    /**
     * 获取取消加班单
     * @param workOvertimeId
     * @return
     */
    WorkOvertime getCancelOvertime(String workOvertimeId);
}
