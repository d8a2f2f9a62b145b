/*
 * Sets out the operations WorkGroupController delegates to, one per endpoint, taking request
 * values and returning response objects. Every method may throw JsonException, which the
 * controller turns into a JSON error body or, for export, a RuntimeException. List methods take
 * the Page object that the controller later wraps, with the results, for the response.
 */
package com.belvefen.starco.module.workgroup.web;

import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.workgroup.web.json.pack1.AddResponse;
import com.belvefen.starco.module.workgroup.web.json.pack2.UpdateResponse;
import com.belvefen.starco.module.workgroup.web.json.pack3.RemoveResponse;
import com.belvefen.starco.module.workgroup.web.json.pack4.GetResponse;
import com.belvefen.starco.module.workgroup.web.json.pack5.ListResponse;
import com.belvefen.starco.module.workgroup.web.json.pack6.ListUserResponse;
import com.belvefen.starco.module.workgroup.web.json.pack8.ListGroupCodeResponse;
import com.belvefen.starco.module.workgroup.web.model.AddModel;
import com.belvefen.starco.module.workgroup.web.model.UpdateModel;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The controller holds only this interface, so swapping the implementation bean changes endpoint
 * behaviour without touching the controller.
 */
public interface WorkGroupControllerProxy{

    AddResponse add(AddModel addModel) throws JsonException;

    UpdateResponse update(UpdateModel updateModel) throws JsonException;

    /**
     * groupIds can arrive as null when the request omits the parameter.
     */
    RemoveResponse remove(List<String> groupIds) throws JsonException;

    GetResponse get(String groupId) throws JsonException;

    /**
     * Any filter may be null, because the controller passes every omitted query parameter through
     * unchanged.
     */
    List<ListResponse> list(String groupName, String groupCode, String systemId, String orgId, Page page) throws JsonException;

    List<ListUserResponse> listUser(String orgId, String userName, String userCode, Page page) throws JsonException;

    /**
     * 导出
     * @param orgId
     * @param request
     * @param response
     * @throws JsonException
     */
    void listGroupExport(String orgId, HttpServletRequest request,HttpServletResponse response) throws JsonException;

    /**
     * Returns the group codes as a plain list, with no Page, so the result is not paged; orgId may
     * be null.
     */
    List<ListGroupCodeResponse> listGroupCode(String orgId) throws JsonException;
}
