/*
 * Replacement written for this project: the sign-in library is not available.
 */
package com.telrifen.ms.authentication.security;

import java.util.Collection;

import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.userdetails.User;

/**
 * The signed-in principal: Spring's {@link User} whose string form is its user name (the
 * credential name it signed in with), so that it can key caches.
 */
public class CustomUserDatails extends User {

    public CustomUserDatails(String username, String password, boolean enabled, boolean accountNonExpired,
            boolean credentialsNonExpired, boolean accountNonLocked, Collection<? extends GrantedAuthority> authorities) {
        super(username, password, enabled, accountNonExpired, credentialsNonExpired, accountNonLocked, authorities);
    }

    @Override
    public String toString() {
        return getUsername();
    }
}
