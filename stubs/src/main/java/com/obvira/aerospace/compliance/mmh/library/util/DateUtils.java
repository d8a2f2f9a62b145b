/*
 * Replacement written for this project: the compliance library is not available.
 */
package com.obvira.aerospace.compliance.mmh.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers of the compliance library: formatting, lenient parsing and the bounds of days,
 * months and years in the default time zone.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * The date as text in the given pattern; null for a null date.
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The text read in the given pattern, leniently, so that {@code 24:00:00} is 00:00:00 of the
     * next day; null when the text is null or does not match.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setLenient(true);
        try {
            return format.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date moved by the amount in the {@link Calendar} field, as {@link Calendar#add}.
     */
    public static Date getDate(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    /**
     * The value of the {@link Calendar} field, as {@link Calendar#get} (months count from 0).
     */
    public static int getByField(Date date, int field) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(field);
    }

    /**
     * A calendar on the day of the date at the given time of day.
     */
    public static Calendar getDayCalendar(Date date, int hour, int minute, int second, int millisecond) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar;
    }

    /**
     * 00:00:00.000 of the date's day.
     */
    public static Date getDayMinDate(Date date) {
        return getDayCalendar(date, 0, 0, 0, 0).getTime();
    }

    /**
     * 23:59:59.999 of the date's day.
     */
    public static Date getDayMaxDate(Date date) {
        return getDayCalendar(date, 23, 59, 59, 999).getTime();
    }

    /**
     * 00:00:00.000 on the first day of the date's month.
     */
    public static Date getMonthMinDate(Date date) {
        Calendar calendar = getDayCalendar(date, 0, 0, 0, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    /**
     * 23:59:59.999 on the last day of the date's month.
     */
    public static Date getMonthMaxDate(Date date) {
        Calendar calendar = getDayCalendar(date, 23, 59, 59, 999);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /**
     * 00:00:00.000 on the first day of the month (1 to 12) of the year.
     */
    public static Date getMonthMinDate(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getTime();
    }

    /**
     * 23:59:59.999 on the last day of the month (1 to 12) of the year.
     */
    public static Date getMonthMaxDate(int year, int month) {
        return getMonthMaxDate(getMonthMinDate(year, month));
    }

    /**
     * 23:59:59.999 on 31 December of the year.
     */
    public static Date getYearMaxDate(int year) {
        return getMonthMaxDate(year, 12);
    }

    /**
     * The number of days in the date's month.
     */
    public static int getDayCountOfMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
