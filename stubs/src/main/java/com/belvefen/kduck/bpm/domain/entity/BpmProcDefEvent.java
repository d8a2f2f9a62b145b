/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.domain.entity;

/**
 * One listener of a workflow config: the engine event it runs on (e.g. TASK_CREATED) and the
 * listener's bean name or class name.
 */
public class BpmProcDefEvent {

    private String eventType;
    private String eventListener;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventListener() {
        return eventListener;
    }

    public void setEventListener(String eventListener) {
        this.eventListener = eventListener;
    }
}
