/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.role.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * A user's membership of a role: one row of {@code k_role_user} (roleUserId, roleId, userId).
 */
public class RoleUserModel extends ValueMap {

    public static final String ROLE_USER_ID = "roleUserId";

    public RoleUserModel() {
        super();
    }

    public RoleUserModel(Map<String, Object> map) {
        super(map);
    }

    public String getRoleUserId() {
        return getValueAsString(ROLE_USER_ID);
    }
}
