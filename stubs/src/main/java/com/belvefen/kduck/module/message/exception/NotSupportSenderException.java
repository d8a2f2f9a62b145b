/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.exception;

/**
 * No message sender handles a send way code.
 */
public class NotSupportSenderException extends RuntimeException {

    public NotSupportSenderException(String message) {
        super(message);
    }
}
