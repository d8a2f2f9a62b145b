/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.security.principal;

import com.belvefen.kduck.auth.AuthUserInfo;
import com.belvefen.kduck.auth.AuthUserThreadLocal;

/**
 * The signed-in principal of the current request, or null outside a signed-in request.
 */
public final class AuthUserHolder {

    private AuthUserHolder() {
    }

    public static AuthUser getAuthUser() {
        AuthUserInfo info = AuthUserThreadLocal.getAuthUserInfo();
        return info == null ? null : info.getAuthUser();
    }
}
