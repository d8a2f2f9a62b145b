/*
 * Carries either a call's result or DingTalk's error code and message. Objects are made only
 * through the two static factories, so the success flag always matches which fields are set: a
 * success has null error fields, and a failure has a null result.
 */
package com.belvefen.dingtalk.domain;

/**
 * The outcome of a DingTalk call: the result on success, else DingTalk's error code and message.
 */
public class ServiceResult<T> {

    /**
     * Set true only by success; callers check it before reading the result, because a failure's
     * result is null.
     */
    private final boolean success;
    private final T result;
    private final String errorCode;
    private final String errorMsg;

    private ServiceResult(boolean success, T result, String errorCode, String errorMsg) {
        this.success = success;
        this.result = result;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public static <T> ServiceResult<T> success(T result) {
        return new ServiceResult<>(true, result, null, null);
    }

    public static <T> ServiceResult<T> failure(String errorCode, String errorMsg) {
        return new ServiceResult<>(false, null, errorCode, errorMsg);
    }

    public boolean isSuccess() {
        return success;
    }

    public T getResult() {
        return result;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Prints only the fields of the case that applies, so a failure's null result never shows.
        return success ? "ServiceResult{success, result=" + result + "}"
                : "ServiceResult{failure, errorCode=" + errorCode + ", errorMsg=" + errorMsg + "}";
    }
}
