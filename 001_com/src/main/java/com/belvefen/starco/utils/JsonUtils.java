package com.belvefen.starco.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * JSON text to and from objects with one shared Jackson mapper. Failures come out as unchecked
 * IllegalArgumentException, so callers need no try/catch.
 */
public class JsonUtils {

    // stored work details of an abnormal-hours row carry more fields than the executed-hours type
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * The object as JSON text; null gives "null".
     */
    public static String writeValueAsString(Object value) {
        try {
            return OBJECT_MAPPER.writeValueAsString(value);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("对象转JSON失败", e);
        }
    }

    /**
     * The JSON text read as the given type; malformed text throws IllegalArgumentException.
     */
    public static <T> T readValue(String json, TypeReference<T> type) {
        try {
            return OBJECT_MAPPER.readValue(json, type);
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("JSON转对象失败", e);
        }
    }
}
