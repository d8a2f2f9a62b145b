/*
 * Mutable holder for one list entry with a system's ID, name, on-work and off-work times,
 * description and rest hours, built through the six-argument constructor or the no-argument
 * constructor and setters. Neither construction path rejects null. Instead getSystemId,
 * getSystemName, getOnWorkTime and getOffWorkTime throw a RuntimeException when their field is
 * null, while getDescription and getRestHours return whatever is stored, null included.
 */
package com.belvefen.starco.module.worksystem.web.json.pack5;

public class ListResponse {
    /**
     * 系统ID
     */
    private String systemId;

    /**
     * 系统名称
     */
    private String systemName;

    /**
     * 上班时间
     */
    private String onWorkTime;

    /**
     * 下班时间
     */
    private String offWorkTime;

    /**
     * 描述
     */
    private String description;

    /**
     * 休息时长
     */
    private Double restHours;

    public ListResponse() {
    }

    /**
     * Each argument goes straight into the same-named field with no validation, so passing null
     * for systemId still builds an object.
     */
    public ListResponse(String systemId, String systemName, String onWorkTime, String offWorkTime, String description, Double restHours ) {
        this.systemId = systemId;

        this.systemName = systemName;

        this.onWorkTime = onWorkTime;

        this.offWorkTime = offWorkTime;

        this.description = description;

        this.restHours = restHours;

    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemId() {
        if(this.systemId == null) {
            throw new RuntimeException("systemId不能为null");
        }
        return systemId;
    }

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        if(this.systemName == null) {
            throw new RuntimeException("systemName不能为null");
        }
        return systemName;
    }

    public void setOnWorkTime(String onWorkTime) {
        this.onWorkTime = onWorkTime;
    }

    public String getOnWorkTime() {
        // Throws whenever onWorkTime was never set or was set to null, so a reader fails rather
        // than getting an empty value.
        if(this.onWorkTime == null) {
            throw new RuntimeException("onWorkTime不能为null");
        }
        return onWorkTime;
    }

    public void setOffWorkTime(String offWorkTime) {
        this.offWorkTime = offWorkTime;
    }

    public String getOffWorkTime() {
        if(this.offWorkTime == null) {
            throw new RuntimeException("offWorkTime不能为null");
        }
        return offWorkTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setRestHours(Double restHours) {
        this.restHours = restHours;
    }

    public Double getRestHours() {
        return restHours;
    }

}
