/*
 * Replacement written for this project: the maker's framework is not available.
 */
package com.belvefen.kduck.base.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. A null date gives null.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Formats the date with a {@link SimpleDateFormat} pattern, e.g. {@code "yyyy-MM-dd HH:mm"}.
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The date moved by {@code amount} units of a {@link Calendar} field, e.g.
     * {@code getDate(d, Calendar.DAY_OF_MONTH, 1)} for the next day.
     */
    public static Date getDate(Date date, int calendarField, int amount) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(calendarField, amount);
        return calendar.getTime();
    }
}
