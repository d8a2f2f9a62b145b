/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.role.service;

import com.belvefen.kduck.service.ValueMap;

/**
 * The filters of {@link RoleUserService#listRoleUser(RoleUserQuery, com.belvefen.kduck.service.Page)}.
 */
public class RoleUserQuery extends ValueMap {

    public static final String ROLE_ID = "roleId";
    public static final String USER_ID = "userId";

    public void setRoleId(String roleId) {
        setValue(ROLE_ID, roleId);
    }

    public void setUserId(String userId) {
        setValue(USER_ID, userId);
    }
}
