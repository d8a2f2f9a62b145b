/*
 * Checks how rest days saved for an organisation's work groups, the lunch break of a work system
 * and one worker's interruption show up in that worker's plan calendar. Each test starts from
 * worker("A"), a fresh worker whose group has code A on a new 08:00-17:00 system, with today's
 * calendar already built. Each test then calls the endpoints over HTTP and polls the
 * s_user_calendar table through hours until the program has recomputed the day on another thread.
 */
package com.belvefen.starco.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Rest days of an organisation's groups, the breaks of a work system and a worker's interruptions,
 * each as it reaches the worker's calendar.
 */
class RestDaysAndIntervalsTest extends SchedulingSupport {

    @Test
    void restDaysAreScheduledListedExportedAndComputed() throws Exception {
        // The returned array holds {orgId, systemId, groupId, userId, userCode}, so index 0 is the
        // organisation and index 3 the user.
        String[] worker = worker("A");
        String orgId = worker[0];
        String userId = worker[3];
        String month = TODAY.toString().substring(0, 7);
        // The 1st of the month is a rest day for groups A and B, and today is one for group A
        // only, which makes three rows per save: 1st-A, 1st-B and today-A.
        Map<String, Object> schedule = Map.of("startDate", month, "orgId", orgId, "workCalendarList", List.of(
                Map.of("restDate", TODAY.withDayOfMonth(1) + " 00:00:00", "groupCodes", List.of("A", "B")),
                Map.of("restDate", TODAY + " 00:00:00", "groupCodes", List.of("A"))));
        assertEquals(0, callJson(HttpMethod.POST, "/workCalendar/update", schedule).get("code"));
        // The same payload is posted twice, and the count below is still 3 rather than 6, so
        // saving a month replaces its rows instead of adding to them.
        assertEquals(0, callJson(HttpMethod.POST, "/workCalendar/update", schedule).get("code"), "a second save replaces the first");
        assertEquals(3, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM s_work_calendar WHERE ORG_ID = ?", Integer.class, orgId));

        // Only the first row's restDay list is read, and each entry carries its day as a two-digit
        // string.
        List<?> days = (List<?>) rows(call(HttpMethod.GET, "/workCalendar/list?startDate=" + month + "&orgId=" + orgId, null))
                .get(0).get("restDay");
        assertEquals("01", ((Map<?, ?>) days.get(0)).get("day"), "the 1st of the month is in the window");
        // The day is padded to match the listed format, so on the 7th this looks for "07".
        assertTrue(days.stream().anyMatch(d -> String.format("%02d", TODAY.getDayOfMonth()).equals(((Map<?, ?>) d).get("day"))));
        assertNotNull(data(call(HttpMethod.GET, "/workCalendar/getCurrentTime", null)).get("currentTime"));

        List<List<String>> sheet = workbook("/workCalendar/export?startDate=" + month + "&orgId=" + orgId);
        assertEquals(4, sheet.size(), "a header and one row a rest day and group");

        // The recompute drops today's work for the group-A worker, so hours turns null once the
        // calendar row or its value is gone.
        assertEquals(0, call(HttpMethod.GET, "/workCalendar/againCompute?orgId=" + orgId, null).get("code"));
        await(() -> hours(userId, TODAY) == null, "today's work to go");
        assertEquals(1, day(userId, TODAY).get("isRestDay"));
        List<Map<String, Object>> calendar = rows(call(HttpMethod.GET, "/userCalendar/monthData?year=" + TODAY.getYear() + "&month="
                + TODAY.getMonthValue() + "&userId=" + userId, null));
        // On the 15th, for example, the sublist starts at index 14, which is today, so the 1st (a
        // rest day too) is counted only when today is the 1st.
        assertEquals(1, calendar.subList(TODAY.getDayOfMonth() - 1, calendar.size()).stream().filter(d -> Integer.valueOf(1).equals(d.get("isRestDay")))
                .count(), "from today on, only today is a rest day");
    }

    @Test
    void aBreakOfTheSystemTakesItsHoursOffTheWorkers() {
        String[] worker = worker("A");
        String systemId = worker[1];
        String userId = worker[3];
        // The new 08:00-17:00 system gives 9 hours today before any break exists.
        assertEquals(9.0, hours(userId, TODAY));
        assertEquals(1.0, data(call(HttpMethod.GET, "/workInterval/getIntervalHours?intervalStartTime=12:00:00&intervalEndTime=13:00:00", null))
                .get("intervalHours"));

        // The break runs from today until seven days on, so today falls inside it.
        assertEquals(0, call(HttpMethod.POST, "/workInterval/add", form("systemId", systemId, "intervalStartTime", "12:00:00",
                "intervalEndTime", "13:00:00", "intervalHours", "1", "takeEffectTime", TODAY.toString(),
                "loseEffectTime", TODAY.plusDays(7).toString(), "description", "lunch")).get("code"));
        Map<String, Object> listed = rows(call(HttpMethod.GET, "/workInterval/list?systemId=" + systemId, null)).get(0);
        String intervalId = (String) listed.get("intervalId");
        assertEquals("lunch", data(call(HttpMethod.GET, "/workInterval/get?intervalId=" + intervalId, null)).get("description"));
        assertEquals(0, call(HttpMethod.PUT, "/workInterval/update", form("intervalId", intervalId, "systemId", systemId,
                "intervalStartTime", "12:00:00", "intervalEndTime", "13:00:00", "intervalHours", "1", "takeEffectTime", TODAY.toString(),
                "loseEffectTime", TODAY.plusDays(7).toString(), "description", "meal")).get("code"));
        assertEquals("meal", data(call(HttpMethod.GET, "/workInterval/get?intervalId=" + intervalId, null)).get("description"));

        // The finally block removes the break even when an assertion fails, so the last list check
        // and later tests see no leftover interval.
        try {
            assertEquals(0, call(HttpMethod.PUT, "/workInterval/againCompute", null).get("code"));
            // Once recomputed, today's hours drop by the one-hour break, from 9 to 8.
            await(() -> Double.valueOf(8).equals(hours(userId, TODAY)), "the break to come off today's hours");
            assertEquals(0, call(HttpMethod.PUT, "/workInterval/disable", form("intervalId", intervalId)).get("code"));
            // Disabling moves the break's end of effect to today rather than deleting it.
            assertEquals(TODAY.toString(), data(call(HttpMethod.GET, "/workInterval/get?intervalId=" + intervalId, null)).get("loseEffectTime"));
        } finally {
            call(HttpMethod.DELETE, "/workInterval/remove?intervalId=" + intervalId, null);
        }
        assertTrue(rows(call(HttpMethod.GET, "/workInterval/list?systemId=" + systemId, null)).isEmpty());
    }

    @Test
    void anInterruptionTakesItsHoursOffTheWorkersDay() {
        String[] worker = worker("A");
        String userId = worker[3];
        String userCode = worker[4];
        String projectId = unique("p");
        // The project is inserted straight into the table so that the interruption can name it and
        // the listings can resolve its name.
        jdbcTemplate.update("INSERT INTO s_project_management (PROJECT_ID, PROJECT_NAME, PROJECT_TYPE) VALUES (?, ?, 1)", projectId, "Project " + projectId);

        assertEquals(0, call(HttpMethod.POST, "/userWorkInterval/add", form("applyUserId", userId, "applyUserName", "Worker",
                "applyUserCode", userCode, "applyOrgId", worker[0], "projectId", projectId, "intervalType", "1",
                "intervalDate", TODAY.toString(), "intervalStartTime", "14:00:00", "intervalEndTime", "16:00:00",
                "intervalReason", "training")).get("code"));
        // The 14:00-16:00 interruption takes 2 hours off, leaving 7 of the 9.
        await(() -> Double.valueOf(7).equals(hours(userId, TODAY)), "the interruption to come off today's hours");

        Map<String, Object> listed = rows(call(HttpMethod.GET, "/userWorkInterval/list?applyUserCode=" + userCode, null)).get(0);
        assertEquals("Project " + projectId, listed.get("projectName"));
        // The listing shows interval type 1 by its display name, not its number.
        assertEquals("培训", listed.get("intervalTypeName"));
        Map<String, Object> got = data(call(HttpMethod.GET, "/userWorkInterval/get?intervalId=" + listed.get("intervalId"), null));
        assertEquals("training", got.get("intervalReason"));
        assertEquals("Project " + projectId, got.get("projectName"));
        assertEquals(TODAY.toString(), got.get("intervalDate"));
        // getCurrentWorkSystem returns only a system name, so the name is mapped back to an id
        // through s_work_system and compared with the worker's system.
        assertEquals(worker[1], jdbcTemplate.queryForObject("SELECT SYSTEM_ID FROM s_work_system WHERE SYSTEM_NAME = ?", String.class,
                data(call(HttpMethod.GET, "/userWorkInterval/getCurrentWorkSystem?userCode=" + userCode + "&workDate=" + TODAY, null))
                        .get("systemName")));

        assertEquals(0, call(HttpMethod.DELETE, "/userWorkInterval/remove?intervalId=" + listed.get("intervalId"), null).get("code"));
        // Removing the interruption brings the day back to its full 9 hours.
        await(() -> Double.valueOf(9).equals(hours(userId, TODAY)), "the hours to come back");
    }
}
