/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.service.valuemap;

import java.util.Map;

import com.belvefen.kduck.service.ValueMap;

/**
 * A message (a row of {@code k_message_object}), found by its code: its name, group, title, template
 * (values named as ${name}) and urgency.
 */
public class MessageObject extends ValueMap {

    public static final String MSG_OBJECT_ID = "msgObjectId";
    public static final String MSG_OBJECT_CODE = "msgObjectCode";
    public static final String MESSAGE_NAME = "messageName";
    public static final String GROUP_NAME = "groupName";
    public static final String MSG_TITLE = "msgTitle";
    public static final String MSG_TEMPLATE = "msgTemplate";
    public static final String URGENCY = "urgency";

    public MessageObject() {
    }

    public MessageObject(Map<String, Object> map) {
        super(map);
    }

    public String getMsgObjectId() {
        return getValueAsString(MSG_OBJECT_ID);
    }

    public String getMsgObjectCode() {
        return getValueAsString(MSG_OBJECT_CODE);
    }

    public String getMessageName() {
        return getValueAsString(MESSAGE_NAME);
    }

    public String getGroupName() {
        return getValueAsString(GROUP_NAME);
    }

    public String getMsgTitle() {
        return getValueAsString(MSG_TITLE);
    }

    public String getMsgTemplate() {
        return getValueAsString(MSG_TEMPLATE);
    }

    public Integer getUrgency() {
        return getValueAsInteger(URGENCY);
    }
}
