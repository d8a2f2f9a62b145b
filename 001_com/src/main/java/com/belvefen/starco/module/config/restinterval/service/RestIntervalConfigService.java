package com.belvefen.starco.module.config.restinterval.service;

import com.belvefen.kduck.base.core.manager.Manager;
import com.belvefen.starco.module.config.restinterval.entity.RestIntervalConfig;
import com.belvefen.starco.module.config.restinterval.entity.valueobject.WorkDetail;

import java.util.Date;

/**
 * Scheduling helpers for rest intervals: a start inside a rest interval is pushed to its end, and
 * an end inside or a span across one is moved later, or the hours reduced, by that interval's
 * minutes.
 */
public interface RestIntervalConfigService extends Manager<String, RestIntervalConfig> {

    /**
     * 获取工时明细（按休息时间区间顺延开始和结束时间）
     *
     * @param startTime
     * @param hours
     * @return
     */
    WorkDetail getWorkDetail(Date startTime, Double hours);

    /**
     * 获取排产开始时间
     *
     * @param startTime
     * @return
     */
    Date getActualStartTime(Date startTime);

    /**
     * 获取排产完工时间
     *
     * @param startTime
     * @param hours
     * @return
     */
    Date getEndTime(Date startTime, Double hours);

    /**
     * 获取排产完工时间
     *
     * @param startTime
     * @param hours
     * @return
     */
    Date getActualEndTime(Date startTime, Double hours);

    /**
     * 获取实际标准工时(校验是否占用休息时间)
     * @param start
     * @param end
     * @return
     */
    Double getHours(String start, String end);

    /**
     * 获取实际标准工时(按上下班时间所在的休息时间区间扣除)
     *
     * @param onWorkTime
     * @param offWorkTime
     * @param start
     * @param end
     * @return
     */
    Double getHours(String onWorkTime, String offWorkTime, String start, String end);

    /**
     * Like getActualEndTime(Date, Double), but only the rest interval matched by the HH:mm:ss
     * on/off work times is applied.
     */
    Date getActualEndTime(String onWorkTime, String offWorkTime, Date startTime, Double hours);

}
