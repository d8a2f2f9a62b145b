/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.sender;

import java.util.ArrayList;
import java.util.List;

import com.belvefen.kduck.module.user.service.User;

/**
 * The users a channel can reach (receivers) and those it cannot (invalid users).
 */
public class ValidReceiver {

    private final List<User> receivers = new ArrayList<>();
    private final List<User> invalidUsers = new ArrayList<>();

    public void addReceiver(User user) {
        receivers.add(user);
    }

    public void addInvalidUser(User user) {
        invalidUsers.add(user);
    }

    public List<User> getReceivers() {
        return receivers;
    }

    public List<User> getInvalidUsers() {
        return invalidUsers;
    }
}
