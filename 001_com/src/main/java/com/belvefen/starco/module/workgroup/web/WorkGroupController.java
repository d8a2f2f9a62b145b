/*
 * Exposes the work-group REST endpoints under /workGroup and hands every request to
 * WorkGroupControllerProxy. Each JSON endpoint calls the proxy once, wraps the result in a
 * JsonObject, or in a JsonPageObject for paged lists, and turns a JsonException into a JsonObject
 * built from the exception's data, code and message. Errors therefore return as a normal JSON body
 * rather than as a thrown exception. The export endpoint writes straight to the servlet response,
 * and it rethrows JsonException as a RuntimeException instead.
 */
package com.belvefen.starco.module.workgroup.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.json.JsonPageObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.workgroup.web.json.pack1.AddResponse;
import com.belvefen.starco.module.workgroup.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.workgroup.web.json.pack3.RemoveResponse;
import com.belvefen.starco.module.workgroup.web.json.pack4.GetResponse;
import com.belvefen.starco.module.workgroup.web.json.pack5.ListResponse;
import com.belvefen.starco.module.workgroup.web.json.pack6.ListUserResponse;
import com.belvefen.starco.module.workgroup.web.json.pack8.ListGroupCodeResponse;
import com.belvefen.starco.module.workgroup.web.model.AddModel;
import com.belvefen.starco.module.workgroup.web.model.UpdateModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Registered as a Spring REST controller with no class-level path, so each handler's mapping is
 * the full path. The Swagger tag and ModelResource annotation group these endpoints together in
 * the API docs and the framework's model listing.
 */
@RestController
@RequestMapping
@Api(tags = "班组")
@ModelResource
public class WorkGroupController {

    /**
     * The controller's only collaborator; it is set once through the constructor and not changed
     * afterwards.
     */
    private WorkGroupControllerProxy workGroupControllerProxy;

    /**
     * Constructor injection: Spring supplies the WorkGroupControllerProxy bean when it creates the
     * controller.
     */
    @Autowired
    public WorkGroupController(WorkGroupControllerProxy workGroupControllerProxy){
        this.workGroupControllerProxy = workGroupControllerProxy;
    }

