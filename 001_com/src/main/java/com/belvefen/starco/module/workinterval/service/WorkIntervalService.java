package com.belvefen.starco.module.workinterval.service;

import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.workinterval.condition.WorkIntervalCondition;

import java.util.List;

/**
 * Maintains working-hour intervals of a working-hours system. againCompute regenerates the
 * per-user data derived from all of them.
 */
public interface WorkIntervalService {

    /**
     * Entity code passed to every DefaultService call in the implementation.
     */
    public static final String TABLE_CODE = "s_work_interval";


    /**
     * 新增
     * @param workInterval
     */
    void addWorkInterval(WorkInterval workInterval);

    /**
     * 修改
     * @param workInterval
     */
    void updateWorkInterval(WorkInterval workInterval);

    /**
     * 删除
     * @param workIntervalId
     */
    void deleteWorkInterval(String workIntervalId);

    /**
     * 根据id获取
     * @param workIntervalId
     */
    WorkInterval getWorkInterval(String workIntervalId);

    /**
     * 查询列表
     * @param condition
     * @param page
     */
    List<WorkInterval> listWorkInterval(WorkIntervalCondition condition, Page page);

    /**
     * 重新计算
     */
    void againCompute();

}
