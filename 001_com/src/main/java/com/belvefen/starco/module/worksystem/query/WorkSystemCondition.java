/*
 * Holds the filters for listing work systems as a key-value map, with one typed getter and setter
 * per key. Each key string is the parameter name that WorkSystemQuery binds to a WHERE condition,
 * so a value set here under ON_WORK_TIME_START becomes the lower bound on ON_WORK_TIME there.
 */
package com.belvefen.starco.module.worksystem.query;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

public class WorkSystemCondition extends ValueMap {

    public static final String SYSTEM_NAME = "systemName";

    public static final String ENGLISH_SYSTEM_NAME = "englishSystemName";

    /**
     * Start and end keys pair into an inclusive range on one column: ON_WORK_TIME_START and
     * ON_WORK_TIME_END give ON_WORK_TIME >= start and ON_WORK_TIME <= end in WorkSystemQuery, and
     * the off-work pair does the same for OFF_WORK_TIME.
     */
    public static final String ON_WORK_TIME_START = "onWorkTimeStart";

    public static final String ON_WORK_TIME_END = "onWorkTimeEnd";

    public static final String OFF_WORK_TIME_START = "offWorkTimeStart";

    public static final String OFF_WORK_TIME_END = "offWorkTimeEnd";

    public static final String SYSTEM_STATE = "systemState";

    /**
     * WorkSystemQuery overwrites this key with WorkSystem.IS_ENABLE_YES before building, so a
     * value set here does not change the list query.
     */
    public static final String IS_ENABLE = "isEnable";

    /**
     * Exact-match counterpart of SYSTEM_NAME: WorkSystemQuery binds SYSTEM_NAME with CONTAINS and
     * this key with EQUALS on the same column.
     */
    public static final String EQ_SYSTEM_NAME = "eqSystemName";

    /**
     * 查找排除指定id之外的所有值
     */
    public static final String NO_EQ_SYSTEM_ID = "noEqSystemId";

    /**
     * 获取systemIds在of集合内的数据
     */
    public static final String SYSTEM_IDS = "systemIds";

    public WorkSystemCondition() {
    }

    /**
     * Wraps a parameter map through the ValueMap constructor; its entries act as filters only
     * where their keys match the constants above.
     */
    public WorkSystemCondition(Map<String, Object> params) {
        super(params);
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

    public void setOnWorkTimeStart(String onWorkTimeStart) {
        super.setValue(ON_WORK_TIME_START, onWorkTimeStart);
    }

    public String getOnWorkTimeStart() {
        return super.getValueAsString(ON_WORK_TIME_START);
    }

    public void setOnWorkTimeEnd(String onWorkTimeEnd) {
        super.setValue(ON_WORK_TIME_END, onWorkTimeEnd);
    }

    public String getOnWorkTimeEnd() {
        return super.getValueAsString(ON_WORK_TIME_END);
    }

    public void setOffWorkTimeStart(String offWorkTimeStart) {
        super.setValue(OFF_WORK_TIME_START, offWorkTimeStart);
    }

    public String getOffWorkTimeStart() {
        return super.getValueAsString(OFF_WORK_TIME_START);
    }

    public void setOffWorkTimeEnd(String offWorkTimeEnd) {
        super.setValue(OFF_WORK_TIME_END, offWorkTimeEnd);
    }

    public String getOffWorkTimeEnd() {
        return super.getValueAsString(OFF_WORK_TIME_END);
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

    public void setEqSystemName(String eqSystemName) {
        super.setValue(EQ_SYSTEM_NAME, eqSystemName);
    }

    public String getEqSystemName() {
        return super.getValueAsString(EQ_SYSTEM_NAME);
    }

    public void setNoEqSystemId(String noEqSystemId) {
        super.setValue(NO_EQ_SYSTEM_ID, noEqSystemId);
    }

    public String getNoEqSystemId() {
        return super.getValueAsString(NO_EQ_SYSTEM_ID);
    }

    public void setSystemIds(String[] systemIds) {
        super.setValue(SYSTEM_IDS, systemIds);
    }

    /**
     * Reads the IN-list through ValueMap's array conversion with String as the element type; the
     * cast to String[] depends on that conversion returning a String array.
     */
    public String[] getSystemIds() {
        return (String[]) super.getValueAsArray(SYSTEM_IDS, String.class);
    }
}
