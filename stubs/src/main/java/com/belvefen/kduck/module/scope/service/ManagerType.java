/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.scope.service;

/**
 * What a manager of an organisation's scope is; the name is stored in {@code K_SCOPE.MANAGER_TYPE}
 * and the manager id is then a user id, a position id or a role membership id
 * ({@code k_role_user.ROLE_USER_ID}).
 */
public enum ManagerType {
    user, post, role_user
}
