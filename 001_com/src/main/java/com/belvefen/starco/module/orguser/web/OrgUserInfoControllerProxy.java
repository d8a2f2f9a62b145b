/*
 * Contract the org-user controller delegates to: it returns the current user, an organization tree
 * under a root, or a user by id, and signals errors with JsonException.
 */
package com.belvefen.starco.module.orguser.web;

import com.belvefen.kduck.web.exception.JsonException;
import com.belvefen.starco.module.orguser.web.json.pack1.GetUserResponse;
import com.belvefen.starco.module.orguser.web.json.pack2.GetTreeResponse;
import com.belvefen.starco.module.orguser.web.json.pack3.GetUserByIdResponse;
import com.belvefen.starco.module.orguser.web.model.GetTreeModel;

import java.util.List;

public interface OrgUserInfoControllerProxy {
    
    GetUserResponse getUser() throws JsonException;

    List<GetTreeResponse> getTree(GetTreeModel getTreeModel) throws JsonException;

    GetUserByIdResponse getUserById(String userId) throws JsonException;
}
