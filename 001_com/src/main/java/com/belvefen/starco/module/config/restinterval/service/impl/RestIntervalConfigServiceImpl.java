/*
 * Shifts production start and end times, and work-hour totals, around the rest intervals returned
 * by list(null, null). The public methods walk that list in order, or in the on/off-work overloads
 * use the single interval chosen by getFirstRestIntervalConfig. A start inside a rest window is
 * moved by the interval's getActualStartTime. The end is then pushed later, or the hour total
 * reduced, by getRestMinutes of the first interval the end falls in or the span covers. Each loop
 * stops at that first match, so at most one interval's rest minutes are applied per call.
 */
package com.belvefen.starco.module.config.restinterval.service.impl;

import com.belvefen.kduck.base.core.manager.impl.BaseManager;
import com.belvefen.starco.module.config.restinterval.entity.RestIntervalConfig;
import com.belvefen.starco.module.config.restinterval.entity.valueobject.WorkDetail;
import com.belvefen.starco.module.config.restinterval.service.RestIntervalConfigService;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Service
public class RestIntervalConfigServiceImpl extends BaseManager<String, RestIntervalConfig> implements RestIntervalConfigService {

    @Override
    public String entityDefName() {
        // Entity definition code that the inherited BaseManager operations, including the
        // list(null, null) calls below, run against.
        return "s_rest_interval_config";
    }

    @Override
    public WorkDetail getWorkDetail(Date startTime, Double hours) {

        //初始化
        WorkDetail workDetail = new WorkDetail();
        workDetail.setStartWorkTime(startTime);
        workDetail.setWorkHours(hours);
        // ActualWorkHours starts equal to the requested hours, and nothing later in this method
        // changes it.
        workDetail.setActualWorkHours(hours);

        //初始化
        BigDecimal minutes = (new BigDecimal(hours * 60d)).setScale(0, 4);
        // Hours become whole minutes with setScale(0, 4), which is ROUND_HALF_UP: 1.5 h gives 90,
        // and 0.26 h gives 15.6, which rounds to 16.
        Date endTime = DateUtils.getDate(startTime, Calendar.MINUTE, minutes.intValue());
        workDetail.setEndWorkTime(endTime);

        //休息时间区间处理，用于工时的拆分

        Date actualStartTime = startTime;
        // Working copies. The unshifted startTime and endTime stay on the detail as StartWorkTime
        // and EndWorkTime, and the shifted pair is recorded separately at the end.
        Date actualEndWorkTime = endTime;

        List<RestIntervalConfig> intervals = this.list(null, null);

        // The start test always reads the unshifted StartWorkTime, while the crossing test uses
        // the running actualStartTime; rest bounds for that test are built from the original
        // startTime.
        for (RestIntervalConfig interval : intervals) {

            //1.排产开始时间在休息时间的区间，需要顺推开始时间到休息结束
            if (interval.restStartBetween(workDetail.getStartWorkTime())) {
                // When the start moves out of a rest window, the end is rebuilt from the new start
                // with the same minute count, so the duration is kept.
                actualStartTime = interval.getActualStartTime(workDetail.getStartWorkTime());
                //2.结束时间顺延相同工时
                actualEndWorkTime = DateUtils.getDate(actualStartTime, Calendar.MINUTE, minutes.intValue());
            }

            //3.结束时间落在休息时间区间内，需要拆合
            boolean endTimeInRestRange = interval.restEndBetween(actualEndWorkTime);
            //4.开始结束时间跨越休息时间区间，需要拆合
            boolean overRestRange = actualStartTime.getTime() <= interval.getRestStartTime(startTime).getTime() &&
                    actualEndWorkTime.getTime() >= interval.getRestEndTime(startTime).getTime();

            // On the first interval that the end lands in or the span fully covers, the end moves
            // later by that interval's rest minutes and the interval is stored on the detail.
            // Later intervals are not examined, so a span crossing two rest windows gets one
            // extension.
            if (endTimeInRestRange || overRestRange) {
                //实际产出时间顺延休息时间
                actualEndWorkTime = DateUtils.getDate(actualEndWorkTime, Calendar.MINUTE, interval.getRestMinutes());
                workDetail.setIntervalConfig(interval);
                break;
            }
        }
        workDetail.setActualStartWorkTime(actualStartTime);
        workDetail.setActualEndWorkTime(actualEndWorkTime);
        // The caller receives whatever initWorkItems yields, invoked only after both actual times
        // and any matched interval are set.
        return workDetail.initWorkItems();
    }


