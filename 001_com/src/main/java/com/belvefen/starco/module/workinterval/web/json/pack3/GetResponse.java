/*
 * Carries one work interval back to the caller as a flat bean with getter and setter pairs for ten
 * properties, so a JSON serializer can read or fill it. Every time value is held as a string, so
 * any formatting happens before it reaches this class; only the hours value is numeric. The
 * no-argument constructor allows reflective creation, and the full constructor sets every property
 * in a single call.
 */
package com.belvefen.starco.module.workinterval.web.json.pack3;

/**
 * 根据ID获取工作间隔 JSON结果封装类
 */
public class GetResponse {
    /**
     * The full constructor takes this first, and its argument order follows the field order;
     * swapping two String arguments still compiles but fills the wrong properties.
     */
    private String intervalId;
    private String systemId;
    private String systemName;
    private String intervalStartTime;
    private String intervalEndTime;
    /**
     * A boxed Double, so it stays null when no duration is given, and any caller that unboxes it
     * must check for null first.
     */
    private Double intervalHours;
    private String takeEffectTime;
    private String loseEffectTime;
    private String description;
    private String createTime;

    /**
     * Leaves every property null until setters run, which is the state a deserializer starts from.
     */
    public GetResponse(){}

    public GetResponse(String intervalId, String systemId, String systemName, String intervalStartTime, String intervalEndTime, Double intervalHours, String takeEffectTime, String loseEffectTime, String description, String createTime) {
        this.intervalId = intervalId;
        this.systemId = systemId;
        this.systemName = systemName;
        this.intervalStartTime = intervalStartTime;
        this.intervalEndTime = intervalEndTime;
        this.intervalHours = intervalHours;
        this.takeEffectTime = takeEffectTime;
        this.loseEffectTime = loseEffectTime;
        this.description = description;
        this.createTime = createTime;
    }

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

    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        return systemName;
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

    public void setTakeEffectTime(String takeEffectTime) {
        this.takeEffectTime = takeEffectTime;
    }

    public String getTakeEffectTime() {
        return takeEffectTime;
    }

    public void setLoseEffectTime(String loseEffectTime) {
        this.loseEffectTime = loseEffectTime;
    }

    public String getLoseEffectTime() {
        return loseEffectTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateTime() {
        return createTime;
    }

}
