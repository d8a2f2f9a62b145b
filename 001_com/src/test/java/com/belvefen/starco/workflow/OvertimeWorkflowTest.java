/*
 * Runs overtime and its cancellation through the approval chain, and checks the rule and limit
 * endpoints, the statistics and their export, and the mobile endpoints. Before each test a new
 * project managed by the engineer is made. overtime builds the form for two hours from 17:00 to
 * 19:00 on DAY under the applicant's shift system, with the engineer as auditor.
 */
package com.belvefen.starco.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

/**
 * Overtime and its cancellation through their approvals, the rule check, the statistics and the
 * mobile endpoints.
 */
class OvertimeWorkflowTest extends WorkflowSupport {

    private String projectId;

    @BeforeEach
    void project() {
        // A new project per test, so each overtime names a project of its own test.
        projectId = newProject(engineerId);
    }

    /**
     * Only auditState varies: 1 submits the overtime into approval, while the mobile test sends 0
     * and finds its row listed at state 0.
     */
    private MultiValueMap<String, Object> overtime(String auditState) {
        return form("projectNumber", projectId, "overtimeTime", DAY.toString(), "systemId", systemId, "overtimeType", "A", "overtimeHours", "2",
                "overtimeStartTime", DAY + " 17:00:00", "overtimeEndTime", DAY + " 19:00:00", "currentApplyPost", "machinist",
                "auditUserId", engineerId, "currentOrgId", workshopId, "auditState", auditState);
    }

    @Test
    void approvedOvertimeShowsInTheStatisticsUntilItsCancellationIsApproved() throws Exception {
        signIn(applicantCode);
        // Only a rule check, nothing is saved: 14 hours from 17:00 to 07:00 the next day, after
        // the 08:00–17:00 shift, must give at least one warning.
        Map<String, Object> check = data(call(HttpMethod.GET, "/workOvertime/inspectRule?overtimeTime=" + DAY + "&overtimeStartTime=" + DAY
                + " 17:00:00&overtimeEndTime=" + DAY.plusDays(1) + " 07:00:00&overtimeHours=14", null));
        assertFalse(((List<?>) check.get("warningList")).isEmpty(), "fourteen hours after a day's work break a rule");

        assertEquals(0, call(HttpMethod.POST, "/workOvertime/add", overtime("1")).get("code"));
        String overtimeId = jdbcTemplate.queryForObject("SELECT WORK_OVERTIME_ID FROM s_work_overtime WHERE APPLY_USER_ID = ?", String.class, applicantId);
        // One engineer approval is enough for overtime: its state goes straight to 2.
        assertEquals("工程师审批", decide(engineerCode, true).get("todoName"));
        assertEquals(2, auditState("s_work_overtime", "WORK_OVERTIME_ID", overtimeId));

        // The statistics and export are read with the admin token rather than the applicant's.
        token = (String) requestToken("admin", "admin123").getBody().get("access_token");
        List<Map<String, Object>> stat = rows(call(HttpMethod.GET, "/workOvertimeStat/list?currentPage=1&pageSize=10&orgId=" + workshopId, null));
        assertEquals(overtimeId, stat.get(0).get("overtimeId"));
        assertTrue(workbook("/workOvertimeStat/export?orgId=" + workshopId).stream().anyMatch(row -> row.contains(applicantCode)));

        signIn(applicantCode);
        assertEquals(0, call(HttpMethod.PUT, "/workOvertime/cancelOvertime", form("workOvertimeId", overtimeId, "cancelReason", "not needed",
                "currentOrgId", workshopId, "currentApplyPost", "machinist", "auditUserId", engineerId)).get("code"));
        // The cancellation runs as its own cancelworkovertime process, and approving it leaves the
        // applicant's BUSINESS_TYPE 2 row at state 2.
        assertEquals("cancelworkovertime", decide(engineerCode, true).get("processDefConfigCode"));
        assertEquals(2, jdbcTemplate.queryForObject("SELECT AUDIT_STATE FROM s_work_overtime WHERE APPLY_USER_ID = ? AND BUSINESS_TYPE = 2",
                Integer.class, applicantId));
        signIn(applicantCode);
        assertEquals(1, rows(call(HttpMethod.GET, "/workOvertime/listCancelOvertime?currentPage=1&pageSize=10", null)).size());
    }

    @Test
    void overtimeAroundTheWholeShiftOverlapsIt() {
        signIn(applicantCode);
        // From 07:00 for 11 hours spans the whole 08:00–17:00 shift, so the limit check answers
        // with errorCode 5100.
        assertEquals(5100, data(call(HttpMethod.GET, "/workOvertime/limit?overtimeTime=" + DAY + "&overtimeStartTime=" + DAY
                + " 07:00:00&overtimeHours=11", null)).get("errorCode"));
    }

    @Test
    void mobileOvertimeIsSavedAndListed() {
        signIn(applicantCode);
        assertEquals(0, call(HttpMethod.POST, "/mobile/workOvertime/add", overtime("0")).get("code"));
        List<Map<String, Object>> mine = rows(call(HttpMethod.GET, "/mobile/workOvertime/list?currentPage=1&pageSize=10", null));
        assertEquals(1, mine.size());
        assertEquals(0, mine.get(0).get("auditState"));
    }
}
