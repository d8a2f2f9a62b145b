/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.user;

import com.belvefen.kduck.module.user.service.User;

/**
 * Same as {@link UserHolder}, under the second name the callers import.
 */
public final class UserHodler {

    private UserHodler() {
    }

    public static User getUser() {
        return UserHolder.getUser();
    }

    public static String getUserId() {
        return UserHolder.getUserId();
    }

    public static String getUserName() {
        return UserHolder.getUserName();
    }
}
