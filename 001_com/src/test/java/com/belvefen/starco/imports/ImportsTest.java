/*
 * Tests the working-hours import endpoints and the hours dashboard that reads what they store, all
 * over HTTP through the SchedulingSupport helpers. The shared import is built on first use by
 * imported(): a new workshop, a worker in a 08:00 to 17:00 group, and an xls upload of two
 * executed days, kept in a static field for every later test. Uploads finish on another thread, so
 * upload() only posts and finds the record by its unique file name, and state() then polls that
 * record until it leaves state 1. The workbooks come from file(), which writes sparse Object[]
 * rows cell by cell at their column indexes.
 */
package com.belvefen.starco.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Workbook;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpMethod;

import com.belvefen.starco.runner.InitHourStatRunner;
import com.belvefen.starco.scheduling.SchedulingSupport;

/**
 * The working-hours imports: a worker of a workshop below a statistics area, an executed-hours
 * workbook of two past days that the hours dashboard then shows, an abnormal-hours workbook, and the
 * import records with a workbook whose plan date is no date.
 */
class ImportsTest extends SchedulingSupport {

    private static final String UPLOAD = "/module/workinghours/import/uploadWorkingHours";
    private static final String UPLOAD_ABNORMAL = "/module/workinghours/import/uploadErrorWorkingHours";
    /**
     * Two-digit day and month, then the four-digit year, separated by dots: the form the sheets
     * carry their dates in.
     */
    private static final DateTimeFormatter SHEET_DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    /**
     * Both import days lie a few days in the past, so they may fall in the current month or the
     * one before it.
     */
    private static final LocalDate DAY1 = TODAY.minusDays(3);
    private static final LocalDate DAY2 = TODAY.minusDays(2);
    private static final LocalDate ABNORMAL_DAY = TODAY.minusDays(10);

    /**
     * {workshopId, userId, userCode} of the executed-hours import the tests share.
     */
    private static String[] imported;

    /**
     * Called directly in the start-up test to fill the dashboard without starting the application
     * again.
     */
    @Autowired
    private InitHourStatRunner initHourStatRunner;

    @Test
    @SuppressWarnings("unchecked")
    void dashboardShowsImportedHours() {
        String[] worker = imported();
        // The workshop is new and holds one worker, so the first row is that worker.
        Map<String, Object> stat = rows(call(HttpMethod.GET, "/hourStat/userHourStat?workshopId=" + worker[0], null)).get(0);
        assertEquals(worker[2], stat.get("userCode"));
        // The three month buckets are summed because the two import days can fall in different
        // months depending on today: 13 + 10 = 23 hours.
        assertEquals(23.0, (Double) stat.get("firstMonthExecuteHours") + (Double) stat.get("secondMonthExecuteHours")
                + (Double) stat.get("currentMonthExecuteHours"), 0.001);
        // The first day ran 07:00 to 20:00, 13 hours; startsWith allows workDay to carry a time
        // after the date.
        assertTrue(rows(call(HttpMethod.GET, "/hourStat/warningDetailsList?workshopId=" + worker[0], null)).stream()
                .anyMatch(warning -> ((String) warning.get("ruleInfo")).contains("AC-145-14-04")
                        && ((String) warning.get("workDay")).startsWith(DAY1.toString())), "13 hours on end on the first day");
        // Finds the area by its code, flattens its workshops and picks the new one; get() throws
        // if the workshop is not listed under that area.
        Map<?, ?> workshop = rows(call(HttpMethod.GET, "/hourStat/hourWarningProgress", null)).stream()
                .filter(area -> "HQBM_HQ_HQJD".equals(area.get("areaCode")))
                .flatMap(area -> ((List<Map<?, ?>>) area.get("workshopList")).stream())
                .filter(shop -> worker[0].equals(shop.get("workshopId"))).findFirst().get();
        assertEquals(1, workshop.get("warningUserNumber"));
        // An orgId of -1 asks for the whole tree, which must include the new workshop.
        assertTrue(rows(call(HttpMethod.GET, "/hourStat/getAllDownOrg?currentOrgId=-1", null)).stream()
                .anyMatch(org -> worker[0].equals(org.get("orgId"))));
        assertNotNull(data(call(HttpMethod.GET, "/hourStat/getNewStatUpdateTime", null)).get("newUpdateTime"));
    }

    @Test
    void startUpFillsTheDashboardBeforeAnyImport() throws Exception {
        // A workshop and worker with no group and no import, so any dashboard row can only come
        // from the runner.
        String workshop = newOrg("/org-starco/org-hq-jd/", "workshop");
        String code = unique("R");
        newUser(code, workshop);
        // Runs the start-up runner with null arguments, as if the application had just started.
        initHourStatRunner.run(null);
        assertEquals(code, rows(call(HttpMethod.GET, "/hourStat/userHourStat?workshopId=" + workshop, null)).get(0).get("userCode"));
    }