    /**
     * Returns the input unchanged when no interval's restStartBetween matches; otherwise it
     * returns the first matching interval's getActualStartTime, with no end-time handling.
     */
    @Override
    public Date getActualStartTime(Date startTime) {

        List<RestIntervalConfig> intervals = this.list(null, null);

        for (RestIntervalConfig interval : intervals) {
            //1.排产开始时间在休息时间的区间，需要顺推开始时间到休息结束
            if (interval.restStartBetween(startTime)) {
                startTime = interval.getActualStartTime(startTime);
                break;
            }

        }
        return startTime;
    }

    @Override
    public Date getEndTime(Date startTime, Double hours) {
        // Here the minute count is not rounded: intValue truncates, so 0.26 h (15.6 min) adds 15
        // minutes, where getActualEndTime adds 16.
        BigDecimal minutes = new BigDecimal(hours * 60d);
        return DateUtils.getDate(startTime, Calendar.MINUTE, minutes.intValue());

    }

    @Override
    public Date getActualEndTime(Date startTime, Double hours) {
        BigDecimal minutes = (new BigDecimal(hours * 60d)).setScale(0, 4);
        Date endTime = DateUtils.getDate(startTime, Calendar.MINUTE, minutes.intValue());
        //休息时间区间处理，用于工时的拆分

        List<RestIntervalConfig> intervals = this.list(null, null);
        // With no configured intervals, the rounded plain end time is returned directly.
        if (CollectionUtils.isEmpty(intervals)) {
            return endTime;
        }
        Date actualStartTime = startTime;
        Date actualEndTime = endTime;

        // Unlike getWorkDetail, the start test reads the running actualStartTime. A start moved by
        // one interval can be moved again by a later one, until an end match stops the loop.
        for (RestIntervalConfig interval : intervals) {

            //1.排产开始时间在休息时间的区间，需要顺推开始时间到休息结束
            if (interval.restStartBetween(actualStartTime)) {
                actualStartTime = interval.getActualStartTime(actualStartTime);
                //2.结束时间顺延相同工时
                actualEndTime = DateUtils.getDate(actualStartTime, Calendar.MINUTE, minutes.intValue());
            }

            //3.结束时间落在休息时间区间内，需要拆合
            boolean endTimeInRestRange = interval.restEndBetween(actualEndTime);
            //4.开始结束时间跨越休息时间区间，需要拆合
            boolean overRestRange = actualStartTime.getTime() <= interval.getRestStartTime(startTime).getTime() &&
                    actualEndTime.getTime() >= interval.getRestEndTime(startTime).getTime();


            // This follows the same single-extension rule as getWorkDetail: the first matching
            // interval adds its rest minutes and ends the loop.
            if (endTimeInRestRange || overRestRange) {
                //实际产出时间顺延休息时间
                actualEndTime = DateUtils.getDate(actualEndTime, Calendar.MINUTE, interval.getRestMinutes());
                break;
            }
        }
        return actualEndTime;
    }


