/*
 * Replacement written for this project: the sign-in library is not available.
 */
package com.telrifen.ms.authentication.baseaccount.service.config;

/**
 * The {@code LOGIN_CONFIG} settings: which ways of signing in are switched on.
 */
public class LoginConfig {

    public static final Integer STATUS_ENABLE_YES = 1;
    public static final Integer STATUS_ENABLE_NO = 0;

    private LoginMode loginMode = new LoginMode();

    public LoginMode getLoginMode() {
        return loginMode;
    }

    public void setLoginMode(LoginMode loginMode) {
        this.loginMode = loginMode;
    }

    /**
     * The switches, each {@link #STATUS_ENABLE_YES} or {@link #STATUS_ENABLE_NO}.
     */
    public static class LoginMode {

        private Integer enableDingtalkLogin;

        public Integer getEnableDingtalkLogin() {
            return enableDingtalkLogin;
        }

        public void setEnableDingtalkLogin(Integer enableDingtalkLogin) {
            this.enableDingtalkLogin = enableDingtalkLogin;
        }
    }
}
