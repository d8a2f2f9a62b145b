/*
 * Checks each man-hours rule from AC-145-14-02 to 07 by writing executed calendar rows straight
 * into s_user_calendar with work() and running the program's LimitFilterChain over them. The chain
 * is called in three forms: one worker and day, a date range that returns one result per rule and
 * day, and a day with a planned overtime span and its hours. Results are keyed by rule code for
 * the assertions. Each test uses a new worker with no organisation, so only that test's rows
 * count.
 */
package com.belvefen.starco.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.obvira.aerospace.compliance.mmh.library.LimitFilterChain;
import com.obvira.aerospace.compliance.mmh.library.core.LimitComputeResult;
import com.obvira.aerospace.compliance.mmh.library.util.DateUtils;

/**
 * The man-hours rules AC-145-14-02 to 07, each broken and kept, through the program's
 * {@link LimitFilterChain} over a worker's calendar rows (executed days of 2020).
 */
class ComplianceRulesTest extends SchedulingSupport {

    @Autowired
    private LimitFilterChain chain;

    @Test
    void monthlyOvertimeRules() {
        String worker = newUser(unique("M"), null);
        // standard hours: 171 in a 30-day month, 177 in a 31-day one
        work(worker, "2020-04-01", null, null, 211);
        // Against the standards above: April 211 − 171 = 40, May 217 − 177 = 40, June 211 − 171 =
        // 40, July 237 − 177 = 60 hours over.
        work(worker, "2020-05-01", null, null, 217);
        work(worker, "2020-06-01", null, null, 211);
        work(worker, "2020-07-01", null, null, 237);

        // March has no rows, and this call form then returns an empty list.
        assertTrue(chain.inspect(worker, date("2020-03-15"), false).isEmpty(), "a month without work breaks no rule");
        Map<String, LimitComputeResult> april = inspect(worker, "2020-04-15");
        assertTrue(april.get("AC-145-14-02").getOverLimit(), "40 hours over the month's standard");
        assertTrue(april.get("AC-145-14-02").getLimitMessage().contains("40"));
        // 40 hours in one month is not enough for rule 07, which July's 60 breaks.
        assertFalse(april.get("AC-145-14-07").getOverLimit());
        // Three months of 40 over are needed; by April only one has passed.
        assertFalse(april.get("AC-145-14-03").getOverLimit());
        // April, May and June give 40 + 40 + 40 = 120.
        assertTrue(inspect(worker, "2020-06-15").get("AC-145-14-03").getOverLimit(), "120 hours in three months");
        Map<String, LimitComputeResult> july = inspect(worker, "2020-07-15");
        assertTrue(july.get("AC-145-14-07").getOverLimit(), "60 hours in a month");
        assertEquals(60.0, july.get("AC-145-14-07").getCustomResult().get("totalOverTime"));
    }

    @Test
    void dailyRules() {
        String worker = newUser(unique("D"), null);
        work(worker, "2020-09-01", "08:00", "17:00", 9);
        // 08:00 to 21:00 is the 13-hour day; it ends 11 hours before the 08:00 start on the 3rd.
        work(worker, "2020-09-02", "08:00", "21:00", 13);
        work(worker, "2020-09-03", "08:00", "17:00", 9);
        // Ends at 23:00, and the next day starts at 04:00.
        work(worker, "2020-09-04", "14:00", "23:00", 9);
        work(worker, "2020-09-05", "04:00", "13:00", 9);
        work(worker, "2020-09-06", "08:00", "17:00", 9);
        work(worker, "2020-09-07", "08:00", "17:00", 9);
        // The 8th and 9th are free, which ends the seven-day run.
        work(worker, "2020-09-10", "08:00", "17:00", 9);
        work(worker, "2020-09-11", "08:00", "17:00", 9);

        Map<String, LimitComputeResult> longDay = inspect(worker, "2020-09-02");
        assertTrue(longDay.get("AC-145-14-04").getOverLimit(), "13 hours on end");
        assertEquals(13.0, longDay.get("AC-145-14-04").getCustomResult().get("perDayTotalContinueHours"));
        Map<String, LimitComputeResult> nextDay = inspect(worker, "2020-09-03");
        assertFalse(nextDay.get("AC-145-14-04").getOverLimit());
        assertFalse(nextDay.get("AC-145-14-05").getOverLimit(), "11 hours of rest");
        LimitComputeResult shortRest = inspect(worker, "2020-09-05").get("AC-145-14-05");
        assertTrue(shortRest.getOverLimit(), "23:00 to 04:00 is 5 hours of rest");
        assertEquals(5, shortRest.getCustomResult().get("perDayContinuedRestHours"));

        // The range form gives one result per rule and day; keeping rule 06 leaves one per day,
        // seven in all.
        List<LimitComputeResult> week = chain.inspect(worker, date("2020-09-01"), date("2020-09-07")).stream()
                .filter(result -> "AC-145-14-06".equals(result.getRule().getCode())).collect(Collectors.toList());
        assertEquals(7, week.size());
        assertTrue(week.stream().allMatch(LimitComputeResult::getOverLimit), "seven days in a row");
        // Even the first day reports 7: the count covers the whole run, not only the days up to
        // the inspected one.
        assertEquals(7, week.get(0).getCustomResult().get("continueWorkDays"));
        LimitComputeResult afterBreak = inspect(worker, "2020-09-10").get("AC-145-14-06");
        assertFalse(afterBreak.getOverLimit());
        // The run of the 10th and the 11th counts 2 days.
        assertEquals(2, afterBreak.getCustomResult().get("continueWorkDays"));
    }

