/*
 * Runs leave applications and their cancellations through the approval chain, signing in as the
 * applicant and then each approver in turn, on the people and calendar set up by WorkflowSupport.
 * applyForLeave signs in as the applicant and posts the leave; decide signs in as an approver and
 * settles the first to-do, so each test calls them in the order of the chain. Outcomes are read
 * from AUDIT_STATE, which the tests expect at 1 after submission, 2 once every step approves and 3
 * on rejection. They are also read from the applicant's calendar day, the ledger and its export,
 * and the BPM task endpoints.
 */
package com.belvefen.starco.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.util.MultiValueMap;

import com.belvefen.starco.support.StandIns;

/**
 * Leave and cancel leave through their approvals, the leave ledger, the workflow task endpoints
 * and the test endpoints.
 */
class LeaveWorkflowTest extends WorkflowSupport {

    /**
     * The applicant, a machinist, applies for leave from the start time of {@link #DAY}; returns
     * the leave number.
     */
    private String applyForLeave(String start, String hours) {
        // Defaults the applicant's post to machinist, whose leave goes to the engineer first.
        return applyForLeave(start, hours, form("currentPost", "machinist"));
    }

    /**
     * The caller's form carries the post-specific fields and the fixed ones are added to it: type
     * FL on DAY, the engineer as first auditor and auditState 1. The row is found again by
     * applicant and start time, so a test must not apply twice at the same start.
     */
    private String applyForLeave(String start, String hours, MultiValueMap<String, Object> form) {
        signIn(applicantCode);
        form.addAll(form("currentOrgId", workshopId, "leaveType", "FL", "leaveStartTime", DAY + " " + start, "leaveHours", hours,
                "auditUserId", engineerId, "auditState", "1"));
        assertEquals(0, call(HttpMethod.POST, "/workLeave/add", form).get("code"));
        return jdbcTemplate.queryForObject("SELECT LEAVE_NUMBER FROM s_work_leave WHERE APPLY_USER_ID = ? AND LEAVE_START_TIME = ?",
                String.class, applicantId, DAY + " " + start);
    }

    @Test
    void leaveApprovedByEngineerAndManagerLandsInTheCalendar() {
        String number = applyForLeave("08:00:00", "4");
        assertEquals(1, auditState("s_work_leave", "LEAVE_NUMBER", number));
        assertEquals("工程师审批", decide(engineerCode, true).get("todoName"));
        assertEquals("车间经理审批", decide(managerCode, true).get("todoName"));

        assertEquals(2, auditState("s_work_leave", "LEAVE_NUMBER", number));
        // The four approved hours from 08:00 show on the applicant's calendar day.
        assertEquals(4.0, ((Number) day(applicantId, DAY).get("leaveHours")).doubleValue());
        // Approval sends a DingTalk message whose userid_list includes the DingTalk id bound to
        // the applicant in WorkflowSupport.
        assertTrue(StandIns.DINGTALK.getMessages().stream().anyMatch(m -> String.valueOf(m.get("userid_list")).contains(applicantDingId)),
                "the applicant is told of the approval");
    }

    @Test
    void leaveOfAnEngineerGoesToTheProjectManagerFirst() {
        // An engineer's leave carries a project number, and the project is managed by the
        // engineer, so the first step is project manager approval (项目经理审批) before the workshop
        // manager's.
        String number = applyForLeave("08:00:00", "4", form("currentPost", "engineer", "projectNumber", newProject(engineerId)));
        assertEquals("项目经理审批", decide(engineerCode, true).get("todoName"));
        assertEquals("车间经理审批", decide(managerCode, true).get("todoName"));
        assertEquals(2, auditState("s_work_leave", "LEAVE_NUMBER", number));
    }

    @Test
    void leaveOnAShiftThatCrossesNoBreakHasItsHours() {
        // Moves the applicant's shift on DAY to 07:00–11:00, so two leave hours from 07:00 end at
        // 09:00 with no break in between.
        assertEquals(0, call(HttpMethod.PUT, "/userCalendar/switchTime", form("userCalendarId", calendarId(applicantId, DAY),
                "targetStartTime", "07:00:00", "targetEndTime", "11:00:00")).get("code"));
        applyForLeave("07:00:00", "2");
        assertEquals(DAY + " 09:00:00", data(call(HttpMethod.GET, "/workLeave/getLeaveEndTime?leaveStartTime=" + DAY + " 07:00:00&leaveHours=2", null))
                .get("leaveEndTime"));
    }

    @Test
    void leaveLongerThanThePlannedDaysHasNoEndTime() {
        signIn(applicantCode);
        // 100000 hours runs past the planned calendar days, so no end time is found and the call
        // returns -1.
        assertEquals(-1, call(HttpMethod.GET, "/workLeave/getLeaveEndTime?leaveStartTime=" + DAY + " 08:00:00&leaveHours=100000", null).get("code"));
    }

    @Test
    void rejectedLeaveEndsRejected() {
        String number = applyForLeave("13:00:00", "2");
        // One rejection by the first approver ends the leave at state 3 and leaves nothing in the
        // manager's to-do.
        decide(engineerCode, false);
        assertEquals(3, auditState("s_work_leave", "LEAVE_NUMBER", number));
        signIn(managerCode);
        assertTrue(rows(call(HttpMethod.GET, "/bpmModule/bpmUnifiedToDo?currentPage=1&pageSize=10", null)).isEmpty());
    }

