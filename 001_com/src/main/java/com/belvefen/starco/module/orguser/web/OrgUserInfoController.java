/*
 * REST endpoints for organization users: the current user's profile, an organization tree under a
 * root id, and a user looked up by id. Each handler hands the work to OrgUserInfoControllerProxy
 * and wraps the result in a JsonObject. A JsonException thrown by the proxy is caught and turned
 * into a JsonObject carrying the exception's data, code and message, so the error goes back as an
 * ordinary response and does not propagate.
 */
package com.belvefen.starco.module.orguser.web;

import com.belvefen.kduck.web.annotation.ModelOperate;
import com.belvefen.kduck.web.annotation.ModelResource;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.kduck.web.json.JsonObject;
import com.belvefen.kduck.web.swagger.ApiField;
import com.belvefen.kduck.web.swagger.ApiParamRequest;
import com.belvefen.starco.module.orguser.web.json.pack1.GetUserResponse;
import com.belvefen.starco.module.orguser.web.json.pack3.GetUserByIdResponse;
import com.belvefen.starco.module.orguser.web.model.GetTreeModel;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 机构用户
 */
@RestController
@RequestMapping
@Api(tags = "机构用户信息")
@ModelResource
public class OrgUserInfoController {

    /**
     * Does the actual lookups; the handlers below only wrap what it returns or throws.
     */
    private OrgUserInfoControllerProxy orgUserInfoControllerProxy;

    @Autowired
    public OrgUserInfoController(OrgUserInfoControllerProxy orgUserInfoControllerProxy) {
        this.orgUserInfoControllerProxy = orgUserInfoControllerProxy;
    }

    /**
     * 获取用户信息
     */
    @GetMapping("/orguserinfo/getUser")
    @ApiOperation(value = "获取用户信息")
    @ModelOperate(name = "获取用户信息")
    @ApiParamRequest({
        })
    public JsonObject getUser() {
        try {
            GetUserResponse jsonValue = orgUserInfoControllerProxy.getUser();
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            // Builds the error response from the exception's own data, code and message instead of
            // rethrowing.
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * 机构树
     */
    @PostMapping("/orguserinfo/getTree")
    @ApiOperation(value = "机构树")
    @ModelOperate(name = "机构树")
    @ApiParamRequest({
            @ApiField(name = "rootId", value = "", paramType = "query")
        })
    public JsonObject getTree(GetTreeModel getTreeModel) {
        try {
            return new JsonObject(orgUserInfoControllerProxy.getTree(getTreeModel));
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

    /**
     * 根据id获取用户信息
     */
    @GetMapping("/orguserinfo/getUserById")
    @ApiOperation(value = "根据id获取用户信息")
    @ModelOperate(name = "根据id获取用户信息")
    @ApiParamRequest({
            @ApiField(name = "userId", value = "", paramType = "query")
    })
    public JsonObject getUserById(@RequestParam(name = "userId", required = false) String userId) {
        try {
            // If no user matches, the proxy returns null and a JsonObject wrapping null is sent
            // back.
            GetUserByIdResponse jsonValue = orgUserInfoControllerProxy.getUserById(userId);
            return new JsonObject(jsonValue);
        } catch (JsonException e) {
            JsonObject jsonObject = new JsonObject(e.getData(), e.getCode(), e.getMessage());
            return jsonObject;
        }
    }

}
