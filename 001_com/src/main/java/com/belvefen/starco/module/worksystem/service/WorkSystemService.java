/*
 * Declares the operations on work systems: adding, updating and deleting them, fetching one by
 * system id or by user id, listing them by condition with paging, listing the users of a system,
 * and exporting to Excel through the servlet response.
 */
package com.belvefen.starco.module.worksystem.service;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workgroup.service.GroupUser;
import com.belvefen.starco.module.worksystem.query.WorkSystemCondition;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface WorkSystemService {

    /**
     * Table code that WorkSystemQuery passes to the bean definition repository to find the entity
     * it selects from.
     */
    public static final String TABLE_CODE = "s_work_system";

    void addWorkSystem(WorkSystem workSystem) throws JsonException;

    void updateWorkSystem(WorkSystem workSystem) throws JsonException;

    void deleteWorkSystem(String[] systemIds) throws JsonException;

    /**
     * 根据系统id获取系统详情
     */
    WorkSystem getWorkSystem(String systemId);

    WorkSystem getWorkSystemByUserId(String userId);

    List<WorkSystem> listWorkSystemByUserIds(List<String> userIds);

    List<WorkSystem> listWorkSystem(WorkSystemCondition condition, Page page);

    List<GroupUser> listWorkSystemUser(String systemId);

    WorkSystem getWorkSystem(String systemId, String restHours);

    void listExportExcel(HttpServletRequest request, HttpServletResponse response);
}
