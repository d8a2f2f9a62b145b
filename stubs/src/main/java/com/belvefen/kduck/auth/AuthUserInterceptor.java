/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.auth;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.module.user.service.User;
import com.belvefen.kduck.security.principal.AuthUser;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.ValueMap;
import com.telrifen.ms.authentication.baseaccount.service.query.AccountAndCredentialQuery;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.security.authentication.AnonymousAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Runs before each handler, so after Spring Security's filters: for a signed-in request it follows
 * the principal's name through {@code ACCOUNT_CREDENTIAL} and {@code ACCOUNT} to the
 * {@code k_user} row and keeps it in {@link AuthUserThreadLocal} until the request completes. A
 * name with no account leaves it empty.
 */
public class AuthUserInterceptor implements HandlerInterceptor {

    private final DefaultService defaultService;

    public AuthUserInterceptor(DefaultService defaultService) {
        this.defaultService = defaultService;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
        AuthUserThreadLocal.clear();
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        if (authentication != null && authentication.isAuthenticated()
                && !(authentication instanceof AnonymousAuthenticationToken)) {
            AuthUserThreadLocal.setAuthUserInfo(load(authentication.getName()));
        }
        return true;
    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) {
        AuthUserThreadLocal.clear();
    }

    private AuthUserInfo load(String credentialName) {
        ValueMap account = defaultService.getForBean(defaultService.getQuery(AccountAndCredentialQuery.class,
                ParamMap.create("credentialName", credentialName).toMap()), a -> a);
        if (account == null || account.getValueAsString("userId") == null) {
            return null;
        }
        String userId = account.getValueAsString("userId");
        User user = defaultService.getForBean("k_user", userId, User::new);
        return new AuthUserInfo(new AuthUser(credentialName, userId), user);
    }
}
