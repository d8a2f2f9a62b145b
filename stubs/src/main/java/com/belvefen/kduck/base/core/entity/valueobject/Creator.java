/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.base.core.entity.valueobject;

import java.util.Date;

import com.belvefen.kduck.service.ValueMap;

/**
 * Who created a row and when, read from its {@code createUserId}, {@code createUserName} and
 * {@code createTime} attributes.
 */
public class Creator {

    public static final String USER_ID = "createUserId";
    public static final String USER_NAME = "createUserName";
    public static final String TIME = "createTime";

    private final String userId;
    private final String userName;
    private final Date time;

    public Creator(String userId, String userName, Date time) {
        this.userId = userId;
        this.userName = userName;
        this.time = time;
    }

    /**
     * The creator of the row, or null when the row has none of the three attributes.
     */
    public static Creator newInstance(ValueMap po) {
        if (po == null || !(po.containsKey(USER_ID) || po.containsKey(USER_NAME) || po.containsKey(TIME))) {
            return null;
        }
        return new Creator(po.getValueAsString(USER_ID), po.getValueAsString(USER_NAME), po.getValueAsDate(TIME));
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Date getTime() {
        return time;
    }
}