    @Test
    void plannedOvertimeIsCheckedAgainstTheDailyRules() {
        String worker = newUser(unique("O"), null);
        work(worker, "2020-10-05", "08:00", "17:00", 9);
        work(worker, "2020-10-06", "08:00", "17:00", 9);

        // Three planned hours from 17:00 to 20:00 on top of the 08:00 start make a 12-hour day,
        // and leave 12 hours of rest before the next 08:00.
        Map<String, LimitComputeResult> evening = byCode(chain.inspect(worker, date("2020-10-05"),
                date("2020-10-05 17:00"), date("2020-10-05 20:00"), BigDecimal.valueOf(3)));
        assertFalse(evening.get("AC-145-14-04").getOverLimit(), "08:00 to 20:00 is 12 hours");
        assertFalse(evening.get("AC-145-14-05").getOverLimit());

        // Eleven planned hours up to 04:00 the next day make the day 20 hours long, from 08:00 to
        // 04:00.
        Map<String, LimitComputeResult> night = byCode(chain.inspect(worker, date("2020-10-05"),
                date("2020-10-05 17:00"), date("2020-10-06 04:00"), BigDecimal.valueOf(11)));
        assertTrue(night.get("AC-145-14-04").getOverLimit());
        assertTrue(night.get("AC-145-14-05").getOverLimit(), "only 4 hours of rest before 08:00");
        // The message is passed as the failure text so it is shown when it does not contain the
        // time.
        assertTrue(night.get("AC-145-14-05").getLimitMessage().contains("2020-10-06 02:00"), night.get("AC-145-14-05").getLimitMessage());
    }

    /**
     * An executed day of the worker: work from start to end (next day when end is earlier).
     */
    private void work(String userId, String day, String start, String end, double hours) {
        Date workDay = date(day);
        Date startTime = start == null ? null : date(day + " " + start);
        Date endTime = end == null ? null : date(day + " " + end);
        // For example 20:00 to 05:00 becomes 05:00 on the next day; the null check lets monthly
        // rows have no times.
        if (endTime != null && endTime.before(startTime)) {
            endTime = DateUtils.getDate(endTime, Calendar.DATE, 1);
        }
        // Rows are inserted as executed (IS_PLAN 0) and not rest days, with STANDARD_HOURS fixed
        // at 8 and the given hours as ACTUAL_HOURS.
        jdbcTemplate.update("INSERT INTO s_user_calendar (USER_CALENDAR_ID, USER_ID, WORK_DATE, START_WORK_TIME, END_WORK_TIME,"
                        + " STANDARD_HOURS, ACTUAL_HOURS, IS_PLAN, IS_PLAN_REST_DAY, YEAR, MONTH) VALUES (?, ?, ?, ?, ?, 8, ?, 0, 0, ?, ?)",
                unique("c"), userId, workDay, startTime, endTime, hours, Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)));
    }

    private Map<String, LimitComputeResult> inspect(String worker, String day) {
        return byCode(chain.inspect(worker, date(day), true));
    }

    /**
     * toMap throws on a repeated rule code, so each call must return a single result per rule.
     */
    private static Map<String, LimitComputeResult> byCode(List<LimitComputeResult> results) {
        return results.stream().collect(Collectors.toMap(result -> result.getRule().getCode(), result -> result));
    }

    private static Date date(String text) {
        // Texts longer than 10 characters, such as "2020-10-05 17:00", are parsed with a time; the
        // others are parsed as dates only.
        return DateUtils.parseDate(text, text.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
    }
}
