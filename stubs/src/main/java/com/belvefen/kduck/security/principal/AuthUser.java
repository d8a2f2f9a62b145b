/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.security.principal;

/**
 * The signed-in principal of the current request: the credential name it signed in with
 * (username) and the id of its user.
 */
public class AuthUser {

    private final String username;
    private final String userId;

    public AuthUser(String username, String userId) {
        this.username = username;
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public String toString() {
        return username;
    }
}