    /**
     * Measures the span between two HH:mm:ss clock times in hours, at two decimals. It subtracts
     * the rest minutes of the first interval the span ends in or crosses, after the start may have
     * been moved out of a rest window, which itself shortens the span.
     */
    @Override
    public Double getHours(String start, String end) {
        //结束时间比开始时间小的话视为第二天的时间
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date startTime = null, endTime = null;
        try {
            startTime = sdf.parse(start);
            endTime = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar tempStart = Calendar.getInstance();
        tempStart.setTime(startTime);
        Calendar tempEnd = Calendar.getInstance();
        tempEnd.setTime(endTime);
        // An end earlier than the start counts as the next day, so 22:00:00 to 06:00:00 gives 8
        // hours rather than -16.
        if (endTime.before(startTime)) {
            tempEnd.set(Calendar.DATE, tempEnd.get(Calendar.DATE) + 1);
        }


        //工时是否需要扣除休息时间
        Date actualStartTime = tempStart.getTime();
        Date actualEndTime = tempEnd.getTime();
        List<RestIntervalConfig> intervals = this.list(null, null);
        //所休息的时间
        int restMinutes = 0;
        for (RestIntervalConfig interval : intervals) {
            //1.排产开始时间在休息时间的区间，需要顺推开始时间到休息结束
            if (interval.restStartBetween(actualStartTime)) {
                // Moving the start past a rest window shortens the measured span directly. Rest
                // minutes are subtracted only if the end or crossing test below also matches.
                actualStartTime = interval.getActualStartTime(actualStartTime);
            }

            //3.结束时间落在休息时间区间内，需要拆合
            boolean endTimeInRestRange = interval.restEndBetween(actualEndTime);
            //4.开始结束时间跨越休息时间区间，需要拆合
            boolean overRestRange = actualStartTime.getTime() <= interval.getRestStartTime(startTime).getTime() &&
                    actualEndTime.getTime() >= interval.getRestEndTime(startTime).getTime();
            if (endTimeInRestRange || overRestRange) {
                //实际产出时间扣除休息时间
                restMinutes = interval.getRestMinutes();
                break;
            }
        }

        //计算时长
        long mill = actualEndTime.getTime() - actualStartTime.getTime();

        BigDecimal decimal = new BigDecimal(mill);
        BigDecimal divisor = new BigDecimal(1000 * 60 * 60);
        // Milliseconds become hours at scale 2 with HALF_UP, and rest minutes are converted the
        // same way. For example, 08:00:00 to 17:00:00 with 60 rest minutes gives 9.00 - 1.00 =
        // 8.00, and 45 rest minutes would subtract 0.75.
        BigDecimal result = decimal.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
        //减去休息时间
        result = result.subtract(BigDecimal.valueOf(restMinutes).divide(BigDecimal.valueOf(60), 2, BigDecimal.ROUND_HALF_UP));
        return result.doubleValue();
    }

    /**
     * Uses the same arithmetic as the two-argument overload, but considers only the one interval
     * picked from the on/off work times. If none is found, restMinutes stays 0 and the raw span is
     * returned.
     */
    @Override
    public Double getHours(String onWorkTime, String offWorkTime, String start, String end) {

        RestIntervalConfig firstRestIntervalConfig = getFirstRestIntervalConfig(onWorkTime, offWorkTime);

        //结束时间比开始时间小的话视为第二天的时间
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        Date startTime = null, endTime = null;
        try {
            startTime = sdf.parse(start);
            endTime = sdf.parse(end);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar tempStart = Calendar.getInstance();
        tempStart.setTime(startTime);
        Calendar tempEnd = Calendar.getInstance();
        tempEnd.setTime(endTime);
        if (endTime.before(startTime)) {
            tempEnd.set(Calendar.DATE, tempEnd.get(Calendar.DATE) + 1);
        }


        //工时是否需要扣除休息时间
        Date actualStartTime = tempStart.getTime();
        Date actualEndTime = tempEnd.getTime();
        int restMinutes = 0;
        if (firstRestIntervalConfig != null) {
            //1.排产开始时间在休息时间的区间，需要顺推开始时间到休息结束
            if (firstRestIntervalConfig.restStartBetween(actualStartTime)) {
                actualStartTime = firstRestIntervalConfig.getActualStartTime(actualStartTime);
            }

            //3.结束时间落在休息时间区间内，需要拆合
            boolean endTimeInRestRange = firstRestIntervalConfig.restEndBetween(actualEndTime);
            //4.开始结束时间跨越休息时间区间，需要拆合
            boolean overRestRange = actualStartTime.getTime() <= firstRestIntervalConfig.getRestStartTime(startTime).getTime() &&
                    actualEndTime.getTime() >= firstRestIntervalConfig.getRestEndTime(startTime).getTime();
            if (endTimeInRestRange || overRestRange) {
                //实际产出时间扣除休息时间
                restMinutes = firstRestIntervalConfig.getRestMinutes();
            }
        }

        //计算时长
        long mill = actualEndTime.getTime() - actualStartTime.getTime();

        BigDecimal decimal = new BigDecimal(mill);
        BigDecimal divisor = new BigDecimal(1000 * 60 * 60);
        BigDecimal result = decimal.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
        //减去休息时间
        result = result.subtract(BigDecimal.valueOf(restMinutes).divide(BigDecimal.valueOf(60), 2, BigDecimal.ROUND_HALF_UP));
        return result.doubleValue();

    }

    /**
     * Applies the same end-time rule as getActualEndTime(Date, Double), limited to the interval
     * picked from the on/off work times. Without one, the rounded plain end time is returned.
     */
    @Override
    public Date getActualEndTime(String onWorkTime, String offWorkTime, Date startTime, Double hours) {

        RestIntervalConfig firstRestIntervalConfig = getFirstRestIntervalConfig(onWorkTime, offWorkTime);

        BigDecimal minutes = (new BigDecimal(hours * 60d)).setScale(0, 4);
        Date endTime = DateUtils.getDate(startTime, Calendar.MINUTE, minutes.intValue());
        //休息时间区间处理，用于工时的拆分

        Date actualStartTime = startTime;
        Date actualEndTime = endTime;
        if (firstRestIntervalConfig != null) {

            //1.排产开始时间在休息时间的区间，需要顺推开始时间到休息结束
            if (firstRestIntervalConfig.restStartBetween(actualStartTime)) {
                actualStartTime = firstRestIntervalConfig.getActualStartTime(actualStartTime);
                //2.结束时间顺延相同工时
                actualEndTime = DateUtils.getDate(actualStartTime, Calendar.MINUTE, minutes.intValue());
            }

            //3.结束时间落在休息时间区间内，需要拆合
            boolean endTimeInRestRange = firstRestIntervalConfig.restEndBetween(actualEndTime);
            //4.开始结束时间跨越休息时间区间，需要拆合
            boolean overRestRange = actualStartTime.getTime() <= firstRestIntervalConfig.getRestStartTime(startTime).getTime() &&
                    actualEndTime.getTime() >= firstRestIntervalConfig.getRestEndTime(startTime).getTime();


            if (endTimeInRestRange || overRestRange) {
                //实际产出时间顺延休息时间
                actualEndTime = DateUtils.getDate(actualEndTime, Calendar.MINUTE, firstRestIntervalConfig.getRestMinutes());
            }
        }

        return actualEndTime;
    }

    /**
     * Picks the first interval that the on/off work span ends in or fully covers; with no match it
     * returns null.
     */
    private RestIntervalConfig getFirstRestIntervalConfig(String onWorkTime, String offWorkTime) {
        // Both clock times are parsed through DateUtils.parseDate as HH:mm:ss. An off time earlier
        // than the on time moves to the next day, as in getHours.
        Date startTime = DateUtils.parseDate(onWorkTime, "HH:mm:ss");
        Date endTime = DateUtils.parseDate(offWorkTime, "HH:mm:ss");

        Calendar tempStart = Calendar.getInstance();
        tempStart.setTime(startTime);
        Calendar tempEnd = Calendar.getInstance();
        tempEnd.setTime(endTime);
        if (endTime.before(startTime)) {
            tempEnd.set(Calendar.DATE, tempEnd.get(Calendar.DATE) + 1);
        }

        //工时是否需要扣除休息时间
        Date actualStartTime = tempStart.getTime();
        Date actualEndTime = tempEnd.getTime();
        List<RestIntervalConfig> intervals = this.list(null, null);
        RestIntervalConfig config = null;

        // No start shift is tried here, so an interval that contains only the on time is never
        // chosen.
        for (RestIntervalConfig interval : intervals) {

            //3.结束时间落在休息时间区间内，需要拆合
            boolean endTimeInRestRange = interval.restEndBetween(actualEndTime);
            //4.开始结束时间跨越休息时间区间，需要拆合
            boolean overRestRange = actualStartTime.getTime() <= interval.getRestStartTime(startTime).getTime() &&
                    actualEndTime.getTime() >= interval.getRestEndTime(startTime).getTime();
            if (endTimeInRestRange || overRestRange) {
                //上下班时间所占用的休息时间区间
                config = interval;
                break;
            }
        }
        return config;
    }

}
