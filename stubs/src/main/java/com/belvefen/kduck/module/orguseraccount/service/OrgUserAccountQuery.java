/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.orguseraccount.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * The filters of {@link OrgUserAccountService#listOrgUserAccount(OrgUserAccountQuery,
 * com.belvefen.kduck.service.Page)}; the setters also bind them from request parameters. A filter
 * left null is not applied.
 */
public class OrgUserAccountQuery extends ValueMap {

    public static final String ORG_ID = "orgId";
    public static final String USER_NAME = "userName";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String ACCOUNT_STATE = "accountState";
    public static final String ORG_USER_TYPE = "orgUserType";
    public static final String USER_IDS = "userIds";
    public static final String EXCLUDE_USER_IDS = "excludeUserIds";

    public OrgUserAccountQuery() {
        super();
    }

    public OrgUserAccountQuery(Map<String, Object> map) {
        super(map);
    }

    public void setOrgId(String orgId) {
        setValue(ORG_ID, orgId);
    }

    public void setUserName(String userName) {
        setValue(USER_NAME, userName);
    }

    public void setAccountName(String accountName) {
        setValue(ACCOUNT_NAME, accountName);
    }

    public void setAccountState(Integer accountState) {
        setValue(ACCOUNT_STATE, accountState);
    }

    /**
     * Only users linked to an organisation with this user type (1 formal, 2 temporary).
     */
    public void setOrgUserType(Integer orgUserType) {
        setValue(ORG_USER_TYPE, orgUserType);
    }

    public void setUserIds(String[] userIds) {
        setValue(USER_IDS, userIds);
    }

    public void setExcludeUserIds(String[] excludeUserIds) {
        setValue(EXCLUDE_USER_IDS, excludeUserIds);
    }
}
