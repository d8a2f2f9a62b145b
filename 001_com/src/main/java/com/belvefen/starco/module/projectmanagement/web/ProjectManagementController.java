/*
 * Exposes project-management operations over HTTP: add, update, detail, paged list, delete and an
 * unpaged list. Every handler forwards its bound parameters to the injected
 * ProjectManagementControllerProxy. It wraps what comes back in a JsonObject, or in a
 * JsonPageObject for the paged list. A JsonException from the proxy is not rethrown: its data,
 * code and message are copied into a JsonObject, which is returned the same way as a success.
 * Other exceptions are not caught here and propagate out of the handler.
 */
package com.belvefen.starco.module.projectmanagement.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.projectmanagement.web.json.pack3.ProjectManagementInfoResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack4.ListProjectManagementResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack5.DeleteProjectManagementResponse;
import com.belvefen.starco.module.projectmanagement.web.json.pack6.ListProjectManagementNotPageResponse;
import com.belvefen.starco.module.projectmanagement.web.model.AddProjectManagementModel;
import com.belvefen.starco.module.projectmanagement.web.model.UpdateProjectManagementModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * @description: 项目管理
 */
@RestController
@RequestMapping
@Api(tags = "项目管理")
@ModelResource
public class ProjectManagementController {

    /**
     * The only collaborator. All six handlers delegate to it, and it is set once, through the
     * constructor.
     */
    private ProjectManagementControllerProxy projectManagementControllerProxy;

    /**
     * Constructor injection lets Spring supply the proxy bean. The controller holds no other
     * state.
     */
    @Autowired
    public ProjectManagementController(ProjectManagementControllerProxy projectManagementControllerProxy) {
        this.projectManagementControllerProxy = projectManagementControllerProxy;
    }

    @PostMapping("/projectManagement/addProjectManagement")
    @ApiOperation("01-新增项目管理")
    @ModelOperate(name = "01-新增项目管理")
    @ApiParamRequest(value = {
            @ApiField(name = "projectName", value = "项目名称", paramType = "query"),
            @ApiField(name = "userId", value = "项目经理id", paramType = "query"),
            @ApiField(name = "userName", value = "项目经理名称", paramType = "query"),
            @ApiField(name = "flightNum", value = "飞机号", paramType = "query"),
            @ApiField(name = "projectType", value = "项目类型 1长期 2维修", paramType = "query"),
            @ApiField(name = "baseManagerId", value = "基地经理id", paramType = "query"),
            @ApiField(name = "baseManagerName", value = "基地经理名称", paramType = "query"),
            @ApiField(name = "aircraftType", value = "机型", paramType = "query")
    })

