/*
 * Holds the input for changing a work interval: the same seven properties as AddModel plus the
 * identifier of the record to change. No check here ties the hours to the start and end times, or
 * requires any property other than the identifier to be present.
 */
package com.belvefen.starco.module.workinterval.web.model;

import java.util.Date;

/**
 * 修改工作间隔时长 数据模型类
 */
public class UpdateModel {
    /**
     * Selects the record being changed; it is the only property AddModel lacks, and it stays null
     * until set.
     */
    private String intervalId;
    private String systemId;
    private String intervalStartTime;
    private String intervalEndTime;
    private Double intervalHours;
    /**
     * A mutable java.util.Date stored and returned by reference, so changes to the returned object
     * alter this model; the response classes carry these times as strings instead.
     */
    private Date takeEffectTime;
    private Date loseEffectTime;
    private String description;

    public void setIntervalId(String intervalId) {
        this.intervalId = intervalId;
    }

    public String getIntervalId() {
        return intervalId;
    }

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