    @Test
    void importsExecutedHours() throws IOException {
        String[] worker = imported();
        // 07:00 to 20:00 on the first day gives 13 hours.
        assertEquals(13.0, hours(worker[1], DAY1));
        assertEquals(13.0, jdbcTemplate.queryForObject("SELECT STANDARD_HOURS FROM s_user_calendar WHERE USER_ID = ? AND WORK_DATE = ?",
                Double.class, worker[1], DAY1.toString()), "WorkHoursListenerImpl got the import's WorkHoursEvent");
        // The second import day also got a calendar row.
        assertNotNull(day(worker[1], DAY2).get("userCalendarId"));
        // With no rows, file() sends the text "no workbook" under a .csv name; the endpoint
        // refuses it at once with code -1, so no record is polled.
        assertEquals(-1, call(HttpMethod.POST, UPLOAD, form("file", file("hours.csv"))).get("code"));

        // Counting back 5 days from the day after DAY2 finds only the two imported days, newest
        // first.
        assertEquals(List.of(DAY2.format(SHEET_DATE), DAY1.format(SHEET_DATE)), planDates("beforeList", DAY2.plusDays(1), 5, worker[2]));
        // The start date itself is included: one day from DAY1 returns DAY1.
        assertEquals(List.of(DAY1.format(SHEET_DATE)), planDates("afterList", DAY1, 1, worker[2]));
    }

    @Test
    void importsAbnormalHours() throws Exception {
        String[] worker = imported();
        // The jobDate row must come first; the abnormal row carries PR Ind "1".
        String recordId = upload(UPLOAD_ABNORMAL, file(unique("abnormal") + ".xls", jobDate(ABNORMAL_DAY), abnormal(worker[2], "1")));
        // 2 is the state that a successful import ends in, here and in imported().
        assertEquals(2, state(recordId));
        Map<String, Object> info = rows(call(HttpMethod.GET, "/workHoursAbnormalInfo/listWorkHoursAbnormalInfo?queryEmp=" + worker[2], null)).get(0);
        assertEquals("缺少签入", info.get("prInd"));
        // The abnormal row names only the employee, yet it is stored under the worker's workshop.
        assertEquals(worker[0], info.get("orgId"));
        assertEquals(ABNORMAL_DAY.toString(), info.get("inDate"));
        List<List<String>> sheet = workbook("/workHoursAbnormalInfo/exportWorkHoursAbnormalInfo?queryEmp=" + worker[2]);
        // One header row and the single abnormal row.
        assertEquals(2, sheet.size());
        assertEquals("缺少签入", sheet.get(1).get(0));
        assertEquals(worker[2], sheet.get(1).get(2));
    }

    @Test
    void listsRecordsAndParsesAgain() throws IOException {
        String code = imported()[2];
        // The third row has no plan date, so executed() writes an ISO date where a sheet date is
        // expected, which makes the whole import fail.
        String bad = upload(UPLOAD, file(unique("bad") + ".xls", executed(code, DAY1, "07:00", "20:00"),
                executed(code, DAY2, "08:00", "18:00"), executed(code, null, "08:00", "18:00")));
        // 3 is the state of a failed import, as shown again in the record list below.
        assertEquals(3, state(bad));
        assertTrue(((String) data(call(HttpMethod.GET, "/importRecord/getFailMessage?recordId=" + bad, null)).get("failMessage"))
                .contains("初始化导入工时数据错误"));
        assertEquals(3, rows(call(HttpMethod.GET, "/importRecord/list?currentPage=1&pageSize=20", null)).stream()
                .filter(record -> bad.equals(record.get("recordId"))).findFirst().get().get("importState"));

        String recordId = upload(UPLOAD_ABNORMAL, file(unique("abnormal") + ".xls", jobDate(ABNORMAL_DAY), abnormal(code, "2")));
        // Removes what the first parse stored, so the single row counted at the end can only have
        // come from the new parse.
        jdbcTemplate.update("DELETE FROM s_work_hours_abnormal_info WHERE EMP = ?", code);
        assertEquals(0, call(HttpMethod.GET, "/importRecord/againParse?recordId=" + recordId, null).get("code"));
        // The new parse runs asynchronously too, so the state is polled again until it leaves 1.
        assertEquals(2, state(recordId));
        assertEquals(1, rows(call(HttpMethod.GET, "/workHoursAbnormalInfo/listWorkHoursAbnormalInfo?queryEmp=" + code, null)).size(),
                "read again from the stored workbook");
    }

