/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.service.valuemap;

import java.util.Map;

import com.belvefen.kduck.service.ValueMap;

/**
 * The button of a message on a channel (a row of {@code k_message_action}): the send way it is for
 * (matched as part of the send way code), the button's name and the link it opens (values named
 * as ${name}).
 */
public class MsgAction extends ValueMap {

    public static final String ACTION_ID = "actionId";
    public static final String MSG_OBJECT_ID = "msgObjectId";
    public static final String SEND_WAY = "sendWay";
    public static final String BUTTON_NAME = "buttonName";
    public static final String GOTO_URL = "gotoUrl";

    public MsgAction() {
    }

    public MsgAction(Map<String, Object> map) {
        super(map);
    }

    public String getActionId() {
        return getValueAsString(ACTION_ID);
    }

    public String getMsgObjectId() {
        return getValueAsString(MSG_OBJECT_ID);
    }

    public String getSendWay() {
        return getValueAsString(SEND_WAY);
    }

    public String getButtonName() {
        return getValueAsString(BUTTON_NAME);
    }

    public String getGotoUrl() {
        return getValueAsString(GOTO_URL);
    }
}
