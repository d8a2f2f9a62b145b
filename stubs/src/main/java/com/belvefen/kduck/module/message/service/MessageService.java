/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.service;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.springframework.stereotype.Service;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.module.message.service.valuemap.MessageBlackList;
import com.belvefen.kduck.module.message.service.valuemap.MessageObject;
import com.belvefen.kduck.module.message.service.valuemap.MessageSendRecord;
import com.belvefen.kduck.module.message.service.valuemap.MessageSendWay;
import com.belvefen.kduck.module.message.service.valuemap.MsgAction;
import com.belvefen.kduck.module.message.service.valuemap.MsgCallRecord;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.ValueMap;

/**
 * The messages the program sends by code ({@code k_message_object} with its send ways, black list
 * and buttons) and the records of their sending ({@code k_message_call_record},
 * {@code k_message_send_record}). The bean is named {@code kduckMessageService}, as the DingTalk
 * package has its own {@code messageService}; callers inject it by type.
 */
@Service("kduckMessageService")
public class MessageService extends DefaultService {

    public static final String CODE_MESSAGE_OBJECT = "k_message_object";
    public static final String CODE_SEND_WAY = "k_message_send_way";
    public static final String CODE_BLACK_LIST = "k_message_black_list";
    public static final String CODE_ACTION = "k_message_action";
    public static final String CODE_CALL_RECORD = "k_message_call_record";
    public static final String CODE_SEND_RECORD = "k_message_send_record";

    /**
     * The message of that code with its send ways, black list and buttons.
     *
     * @throws IllegalArgumentException when no message has the code
     */
    public FullMessageObject getMessageObjectByCode(String code) {
        ValueMap row = code == null ? null : super.get(CODE_MESSAGE_OBJECT, MessageObject.MSG_OBJECT_CODE, code, null);
        if (row == null) {
            throw new IllegalArgumentException("no message with the code " + code);
        }
        return full(new MessageObject(row));
    }

    /**
     * The message of that id with its send ways, black list and buttons.
     *
     * @throws IllegalArgumentException when no message has the id
     */
    public FullMessageObject getMessageObject(String msgObjectId) {
        ValueMap row = msgObjectId == null ? null : super.get(CODE_MESSAGE_OBJECT, msgObjectId);
        if (row == null) {
            throw new IllegalArgumentException("no message with the id " + msgObjectId);
        }
        return full(new MessageObject(row));
    }

    /**
     * Saves the call record; its generated id is then in the record.
     */
    public void addMsgCallRecord(MsgCallRecord record) {
        super.add(CODE_CALL_RECORD, record);
    }

    public void saveMsgSendRecords(List<MessageSendRecord> records) {
        if (records != null && !records.isEmpty()) {
            super.batchAdd(CODE_SEND_RECORD, records);
        }
    }

    private FullMessageObject full(MessageObject messageObject) {
        String id = messageObject.getMsgObjectId();
        return new FullMessageObject(messageObject,
                listOfMessage(CODE_SEND_WAY, id, "SEND_WAY_CODE", MessageSendWay::new),
                listOfMessage(CODE_BLACK_LIST, id, "USER_ID", MessageBlackList::new),
                listOfMessage(CODE_ACTION, id, "SEND_WAY", MsgAction::new));
    }

    /**
     * The rows of the table that belong to the message, ordered by the column.
     */
    private <T> List<T> listOfMessage(String entityCode, String msgObjectId, String orderColumn,
                                      Function<ValueMap, T> bean) {
        Map<String, Object> paramMap = ParamMap.create("msgObjectId", msgObjectId).toMap();
        SelectBuilder builder = new SelectBuilder(super.getEntityDef(entityCode), paramMap);
        builder.where("MSG_OBJECT_ID", ConditionBuilder.ConditionType.EQUALS, "msgObjectId")
                .orderBy().asc(orderColumn);
        return super.listForBean(builder.build(), bean);
    }
}
