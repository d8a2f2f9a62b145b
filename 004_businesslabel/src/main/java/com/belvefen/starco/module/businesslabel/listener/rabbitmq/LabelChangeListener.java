/*
 * Receives MessageObject events from the event framework and fans each one out to every
 * MessageObjectHandler bean. This is the same handler list the SNS label path uses, so both
 * sources share the same type filtering.
 */
package com.belvefen.starco.module.businesslabel.listener.rabbitmq;

import com.belvefen.kduck.event.EventListener;
import com.belvefen.starco.module.businesslabel.listener.MessageObject;
import com.belvefen.starco.module.businesslabel.listener.handler.MessageObjectHandler;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class LabelChangeListener implements EventListener<MessageObject>{

    @Autowired
    private List<MessageObjectHandler> messageObjectHandlerList;

    /**
     * Fixed code reported by this listener.
     */
    public String eventCode() {
        return "LabelChangeQueue";
    }

    @Override
    public void onEvent(MessageObject messageObject) {
        messageObjectHandlerList.forEach(item->item.handler(messageObject));
    }
}
