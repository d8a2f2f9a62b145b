package com.belvefen.starco.module.businesslabel.listener;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Map;

/**
 * A label change as the label module sends it: the old code, the new name and the kind of change
 * ({@code LabelNameUpdate} or {@code LabelItemNameUpdate}). It comes as a kduck event payload or as
 * the JSON of an SNS message.
 */
public class MessageObject {

    private String code;

    private String name;

    private String type;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Reads code, name and type from the JSON; other keys are ignored, and absent ones stay null.
     */
    public void valueOf(String json) {
        try {
            Map<?, ?> paramMap = new ObjectMapper().readValue(json, Map.class);
            this.code = text(paramMap.get("code"));
            this.name = text(paramMap.get("name"));
            this.type = text(paramMap.get("type"));
        } catch (IOException e) {
            throw new IllegalArgumentException("not a label change message: " + json, e);
        }
    }

    private static String text(Object value) {
        return value == null ? null : value.toString();
    }
}