    /**
     * The worker and the import of 13 hours on the first day and 10 on the second, done once.
     */
    private String[] imported() {
        // The field is static because JUnit makes a new test instance per method; whichever test
        // runs first pays for the upload.
        if (imported == null) {
            String workshop = newOrg("/org-starco/org-hq-jd/", "workshop");
            String code = unique("E");
            String userId = newUser(code, workshop);
            // The group's system runs 08:00:00 to 17:00:00 and holds the new worker.
            newGroup(unique("Group"), "A", newSystem(unique("Day"), "08:00:00", "17:00:00"), workshop, userId);
            try {
                String recordId = upload(UPLOAD, file(unique("hours") + ".xls", executed(code, DAY1, "07:00", "20:00"),
                        executed(code, DAY2, "08:00", "18:00")));
                assertEquals(2, state(recordId), "import of " + recordId);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Set only after the import reached state 2: a failed setup leaves the field null, and
            // the next test tries again.
            imported = new String[]{workshop, userId, code};
        }
        return imported;
    }

    /**
     * Uploads the workbook and returns the id of its import record.
     */
    private String upload(String path, ByteArrayResource file) {
        // The code is checked first: a refused upload leaves no record to find.
        assertEquals(0, call(HttpMethod.POST, path, form("file", file)).get("code"));
        // File names come from unique(), so exactly one record matches; a repeated name would make
        // queryForObject throw.
        return jdbcTemplate.queryForObject("SELECT RECORD_ID FROM s_import_record WHERE FILE_NAME = ?", String.class, file.getFilename());
    }

    /**
     * The import state once the import has ended (it is set on another thread).
     */
    private int state(String recordId) {
        // Up to 150 polls one second apart, about two and a half minutes.
        for (int i = 0; i < 150; i++) {
            int state = jdbcTemplate.queryForObject("SELECT IMPORT_STATE FROM s_import_record WHERE RECORD_ID = ?", Integer.class, recordId);
            // State 1 counts as still running; any other value ends the wait.
            if (state != 1) {
                return state;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that sleep cleared.
                Thread.currentThread().interrupt();
            }
        }
        // fail() always throws; its generic return type only lets it stand as the int result.
        return fail("import " + recordId + " did not end");
    }

    private List<Object> planDates(String list, LocalDate date, int days, String code) {
        // Keeps the rows' order, which the callers compare against.
        return rows(call(HttpMethod.GET, "/module/workinghours/import/" + list + "?employeeNumber=" + code + "&date=" + date + "&day=" + days, null))
                .stream().map(row -> row.get("workPlanDate")).collect(Collectors.toList());
    }

    /**
     * A row of an executed-hours sheet: unit, plan date (a bad one when day is null), employee,
     * name, job, start and end.
     */
    private static Object[] executed(String code, LocalDate planDay, String start, String end) {
        // A missing plan day still takes DAY2 for the start and end, so only the plan-date cell is
        // wrong.
        String day = (planDay == null ? DAY2 : planDay).format(SHEET_DATE);
        // 25 columns, indexes 0 to 24; unset cells stay null and file() leaves them blank.
        Object[] row = new Object[25];
        row[1] = 1000;
        // An ISO text such as year-month-day instead of the sheet's dotted day-first form is the
        // bad plan date.
        row[2] = planDay == null ? DAY2.toString() : day;
        row[7] = code;
        row[12] = "Worker " + code;
        row[15] = "J1";
        row[21] = day;
        // convertTime turns "07:00" into the fraction of a day, 7/24 ≈ 0.2917, which file() writes
        // as a numeric cell.
        row[22] = DateUtil.convertTime(start);
        row[23] = day;
        row[24] = DateUtil.convertTime(end);
        return row;
    }

    private static Object[] jobDate(LocalDate day) {
        // Label in column 0, column 1 left blank, the date in column 2.
        return new Object[]{"JOB DATE", null, day.format(SHEET_DATE)};
    }

    /**
     * A row of an abnormal-hours sheet on the job date, 08:00 to 17:00, with its PR Ind.
     */
    private static Object[] abnormal(String code, String prInd) {
        String day = ABNORMAL_DAY.format(SHEET_DATE);
        // 27 columns; start date and time go in columns 9 and 10, end date and time in 12 and 14.
        Object[] row = new Object[27];
        row[0] = 1000;
        row[1] = code;
        row[3] = "Worker " + code;
        row[4] = "WO1";
        row[9] = day;
        // 08:00 becomes 1/3 of a day and 17:00 becomes 17/24 ≈ 0.7083.
        row[10] = DateUtil.convertTime("08:00");
        row[12] = day;
        row[14] = DateUtil.convertTime("17:00");
        row[25] = prInd;
        row[26] = "B-1234";
        return row;
    }

    /**
     * An xls workbook of the rows (numbers and texts by column), or a text file when there are none.
     */
    private static ByteArrayResource file(String name, Object[]... rows) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Workbook book = new HSSFWorkbook()) {
            org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet();
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    // Numbers become numeric cells and nulls are skipped; every other value is
                    // cast to String, so any other type throws ClassCastException.
                    if (rows[r][c] instanceof Number) {
                        row.createCell(c).setCellValue(((Number) rows[r][c]).doubleValue());
                    } else if (rows[r][c] != null) {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            // Written before try-with-resources closes the workbook.
            book.write(out);
        }
        // With no rows, plain text replaces the empty workbook so the endpoint gets a file that is
        // not a workbook.
        return new ByteArrayResource(rows.length == 0 ? "no workbook".getBytes() : out.toByteArray()) {
            // ByteArrayResource has no file name by default; this name makes the part go out as a
            // named file and lets upload() find its record.
            @Override
            public String getFilename() {
                return name;
            }
        };
    }
}
