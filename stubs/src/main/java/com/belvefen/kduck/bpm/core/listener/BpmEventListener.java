/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.bpm.core.listener;

/**
 * Marks a bean that the workflow engine registers as a global event listener.
 */
public interface BpmEventListener {
}
