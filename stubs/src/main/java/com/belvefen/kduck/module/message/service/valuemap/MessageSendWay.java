/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.service.valuemap;

import java.util.Map;

import com.belvefen.kduck.service.ValueMap;

/**
 * A send way of a message (a row of {@code k_message_send_way}): the channel's code (e.g.
 * {@code outer:dingtalk}), its own template (empty: the message's), its remind way and its state
 * ({@link GlobalSendWay#STATE_YES}/{@link GlobalSendWay#STATE_NO}).
 */
public class MessageSendWay extends ValueMap {

    public static final String SEND_WAY_ID = "sendWayId";
    public static final String MSG_OBJECT_ID = "msgObjectId";
    public static final String SEND_WAY_CODE = "sendWayCode";
    public static final String MSG_TEMPLATE = "msgTemplate";
    public static final String REMIND_WAY = "remindWay";
    public static final String STATE = "state";

    public MessageSendWay() {
    }

    public MessageSendWay(Map<String, Object> map) {
        super(map);
    }

    public String getSendWayId() {
        return getValueAsString(SEND_WAY_ID);
    }

    public String getMsgObjectId() {
        return getValueAsString(MSG_OBJECT_ID);
    }

    public String getSendWayCode() {
        return getValueAsString(SEND_WAY_CODE);
    }

    public String getMsgTemplate() {
        return getValueAsString(MSG_TEMPLATE);
    }

    public String getRemindWay() {
        return getValueAsString(REMIND_WAY);
    }

    public Integer getState() {
        return getValueAsInteger(STATE);
    }
}
