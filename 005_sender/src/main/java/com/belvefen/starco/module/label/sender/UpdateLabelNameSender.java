/*
 * Publishes a label entity through the Spring-injected EventPublisher as an Event typed
 * "LabelNameUpdate", with the entity as payload.
 */
package com.belvefen.starco.module.label.sender;

import com.belvefen.kduck.event.Event;
import com.belvefen.kduck.event.EventPublisher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UpdateLabelNameSender {
    @Autowired
    private EventPublisher eventPublisher;

    public void send(LabelSenderEntity labelSenderEntity){
        // 设置事件
        Event event = new Event("LabelNameUpdate", labelSenderEntity);
        eventPublisher.publish(event);
    }
}
