/*
 * Static helpers for date and time arithmetic. They compare wall-clock times that may cross
 * midnight, measure gaps between epoch milliseconds or Dates in seconds, minutes or hours, and
 * shift a date by whole days. They also add H:M:S strings and build a work shift's start and end
 * from clock strings. The methods share no state; getTimeNum builds on getMinuteNum and the rest
 * stand alone. Several of them roll an end clock time that comes before the start onto the next
 * day.
 */
package com.belvefen.starco.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class DateTimeUtils {

    /**
     * Range values read by getDateByHour, which checks only AFTER_CODE.
     */
    public static final String BEFORE_CODE = "before";
    public static final String AFTER_CODE = "after";

    /**
     * Calculate if the left time + hours reaches or passes the right time
     * @param leftLocalTime left time
     * @param rightLocalTime right time
     * @param hours hours
     * @return Boolean
     */
    public static boolean compareLocalTime(LocalTime leftLocalTime, LocalTime rightLocalTime, double hours) {
        // Fractional minutes are dropped: 1.51 hours gives 90.6, which the cast turns into 90.
        int minutes = (int)(hours * 60);
        // Both times are placed on today's date so the right one can be pushed past midnight.
        LocalDateTime leftLocalDateTime = LocalDateTime.of(LocalDate.now(), leftLocalTime);
        LocalDateTime rightLocalDateTime = LocalDateTime.of(LocalDate.now(), rightLocalTime);

        // 如果右时间小于左时间或者右时间等于左时间，则右时间+1天
        if (rightLocalDateTime.isBefore(leftLocalDateTime) || rightLocalDateTime.equals(leftLocalDateTime)) {
            rightLocalDateTime = rightLocalDateTime.plusDays(1);
        }
        leftLocalDateTime = leftLocalDateTime.plusMinutes(minutes);

        // Reaching the right time exactly counts as true. For example, left 22:00, right 02:00 and
        // 4 hours puts right on tomorrow 02:00, and left plus 4 hours lands on the same instant.
        // Two equal times need a full 24 hours.
        return leftLocalDateTime.isAfter(rightLocalDateTime) || leftLocalDateTime.equals(rightLocalDateTime);
    }

    /**
     * 计算两分钟差
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 分钟差
     */
    public static long getMinuteNum(Long startTime, Long endTime) {
        if (startTime != null && endTime != null) {
            // Integer division truncates toward zero, so 150000 ms gives 2 minutes and -90000 ms
            // gives -1.
            return (endTime - startTime) / (60 * 1000);
        }
        throw new RuntimeException("计算开始时间和结束时间不能为空");
    }

    /**
     * 计算时间（小时）
     * @param startTime 开始时间
     * @param endTime 结束时间
     * @return 小时（保留两位小数）
     */
    public static Double getTimeNum(Date startTime, Date endTime){
        Long startT = startTime.getTime();
        Long endT = endTime.getTime();
        // Whole minutes are taken first, so leftover seconds are lost before the conversion to
        // hours.
        Long minuteNum = DateTimeUtils.getMinuteNum(startT, endT);
        double minuteNumDouble = minuteNum.doubleValue();
        double hours =  minuteNumDouble / 60;
        // Rounds HALF_DOWN to two places: 100 minutes gives 1.6666..., which becomes 1.67.
        BigDecimal round = BigDecimal.valueOf(hours).setScale(2, RoundingMode.HALF_DOWN);
        return round.doubleValue();
    }

    /**
     * 计算当前时间day天后，返回日期
     * @param date 日期
     * @param day 日
     * @param range before 之前， after 之后
     * @return .
     */
    public static Date getDateByHour(Date date, Integer day, String range) {
        // Spring's StringUtils.isEmpty rejects both a null and an empty range.
        if (date == null || day == null || org.springframework.util.StringUtils.isEmpty(range)) {
            throw new RuntimeException("日期，天，范围都不可为空");
        }
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        if (AFTER_CODE.equals(range)) {
            // For "after", day becomes day minus twice day, its negation: 3 turns into -3 and the
            // date moves three days earlier. "before" or any other non-empty range keeps the sign
            // and moves the date later.
            day = day - day * 2;
        }
        ca.add(Calendar.DATE, day);
        return ca.getTime();
    }

    /**
     * 时间相加
     * @param hours1 时：分：秒
     * @param hours2 时:分:秒
     * @return 时:分:秒
     */
    public static String getSumHours(String hours1, String hours2) {
        Integer hoursArr0 = 0;
        Integer hoursArr1 = 0;
        Integer hoursArr2 = 0;
        // Each input must hold at least three colon-separated integers; otherwise the indexing or
        // Integer.valueOf throws.
        String[] hours1Arr = hours1.split(":");
        String[] hours2Arr = hours2.split(":");

        Integer hours1Arr0 = Integer.valueOf(hours1Arr[0]);
        Integer hours1Arr1 = Integer.valueOf(hours1Arr[1]);
        Integer hours1Arr2 = Integer.valueOf(hours1Arr[2]);

        Integer hours2Arr0 = Integer.valueOf(hours2Arr[0]);
        Integer hours2Arr1 = Integer.valueOf(hours2Arr[1]);
        Integer hours2Arr2 = Integer.valueOf(hours2Arr[2]);

        // Seconds carry into minutes and minutes into hours, and hours are never wrapped at 24.
        // For example, 1:50:40 plus 2:20:30 gives 70 seconds (carry 1, keep 10), then 71 minutes
        // (carry 1, keep 11), then 4 hours, so the result is 4:11:10.
        Integer hoursArr2Temp = hours1Arr2 + hours2Arr2;
        hoursArr1 = hoursArr2Temp / 60;
        hoursArr2 = hoursArr2Temp - hoursArr1 * 60;

        Integer hoursArr1Temp = hours1Arr1 + hours2Arr1 + hoursArr1;
        hoursArr0 = hoursArr1Temp / 60;
        hoursArr1 = hoursArr1Temp - hoursArr0 * 60;

        hoursArr0 = hours1Arr0 + hours2Arr0 + hoursArr0;
        // Parts are not zero-padded, so 4 hours, 5 minutes and 3 seconds come out as 4:5:3.
        return String.valueOf(hoursArr0) + ":" + hoursArr1 + ":" + hoursArr2;
    }

    /**
     * 计算两时间之间有几个小时
     * @param start 开始时间
     * @param end 结束时间
     * @return 小时数量(小数点后两位)
     */
    public static double getHours(String start,String end) {
        //设置时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        //任务开始时间和结束时间
        Date startTime = null;
        Date endTime = null;
        try {
            // The pattern has no date, so both values parse onto the same default day and differ
            // only in their clock parts.
            startTime = sdf.parse(start);
            endTime = sdf.parse(end);
        } catch (ParseException e) {
            throw new RuntimeException("开始时间和结束时间格式应为HH:mm:ss", e);
        }

        //将开始时间和结束时间放到Calendar
        Calendar tempStart = Calendar.getInstance();
        tempStart.setTime(startTime);
        Calendar tempEnd = Calendar.getInstance();
        tempEnd.setTime(endTime);

        // Equal times leave the end alone and give 0. For example, 22:00:00 to 01:30:00 moves the
        // end a day forward and gives 3.5.
        if (endTime.before(startTime)) {
            //结束时间在开始时间之前，说明时间已经过了24:00，结束时间再加一天
            tempEnd.set(Calendar.DATE, tempEnd.get(Calendar.DATE) + 1);
        }

        //计算时间差
        long mill = tempEnd.getTime().getTime() - tempStart.getTime().getTime();

        BigDecimal decimal = new BigDecimal(mill);
        BigDecimal divisor = new BigDecimal(1000*60*60);

        //相差有几个小时
        BigDecimal result = decimal.divide(divisor, 2, BigDecimal.ROUND_HALF_UP);
        return result.doubleValue();
    }

    /**
     * 计算一个时间距离另一个时间相差多少秒
     * @param startDateTime 开始时间
     * @param endDateTime 结束时间
     * @return 返回秒
     */
    public static long getSecond(Date startDateTime, Date endDateTime) {
        // Truncates toward zero, and the result is negative when the end comes before the start.
        return (endDateTime.getTime() - startDateTime.getTime()) / 1000;
    }

    /**
     * 判定date是否在startDateTime和endDateTime之间
     * @param date 判定值
     * @param startDateTime 开始值
     * @param endDateTime 结束值
     * @return .
     */
    public static boolean isBetween(Date date, Date startDateTime, Date endDateTime) {
        // Both bounds are exclusive, so a date equal to either end returns false.
        return date.getTime() > startDateTime.getTime() && date.getTime() < endDateTime.getTime();
    }

    /**
     * 根据上下班时间字符串计算上下班时间
     * @param date 当前日期
     * @param onWorkTime 上班时间
     * @param offWorkTime 下班时间
     * @return startTime, endTime
     */
    public static Map<String, Date> getOnOffWorkTime(Date date, String onWorkTime, String offWorkTime) {
        String[] onWorkTimes = onWorkTime.split(":");
        String[] offWorkTimes = offWorkTime.split(":");

        // Clock parts are added as offsets to date, so date is expected to be the start of a day;
        // any time of day it carries shifts both results.
        Calendar startWorkTime = Calendar.getInstance();
        startWorkTime.setTime(date);
        startWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(onWorkTimes[0]));
        startWorkTime.add(Calendar.MINUTE, Integer.parseInt(onWorkTimes[1]));
        startWorkTime.add(Calendar.SECOND, Integer.parseInt(onWorkTimes[2]));

        Calendar endWorkTime = Calendar.getInstance();
        endWorkTime.setTime(date);
        // The end moves to the next day when its hour is earlier, or when the hours match and its
        // minute is earlier; seconds are not compared. For example, on 22:00:00 and off 06:00:00
        // give an end of 06:00 on the following day.
        if (Integer.parseInt(offWorkTimes[0]) < Integer.parseInt(onWorkTimes[0])) {
            endWorkTime.add(Calendar.DATE, 1);
        } else if (Integer.parseInt(offWorkTimes[0]) == Integer.parseInt(onWorkTimes[0])){
            if (Integer.parseInt(offWorkTimes[1]) < Integer.parseInt(onWorkTimes[1])) {
                endWorkTime.add(Calendar.DATE, 1);
            }
        }

        endWorkTime.add(Calendar.HOUR_OF_DAY, Integer.parseInt(offWorkTimes[0]));
        endWorkTime.add(Calendar.MINUTE, Integer.parseInt(offWorkTimes[1]));
        endWorkTime.add(Calendar.SECOND, Integer.parseInt(offWorkTimes[2]));

        // Results are keyed startTime and endTime.
        Map<String, Date> map = new HashMap<>();
        map.put("startTime", startWorkTime.getTime());
        map.put("endTime", endWorkTime.getTime());
        return map;
    }

}
