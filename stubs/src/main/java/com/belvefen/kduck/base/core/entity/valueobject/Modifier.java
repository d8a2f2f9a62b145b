/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.base.core.entity.valueobject;

import java.util.Date;

import com.belvefen.kduck.service.ValueMap;

/**
 * Who last modified a row and when, read from its {@code lastModifyUserId},
 * {@code lastModifyUserName} and {@code lastModifyTime} attributes.
 */
public class Modifier {

    public static final String USER_ID = "lastModifyUserId";
    public static final String USER_NAME = "lastModifyUserName";
    public static final String TIME = "lastModifyTime";

    private final String userId;
    private final String userName;
    private final Date time;

    public Modifier(String userId, String userName, Date time) {
        this.userId = userId;
        this.userName = userName;
        this.time = time;
    }

    /**
     * The last modifier of the row, or null when the row has none of the three attributes.
     */
    public static Modifier newInstance(ValueMap po) {
        if (po == null || !(po.containsKey(USER_ID) || po.containsKey(USER_NAME) || po.containsKey(TIME))) {
            return null;
        }
        return new Modifier(po.getValueAsString(USER_ID), po.getValueAsString(USER_NAME), po.getValueAsDate(TIME));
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