    public JsonObject addProjectManagement(AddProjectManagementModel addProjectManagementModel) {
        try {
            // On success, the proxy's AddProjectManagementResponse becomes the data of the
            // JsonObject.
            return new JsonObject(projectManagementControllerProxy.addProjectManagement(addProjectManagementModel));
        } catch (JsonException e) {
            // The exception carries its own data and code, so the error body is built from it
            // rather than from a fixed code.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Same flow as add, with projectId identifying the record. The proxy runs the same name check
     * before it updates.
     */
    @PutMapping("/projectManagement/updateProjectManagement")
    @ApiOperation("02-修改项目管理")
    @ModelOperate(name = "02-修改项目管理")
    @ApiParamRequest(value = {
            @ApiField(name = "projectId", value = "项目管理id", paramType = "query"),
            @ApiField(name = "projectName", value = "项目名称", paramType = "query"),
            @ApiField(name = "userId", value = "项目经理id", paramType = "query"),
            @ApiField(name = "userName", value = "项目经理名称", paramType = "query"),
            @ApiField(name = "flightNum", value = "飞机号", paramType = "query"),
            @ApiField(name = "projectType", value = "项目类型 1长期 2维修", paramType = "query"),
            @ApiField(name = "baseManagerId", value = "基地经理id", paramType = "query"),
            @ApiField(name = "baseManagerName", value = "基地经理名称", paramType = "query"),
            @ApiField(name = "aircraftType", value = "机型", paramType = "query")
    })
    public JsonObject updateProjectManagement(UpdateProjectManagementModel updateProjectManagementModel) {
        try {
            return new JsonObject(projectManagementControllerProxy.updateProjectManagement(updateProjectManagementModel));
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * projectId is required, so Spring rejects the request before this method runs if it is
     * absent. An id that matches nothing comes back from the proxy as a JsonException and is
     * returned as an error JsonObject.
     */
    @GetMapping("/projectManagement/projectManagementInfo")
    @ApiOperation("03-项目管理详情")
    @ModelOperate(name = "03-项目管理详情")
    @ApiParamRequest(value = {
            @ApiField(name = "projectId", value = "项目管理id", paramType = "query")
    })
    public JsonObject projectManagementInfo(@RequestParam(name = "projectId") String projectId) {
        try {
            ProjectManagementInfoResponse jsonValue = projectManagementControllerProxy.projectManagementInfo(projectId);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    @GetMapping("/projectManagement/listProjectManagement")
    @ApiOperation("04-项目管理列表")
    @ModelOperate(name = "04-项目管理列表")
    @ApiParamRequest(value = {
            @ApiField(name = "projectName", value = "项目名称", paramType = "query"),
            @ApiField(name = "userName", value = "项目经理名称", paramType = "query"),
            @ApiField(name = "flightNum", value = "飞机号", paramType = "query"),
            @ApiField(name = "projectType", value = "项目类型 1长期 2维修", paramType = "query")
    })
    public JsonObject listProjectManagement(@RequestParam(name = "projectName", required = false) String projectName,
                                            @RequestParam(name = "userName", required = false) String userName,
                                            @RequestParam(name = "flightNum", required = false) String flightNum,
                                            @RequestParam(name = "projectType", required = false) Integer projectType,
                                            @ApiIgnore Page page) {
        try {
            List<ListProjectManagementResponse> jsonValue = projectManagementControllerProxy.listProjectManagement(projectName, userName, flightNum, projectType, page);
            // The Page instance handed to the proxy is passed to JsonPageObject after that call
            // returns, so the paging envelope is built from that object together with the mapped
            // rows.
            return new JsonPageObject(page, jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Deletes through a GET mapping. projectIds is optional and, being a List, binds repeated or
     * comma-separated values. When it is absent, the proxy receives null and reports success
     * without deleting anything.
     */
    @GetMapping("/projectManagement/deleteProjectManagement")
    @ApiOperation("05-删除项目管理")
    @ModelOperate(name = "05-删除项目管理")
    @ApiParamRequest(value = {
            @ApiField(name = "projectIds", value = "项目管理id", paramType = "query"),
    })
    public JsonObject deleteProjectManagement(@RequestParam(name = "projectIds", required = false) List<String> projectIds) {
        try {
            DeleteProjectManagementResponse jsonValue = projectManagementControllerProxy.deleteProjectManagement(projectIds);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Unpaged variant with only three filters. There is no projectType parameter, and the proxy
     * supplies null both for it and for the page.
     */
    @GetMapping("/projectManagement/listProjectManagementNotPage")
    @ApiOperation("04-项目管理列表-无分页")
    @ModelOperate(name = "04-项目管理列表-无分页")
    @ApiParamRequest(value = {
            @ApiField(name = "projectName", value = "项目名称", paramType = "query"),
            @ApiField(name = "userName", value = "项目经理名称", paramType = "query"),
            @ApiField(name = "flightNum", value = "飞机号", paramType = "query"),
    })
    public JsonObject listProjectManagementNotPage(@RequestParam(name = "projectName", required = false) String projectName,
                                            @RequestParam(name = "userName", required = false) String userName,
                                            @RequestParam(name = "flightNum", required = false) String flightNum
                                            ) {
        try {
            List<ListProjectManagementNotPageResponse> jsonValue = projectManagementControllerProxy.listProjectManagementNotPage(projectName, userName, flightNum);
            // A plain JsonObject is used here because there is no Page to build a paging envelope
            // from.
            return new JsonObject( jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

}
