/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.web.exception;

/**
 * A business error meant for the client: it is turned into a {@code JsonObject} reply carrying
 * its data, code (-1 unless given) and message.
 */
public class JsonException extends Exception {

    private final Object data;
    private final int code;

    public JsonException(String message) {
        this(null, -1, message);
    }

    public JsonException(Object data, int code, String message) {
        super(message);
        this.data = data;
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public int getCode() {
        return code;
    }
}
