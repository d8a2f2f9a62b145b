/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.orguseraccount.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * A user with the organisation it belongs to and its account, as {@link OrgUserAccountService}
 * lists them.
 */
public class OrgUserAccount extends ValueMap {

    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String ORG_NAME = "orgName";
    public static final String ACCOUNT_STATE = "accountState";

    public OrgUserAccount() {
        super();
    }

    public OrgUserAccount(Map<String, Object> map) {
        super(map);
    }

    public String getUserId() {
        return getValueAsString(USER_ID);
    }

    public String getUserName() {
        return getValueAsString(USER_NAME);
    }

    public String getOrgName() {
        return getValueAsString(ORG_NAME);
    }

    public Integer getAccountState() {
        return getValueAsInteger(ACCOUNT_STATE);
    }
}
