/*
 * Carries one warning row with no logic. Each setter stores its argument unchanged and each getter
 * returns it, so unset properties stay null.
 */
package com.belvefen.starco.module.hourstat.web.json.pack4;

import java.util.Date;

/**
 * One warning of a workshop's user on a day: the rules broken (ruleInfo, JSON of the shown
 * entries) and the workshop.
 */
public class WarningDetailsListResponse {

    private String userId;

    private String userCode;

    private String userName;

    /**
     * Kept as a raw string: this class neither parses nor checks the JSON, so a reader must decode
     * it, and malformed text passes through untouched.
     */
    private String ruleInfo;

    /**
     * A mutable Date held by reference; the getter returns the same instance, so changing it
     * changes this row's day.
     */
    private Date workDay;

    private String workshopName;

    /**
     * Set independently of workshopName; nothing here keeps the two consistent.
     */
    private String workshopFullName;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setRuleInfo(String ruleInfo) {
        this.ruleInfo = ruleInfo;
    }

    public String getRuleInfo() {
        return ruleInfo;
    }

    public void setWorkDay(Date workDay) {
        this.workDay = workDay;
    }

    public Date getWorkDay() {
        return workDay;
    }

    public void setWorkshopName(String workshopName) {
        this.workshopName = workshopName;
    }

    public String getWorkshopName() {
        return workshopName;
    }

    public void setWorkshopFullName(String workshopFullName) {
        this.workshopFullName = workshopFullName;
    }

    public String getWorkshopFullName() {
        return workshopFullName;
    }
}
