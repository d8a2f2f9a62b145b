/*
 * Replacement written for this project: the sign-in library is not available.
 */
package com.telrifen.ms.authentication.access;

import javax.servlet.http.HttpServletRequest;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;

/**
 * Decides whether a signed-in request may go on; called by the access expression
 * {@code @accessManager.check(request,authentication)}.
 */
public abstract class AccessManager {

    /**
     * False for no or anonymous authentication; else the decision of
     * {@link #mathAuthorities(HttpServletRequest, Authentication, String)} for the request path
     * without the context path.
     */
    public boolean check(HttpServletRequest request, Authentication authentication) {
        if (authentication == null || !authentication.isAuthenticated()
                || authentication instanceof AnonymousAuthenticationToken) {
            return false;
        }
        String requestPath = request.getRequestURI().substring(request.getContextPath().length());
        return mathAuthorities(request, authentication, requestPath);
    }

    protected abstract boolean mathAuthorities(HttpServletRequest request, Authentication authentication, String requestPath);
}
