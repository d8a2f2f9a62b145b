/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.module.message.sender;

import java.util.HashMap;
import java.util.Map;

import com.belvefen.kduck.module.message.util.StringUtils;
import com.belvefen.kduck.module.user.service.User;

/**
 * Makes a receiver's own text of a message: placeholders the call's values left open are filled
 * from the receiver's user attributes (e.g. ${userName}).
 */
public abstract class AbstractBuildContent {

    protected String buildContent(String content, User receiver) {
        if (content == null || receiver == null) {
            return content;
        }
        Map<String, String> values = new HashMap<>();
        for (String name : receiver.keySet()) {
            values.put(name, receiver.getValueAsString(name));
        }
        return StringUtils.replace(content, values);
    }
}
