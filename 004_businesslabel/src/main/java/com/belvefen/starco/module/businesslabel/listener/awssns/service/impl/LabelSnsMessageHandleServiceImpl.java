/*
 * Handles every SNS message except subscription confirmations by turning its raw JSON into a
 * MessageObject and passing it to all registered MessageObjectHandler beans, each of which filters
 * by its own type.
 */
package com.belvefen.starco.module.businesslabel.listener.awssns.service.impl;

import com.belvefen.starco.module.businesslabel.listener.MessageObject;
import com.belvefen.starco.module.businesslabel.listener.awssns.service.AbstractSnsMessageHandleService;
import com.belvefen.starco.module.businesslabel.listener.awssns.service.SnsMessage;
import com.belvefen.starco.module.businesslabel.listener.handler.MessageObjectHandler;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LabelSnsMessageHandleServiceImpl extends AbstractSnsMessageHandleService{

    @Autowired
    private List<MessageObjectHandler> messageObjectHandlerList;

    @Override
    public boolean supportType(String type) {
        // Exact, case-sensitive match, so a null type is also accepted.
        if("SubscriptionConfirmation".equals(type)){
            return false;
        }
        return true;
    }

    @Override
    protected void doHandleMessage(SnsMessage snsMessage) {
        MessageObject messageObject = new MessageObject();
        messageObject.valueOf(snsMessage.getAllParamJson());

        // Every handler sees the message, and a handler that throws stops the remaining ones from
        // running.
        messageObjectHandlerList.forEach(item->item.handler(messageObject));
    }
}
