/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.role.service;

import com.belvefen.kduck.service.DefaultService;

import org.springframework.stereotype.Service;

/**
 * Reads the roles of {@code k_role}.
 */
@Service
public class RoleService extends DefaultService {

    /**
     * The role of that code, or null.
     */
    public Role getByCode(String roleCode) {
        return super.getForBean("k_role", Role.ROLE_CODE, roleCode, Role::new);
    }
}
