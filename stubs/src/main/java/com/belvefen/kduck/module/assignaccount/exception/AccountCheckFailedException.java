/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.assignaccount.exception;

/**
 * An account cannot be made for a user: the account rule gives no name, or the name is taken.
 */
public class AccountCheckFailedException extends Exception {

    public AccountCheckFailedException(String message) {
        super(message);
    }
}
