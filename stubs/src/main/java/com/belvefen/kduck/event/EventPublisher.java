/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.event;

import java.lang.reflect.Type;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.ObjectProvider;
import org.springframework.context.ApplicationContext;
import org.springframework.core.ResolvableType;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Delivers events inside this program, at once and in the caller's thread: every
 * {@link EventListener} bean whose code is the event's code gets the event object converted to its
 * type argument. As with a message queue, a failing listener does not reach the publisher nor the
 * other listeners; its error is logged.
 */
@Component
public class EventPublisher {

    private final Log logger = LogFactory.getLog(getClass());

    private final ApplicationContext applicationContext;

    private final ObjectMapper objectMapper;

    public EventPublisher(ApplicationContext applicationContext, ObjectProvider<ObjectMapper> objectMapper) {
        this.applicationContext = applicationContext;
        this.objectMapper = objectMapper.getIfAvailable(ObjectMapper::new);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void publish(Event event) {
        // Looked up on each event: listeners may themselves depend on the publisher.
        Map<String, EventListener> listeners = applicationContext.getBeansOfType(EventListener.class);
        for (Map.Entry<String, EventListener> entry : listeners.entrySet()) {
            EventListener listener = entry.getValue();
            if (!event.getEventCode().equals(listener.eventCode())) {
                continue;
            }
            try {
                listener.onEvent(objectMapper.convertValue(event.getEventObject(), eventType(listener)));
            } catch (RuntimeException e) {
                logger.error("event listener " + entry.getKey() + " failed on event " + event.getEventCode(), e);
            }
        }
    }

    private JavaType eventType(EventListener<?> listener) {
        ResolvableType generic = ResolvableType.forClass(ClassUtils.getUserClass(listener))
                .as(EventListener.class).getGeneric(0);
        Type type = generic.resolve() == null ? Object.class : generic.getType();
        return objectMapper.getTypeFactory().constructType(type);
    }
}
