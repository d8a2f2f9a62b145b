/*
 * Wraps a single computed duration for return as a JSON result; under the no-argument constructor
 * the boxed Double stays null until setIntervalHours is called.
 */
package com.belvefen.starco.module.workinterval.web.json.pack7;

/**
 * 计算工作间隔时长 JSON结果封装类
 */
public class GetIntervalHoursResponse {
    private Double intervalHours;

    public GetIntervalHoursResponse(){}

    public GetIntervalHoursResponse(Double intervalHours) {
        this.intervalHours = intervalHours;
    }

    public void setIntervalHours(Double intervalHours) {
        this.intervalHours = intervalHours;
    }

    public Double getIntervalHours() {
        return intervalHours;
    }

}
