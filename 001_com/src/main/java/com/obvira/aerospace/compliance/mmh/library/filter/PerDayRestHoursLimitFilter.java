/*
 * Checks whether a worker's daily rest meets the rule's minimum hours. Each check builds a
 * PerDayRestTimeLimit from the rule's limit, the worker, the day and the shared worker calendar.
 * compute tests the measured rest against the limit. computeOverTime places a proposed overtime
 * span against the scheduled shift and the allowed start and end window. buildMessage then formats
 * the custom results for the rule message.
 */
package com.obvira.aerospace.compliance.mmh.library.filter;

import com.obvira.aerospace.compliance.mmh.library.constant.OverType;
import com.obvira.aerospace.compliance.mmh.library.core.BaseLimitFilter;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerCalendar;
import com.obvira.aerospace.compliance.mmh.library.core.WorkerDay;
import com.obvira.aerospace.compliance.mmh.library.entity.LimitRule;
import com.obvira.aerospace.compliance.mmh.library.limit.PerDayRestTimeLimit;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 人工每天《集团》当中设定的休息时长。
 * <p>例如：每天不少于休息6个小时。</p>
 */
public class PerDayRestHoursLimitFilter extends BaseLimitFilter<PerDayRestTimeLimit> {

    public PerDayRestHoursLimitFilter(LimitRule rule, WorkerCalendar workerCalendar) {
        super(rule, workerCalendar);
    }

    /**
     * Dates put into messages by buildMessage are formatted to minute precision with this pattern.
     */
    public String getDateFormatPattern() {
        return "yyyy-MM-dd HH:mm";
    }

    @Override
    public PerDayRestTimeLimit getTimeLimit(String worker, Date workDay) {
        return new PerDayRestTimeLimit(super.getRule().getLimit(), worker, workDay, super.getWorkerCalendar());
    }

    public LimitComputeResult compute(String worker, Date workDay) {
        PerDayRestTimeLimit workTimeLimit = this.getTimeLimit(worker, workDay);
        // The rule breaks when rest falls below the limit, such as 5.5 hours against 6. intValue
        // drops any fraction of the limit, so a limit of 6.5 is compared as 6.
        BigDecimal continuedHours = workTimeLimit.getComputePreCondition();
        // The reported hours round half-down, so 5.5 becomes 5 and 5.6 becomes 6.
        return LimitComputeResult.builder()
                .rule(super.getRule())
                .worker(workTimeLimit.getWorker())
                .workDay(workTimeLimit.getWorkDay())
                .overLimit(continuedHours.compareTo(new BigDecimal(workTimeLimit.getLimit().intValue())) < 0)
                .build()
                .addResult("perDayContinuedRestHours", continuedHours.setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue())
                .addResult("perWorkEndDate", workTimeLimit.getPerDayRest().getWorkDayStartMinDate());
    }

    public LimitComputeResult computeOverTime(String worker, Date workDay,
                                              Date startOverTime, Date endOverTime, BigDecimal overTime) {

        OverType overType = null;
        boolean overLimit = false;
        PerDayRestTimeLimit workTimeLimit = this.getTimeLimit(worker, workDay);
        PerDayRestTimeLimit.PerDayRest perDayRest = workTimeLimit.getPerDayRest();
        // A null day means the worker has no shift that day, which selects case W below.
        WorkerDay workerDay = workTimeLimit.getWorkerCalendar().getWorkerDay(worker, workDay);
        //B:加班在上班之前。
        if (workerDay != null && !workerDay.getStartWorkDate().before(endOverTime)) {
            // The overtime ends no later than the shift start. It breaks the rule only if it
            // begins before the earliest allowed start.
            overLimit = startOverTime.before(perDayRest.getWorkDayStartMinDate());
            overType = OverType.B;
        }
        //A:加班在下班之后。
        if (workerDay != null && !workerDay.getEndWorkDate().after(startOverTime)) {
            overLimit = endOverTime.after(perDayRest.getWorkDayEndMaxDate());
            overType = OverType.A;
        }
        //W:当天没有排班。
        if (workerDay == null) {
            // With no shift to anchor it, the span is checked against both ends of the allowed
            // window.
            overLimit = startOverTime.before(perDayRest.getWorkDayStartMinDate()) ||
                    endOverTime.after(perDayRest.getWorkDayEndMaxDate());
            overType = OverType.W;
        }
        // Overtime that overlaps a scheduled shift matches no case, so it leaves overType null and
        // overLimit false.
        return LimitComputeResult.builder()
                .rule(super.getRule())
                .worker(workTimeLimit.getWorker())
                .workDay(workTimeLimit.getWorkDay())
                .overLimit(overLimit)
                .build()
                .addResult("overType", overType)
                .addResult("perDayContinuedRestHours", workTimeLimit.getRestHour().setScale(0, BigDecimal.ROUND_HALF_DOWN).intValue())
                .addResult("perWorkEndDate", perDayRest.getWorkDayStartMinDate())
                .addResult("nextWorkStartDate", perDayRest.getWorkDayStartMinDate())
                .addResult("minStartTime", perDayRest.getWorkDayStartMinDate())
                .addResult("maxEndTime", perDayRest.getWorkDayEndMaxDate());
    }

    public void buildMessage(LimitComputeResult result) {
        Map<String, String> messageMap = new HashMap<>();
        result.getCustomResult().forEach((k, v) -> {
            // Values other than Date, Integer or Double, including the OverType enum, are stored
            // as an empty string.
            String value = "";
            if (v instanceof Date)
                value = DateUtils.formatDate((Date) v, this.getDateFormatPattern());
            if (v instanceof Integer)
                value = String.valueOf(v);
            if (v instanceof Double)
                value = String.valueOf(v);
            messageMap.put(k, value);
        });
        Object overType = result.getCustomResult().get("overType");
        // A missing overType, as from compute or an overlapping span, selects the W message.
        if (overType == null)
            overType = OverType.W;
        result.buildMessage(overType.toString(), messageMap);
    }
}
