/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.constant;

/**
 * Where a planned overtime lies against the day's shift; the name is the key of the rule's
 * message.
 */
public enum OverType {
    /** After the shift. */
    A,
    /** Before the shift. */
    B,
    /** On a day without a shift. */
    W
}
