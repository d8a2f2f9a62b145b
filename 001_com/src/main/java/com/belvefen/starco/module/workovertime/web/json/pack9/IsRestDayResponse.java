/*
 * Returns a rest-day flag alongside a system name, both plain nullable fields with getters and
 * setters.
 */
package com.belvefen.starco.module.workovertime.web.json.pack9;

public class IsRestDayResponse {
    private Boolean isRestDay;

    private String systemName;

    
    public IsRestDayResponse() {
        
    }

    public IsRestDayResponse(Boolean isRestDay, String systemName) {
        this.isRestDay = isRestDay;
        
        this.systemName = systemName;
    }

    /**
     * Named setIsRestDay and getIsRestDay, so bean tools see a property called isRestDay rather
     * than restDay.
     */
    public void setIsRestDay(Boolean isRestDay) {
        this.isRestDay = isRestDay;
    }
    public Boolean getIsRestDay() {
        return this.isRestDay;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }
    public String getSystemName() {
        return this.systemName;
    }
}
