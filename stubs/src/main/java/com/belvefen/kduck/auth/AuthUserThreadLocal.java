/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.auth;

/**
 * The one place the current user is kept: set by {@link AuthUserInterceptor} for each signed-in
 * request and cleared when the request ends; every user holder reads it.
 */
public final class AuthUserThreadLocal {

    private static final ThreadLocal<AuthUserInfo> CURRENT = new ThreadLocal<>();

    private AuthUserThreadLocal() {
    }

    /** The current user, or null outside a signed-in request. */
    public static AuthUserInfo getAuthUserInfo() {
        return CURRENT.get();
    }

    public static void setAuthUserInfo(AuthUserInfo authUserInfo) {
        CURRENT.set(authUserInfo);
    }

    public static void clear() {
        CURRENT.remove();
    }
}
