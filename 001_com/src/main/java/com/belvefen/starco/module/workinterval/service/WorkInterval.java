/*
 * Holds one work-interval record as a ValueMap, with each constant naming the map key behind a
 * typed getter and setter. The service layer stores the record in table s_work_interval. During
 * recomputation it expands the record into per-user, per-day work periods: the start and end time
 * strings become clock times on each work date, the effect times bound the range of days, and the
 * hours value is copied into each generated calendar detail.
 */
package com.belvefen.starco.module.workinterval.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class WorkInterval extends ValueMap {

    /**
     * againCompute1 compares this id with a calendar detail's business number to tell whether the
     * interval was already applied to that calendar.
     */
    public static final String INTERVAL_ID = "intervalId";//区间编号
    public static final String SYSTEM_ID = "systemId";//工时体系编号
    /**
     * Expected as HH:mm:ss. againCompute1 splits it on colons and parses three integer parts, so
     * any other format fails there.
     */
    public static final String INTERVAL_START_TIME = "intervalStartTime";//区间开始时间
    /**
     * Compared with the start time when a period is built. An end at or before the start moves the
     * period's end to the following day.
     */
    public static final String INTERVAL_END_TIME = "intervalEndTime";//区间结束时间
    public static final String INTERVAL_HOURS = "intervalHours";//工时
    /**
     * Inclusive lower bound of the day loop in againCompute. It must be non-null, because the loop
     * calls before() on it.
     */
    public static final String TAKE_EFFECT_TIME = "takeEffectTime";//有效时间开始
    /**
     * Exclusive upper bound: with take at day 1 00:00 and lose at day 4 00:00, againCompute
     * produces days 1, 2 and 3.
     */
    public static final String LOSE_EFFECT_TIME = "loseEffectTime";//有效时间结束
    public static final String DESCRIPTION = "description";//描述
    public static final String CREATE_USER_ID = "createUserId";//创建人编号
    public static final String CREATE_USER_NAME = "createUserName";//创建人名称
    public static final String CREATE_TIME = "createTime";//创建时间

    public WorkInterval() {
    }
    public WorkInterval(Map<String, Object> valueMap) {
        super(valueMap);
    }

    
    public void setIntervalId(String intervalId) {
        super.setValue(INTERVAL_ID, intervalId);
    }
    public String getIntervalId() {
         return super.getValueAsString(INTERVAL_ID);
    }
    public void setSystemId(String systemId) {
        super.setValue(SYSTEM_ID, systemId);
    }
    public String getSystemId() {
         return super.getValueAsString(SYSTEM_ID);
    }
    public void setIntervalStartTime(String intervalStartTime) {
        super.setValue(INTERVAL_START_TIME, intervalStartTime);
    }
    public String getIntervalStartTime() {
         return super.getValueAsString(INTERVAL_START_TIME);
    }
    public void setIntervalEndTime(String intervalEndTime) {
        super.setValue(INTERVAL_END_TIME, intervalEndTime);
    }
    public String getIntervalEndTime() {
         return super.getValueAsString(INTERVAL_END_TIME);
    }
    public void setIntervalHours(Double intervalHours) {
        super.setValue(INTERVAL_HOURS, intervalHours);
    }
    public Double getIntervalHours() {
         return super.getValueAsDouble(INTERVAL_HOURS);
    }
    public void setTakeEffectTime(Date takeEffectTime) {
        super.setValue(TAKE_EFFECT_TIME, takeEffectTime);
    }
    public Date getTakeEffectTime() {
         return super.getValueAsDate(TAKE_EFFECT_TIME);
    }
    public void setLoseEffectTime(Date loseEffectTime) {
        super.setValue(LOSE_EFFECT_TIME, loseEffectTime);
    }
    public Date getLoseEffectTime() {
         return super.getValueAsDate(LOSE_EFFECT_TIME);
    }
    public void setDescription(String description) {
        super.setValue(DESCRIPTION, description);
    }
    public String getDescription() {
         return super.getValueAsString(DESCRIPTION);
    }
    public void setCreateUserId(String createUserId) {
        super.setValue(CREATE_USER_ID, createUserId);
    }
    public String getCreateUserId() {
         return super.getValueAsString(CREATE_USER_ID);
    }
    public void setCreateUserName(String createUserName) {
        super.setValue(CREATE_USER_NAME, createUserName);
    }
    public String getCreateUserName() {
         return super.getValueAsString(CREATE_USER_NAME);
    }
    public void setCreateTime(Date createTime) {
        super.setValue(CREATE_TIME, createTime);
    }
    public Date getCreateTime() {
         return super.getValueAsDate(CREATE_TIME);
    }
}
