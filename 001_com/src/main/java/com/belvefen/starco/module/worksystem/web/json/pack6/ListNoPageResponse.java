/*
 * Mutable holder for one entry with a system's ID, name, on-work and off-work times, description
 * and an enabled flag isUse, in place of the rest hours that the other response classes carry.
 * Values come in through the six-argument constructor or the setters without checks. Only the
 * getters for systemId, systemName, onWorkTime and offWorkTime enforce presence, by throwing a
 * RuntimeException on null.
 */
package com.belvefen.starco.module.worksystem.web.json.pack6;

public class ListNoPageResponse {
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
     * 是否启用
     */
    private Boolean isUse;

    public ListNoPageResponse() {
    }

    /**
     * The last parameter is the Boolean isUse; all six values are stored as given, null included.
     */
    public ListNoPageResponse(String systemId, String systemName, String onWorkTime, String offWorkTime, String description, Boolean isUse ) {
        this.systemId = systemId;

        this.systemName = systemName;

        this.onWorkTime = onWorkTime;

        this.offWorkTime = offWorkTime;

        this.description = description;

        this.isUse = isUse;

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
        if(this.onWorkTime == null) {
            throw new RuntimeException("onWorkTime不能为null");
        }
        return onWorkTime;
    }

    public void setOffWorkTime(String offWorkTime) {
        this.offWorkTime = offWorkTime;
    }

    /**
     * Throws when offWorkTime is null, whether it was never set or was set to null explicitly.
     */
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

    public void setIsUse(Boolean isUse) {
        this.isUse = isUse;
    }

    /**
     * Returns the Boolean as stored, so callers must allow for null as well as true and false.
     */
    public Boolean getIsUse() {
        return isUse;
    }

}
