/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.organization.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * A user's place in an organisation: one row of {@code k_organization_user} (user type 1 formal,
 * 2 temporary), often with the user's and the organisation's attributes joined in.
 */
public class OrgUser extends ValueMap {

    public static final String ORG_USER_ID = "orgUserId";
    public static final String ORG_ID = "orgId";
    public static final String USER_ID = "userId";
    public static final String USER_CODE = "userCode";
    public static final String USER_TYPE = "userType";
    public static final String ORDER_NUM = "orderNum";

    public OrgUser() {
        super();
    }

    public OrgUser(Map<String, Object> map) {
        super(map);
    }

    public String getOrgUserId() {
        return getValueAsString(ORG_USER_ID);
    }

    public void setOrgUserId(String orgUserId) {
        setValue(ORG_USER_ID, orgUserId);
    }

    public String getOrgId() {
        return getValueAsString(ORG_ID);
    }

    public void setOrgId(String orgId) {
        setValue(ORG_ID, orgId);
    }

    public String getUserId() {
        return getValueAsString(USER_ID);
    }

    public void setUserId(String userId) {
        setValue(USER_ID, userId);
    }

    /**
     * The user's code, where the user is joined in.
     */
    public String getUserCode() {
        return getValueAsString(USER_CODE);
    }

    public Integer getUserType() {
        return getValueAsInteger(USER_TYPE);
    }

    public void setUserType(Integer userType) {
        setValue(USER_TYPE, userType);
    }

    public Integer getOrderNum() {
        return getValueAsInteger(ORDER_NUM);
    }

    public void setOrderNum(Integer orderNum) {
        setValue(ORDER_NUM, orderNum);
    }
}
