/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.service.valuemap;

import java.util.Map;

import com.belvefen.kduck.service.ValueMap;

/**
 * A user who gets no copy of a message (a row of {@code k_message_black_list}).
 */
public class MessageBlackList extends ValueMap {

    public static final String BLACK_LIST_ID = "blackListId";
    public static final String MSG_OBJECT_ID = "msgObjectId";
    public static final String USER_ID = "userId";

    public MessageBlackList() {
    }

    public MessageBlackList(Map<String, Object> map) {
        super(map);
    }

    public String getBlackListId() {
        return getValueAsString(BLACK_LIST_ID);
    }

    public String getMsgObjectId() {
        return getValueAsString(MSG_OBJECT_ID);
    }

    public String getUserId() {
        return getValueAsString(USER_ID);
    }
}
