/*
 * Replacement written for this project: the maker's framework is not available. It stands in
 * this module because it names a class of this module.
 */
package com.belvefen.kduck.bpm.application.common.listener.custom;

/**
 * A listener that a workflow config names for an engine event.
 */
public interface CustomListenerNotify {

    void listenerNotify(CustomListenerParam param);
}
