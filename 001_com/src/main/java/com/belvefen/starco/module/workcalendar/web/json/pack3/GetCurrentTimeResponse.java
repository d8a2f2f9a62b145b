/*
 * Wraps a single Date for a response, and its getter refuses to return the value while it is
 * unset.
 */
package com.belvefen.starco.module.workcalendar.web.json.pack3;

import java.util.Date;

public class GetCurrentTimeResponse {

    private Date currentTime;

    public GetCurrentTimeResponse() {
    }

    public GetCurrentTimeResponse(Date currentTime) {
        this.currentTime = currentTime;
    }

    public void setCurrentTime(Date currentTime) {
        this.currentTime = currentTime;
    }
    /**
     * Throws a RuntimeException while currentTime is null, so any code that reads this getter
     * fails on an unfilled instance instead of receiving null.
     */
    public Date getCurrentTime() {
        if (currentTime == null) {
            throw new RuntimeException("currentTime不能为null");
        }
        return currentTime;
    }
}
