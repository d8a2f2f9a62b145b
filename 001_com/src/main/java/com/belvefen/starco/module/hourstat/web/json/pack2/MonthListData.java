/*
 * Carries hour figures for one month: an Integer month and three Double hour values, filled by the
 * four-argument constructor or by setters and returned unchanged by the getters.
 */
package com.belvefen.starco.module.hourstat.web.json.pack2;

/**
 * 统计月份工时信息
 *
 */
public class MonthListData {

    /**
     * 月份
     **/
    private Integer month;

    /**
     * 标准工时
     **/
    private Double standardHours;

    /**
     * 允许工时
     **/
    private Double maxHours;

    /**
     * 工时执行情况
     **/
    private Double executeHours;

    public MonthListData() {
    }

    /**
     * Takes its arguments in field order: month, then standard, maximum and executed hours; the
     * three hour arguments are all Double, so swapping two of them still compiles.
     */
    public MonthListData(Integer month, Double standardHours, Double maxHours, Double executeHours) {
        this.month = month;
        this.standardHours = standardHours;
        this.maxHours = maxHours;
        this.executeHours = executeHours;
    }

    public void setMonth(Integer month) {
        this.month = month;
    }

    public Integer getMonth() {
        return month;
    }

    public void setStandardHours(Double standardHours) {
        this.standardHours = standardHours;
    }

    public Double getStandardHours() {
        return standardHours;
    }

    public void setMaxHours(Double maxHours) {
        this.maxHours = maxHours;
    }

    public Double getMaxHours() {
        return maxHours;
    }

    public void setExecuteHours(Double executeHours) {
        this.executeHours = executeHours;
    }

    public Double getExecuteHours() {
        return executeHours;
    }

}
