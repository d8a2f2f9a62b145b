package com.belvefen.starco.workflow;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.http.HttpMethod;

import com.belvefen.starco.scheduling.SchedulingSupport;
import com.belvefen.starco.support.StandIns;

/**
 * What the workflow tests share: a station with a workshop, an applicant (machinist) on a day
 * calendar, the engineer, workshop manager, station manager and director the approvals need, each
 * granted every operation and signed in by user code; the applicant is bound to DingTalk.
 */
abstract class WorkflowSupport extends SchedulingSupport {

    protected static final LocalDate DAY = TODAY;

    protected String workshopId;
    protected String applicantId;
    protected String applicantCode;
    protected String applicantDingId;
    protected String engineerId;
    protected String engineerCode;
    protected String managerCode;
    protected String systemId;

    @BeforeEach
    void people() {
        String stationId = newOrg("/org-starco/", "station");
        String stationPath = "/org-starco/" + stationId + "/";
        workshopId = newOrg(stationPath, "workshop");
        applicantCode = unique("A");
        applicantId = member(applicantCode, workshopId, "machinist");
        engineerCode = unique("E");
        engineerId = member(engineerCode, workshopId, "engineer");
        managerCode = unique("M");
        member(managerCode, workshopId, "manager");
        member(unique("S"), workshopId, "stationManager");
        member(unique("D"), stationId, "director");
        systemId = newSystem(unique("Day"), "08:00:00", "17:00:00");
        newGroup(unique("Group"), unique("g"), systemId, workshopId, applicantId);
        await(() -> hours(applicantId, DAY) != null, "plan calendar of " + applicantCode);
        applicantDingId = "ding" + applicantCode;
        StandIns.DINGTALK.addUser(applicantDingId, jdbcTemplate.queryForObject("SELECT PHONE FROM k_user WHERE USER_ID = ?", String.class, applicantId), "A");
        assertEquals(0, call(HttpMethod.PUT, "/user/bindDingTalk", form("userIds", applicantId)).get("code"));
    }

    /**
     * A user of the organisation holding a position of the benchmark type, granted every
     * operation; returns the user id.
     */
    private String member(String userCode, String orgId, String benchmarkType) {
        String userId = newUser(userCode, orgId);
        String positionId = unique("pos");
        jdbcTemplate.update("INSERT INTO k_position (POSITION_ID, POSITION_NAME, ORG_ID, BENCHMARK_ID) "
                + "SELECT ?, ?, ?, BENCHMARK_ID FROM k_benchmark_position WHERE BENCHMARK_POSITION_TYPE = ?", positionId, benchmarkType, orgId, benchmarkType);
        jdbcTemplate.update("INSERT INTO k_position_user (POSITION_USER_ID, POSITION_ID, USER_ID) VALUES (?, ?, ?)", positionId, positionId, userId);
        jdbcTemplate.update("INSERT INTO k_authority (AUTHORITY_ID, OPERATE_ID, AUTHORITY_OBJECT, AUTHORITY_TYPE) "
                + "SELECT CONCAT(?, OPERATE_ID), OPERATE_ID, ?, 'user' FROM k_resource_operate", userId, userId);
        return userId;
    }

    /**
     * A new project of type 1 managed by the user; returns its id.
     */
    protected String newProject(String managerId) {
        String name = unique("Project");
        assertEquals(0, call(HttpMethod.POST, "/projectManagement/addProjectManagement",
                form("projectName", name, "userName", "Ann", "userId", managerId, "projectType", "1")).get("code"));
        return jdbcTemplate.queryForObject("SELECT PROJECT_ID FROM s_project_management WHERE PROJECT_NAME = ?", String.class, name);
    }

    protected void signIn(String userCode) {
        token = (String) requestToken(userCode, "123456").getBody().get("access_token");
    }

    /**
     * Signs in as the approver and decides the first task of the unified to-do; returns that
     * to-do entry.
     */
    protected Map<String, Object> decide(String userCode, boolean approved) {
        signIn(userCode);
        List<Map<String, Object>> todo = rows(call(HttpMethod.GET, "/bpmModule/bpmUnifiedToDo?currentPage=1&pageSize=10", null));
        Map<String, Object> task = todo.get(0);
        assertEquals(0, callJson(HttpMethod.POST, "/bpm/complete", Map.of("taskId", task.get("taskId"),
                "comment", Map.of("approved", approved, "comment", approved ? "ok" : "no"), "variables", Map.of())).get("code"));
        return task;
    }

    protected Integer auditState(String table, String numberColumn, String number) {
        return jdbcTemplate.queryForObject("SELECT AUDIT_STATE FROM " + table + " WHERE " + numberColumn + " = ?", Integer.class, number);
    }
}
