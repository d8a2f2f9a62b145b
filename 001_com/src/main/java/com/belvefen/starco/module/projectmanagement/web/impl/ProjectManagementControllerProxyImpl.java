/*
 * Implements the controller's operations by converting web models into the ProjectManagement
 * entity, calling ProjectManagementService, and converting results back into response objects.
 * WorkOvertimeService is consulted only by delete. Conversions use Spring's
 * BeanUtils.copyProperties, which copies properties whose names and types match. A failed name
 * check, a missing project, or a project still used by overtime requests is raised as
 * JsonException, before any service write.
 */
package com.belvefen.starco.module.projectmanagement.web.impl;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagement;
import com.belvefen.starco.module.projectmanagement.service.ProjectManagementService;
import com.belvefen.starco.module.projectmanagement.web.ProjectManagementControllerProxy;
import com.belvefen.starco.module.projectmanagement.web.json.pack1.AddProjectManagementResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack2.UpdateProjectManagementResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack3.ProjectManagementInfoResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack4.ListProjectManagementResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack5.DeleteProjectManagementResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack6.ListProjectManagementNotPageResponse;
import com.belvefen.starco.module.projectmanagement.web.model.AddProjectManagementModel;
import com.belvefen.starco.module.projectmanagement.web.model.UpdateProjectManagementModel;
import com.belvefen.starco.module.workovertime.query.WorkOvertimeCondition;
import com.belvefen.starco.module.workovertime.service.WorkOvertime;
import com.belvefen.starco.module.workovertime.service.WorkOvertimeService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * @description: 项目管理代理类
 */
@Service
public class ProjectManagementControllerProxyImpl implements ProjectManagementControllerProxy {

    /**
     * Target of every project read and write in this class, including the name check.
     */
    @Autowired
    private ProjectManagementService projectManagementService;
    /**
     * Used only by deleteProjectManagement, to look up overtime records that reference the
     * projects.
     */
    @Autowired
    private WorkOvertimeService workOvertimeService;


    @Override
    public AddProjectManagementResponse addProjectManagement(AddProjectManagementModel projectManagementModel) throws JsonException {
        ProjectManagement projectManagement = new ProjectManagement();
        // Only properties with matching names and compatible types are copied. Anything the model
        // lacks stays at the entity's default.
        BeanUtils.copyProperties(projectManagementModel, projectManagement);

        // The name check runs on the fully copied entity, so the service sees the values that
        // would be saved. A false result stops the add before anything is written.
        boolean flag = projectManagementService.verifyProject(projectManagement);
        if(!flag){
            throw new JsonException("项目名称重复");
        }

        projectManagementService.addProjectManagement(projectManagement);

        return new AddProjectManagementResponse(true);
    }

    @Override
    public UpdateProjectManagementResponse updateProjectManagement(UpdateProjectManagementModel projectManagementModel) throws JsonException {
        ProjectManagement projectManagement = new ProjectManagement();
        // Same copy and name check as add. The update call runs only after the check passes, so a
        // rejected update changes nothing.
        BeanUtils.copyProperties(projectManagementModel, projectManagement);

        boolean flag = projectManagementService.verifyProject(projectManagement);
        if(!flag){
            throw new JsonException("项目名称重复");
        }

        projectManagementService.updateProjectManagement(projectManagement);

        return new UpdateProjectManagementResponse(true);
    }

    @Override
    public ProjectManagementInfoResponse projectManagementInfo(String projectId) throws JsonException {
        ProjectManagementInfoResponse result = new ProjectManagementInfoResponse();
        ProjectManagement projectManagement = projectManagementService.findProjectManagement(projectId);
        // Spring's BeanUtils.copyProperties rejects a null source with IllegalArgumentException. A
        // projectId that finds nothing is therefore reported as a JsonException before the copy.
        if(projectManagement == null){
            throw new JsonException("项目不存在");
        }
        BeanUtils.copyProperties(projectManagement, result);

        return result;
    }

    @Override
    public List<ListProjectManagementResponse> listProjectManagement(String projectName, String userName, String flightNum, Integer projectType, Page page) throws JsonException {
        List<ListProjectManagementResponse> result = new ArrayList<>();

        // Filters travel to the service as fields of a probe entity. Omitted request parameters
        // leave the matching field null.
        ProjectManagement projectManagement = new ProjectManagement();
        projectManagement.setProjectName(projectName);
        projectManagement.setUserName(userName);
        projectManagement.setFlightNum(flightNum);
        projectManagement.setProjectType(projectType);

        // page is passed through unchanged; the unpaged listing calls this method with null.
        List<ProjectManagement> projectManagements = projectManagementService.listProjectManagementPage(projectManagement, page);
        // Null or empty results give an empty list, never null, so callers can stream over the
        // result without a check.
        if(CollectionUtils.isEmpty(projectManagements)){
            return result;
        }

        return projectManagements.stream().map(projectInfo ->{
            ListProjectManagementResponse resultInfo = new ListProjectManagementResponse();
            // Each row is copied by matching property names, so response fields with no
            // counterpart in the entity stay unset.
            BeanUtils.copyProperties(projectInfo, resultInfo);
            return resultInfo;
        }).collect(Collectors.toList());
    }

    @Override
    public DeleteProjectManagementResponse deleteProjectManagement(List<String> projectIds) throws JsonException {
        DeleteProjectManagementResponse result = new DeleteProjectManagementResponse(true);
        // Null or empty input succeeds without calling either service.
        if(CollectionUtils.isEmpty(projectIds)){
            return result;
        }

        // Projects still referenced by overtime requests cannot be deleted
        WorkOvertimeCondition condition = new WorkOvertimeCondition();
        // All ids go into one condition, so a single query covers the whole batch. If any overtime
        // record matches any of the ids, the whole delete is refused, not just that id.
        condition.put("projectIds", projectIds.toArray(new String[0]));
        List<WorkOvertime> workOvertimes = workOvertimeService.listWorkOvertime(condition, null);
        if(!CollectionUtils.isEmpty(workOvertimes)){
            throw new JsonException("项目已被加班申请使用，无法删除");
        }

        // Reached only when no overtime record references any of the ids. The same ids go to the
        // service as an array.
        projectManagementService.deleteProjectManagement(projectIds.toArray(new String[0]));
        return result;
    }

    @Override
    public List<ListProjectManagementNotPageResponse> listProjectManagementNotPage(String projectName, String userName, String flightNum) throws JsonException {
        // Reuses the paged listing with no projectType filter and a null page, so its empty-list
        // handling applies here too.
        List<ListProjectManagementResponse> listProjectManagementResponses = listProjectManagement(projectName, userName, flightNum, null, null);


        // Copies fields by hand instead of by property-name matching, so only projectId,
        // projectName, userId, userName, flightNum and projectType are set on each result.
        List<ListProjectManagementNotPageResponse> collect = listProjectManagementResponses.stream().map(projectManagement -> {
            ListProjectManagementNotPageResponse listProjectManagementResponse = new ListProjectManagementNotPageResponse();
            listProjectManagementResponse.setProjectId(projectManagement.getProjectId());
            listProjectManagementResponse.setProjectName(projectManagement.getProjectName());
            listProjectManagementResponse.setUserId(projectManagement.getUserId());
            listProjectManagementResponse.setUserName(projectManagement.getUserName());
            listProjectManagementResponse.setFlightNum(projectManagement.getFlightNum());
            listProjectManagementResponse.setProjectType((projectManagement.getProjectType()));
            return listProjectManagementResponse;
        }).collect(Collectors.toList());

        return collect;
    }

}
