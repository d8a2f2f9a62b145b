/*
 * A list of UserWorkDetail that converts to and from JSON through JsonUtils.
 */
package com.belvefen.starco.module.usercalendar.domain.entity.valueobject;

import com.fasterxml.jackson.core.type.TypeReference;
import com.belvefen.starco.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserWorkDetails extends ArrayList<UserWorkDetail> {

    public String toJson() {
        return JsonUtils.writeValueAsString(this);
    }

    /**
     * Ignores the list it is called on and returns a new one parsed from jsonStr.
     */
    public UserWorkDetails convert(String jsonStr) {
        return (UserWorkDetails) JsonUtils.readValue(jsonStr, new TypeReference<UserWorkDetails>() {
        });
    }
}
