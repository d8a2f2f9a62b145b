/*
 * Tests a worker's own calendar through the userCalendar, switch, update-log and data-init
 * endpoints, with each test starting from worker("A"). Going by its use, that array holds the
 * organisation at index 0, the user id at 3 and the user code at 4. Switches change today and
 * tomorrow and are checked on the rows through day(), hours() and calendarId(). The update log is
 * filled asynchronously, so the log test waits for its entry with await().
 */
package com.belvefen.starco.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * A worker's own calendar: the month, switching a day's times or two days, the records and the
 * update log these leave, and the data init. Uses today and tomorrow, which need a plan calendar
 * (built up to the end of the year): on 31 December, when the calendar holds today alone, the two
 * tests that switch two days are skipped.
 */
class PersonalCalendarTest extends SchedulingSupport {

    private static final LocalDate FIRST = TODAY;
    private static final LocalDate SECOND = TODAY.plusDays(1);

    @Test
    void showsTheMonthAndSwitchesTimesAndDays() {
        // assumeTrue skips the test instead of failing it when tomorrow lies in the next year.
        assumeTrue(SECOND.getYear() == FIRST.getYear(), "the plan calendar ends with the year");
        String[] worker = worker("A");
        String userId = worker[3];
        // The worker is the first row listed for the organisation.
        Map<String, Object> user = rows(call(HttpMethod.GET, "/userCalendar/userList?orgId=" + worker[0], null)).get(0);
        assertEquals(worker[4], user.get("userCode"));
        assertTrue(((String) user.get("systemName")).startsWith("Day"));

        Map<String, Object> today = day(userId, TODAY);
        assertEquals(0, today.get("isRestDay"));
        assertEquals("08:00:00", today.get("onWorkTime"));
        // The Day system's 08:00 start gives 17:00 as the end of work.
        assertEquals("17:00:00", data(call(HttpMethod.GET, "/userCalendar/getOffWorkTime?onWorkTime=08:00:00", null)).get("offWorkTime"));

        String first = calendarId(userId, FIRST);
        String second = calendarId(userId, SECOND);
        // Working 20:00 to 05:00 today leaves only 05:00 to tomorrow's 08:00, three hours of rest.
        Map<String, Object> inspected = data(call(HttpMethod.GET,
                "/userCalendar/inspectRuleSwitchTime?userCalendarId=" + first + "&targetStartTime=20:00:00&targetEndTime=05:00:00", null));
        assertTrue(codes(inspected.get("warningList")).contains("AC-145-14-05"), "05:00 to 08:00 is too short a rest: " + inspected);
        assertTrue(codes(inspected.get("cautionList")).isEmpty());
        Map<String, Object> swap = data(call(HttpMethod.GET, "/userCalendar/inspectRuleSwitchDate?originUserCalendarId=" + first
                + "&targetUserCalendarId=" + second, null));
        assertTrue(codes(swap.get("cautionList")).isEmpty());
        // Only codes of the AC-145-14-0x rules may appear; an empty warning list passes too.
        assertTrue(codes(swap.get("warningList")).stream().allMatch(code -> code.startsWith("AC-145-14-0")));

        assertEquals(0, call(HttpMethod.PUT, "/userCalendar/switchTime",
                form("userCalendarId", first, "targetStartTime", "20:00:00", "targetEndTime", "05:00:00")).get("code"));
        assertEquals("20:00:00", day(userId, FIRST).get("onWorkTime"));
        // 20:00 to 05:00 the next morning is 9 hours.
        assertEquals(9.0, hours(userId, FIRST));

        assertEquals(0, call(HttpMethod.PUT, "/userCalendar/switchDate",
                form("originUserCalendarId", first, "targetUserCalendarId", second)).get("code"));
        // The two days trade times: today is back to 08:00 and tomorrow starts at 20:00.
        assertEquals("08:00:00", day(userId, FIRST).get("onWorkTime"));
        assertEquals("20:00:00", day(userId, SECOND).get("onWorkTime"));
        // The end is moved with the day, so it falls at 05:00 on the day after tomorrow.
        assertEquals(SECOND.plusDays(1) + " 05:00:00", jdbcTemplate.queryForObject(
                "SELECT DATE_FORMAT(END_WORK_TIME, '%Y-%m-%d %H:%i:%s') FROM s_user_calendar WHERE USER_CALENDAR_ID = ?", String.class, second));
    }

