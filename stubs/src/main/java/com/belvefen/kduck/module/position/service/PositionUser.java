/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.position.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * A user holding a position: one row of {@code k_position_user}.
 */
public class PositionUser extends ValueMap {

    public static final String POSITION_USER_ID = "positionUserId";
    public static final String POSITION_ID = "positionId";
    public static final String USER_ID = "userId";
    public static final String USER_NAME = "userName";
    public static final String USER_TYPE = "userType";

    public PositionUser() {
        super();
    }

    public PositionUser(Map<String, Object> map) {
        super(map);
    }

    public String getPositionId() {
        return getValueAsString(POSITION_ID);
    }

    public String getUserId() {
        return getValueAsString(USER_ID);
    }
}
