/*
 * Replacement written for this project: the maker's framework is not available.
 */
package cn.kduck.event.publisher;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.util.ClassUtils;

import com.belvefen.kduck.event.Event;
import com.belvefen.kduck.event.EventPublisher;

import cn.kduck.event.annotation.EventService;

/**
 * Base of the {@link EventService} classes: publishes an action of the module as the event
 * {@code moduleCode.actionName} (just the action name when the class names no module).
 */
public abstract class AbstractPublishEventService {

    @Autowired
    private EventPublisher eventPublisher;

    protected void publishEvent(String actionName, Object eventObject) {
        eventPublisher.publish(new Event(eventCode(actionName), eventObject));
    }

    private String eventCode(String actionName) {
        EventService eventService = AnnotatedElementUtils.findMergedAnnotation(
                ClassUtils.getUserClass(this), EventService.class);
        if (eventService == null || eventService.moduleCode().isEmpty()) {
            return actionName;
        }
        return eventService.moduleCode() + "." + actionName;
    }
}
