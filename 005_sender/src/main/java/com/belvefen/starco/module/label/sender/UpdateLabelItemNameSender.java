/*
 * Publishes a label item entity through the Spring-injected EventPublisher as an Event typed
 * "LabelItemNameUpdate", with the entity as payload.
 */
package com.belvefen.starco.module.label.sender;

import com.belvefen.kduck.event.Event;
import com.belvefen.kduck.event.EventPublisher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UpdateLabelItemNameSender {
    /**
     * Null if instantiated with new outside the Spring container.
     */
    @Autowired
    private EventPublisher eventPublisher;

    public void send(LabelItemSenderEntity labelItemSenderEntity){
        // 设置事件
        Event event = new Event("LabelItemNameUpdate", labelItemSenderEntity);
        eventPublisher.publish(event);
    }
}
