/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.sender;

import com.belvefen.kduck.module.user.service.User;

/**
 * Told the outcome of a send to one receiver, e.g. to record it.
 */
@FunctionalInterface
public interface MessageSenderPostExecutor {

    void execute(boolean success, String messageContent, User receiver, String linkMessageCode, String failureRes);
}
