/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.event;

/**
 * A message for the {@link EventListener}s of its code: the code and the object it carries.
 */
public class Event {

    private final String eventCode;
    private final Object eventObject;

    public Event(String eventCode, Object eventObject) {
        this.eventCode = eventCode;
        this.eventObject = eventObject;
    }

    public String getEventCode() {
        return eventCode;
    }

    public Object getEventObject() {
        return eventObject;
    }
}
