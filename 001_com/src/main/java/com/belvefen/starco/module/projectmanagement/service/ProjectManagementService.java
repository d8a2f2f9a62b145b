/*
 * Declares the operations on project records and names the service projectManagementService in its
 * annotation.
 */
package com.belvefen.starco.module.projectmanagement.service;

import com.belvefen.kduck.remote.annotation.ProxyService;
import com.belvefen.kduck.service.Page;

import java.util.List;

@ProxyService(serviceName = "projectManagementService")
public interface ProjectManagementService {

    /**
     * This table code is passed to every add, update, delete, list and lookup call in the
     * implementation.
     */
    public static final String TABLE_CODE = "s_project_management";

    void addProjectManagement(ProjectManagement projectManagement);

    void updateProjectManagement(ProjectManagement projectManagement);

    void deleteProjectManagement(String[] projectIds);

    List<ProjectManagement> listProjectManagementPage(ProjectManagement searchParma,Page page);

    Page listPageInfo(ProjectManagement searchParma, Page page);

    /**
     * The implementation matches these codes against the flight_num column.
     */
    List<ProjectManagement> listByCodes(String[] codes);

    ProjectManagement findProjectManagement(String projectId);

    /**
     * 校验项目名称
     */
    boolean verifyProject(ProjectManagement projectManagement);
}
