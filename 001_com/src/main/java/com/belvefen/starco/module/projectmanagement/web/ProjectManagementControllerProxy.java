/*
 * Declares the six operations the project-management controller calls, one per endpoint. Each
 * takes the already-bound request values and returns the response object for that endpoint. Every
 * method may throw JsonException to report a business failure, which the controller turns into an
 * error JsonObject instead of letting it propagate.
 */
package com.belvefen.starco.module.projectmanagement.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.projectmanagement.web.json.pack1.AddProjectManagementResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack2.UpdateProjectManagementResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack3.ProjectManagementInfoResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack4.ListProjectManagementResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack5.DeleteProjectManagementResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack6.ListProjectManagementNotPageResponse;
import com.belvefen.starco.module.projectmanagement.web.model.AddProjectManagementModel;
import com.belvefen.starco.module.projectmanagement.web.model.UpdateProjectManagementModel;

import java.util.List;

/**
 * @description: 项目管理代理类
 */
public interface ProjectManagementControllerProxy {

    AddProjectManagementResponse addProjectManagement(AddProjectManagementModel projectManagementModel) throws JsonException;

    UpdateProjectManagementResponse updateProjectManagement(UpdateProjectManagementModel projectManagementModel) throws JsonException;

    ProjectManagementInfoResponse projectManagementInfo( String projectId) throws JsonException;

    /**
     * page may be null, as the unpaged listing passes it. Any filter may be null when the request
     * omitted it.
     */
    List<ListProjectManagementResponse> listProjectManagement(String projectName, String userName, String flightNum, Integer projectType, Page page) throws JsonException;

    /**
     * Callers may pass null when the request carries no projectIds.
     */
    DeleteProjectManagementResponse deleteProjectManagement(List<String> projectIds) throws JsonException;

    List<ListProjectManagementNotPageResponse> listProjectManagementNotPage(String projectName, String userName, String flightNum) throws JsonException;

}
