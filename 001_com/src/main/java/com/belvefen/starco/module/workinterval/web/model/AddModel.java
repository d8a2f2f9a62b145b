/*
 * Holds the input for creating a work interval: the system, start and end times as strings, an
 * hours value, the effective and expiry dates, and a description. Nothing in this class checks
 * that the hours agree with the start and end times or that the two dates are in order.
 */
package com.belvefen.starco.module.workinterval.web.model;

import java.util.Date;

/**
 * 新增工作间隔 数据模型类
 */
public class AddModel {
    private String systemId;
    private String intervalStartTime;
    private String intervalEndTime;
    /**
     * Boxed, so an omitted value arrives as null rather than zero.
     */
    private Double intervalHours;
    /**
     * Unlike the response classes, the effect times are java.util.Date here; the getter returns
     * the stored reference, so changing the returned Date changes the model too.
     */
    private Date takeEffectTime;
    private Date loseEffectTime;
    private String description;

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setIntervalStartTime(String intervalStartTime) {
        this.intervalStartTime = intervalStartTime;
    }

    public String getIntervalStartTime() {
        return intervalStartTime;
    }

    public void setIntervalEndTime(String intervalEndTime) {
        this.intervalEndTime = intervalEndTime;
    }

    public String getIntervalEndTime() {
        return intervalEndTime;
    }

    public void setIntervalHours(Double intervalHours) {
        this.intervalHours = intervalHours;
    }

    public Double getIntervalHours() {
        return intervalHours;
    }

    public void setTakeEffectTime(Date takeEffectTime) {
        this.takeEffectTime = takeEffectTime;
    }

    public Date getTakeEffectTime() {
        return takeEffectTime;
    }

    public void setLoseEffectTime(Date loseEffectTime) {
        this.loseEffectTime = loseEffectTime;
    }

    public Date getLoseEffectTime() {
        return loseEffectTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

}
