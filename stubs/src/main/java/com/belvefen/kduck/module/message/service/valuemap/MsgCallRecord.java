/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.service.valuemap;

import java.util.Date;
import java.util.Map;

import com.belvefen.kduck.service.ValueMap;

/**
 * One call to send a message (a row of {@code k_message_call_record}): what, by whom, to how many,
 * by which send ways and with which template.
 */
public class MsgCallRecord extends ValueMap {

    public static final String CALL_RECORD_ID = "callRecordId";
    public static final String MSG_NAME = "msgName";
    public static final String MSG_GROUP_NAME = "msgGroupName";
    public static final String SEND_NUM = "sendNum";
    public static final String CALL_TIME = "callTime";
    public static final String CALL_USER = "callUser";
    public static final String IS_URGENCY = "isUrgency";
    public static final String SEND_GROUP = "sendGroup";
    public static final String SEND_WAY = "sendWay";
    public static final String TEMPLATE_CONTENT = "templateContent";
    public static final String SEND_STATE = "sendState";
    public static final String WITHDRAW_STATE = "withdrawState";

    public MsgCallRecord() {
    }

    public MsgCallRecord(Map<String, Object> map) {
        super(map);
    }

    public String getCallRecordId() {
        return getValueAsString(CALL_RECORD_ID);
    }

    public void setMsgName(String msgName) {
        setValue(MSG_NAME, msgName);
    }

    public void setMsgGroupName(String msgGroupName) {
        setValue(MSG_GROUP_NAME, msgGroupName);
    }

    public void setSendNum(Integer sendNum) {
        setValue(SEND_NUM, sendNum);
    }

    public void setCallTime(Date callTime) {
        setValue(CALL_TIME, callTime);
    }

    public void setCallUser(String callUser) {
        setValue(CALL_USER, callUser);
    }

    public void setIsUrgency(Integer isUrgency) {
        setValue(IS_URGENCY, isUrgency);
    }

    public void setSendGroup(String sendGroup) {
        setValue(SEND_GROUP, sendGroup);
    }

    public void setSendWay(String sendWay) {
        setValue(SEND_WAY, sendWay);
    }

    public void setTemplateContent(String templateContent) {
        setValue(TEMPLATE_CONTENT, templateContent);
    }

    public void setSendState(Integer sendState) {
        setValue(SEND_STATE, sendState);
    }

    public void setWithdrawState(Integer withdrawState) {
        setValue(WITHDRAW_STATE, withdrawState);
    }
}
