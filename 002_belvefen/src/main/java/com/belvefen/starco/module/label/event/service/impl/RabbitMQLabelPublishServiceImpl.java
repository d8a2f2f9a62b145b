/*
 * Wraps the event's MessageObject in an Event named "LabelChangeQueue" and hands it to the
 * EventPublisher without serializing it here.
 */
package com.belvefen.starco.module.label.event.service.impl;

import com.belvefen.kduck.event.Event;
import com.belvefen.kduck.event.EventPublisher;
import com.belvefen.starco.module.label.event.ObjectEvent;
import com.belvefen.starco.module.label.event.service.LabelPublishService;

import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Service;

/**
 * Order 20 places it after SNS and before the logging fallback; the bean exists only when AMQP
 * classes are on the classpath.
 */
@Service
@ConditionalOnClass(AmqpAdmin.class)
@Order(value = 20)
public class RabbitMQLabelPublishServiceImpl implements LabelPublishService {

    @Autowired
    private EventPublisher eventPublisher;

    @Override
    public void publish(ObjectEvent objectEvent) {
        // Exceptions from eventPublisher are not caught, so the listener moves on to the next
        // publisher.
        eventPublisher.publish(new Event("LabelChangeQueue", objectEvent.getMessageObject()));
    }

}
