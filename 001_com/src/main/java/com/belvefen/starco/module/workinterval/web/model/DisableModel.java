/*
 * Carries only the identifier of the interval to disable, which stays null until setIntervalId is
 * called.
 */
package com.belvefen.starco.module.workinterval.web.model;

/**
 * 停用工作间隔时长 数据模型类
 */
public class DisableModel {
    private String intervalId;

    public void setIntervalId(String intervalId) {
        this.intervalId = intervalId;
    }

    public String getIntervalId() {
        return intervalId;
    }

}
