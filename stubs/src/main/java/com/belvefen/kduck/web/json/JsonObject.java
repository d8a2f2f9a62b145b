/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.web.json;

/**
 * The reply body of every endpoint, serialised as {@code code}, {@code message} and {@code data}.
 * Code 0 means success; a failure carries a non-zero code (-1 in general) and a message.
 */
public class JsonObject {

    /** A bare success reply, without data. */
    public static final JsonObject SUCCESS = new ConstantJsonObject(0);

    /** A bare failure reply; callers mostly use its code. */
    public static final JsonObject FAIL = new ConstantJsonObject(-1);

    private int code;
    private String message;
    private Object data;

    public JsonObject() {
    }

    public JsonObject(Object data) {
        this.data = data;
    }

    public JsonObject(Object data, int code, String message) {
        this.data = data;
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /**
     * The shared constants: they are returned as they are, so they must not be changed.
     */
    private static final class ConstantJsonObject extends JsonObject {

        private ConstantJsonObject(int code) {
            super(null, code, null);
        }

        @Override
        public void setCode(int code) {
            throw new UnsupportedOperationException("a shared JsonObject constant cannot be changed");
        }

        @Override
        public void setMessage(String message) {
            throw new UnsupportedOperationException("a shared JsonObject constant cannot be changed");
        }

        @Override
        public void setData(Object data) {
            throw new UnsupportedOperationException("a shared JsonObject constant cannot be changed");
        }
    }
}
