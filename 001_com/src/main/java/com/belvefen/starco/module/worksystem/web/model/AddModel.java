/*
 * Mutable input holder for a new system's name, on-work and off-work times, description and rest
 * hours, populated through setters because only the implicit no-argument constructor exists. It
 * has no ID field. Reading systemName, onWorkTime or offWorkTime throws a RuntimeException while
 * the field is null, so these three act as required values, while description and restHours are
 * optional and may be null.
 */
package com.belvefen.starco.module.worksystem.web.model;

public class AddModel {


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
        // Boxed Double, so an unset value reads as null rather than zero.
        return restHours;
    }

}
