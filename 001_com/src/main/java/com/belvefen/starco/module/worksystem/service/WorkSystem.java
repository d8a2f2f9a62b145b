/*
 * Represents one work-system record as a key-value map, with typed getters and setters over fixed
 * keys: names and descriptions in two languages, on- and off-work times as strings, rest hours as
 * a double, publish state and enabled flag as integers, and audit fields with Date timestamps.
 * Instances start empty, or from another ValueMap, or from a raw map, and WorkSystemService takes
 * and returns them.
 */
package com.belvefen.starco.module.worksystem.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Date;
import java.util.Map;

public class WorkSystem extends ValueMap {
    // 是否可用
    public static final int IS_ENABLE_YES = 1;
    /**
     * Values for the IS_ENABLE key; WorkSystemQuery puts IS_ENABLE_YES into its parameters, so it
     * lists only records stored with 1.
     */
    public static final int IS_ENABLE_NO = 0;

    // 是否发布
    public static final int SYSTEM_STATE_PUBLISH = 1;
    /**
     * Values for the SYSTEM_STATE key, 1 for published and 0 for draft; WorkSystemQuery compares
     * this key with EQUALS when it is given as a filter.
     */
    public static final int SYSTEM_STATE_DRAFT = 0;


    public static final String SYSTEM_ID = "systemId";

    public static final String SYSTEM_NAME = "systemName";

    public static final String ENGLISH_SYSTEM_NAME = "englishSystemName";

    public static final String ON_WORK_TIME = "onWorkTime";

    public static final String OFF_WORK_TIME = "offWorkTime";

    /**
     * Unlike the other keys this one is private, so code outside this class reaches rest hours
     * only through setRestHours and getRestHours.
     */
    private static final String REST_HOURS = "restHours";

    public static final String DESCRIPTION = "description";

    public static final String ENGLISH_DESCRIPTION = "englishDescription";

    public static final String SYSTEM_STATE = "systemState";

    public static final String IS_ENABLE = "isEnable";

    public static final String CREATE_TIME = "createTime";

    public static final String CREATE_USER_ID = "createUserId";

    public static final String CREATE_USER_NAME = "createUserName";

    public static final String LAST_MODIFY_TIME = "lastModifyTime";

    public static final String LAST_MODIFY_USER_ID = "lastModifyUserId";

    public static final String LAST_MODIFY_USER_NAME = "lastModifyUserName";

    public static final String USER_ID = "userId";

    public WorkSystem() {
    }

    public WorkSystem(ValueMap valueMap) {
        // A null argument leaves the instance empty instead of failing; otherwise every entry of
        // the given map is copied in with putAll.
        if (valueMap == null) {
            return;
        }
        super.putAll(valueMap);
    }

    /**
     * Raw-typed Map variant; the entries go to the ValueMap constructor rather than being copied
     * here.
     */
    public WorkSystem(Map valueMap) {
        super(valueMap);
    }

    public void setSystemId(String systemId) {
        super.setValue(SYSTEM_ID, systemId);
    }

    public String getSystemId() {
        return super.getValueAsString(SYSTEM_ID);
    }

    public void setSystemName(String systemName) {
        super.setValue(SYSTEM_NAME, systemName);
    }

    public String getSystemName() {
        return super.getValueAsString(SYSTEM_NAME);
    }

    public void setEnglishSystemName(String englishSystemName) {
        super.setValue(ENGLISH_SYSTEM_NAME, englishSystemName);
    }

    public String getEnglishSystemName() {
        return super.getValueAsString(ENGLISH_SYSTEM_NAME);
    }

    /**
     * Work times are plain strings here; WorkSystemQuery filters their columns with inclusive
     * start and end bounds taken from WorkSystemCondition.
     */
    public void setOnWorkTime(String onWorkTime) {
        super.setValue(ON_WORK_TIME, onWorkTime);
    }

    public String getOnWorkTime() {
        return super.getValueAsString(ON_WORK_TIME);
    }

    public void setOffWorkTime(String offWorkTime) {
        super.setValue(OFF_WORK_TIME, offWorkTime);
    }

    public String getOffWorkTime() {
        return super.getValueAsString(OFF_WORK_TIME);
    }

    public void setDescription(String description) {
        super.setValue(DESCRIPTION, description);
    }

    public String getDescription() {
        return super.getValueAsString(DESCRIPTION);
    }

    public void setEnglishDescription(String englishDescription) {
        super.setValue(ENGLISH_DESCRIPTION, englishDescription);
    }

    public String getEnglishDescription() {
        return super.getValueAsString(ENGLISH_DESCRIPTION);
    }

    public void setSystemState(Integer systemState) {
        super.setValue(SYSTEM_STATE, systemState);
    }

    public Integer getSystemState() {
        return super.getValueAsInteger(SYSTEM_STATE);
    }

    public void setIsEnable(Integer isEnable) {
        super.setValue(IS_ENABLE, isEnable);
    }

    public Integer getIsEnable() {
        return super.getValueAsInteger(IS_ENABLE);
    }

    /**
     * Audit timestamps are stored as Date and read back through ValueMap's date conversion, unlike
     * the string work times.
     */
    public void setCreateTime(Date createTime) {
        super.setValue(CREATE_TIME, createTime);
    }

    public Date getCreateTime() {
        return super.getValueAsDate(CREATE_TIME);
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

    public void setLastModifyTime(Date lastModifyTime) {
        super.setValue(LAST_MODIFY_TIME, lastModifyTime);
    }

    public Date getLastModifyTime() {
        return super.getValueAsDate(LAST_MODIFY_TIME);
    }

    public void setLastModifyUserId(String lastModifyUserId) {
        super.setValue(LAST_MODIFY_USER_ID, lastModifyUserId);
    }

    public String getLastModifyUserId() {
        return super.getValueAsString(LAST_MODIFY_USER_ID);
    }

    public void setLastModifyUserName(String lastModifyUserName) {
        super.setValue(LAST_MODIFY_USER_NAME, lastModifyUserName);
    }

    public String getLastModifyUserName() {
        return super.getValueAsString(LAST_MODIFY_USER_NAME);
    }

    public void setRestHours(Double restHours) {
        super.setValue(REST_HOURS, restHours);
    }

    public Double getRestHours() {
        return super.getValueAsDouble(REST_HOURS);
    }

    /**
     * Read-only: there is no setter for USER_ID, so the value must arrive through a constructor
     * map or a ValueMap method.
     */
    public String getUserId(){
        return super.getValueAsString(USER_ID);
    }
}
