/*
 * Wraps a single import failure message string; the empty constructor leaves it null and the other
 * stores the given text directly.
 */
package com.belvefen.starco.module.workinghours.importrecord.web.json.pack3;

public class GetFailMessageResponse {

    /**
     * 导入失败信息
     */
    private String failMessage;

    public GetFailMessageResponse() {

    }

    public GetFailMessageResponse(String failMessage) {
        this.failMessage = failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }

    public String getFailMessage() {
        return failMessage;
    }
}
