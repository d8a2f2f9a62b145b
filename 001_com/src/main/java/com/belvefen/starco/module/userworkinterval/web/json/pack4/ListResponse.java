/*
 * Display form of one work interval, used for rows of the list and, through GetResponse, for a
 * single interval. fillResponse creates it empty, copies matching properties from the stored
 * record, then sets the project name, the type display name and the formatted day. Every field is
 * a String, so dates and names reach the client already formatted.
 */
package com.belvefen.starco.module.userworkinterval.web.json.pack4;

public class ListResponse {

    /**
     * Used by fillResponse, which fills the fields through setters afterwards.
     */
    public ListResponse() {
    }


    /**
     * The arguments follow the field order; projectName, intervalTypeName and intervalDate must
     * already be display values here, because this constructor formats nothing.
     */
    public ListResponse(String intervalId, String applyUserName, String applyUserCode, String projectName, String intervalType, String intervalTypeName, String intervalDate, String systemName, String intervalStartTime, String intervalEndTime, String intervalReason) {
        this.intervalId = intervalId;
        this.applyUserName = applyUserName;
        this.applyUserCode = applyUserCode;
        this.projectName = projectName;
        this.intervalType = intervalType;
        this.intervalTypeName = intervalTypeName;
        this.intervalDate = intervalDate;
        this.systemName = systemName;
        this.intervalStartTime = intervalStartTime;
        this.intervalEndTime = intervalEndTime;
        this.intervalReason = intervalReason;
    }


    /**
     * 间接工时ID
     */
    private String intervalId;
    /**
     * 申请人姓名
     */
    private String applyUserName;
    /**
     * 申请人工号
     */
    private String applyUserCode;
    /**
     * 关联项目
     */
    private String projectName;
    /**
     * 间接工时类型
     */
    private String intervalType;
    /**
     * 间接工时类型Name
     */
    private String intervalTypeName;
    /**
     * 间接工时日期
     */
    private String intervalDate;
    /**
     * 工作制度名称
     */
    private String systemName;
    /**
     * 间接工时开始时间
     */
    private String intervalStartTime;
    /**
     * 间接工时结束时间
     */
    private String intervalEndTime;
    /**
     * 间接工时事由
     */
    private String intervalReason;

    public void setIntervalId(String intervalId) {
        this.intervalId = intervalId;
    }

    public String getIntervalId() {
        return intervalId;
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getApplyUserName() {
        return applyUserName;
    }

    public void setApplyUserCode(String applyUserCode) {
        this.applyUserCode = applyUserCode;
    }

    public String getApplyUserCode() {
        return applyUserCode;
    }

    /**
     * fillResponse sets this from the project looked up by the record's projectId.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setIntervalType(String intervalType) {
        this.intervalType = intervalType;
    }

    public String getIntervalType() {
        return intervalType;
    }

    /**
     * Left null when no "intervalType" dictionary item matches the record's type code.
     */
    public void setIntervalTypeName(String intervalTypeName) {
        this.intervalTypeName = intervalTypeName;
    }

    public String getIntervalTypeName() {
        return intervalTypeName;
    }

    /**
     * Holds the day as a yyyy-MM-dd string, set by fillResponse from the record's Date.
     */
    public void setIntervalDate(String intervalDate) {
        this.intervalDate = intervalDate;
    }

    public String getIntervalDate() {
        return intervalDate;
    }

    /**
     * Filled by copyProperties from the name stored on the record when it was added.
     */
    public void setSystemName(String systemName) {
        this.systemName = systemName;
    }

    public String getSystemName() {
        return systemName;
    }

    /**
     * Start and end times are plain strings, copied as stored, without parsing.
     */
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

    public void setIntervalReason(String intervalReason) {
        this.intervalReason = intervalReason;
    }

    public String getIntervalReason() {
        return intervalReason;
    }
}
