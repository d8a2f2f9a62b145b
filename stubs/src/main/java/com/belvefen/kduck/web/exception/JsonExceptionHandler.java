/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.web.exception;

import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

import com.belvefen.kduck.web.json.JsonObject;

/**
 * Replies to a {@link JsonException} that leaves a controller (also when it is the cause of the
 * thrown exception) with HTTP 200 and a {@link JsonObject} carrying its data, code and message.
 */
@RestControllerAdvice
public class JsonExceptionHandler {

    @ExceptionHandler(JsonException.class)
    public JsonObject handleJsonException(JsonException e) {
        return new JsonObject(e.getData(), e.getCode(), e.getMessage());
    }
}
