/*
 * Contract for adding, deleting, fetching by id and listing work-interval records. Every call
 * works on the single table named by TABLE_CODE.
 */
package com.belvefen.starco.module.userworkinterval.service;

import com.belvefen.kduck.service.Page;
import com.belvefen.starco.module.userworkinterval.query.UserWorkIntervalCondition;

import java.util.List;

public interface UserWorkIntervalService {
    
    /**
     * The implementation passes this code to every storage call, so all four operations act on the
     * same entity definition.
     */
    public final static String TABLE_CODE = "s_user_work_interval";

    /**
     * 新增个人工作间隔
     * @param userWorkInterval
    */
    public void addUserWorkInterval(UserWorkInterval userWorkInterval);

    /**
     * 删除个人工作间隔
     * @param intervalId
    */
    public void deleteUserWorkInterval(String intervalId);

    /**
     * 查看个人工作间隔
     * @param intervalId
    */
    public UserWorkInterval getUserWorkInterval(String intervalId);

    /**
     * 个人工作间隔列表
     * @param userWorkIntervalCondition
     * @param page
    */
    public List<UserWorkInterval>  listUserWorkInterval(UserWorkIntervalCondition userWorkIntervalCondition,Page page);
}
