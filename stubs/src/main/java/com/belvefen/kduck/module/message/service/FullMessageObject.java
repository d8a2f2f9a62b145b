/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.service;

import java.util.List;

import com.belvefen.kduck.module.message.service.valuemap.MessageBlackList;
import com.belvefen.kduck.module.message.service.valuemap.MessageObject;
import com.belvefen.kduck.module.message.service.valuemap.MessageSendWay;
import com.belvefen.kduck.module.message.service.valuemap.MsgAction;

/**
 * A message with all it is sent by: its send ways, its black list and its buttons (the lists are
 * empty, never null, when it has none).
 */
public class FullMessageObject {

    private final MessageObject messageObject;
    private final List<MessageSendWay> sendWays;
    private final List<MessageBlackList> blackLists;
    private final List<MsgAction> actionList;

    public FullMessageObject(MessageObject messageObject, List<MessageSendWay> sendWays,
                             List<MessageBlackList> blackLists, List<MsgAction> actionList) {
        this.messageObject = messageObject;
        this.sendWays = sendWays;
        this.blackLists = blackLists;
        this.actionList = actionList;
    }

    public MessageObject getMessageObject() {
        return messageObject;
    }

    public List<MessageSendWay> getSendWays() {
        return sendWays;
    }

    public List<MessageBlackList> getBlackLists() {
        return blackLists;
    }

    public List<MsgAction> getActionList() {
        return actionList;
    }
}
