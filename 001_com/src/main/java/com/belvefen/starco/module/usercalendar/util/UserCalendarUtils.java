/*
 * Builds a calendar id as the decimal string of the hash of the user code joined to a day value,
 * so equal inputs always give the same id, and both overloads agree when the string is the
 * number's decimal form.
 */
package com.belvefen.starco.module.usercalendar.util;

public class UserCalendarUtils {
    public static String getUserCalendarId(String userCode, long workDayTime) {
        final String uniqueValue = userCode + workDayTime;
        return String.valueOf(uniqueValue.hashCode());
    }

    public static String getUserCalendarId(String userCode, String workDayTime) {
        final String uniqueValue = userCode + workDayTime;
        return String.valueOf(uniqueValue.hashCode());
    }
}
