package com.belvefen.starco.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayInputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import com.belvefen.starco.support.SignedInTest;

/**
 * What the scheduling tests share: an organisation with users, a work system, a work group whose
 * members get their plan calendar, and workbook downloads read back with POI.
 */
public abstract class SchedulingSupport extends SignedInTest {

    protected static final LocalDate TODAY = LocalDate.now();

    protected static String unique(String prefix) {
        return prefix + System.nanoTime();
    }

    /**
     * An organisation below the seeded company, as the code that reads a data path expects.
     */
    protected String newOrg() {
        return newOrg("/org-starco/", null);
    }

    /**
     * An organisation of the type below the one whose data path is given.
     */
    protected String newOrg(String parentPath, String type) {
        String orgId = unique("org");
        String[] path = parentPath.split("/");
        jdbcTemplate.update("INSERT INTO k_organization (ORG_ID, ORG_NAME, ORG_CODE, SHORT_NAME, PARENT_ID, DATA_PATH, ORDER_NUM, ORG_TYPE) VALUES (?, ?, ?, ?, ?, ?, 1, ?)",
                orgId, "Plant " + orgId, "C" + orgId, orgId, path[path.length - 1], parentPath + orgId + "/", type);
        return orgId;
    }

    /**
     * A new user (code {@code userCode}), a member of the organisation when one is given; returns
     * the user id.
     */
    protected String newUser(String userCode, String orgId) {
        assertEquals(0, call(HttpMethod.POST, "/user", form("userName", "Worker " + userCode, "userCode", userCode, "phone", phone())).get("code"));
        String userId = jdbcTemplate.queryForObject("SELECT USER_ID FROM k_user WHERE USER_CODE = ?", String.class, userCode);
        if (orgId != null) {
            assertEquals(0, call(HttpMethod.POST, "/orgUser", form("orgId", orgId, "userType", "1", "userIds", userId)).get("code"));
        }
        return userId;
    }

    protected String newSystem(String name, String onWorkTime, String offWorkTime) {
        assertEquals(0, call(HttpMethod.POST, "/workSystem/add",
                form("systemName", name, "onWorkTime", onWorkTime, "offWorkTime", offWorkTime, "restHours", "1")).get("code"));
        return jdbcTemplate.queryForObject("SELECT SYSTEM_ID FROM s_work_system WHERE SYSTEM_NAME = ?", String.class, name);
    }

    protected String newGroup(String name, String code, String systemId, String orgId, String... userIds) {
        MultiValueMap<String, Object> form = form("groupName", name, "groupCode", code, "systemId", systemId, "orgId", orgId);
        for (String userId : userIds) {
            form.add("userIds", userId);
        }
        assertEquals(0, call(HttpMethod.POST, "/workGroup/add", form).get("code"));
        return jdbcTemplate.queryForObject("SELECT GROUP_ID FROM s_work_group WHERE GROUP_NAME = ?", String.class, name);
    }

    /**
     * A worker in a new organisation, in a group on a new 08:00-17:00 system, with the plan
     * calendar built for today; returns {orgId, systemId, groupId, userId, userCode}.
     */
    protected String[] worker(String groupCode) {
        String orgId = newOrg();
        String userCode = unique("W");
        String userId = newUser(userCode, orgId);
        String systemId = newSystem(unique("Day"), "08:00:00", "17:00:00");
        String groupId = newGroup(unique("Group"), groupCode, systemId, orgId, userId);
        await(() -> hours(userId, TODAY) != null, "plan calendar of " + userCode);
        return new String[]{orgId, systemId, groupId, userId, userCode};
    }

    /**
     * The actual hours of the user's calendar on the day, or null when there is no calendar.
     */
    protected Double hours(String userId, LocalDate day) {
        List<Double> hours = jdbcTemplate.queryForList("SELECT ACTUAL_HOURS FROM s_user_calendar WHERE USER_ID = ? AND WORK_DATE = ?",
                Double.class, userId, day.toString());
        return hours.isEmpty() ? null : hours.get(0);
    }

    protected String calendarId(String userId, LocalDate day) {
        Map<String, Object> data = data(call(HttpMethod.GET, "/userCalendar/getUserCalendarId?workDate=" + day + "&userId=" + userId, null));
        return (String) data.get("userCalendarId");
    }

    /**
     * The user's day as {@code /userCalendar/monthData} shows it.
     */
    protected Map<String, Object> day(String userId, LocalDate day) {
        List<Map<String, Object>> month = rows(call(HttpMethod.GET, "/userCalendar/monthData?year=" + day.getYear() + "&month="
                + day.getMonthValue() + "&userId=" + userId, null));
        assertEquals(day.lengthOfMonth(), month.size());
        return month.get(day.getDayOfMonth() - 1);
    }

    /**
     * Waits up to 20 s for work the program does on another thread.
     */
    protected static void await(BooleanSupplier done, String what) {
        for (int i = 0; i < 100; i++) {
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("waited in vain for " + what);
    }

    @SuppressWarnings("unchecked")
    protected static Map<String, Object> data(Map<String, Object> reply) {
        assertEquals(0, reply.get("code"), String.valueOf(reply));
        return (Map<String, Object>) reply.get("data");
    }

    @SuppressWarnings("unchecked")
    protected static List<Map<String, Object>> rows(Map<String, Object> reply) {
        assertEquals(0, reply.get("code"), String.valueOf(reply));
        return (List<Map<String, Object>>) reply.get("data");
    }

    /**
     * Downloads a workbook (xls or xlsx) and returns the text of each row of its first sheet.
     */
    protected List<List<String>> workbook(String path) throws Exception {
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(token);
        ResponseEntity<byte[]> reply = rest.exchange(path, HttpMethod.GET, new HttpEntity<>(new LinkedMultiValueMap<>(), headers), byte[].class);
        assertEquals(HttpStatus.OK, reply.getStatusCode());
        List<List<String>> rows = new ArrayList<>();
        DataFormatter formatter = new DataFormatter();
        try (Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(reply.getBody()))) {
            for (Row row : workbook.getSheetAt(0)) {
                List<String> cells = new ArrayList<>();
                for (Cell cell : row) {
                    cells.add(formatter.formatCellValue(cell));
                }
                rows.add(cells);
            }
        }
        return rows;
    }
}
