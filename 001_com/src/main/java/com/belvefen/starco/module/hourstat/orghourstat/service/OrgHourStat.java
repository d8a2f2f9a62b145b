/*
 * A map-backed record for one organization's hours in a given year and month: the maximum usable,
 * standard and executed hours. Each setter stores its value in the inherited ValueMap under the
 * key constant shown beside it, and each getter reads that key back through the matching typed
 * accessor.
 */
package com.belvefen.starco.module.hourstat.orghourstat.service;

import com.belvefen.kduck.service.ValueMap;

import java.util.Map;

/**
 * Keys are plain strings, so a map from the table carries these values under the same names.
 */
public class OrgHourStat extends ValueMap {

    private static final String ORG_HOUR_STAT_ID = "orgHourStatId"; // 主键
    private static final String ORG_ID = "orgId"; // 机构ID
    private static final String ORG_CODE = "orgCode";  // 机构编码
    private static final String ORG_NAME = "orgName"; // 机构名称
    private static final String YEAR = "year"; // 年份
    private static final String MONTH = "month"; // 月份
    private static final String MAX_HOURS = "maxHours";  // 最大可用工时
    private static final String STANDARD_HOURS = "standardHours";  // 基准工时
    private static final String EXECUTE_HOURS = "executeHours";  // 执行工时

    public OrgHourStat() {
        super();
    }

    /**
     * Wraps an existing key-value map, such as a row loaded by table code, so the typed getters
     * can read it.
     */
    public OrgHourStat(Map<String, Object> map) {
        super(map);
    }

    public void setOrgHourStatId(String orgHourStatId){
        super.setValue(ORG_HOUR_STAT_ID, orgHourStatId);
    }

    public String getOrgHourStatId() {
        return super.getValueAsString(ORG_HOUR_STAT_ID);
    }

    public void setYear(Integer year){
        super.setValue(YEAR, year);
    }

    /**
     * Reads the year key through getValueAsInteger rather than a typed field, so its value is
     * whatever was last stored under that key.
     */
    public Integer getYear() {
        return super.getValueAsInteger(YEAR);
    }

    public void setMonth(Integer month){
        super.setValue(MONTH, month);
    }

    public Integer getMonth() {
        return super.getValueAsInteger(MONTH);
    }

    /**
     * Holds the maximum usable hours, next to standardHours and executeHours for the same org and
     * month.
     */
    public void setMaxHours(Double maxHours){
        super.setValue(MAX_HOURS, maxHours);
    }

    public Double getMaxHours() {
        return super.getValueAsDouble(MAX_HOURS);
    }

    public void setStandardHours(Double standardHours){
        super.setValue(STANDARD_HOURS, standardHours);
    }

    public Double getStandardHours() {
        return super.getValueAsDouble(STANDARD_HOURS);
    }

    public void setExecuteHours(Double executeHours){
        super.setValue(EXECUTE_HOURS, executeHours);
    }

    public Double getExecuteHours() {
        return super.getValueAsDouble(EXECUTE_HOURS);
    }

    public void setOrgId(String orgId){
        super.setValue(ORG_ID, orgId);
    }

    public String getOrgId() {
        return super.getValueAsString(ORG_ID);
    }

    public void setOrgName(String orgName){
        super.setValue(ORG_NAME, orgName);
    }

    public String getOrgName() {
        return super.getValueAsString(ORG_NAME);
    }

    public void setOrgCode(String orgCode){
        super.setValue(ORG_CODE, orgCode);
    }

    public String getOrgCode() {
        return super.getValueAsString(ORG_CODE);
    }
}
