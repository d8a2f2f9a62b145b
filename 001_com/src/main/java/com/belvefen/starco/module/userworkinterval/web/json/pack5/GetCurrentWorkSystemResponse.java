/*
 * Carries the single work system name from getCurrentWorkSystem: either the calendar's name or the
 * fallback; add copies it onto the new interval.
 */
package com.belvefen.starco.module.userworkinterval.web.json.pack5;

public class GetCurrentWorkSystemResponse {

    public GetCurrentWorkSystemResponse() {
    }


    public GetCurrentWorkSystemResponse(String systemName) {
        this.systemName = systemName;
    }


    /**
     * 工作制度名称
     */
    private String systemName;

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        return systemName;
    }
}
