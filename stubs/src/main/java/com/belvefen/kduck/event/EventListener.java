/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.event;

/**
 * Receives the events of one code, as a bean. The object of the event is handed over converted to
 * {@code T} (as by JSON), so the publisher and the listener need not share a class.
 */
public interface EventListener<T> {

    String eventCode();

    void onEvent(T eventObject);
}
