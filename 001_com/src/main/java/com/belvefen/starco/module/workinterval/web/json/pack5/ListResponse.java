/*
 * Carries one row of a work interval list as a bean with getter and setter pairs for ten
 * properties, the same names, types and order as GetResponse, so a JSON serializer can emit it.
 * Times travel as strings and the hours as a boxed Double. A list result is built by creating one
 * instance per interval, either through the full constructor or through the empty one followed by
 * setters.
 */
package com.belvefen.starco.module.workinterval.web.json.pack5;

/**
 * 查询工作间隔列表 JSON结果封装类
 */
public class ListResponse {
    private String intervalId;
    private String systemId;
    private String systemName;
    private String intervalStartTime;
    private String intervalEndTime;
    /**
     * Null unless set, since it is a boxed Double; code that sums or compares hours across rows
     * must skip or default null entries.
     */
    private Double intervalHours;
    private String takeEffectTime;
    private String loseEffectTime;
    private String description;
    private String createTime;
    /**
     * Leaves all ten properties null, so a row filled only partly by setters serializes its unset
     * fields as null.
     */
    public ListResponse() {}

    /**
     * Argument order matches the field order; nine of the ten parameters are Strings, so a
     * misordered call compiles silently.
     */
    public ListResponse(String intervalId, String systemId, String systemName, String intervalStartTime, String intervalEndTime, Double intervalHours, String takeEffectTime, String loseEffectTime, String description, String createTime) {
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
