/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.user;

import com.belvefen.kduck.auth.AuthUserInfo;
import com.belvefen.kduck.auth.AuthUserThreadLocal;
import com.belvefen.kduck.module.user.service.User;

/**
 * The current user, read from {@link AuthUserThreadLocal}; all getters give null outside a
 * signed-in request.
 */
public final class UserHolder {

    private UserHolder() {
    }

    public static User getUser() {
        AuthUserInfo info = AuthUserThreadLocal.getAuthUserInfo();
        return info == null ? null : info.getUser();
    }

    public static String getUserId() {
        User user = getUser();
        return user == null ? null : user.getUserId();
    }

    public static String getUserName() {
        User user = getUser();
        return user == null ? null : user.getUserName();
    }
}
