/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.sender;

import java.util.List;
import java.util.Map;

import com.belvefen.kduck.module.message.service.valuemap.MsgAction;
import com.belvefen.kduck.module.user.service.User;

/**
 * A channel messages go out by (a send way such as {@code outer:dingtalk}); every bean of this
 * type is offered to the message sender factory.
 */
public interface MessageSender {

    /**
     * Whether this sender handles the send way code.
     */
    boolean support(String sendWayCode);

    /**
     * Splits the users into those this channel can reach and those it cannot.
     */
    ValidReceiver validReceivers(List<User> userList);

    /**
     * Sends the content to each receiver and reports each outcome to the executor.
     *
     * @param action the button/link of the message on this channel, or null
     */
    void send(MsgAction action, String content, Map<String, String> paramMap, List<User> receivers,
              MessageSenderPostExecutor executor);
}