    @Test
    void switchesAreRecordedAndLogged() {
        assumeTrue(SECOND.getYear() == FIRST.getYear(), "the plan calendar ends with the year");
        String[] worker = worker("A");
        String userId = worker[3];
        String userCode = worker[4];
        // This form takes the user code and full date-time texts instead of calendar ids.
        assertEquals(0, call(HttpMethod.POST, "/userCalendar/switch/switchTime", form("userCode", userCode, "originDate", FIRST.toString(),
                "targetStartTime", FIRST + " 09:00:00", "targetEndTime", FIRST + " 18:00:00")).get("code"));
        assertEquals("09:00:00", day(userId, FIRST).get("onWorkTime"));
        assertEquals(0, call(HttpMethod.POST, "/userCalendar/switch/switchDate", form("userCode", userCode, "originDate", FIRST.toString(),
                "targetDate", SECOND.toString())).get("code"));
        // Today takes tomorrow's 08:00 start, and tomorrow gets 09:00.
        assertEquals("08:00:00", day(userId, FIRST).get("onWorkTime"));

        List<Map<String, Object>> records = rows(call(HttpMethod.GET, "/userCalendar/switch?userCode=" + userCode, null));
        Map<String, Object> time = records.stream().filter(r -> "TIME_SWITCH".equals(r.get("switchType"))).findFirst().orElseThrow();
        assertEquals(FIRST + " 08:00:00", time.get("originStartTime"));
        assertEquals(FIRST + " 09:00:00", time.get("targetStartTime"));
        assertEquals("09:00:00", time.get("targetOnWorkTime"));
        Map<String, Object> date = records.stream().filter(r -> "DAY_SWITCH".equals(r.get("switchType"))).findFirst().orElseThrow();
        assertEquals(FIRST + " 00:00:00", date.get("switchDate"));
        assertEquals(SECOND + " 00:00:00", date.get("targetDate"));
        assertEquals(FIRST + " 09:00:00", date.get("originStartTime"), "the origin as it was before the switch");
        assertEquals(SECOND + " 08:00:00", date.get("targetStartTime"));

        // The 09:00 start that was set on today is now found on tomorrow.
        assertEquals("09:00:00", data(call(HttpMethod.GET, "/userCalendar/switch/get?userCode=" + userCode + "&originDate=" + SECOND, null))
                .get("onWorkTime"));

        List<Map<String, Object>> log = rows(call(HttpMethod.GET, "/updateWorkLog/listUpdateWorkLog?queryOrgId=" + worker[0]
                + "&queryUpdateWorkType=SWITCH_WORK", null));
        // One entry for the time switch and one for the day switch.
        assertEquals(2, log.size());
        // A day switch is logged as both dates joined by "<->".
        assertTrue(log.stream().anyMatch(l -> (FIRST + "<->" + SECOND).equals(l.get("updateWorkDate"))));

        // Marks today as a planned rest day so the next switch is refused.
        jdbcTemplate.update("UPDATE s_user_calendar SET IS_PLAN_REST_DAY = 1 WHERE USER_ID = ? AND WORK_DATE = ?", userId, FIRST.toString());
        assertEquals("原始日期不能是休息日", call(HttpMethod.POST, "/userCalendar/switch/switchDate", form("userCode", userCode,
                "originDate", FIRST.toString(), "targetDate", SECOND.toString())).get("message"));
    }

    @Test
    void logsGroupChangesAndExportsTheLog() throws Exception {
        String[] worker = worker("A");
        String path = "/updateWorkLog/listUpdateWorkLog?queryOrgId=" + worker[0];
        // The log entry is written asynchronously, so the test waits until the list is no longer
        // empty.
        await(() -> !rows(call(HttpMethod.GET, path, null)).isEmpty(), "the group change to be logged");
        List<Map<String, Object>> log = rows(call(HttpMethod.GET, path, null));
        // Exactly one entry for the organisation: the change to the worker's group.
        assertEquals(1, log.size());
        assertEquals(worker[4], log.get(0).get("userCode"));
        assertEquals("调整班组", log.get(0).get("updateWorkType"));
        String groupName = (String) log.get(0).get("afterGroupName");
        assertTrue(groupName.startsWith("Group"));

        List<List<String>> sheet = workbook("/updateWorkLog/export?queryOrgId=" + worker[0]);
        assertEquals(2, sheet.size());
        // containsAll checks the values without depending on their column positions.
        assertTrue(sheet.get(1).containsAll(List.of(worker[4], "调整班组", groupName)), String.valueOf(sheet.get(1)));
    }

    @Test
    void dataInitFillsTheCalendarsFromTheGroupsSystem() {
        String[] worker = worker("A");
        // Clears the columns that the data init derives, on every calendar row of the worker.
        jdbcTemplate.update("UPDATE s_user_calendar SET SYSTEM_NAME = NULL, ON_WORK_TIME = NULL, YEAR = NULL, MONTH = NULL WHERE USER_ID = ?", worker[3]);
        assertEquals(0, call(HttpMethod.GET, "/data/init", null).get("code"));
        Map<String, Object> row = jdbcTemplate.queryForMap(
                "SELECT SYSTEM_NAME, ON_WORK_TIME, YEAR, MONTH FROM s_user_calendar WHERE USER_ID = ? AND WORK_DATE = ?", worker[3], TODAY.toString());
        assertTrue(((String) row.get("SYSTEM_NAME")).startsWith("Day"));
        assertEquals("08:00:00", row.get("ON_WORK_TIME"));
        // Read through Number because the JDBC type of YEAR and MONTH may differ.
        assertEquals(TODAY.getYear(), ((Number) row.get("YEAR")).intValue());
        assertEquals(TODAY.getMonthValue(), ((Number) row.get("MONTH")).intValue());
    }

    private static List<String> codes(Object list) {
        // Maps each entry to its ruleCode; toList() returns an unmodifiable list.
        return ((List<?>) list).stream().map(item -> (String) ((Map<?, ?>) item).get("ruleCode")).toList();
    }
}