    @Test
    void cancelledLeaveLeavesTheCalendarAndShowsInTheLedger() throws Exception {
        String number = applyForLeave("08:00:00", "4");
        decide(engineerCode, true);
        decide(managerCode, true);
        signIn(applicantCode);
        // The cancellation covers the whole approved leave, 08:00 to 12:00 for 4 hours, and passes
        // the same engineer and manager approvals.
        assertEquals(0, call(HttpMethod.POST, "/cancelLeave/add", form("currentOrgId", workshopId, "leaveNumber", number, "cancelStartTime", DAY + " 08:00:00",
                "cancelEndTime", DAY + " 12:00:00", "cancelHours", "4", "auditUserId", engineerId, "auditState", "1", "currentApplyPost", "machinist")).get("code"));
        decide(engineerCode, true);
        decide(managerCode, true);

        assertEquals(2, auditState("s_cancel_leave", "LEAVE_NUMBER", number));
        // Once the cancellation is approved the day's leave hours fall back to zero.
        assertEquals(0.0, ((Number) day(applicantId, DAY).get("leaveHours")).doubleValue());
        List<Map<String, Object>> ledger = rows(call(HttpMethod.GET, "/workLeaveLibrary/leaveLibraryList?currentPage=1&pageSize=10&orgId=" + workshopId, null));
        assertEquals(number, ledger.get(0).get("leaveNumber"));
        // In the ledger the cancelled leave shows state 3.
        assertEquals(3, ledger.get(0).get("state"));
        assertTrue(workbook("/workLeaveLibrary/export?orgId=" + workshopId).stream().anyMatch(row -> row.contains(applicantCode)));
    }

    @Test
    void workflowTaskEndpointsFollowTheLeave() {
        String number = applyForLeave("08:00:00", "4");
        String leaveId = jdbcTemplate.queryForObject("SELECT WORK_LEAVE_ID FROM s_work_leave WHERE LEAVE_NUMBER = ?", String.class, number);
        signIn(engineerCode);
        // Submitting leaves exactly one open workleave task assigned to the engineer.
        List<Map<String, Object>> mine = rows(call(HttpMethod.GET, "/bpm/todoTaskForAssign?processDefConfigCode=workleave&assignee=" + engineerId, null));
        assertEquals(1, mine.size());
        String taskId = (String) mine.get(0).get("id");
        assertEquals(true, data(call(HttpMethod.GET, "/bpm/getTaskState?taskId=" + taskId + "&businessKey=" + leaveId, null)).get("isCanApprove"));
        List<Map<String, Object>> history = rows(call(HttpMethod.GET, "/bpm/historyTask?businessKey=" + leaveId + "&currentPage=1&pageSize=10", null));
        // Before approval the history holds only the finished submission step, named 提交申请 (submit
        // application).
        assertEquals(1, history.size(), "only the finished submission");
        assertEquals("提交申请", history.get(0).get("name"));

        decide(engineerCode, true);
        // After approval the same task can no longer be approved, appears in the finished history
        // and drops out of the engineer's open tasks.
        assertEquals(false, data(call(HttpMethod.GET, "/bpm/getTaskState?taskId=" + taskId + "&businessKey=" + leaveId, null)).get("isCanApprove"));
        List<Map<String, Object>> done = rows(call(HttpMethod.GET, "/bpm/finishedHistoryTask?processDefConfigCode=workleave&currentPage=1&pageSize=10", null));
        assertEquals(taskId, done.get(0).get("id"));
        assertFalse(rows(call(HttpMethod.GET, "/bpm/todoTaskForAssign?processDefConfigCode=workleave&assignee=" + engineerId, null)).stream()
                .anyMatch(task -> taskId.equals(task.get("id"))));
    }

    @Test
    void nextApproversAreTheRoleHoldersWithTheirPositions() {
        // Puts the engineer in the LEAVE_ONE_AUDITOR role, so the lookup for the workshop returns
        // exactly that user with the engineer position name.
        jdbcTemplate.update("INSERT INTO k_role_user (ROLE_USER_ID, ROLE_ID, USER_ID) SELECT ?, ROLE_ID, ? FROM k_role WHERE ROLE_CODE = 'LEAVE_ONE_AUDITOR'",
                engineerId, engineerId);
        List<Map<String, Object>> users = rows(call(HttpMethod.GET, "/bpmModule/listNextApprovalUsers?roleCode=LEAVE_ONE_AUDITOR&pageSizeCode=ALL&orgId=" + workshopId, null));
        assertEquals(1, users.size());
        assertEquals(engineerCode, users.get(0).get("userCode"));
        assertEquals("engineer", users.get(0).get("positionName"));
    }

    @Test
    void testEndpointsPublishForTheirFixedLeave() {
        // INSERT IGNORE seeds the fixed leave id and number the test endpoints use, at state 2,
        // and leaves an existing row with that key as it is.
        jdbcTemplate.update("INSERT IGNORE INTO s_work_leave (WORK_LEAVE_ID, LEAVE_NUMBER, APPLY_USER_ID, AUDIT_STATE) VALUES ('1477993711336947712', 'QJSQ-2021120011', ?, 2)", applicantId);
        assertEquals(0, call(HttpMethod.GET, "/test/workLeave", null).get("code"));
        assertEquals(0, call(HttpMethod.GET, "/test/cancel", null).get("code"));
    }
}
