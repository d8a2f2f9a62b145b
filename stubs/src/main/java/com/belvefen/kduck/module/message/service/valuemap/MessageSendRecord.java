/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.service.valuemap;

import java.util.Date;
import java.util.Map;

import com.belvefen.kduck.service.ValueMap;

/**
 * One copy of a message sent, or not sent, to one receiver by one send way (a row of
 * {@code k_message_send_record}), with its content, state and failure reason.
 */
public class MessageSendRecord extends ValueMap {

    /** Sent. */
    public static final Integer STATE_YES = 1;
    /** Not sent. */
    public static final Integer STATE_NO = 0;

    public static final String SEND_RECORD_ID = "sendRecordId";
    public static final String CALL_RECORD_ID = "callRecordId";
    public static final String MSG_OBJCT_ID = "msgObjctId";
    public static final String MSG_OBJECT_CODE = "msgObjectCode";
    public static final String MESSAGE_NAME = "messageName";
    public static final String MSG_TITLE = "msgTitle";
    public static final String GROUP_NAME = "groupName";
    public static final String TRIGGER_ID = "triggerId";
    public static final String TRIGGER_NAME = "triggerName";
    public static final String SEND_DATE = "sendDate";
    public static final String RECEIVER_ID = "receiverId";
    public static final String RECEIVER_NAME = "receiverName";
    public static final String SEND_WAY_CODE = "sendWayCode";
    public static final String SEND_CONTENT = "sendContent";
    public static final String STATE = "state";
    public static final String FAILURE_RES = "failureRes";
    public static final String LINK_MESSAGE_CODE = "linkMessageCode";
    public static final String WITHDRAW_STATE = "withdrawState";

    public MessageSendRecord() {
    }

    public MessageSendRecord(Map<String, Object> map) {
        super(map);
    }

    public String getSendRecordId() {
        return getValueAsString(SEND_RECORD_ID);
    }

    public void setCallRecordId(String callRecordId) {
        setValue(CALL_RECORD_ID, callRecordId);
    }

    public void setMsgObjctId(String msgObjctId) {
        setValue(MSG_OBJCT_ID, msgObjctId);
    }

    public void setMsgObjectCode(String msgObjectCode) {
        setValue(MSG_OBJECT_CODE, msgObjectCode);
    }

    public void setMessageName(String messageName) {
        setValue(MESSAGE_NAME, messageName);
    }

    public void setMsgTitle(String msgTitle) {
        setValue(MSG_TITLE, msgTitle);
    }

    public void setGroupName(String groupName) {
        setValue(GROUP_NAME, groupName);
    }

    public void setTriggerId(String triggerId) {
        setValue(TRIGGER_ID, triggerId);
    }

    public void setTriggerName(String triggerName) {
        setValue(TRIGGER_NAME, triggerName);
    }

    public void setSendDate(Date sendDate) {
        setValue(SEND_DATE, sendDate);
    }

    public void setReceiverId(String receiverId) {
        setValue(RECEIVER_ID, receiverId);
    }

    public void setReceiverName(String receiverName) {
        setValue(RECEIVER_NAME, receiverName);
    }

    public void setSendWayCode(String sendWayCode) {
        setValue(SEND_WAY_CODE, sendWayCode);
    }

    public void setSendContent(String sendContent) {
        setValue(SEND_CONTENT, sendContent);
    }

    public void setState(Integer state) {
        setValue(STATE, state);
    }

    public void setFailureRes(String failureRes) {
        setValue(FAILURE_RES, failureRes);
    }

    public void setLinkMessageCode(String linkMessageCode) {
        setValue(LINK_MESSAGE_CODE, linkMessageCode);
    }

    public void setWithdrawState(Integer withdrawState) {
        setValue(WITHDRAW_STATE, withdrawState);
    }
}
