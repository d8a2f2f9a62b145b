/*
 * Replacement written for this project: the sign-in library is not available.
 */
package com.telrifen.ms.authentication.baseaccount.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * An account: one row of the {@code ACCOUNT} table. It belongs to one user (userId), holds the
 * encoded password shared by all its credentials, and has a state.
 */
public class Account extends ValueMap {

    public static final Integer ACCOUNT_STATE_ENABLED = 1;
    public static final Integer ACCOUNT_STATE_DISABLED = 2;
    public static final Integer ACCOUNT_STATE_LOCKING = 3;

    public static final String ACCOUNT_ID = "accountId";
    public static final String USER_ID = "userId";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String PASSWORD = "password";
    public static final String ACCOUNT_STATE = "accountState";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";

    public Account() {
        super();
    }

    public Account(Map<String, Object> map) {
        super(map);
    }

    public String getAccountId() {
        return getValueAsString(ACCOUNT_ID);
    }

    public void setAccountId(String accountId) {
        setValue(ACCOUNT_ID, accountId);
    }

    public String getUserId() {
        return getValueAsString(USER_ID);
    }

    public void setUserId(String userId) {
        setValue(USER_ID, userId);
    }

    public String getAccountName() {
        return getValueAsString(ACCOUNT_NAME);
    }

    public void setAccountName(String accountName) {
        setValue(ACCOUNT_NAME, accountName);
    }

    public String getPassword() {
        return getValueAsString(PASSWORD);
    }

    public void setPassword(String password) {
        setValue(PASSWORD, password);
    }

    public Integer getAccountState() {
        return getValueAsInteger(ACCOUNT_STATE);
    }

    public void setAccountState(Integer accountState) {
        setValue(ACCOUNT_STATE, accountState);
    }

    public String getPhone() {
        return getValueAsString(PHONE);
    }

    public void setPhone(String phone) {
        setValue(PHONE, phone);
    }

    public String getEmail() {
        return getValueAsString(EMAIL);
    }

    public void setEmail(String email) {
        setValue(EMAIL, email);
    }
}
