/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.role.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * A role: one row of {@code k_role}, found by its code.
 */
public class Role extends ValueMap {

    public static final String ROLE_ID = "roleId";
    public static final String ROLE_CODE = "roleCode";

    public Role() {
        super();
    }

    public Role(Map<String, Object> map) {
        super(map);
    }

    public String getRoleId() {
        return getValueAsString(ROLE_ID);
    }
}