    /**
     * Form or query fields are bound to AddModel by property name; the ApiField list documents
     * those parameters for Swagger only and does not check them.
     */
    @PostMapping("/workGroup/add")
    @ApiOperation("01-新增班组")
    @ModelOperate(name = "01-新增班组")
    @ApiParamRequest({
            @ApiField(name = "groupName", value = "班组名称", paramType = "query"),
            @ApiField(name = "groupCode", value = "班组代码", paramType = "query"),
            @ApiField(name = "description", value = "说明", paramType = "query"),
            @ApiField(name = "systemId", value = "班制id", paramType = "query"),
            @ApiField(name = "UserIds", value = "选中的用户ids", paramType = "query"),
            @ApiField(name = "orgId", value = "车间id", paramType = "query")
    })
    public JsonObject add(AddModel model) {
        // Only JsonException is caught. Any other exception from the proxy escapes this method and
        // is left to Spring's error handling.
        try{
            AddResponse data = workGroupControllerProxy.add(model);
            return new JsonObject(data);
        }catch(JsonException e){
            // Copies the exception's data, code and message into the response body, so a failed
            // add still returns a JSON object the client can read.
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    @PutMapping("/workGroup/update")
    @ApiOperation("02-修改班组")
    @ModelOperate(name = "02-修改班组")
    @ApiParamRequest({
            @ApiField(name = "groupId", value = "班组id", paramType = "query"),
            @ApiField(name = "groupName", value = "班组名称", paramType = "query"),
            @ApiField(name = "groupCode", value = "班组代码", paramType = "query"),
            @ApiField(name = "description", value = "说明", paramType = "query"),
            @ApiField(name = "systemId", value = "班制id", paramType = "query"),
            @ApiField(name = "UserIds", value = "用户ids", paramType = "query")
    })
    public JsonObject update(UpdateModel model) {
        try{
            UpdateResponse data = workGroupControllerProxy.update(model);
            return new JsonObject(data);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    /**
     * groupIds is optional, so a request with no groupIds parameter passes null to the proxy; a
     * repeated parameter, such as ?groupIds=a&groupIds=b, is bound as a two-item list.
     */
    @DeleteMapping("/workGroup/remove")
    @ApiOperation("03-删除班组")
    @ModelOperate(name = "03-删除班组")
    @ApiParamRequest(
            @ApiField(name = "groupIds", value = "班组ids", paramType = "query")
    )
    public JsonObject remove(@RequestParam(name = "groupIds", required = false)  List<String> groupIds) {
        try{
            RemoveResponse data = workGroupControllerProxy.remove(groupIds);
            return new JsonObject(data);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    @GetMapping("/workGroup/get")
    @ApiOperation("04-获得单个班组")
    @ModelOperate(name = "04-获得单个班组")
    @ApiParamRequest(
            @ApiField(name = "groupId", value = "班组id", paramType = "query")
    )
    public JsonObject get(@RequestParam(name = "groupId", required = false) String groupId){
        try{
            GetResponse data = workGroupControllerProxy.get(groupId);
            return new JsonObject(data);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    /**
     * All four filters are optional and reach the proxy as null when omitted. Page is bound from
     * the request and hidden from Swagger by ApiIgnore.
     */
    @GetMapping("/workGroup/list")
    @ApiOperation("05-获得班组列表")
    @ModelOperate(name = "05-获得班组列表")
    @ApiParamRequest({
            @ApiField(name = "groupName", value = "", paramType = "query"),
            @ApiField(name = "groupCode", value = "", paramType = "query"),
            @ApiField(name = "systemId", value = "班制id", paramType = "query"),
            @ApiField(name = "orgId", value = "组织id", paramType = "query")
    })
    public JsonObject list(@RequestParam(name = "groupName", required = false) String groupName,
                           @RequestParam(name = "groupCode", required = false) String groupCode,
                           @RequestParam(name = "systemId", required = false) String systemId,
                           @RequestParam(name = "orgId", required = false) String orgId,
                           @ApiIgnore Page page) {
        try{
            List<ListResponse> data = workGroupControllerProxy.list(groupName, groupCode, systemId, orgId, page);
            // The page wrapper is built after the proxy call, so it reflects whatever state the
            // proxy leaves on the same Page object, together with that page's rows.
            return new JsonPageObject(page, data);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Lists users who have not yet been put into a group, paged like the group list.
     */
    @GetMapping("/workGroup/listUser")
    @ApiOperation("06-获得用户列表(未被选择进分组的用户)")
    @ModelOperate(name = "06-获得用户列表(未被选择进分组的用户)")
    @ApiParamRequest({
            @ApiField(name = "orgId", value = "机构id", paramType = "query"),
            @ApiField(name = "userName", value = "员工姓名", paramType = "query"),
            @ApiField(name = "userCode", value = "员工工号", paramType = "query")
    })
    public JsonObject listUser( @RequestParam(name = "orgId") String orgId,
                               @RequestParam(name = "userName", required = false) String userName,
                               @RequestParam(name = "userCode", required = false) String userCode, @ApiIgnore Page page) {
        try{
            List<ListUserResponse> data = workGroupControllerProxy.listUser(orgId, userName, userCode, page);
            return new JsonPageObject(page, data);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

    /**
     * Export writes its output straight to the HTTP response, so there is no JSON body to return
     * on failure.
     */
    @GetMapping("/workGroup/listGroupExport")
    @ApiOperation("07-班组导出")
    @ModelOperate(name = "07-班组导出")
    @ApiParamRequest({
            @ApiField(name = "orgId", value = "当前机构id", paramType = "query")
    })
    public void listGroupExport(@RequestParam(name = "orgId") String orgId, HttpServletRequest request, HttpServletResponse response){
        try{
            workGroupControllerProxy.listGroupExport(orgId,request, response);
        }catch(JsonException e){
            // A JsonException is wrapped unchecked and thrown on, so Spring's error handling deals
            // with it instead of a JSON error body.
            throw new RuntimeException(e);
        }
    }

    @GetMapping("/workGroup/listGroupCode")
    @ApiOperation("08-获得所有班组代码")
    @ModelOperate(name = "08-获得所有班组代码")
    @ApiParamRequest({
            @ApiField(name = "orgId", value = "车间Id", paramType = "query")
    })
    public JsonObject listGroupCode(@RequestParam(name = "orgId", required = false) String orgId) {
        try{
            List<ListGroupCodeResponse> data = workGroupControllerProxy.listGroupCode(orgId);
            return new JsonObject(data);
        }catch(JsonException e){
            JsonObject jsonObject = new JsonObject(e.getData(),e.getCode(),e.getMessage());
            return jsonObject;
        }
    }

}
