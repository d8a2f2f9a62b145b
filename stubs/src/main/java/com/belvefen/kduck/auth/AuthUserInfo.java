/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.auth;

import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.security.principal.AuthUser;

/**
 * Who makes the current request: the signed-in principal and its user (the {@code k_user} row).
 */
public class AuthUserInfo {

    private final AuthUser authUser;
    private final User user;

    public AuthUserInfo(AuthUser authUser, User user) {
        this.authUser = authUser;
        this.user = user;
    }

    public AuthUser getAuthUser() {
        return authUser;
    }

    public User getUser() {
        return user;
    }
}
