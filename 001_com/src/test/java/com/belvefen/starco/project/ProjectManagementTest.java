/*
 * Exercises the project CRUD endpoints in one scenario through the SignedInTest HTTP helpers. It
 * adds two projects whose names share a timestamp prefix, so that a projectName filter built from
 * that prefix finds exactly these two. It then checks the paged and unpaged lists, updates one
 * project, refuses a duplicate name on both add and update, and deletes the other.
 */
package com.belvefen.starco.project;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

import com.belvefen.starco.support.SignedInTest;

/**
 * Projects: add, list paged and unpaged, read, update, delete; a duplicate name is refused.
 */
class ProjectManagementTest extends SignedInTest {

    private static final String BASE = "/projectManagement/";

    @Test
    void managesProjects() {
        // The nanoTime suffix keeps the name unique and makes it a filter that matches only this
        // test's projects.
        String name = "P" + System.nanoTime();
        assertEquals(0, call(HttpMethod.POST, BASE + "addProjectManagement", form("projectName", name, "userName", "Ann", "projectType", "1")).get("code"));
        // The second name extends the first, and the name filters below find both.
        assertEquals(0, call(HttpMethod.POST, BASE + "addProjectManagement", form("projectName", name + "b", "userName", "Ann", "projectType", "2")).get("code"));
        assertEquals(-1, call(HttpMethod.POST, BASE + "addProjectManagement", form("projectName", name, "userName", "Bo", "projectType", "1")).get("code"),
                "a project name is unique");

        Map<String, Object> paged = call(HttpMethod.GET, BASE + "listProjectManagement?pageSize=1&projectName=" + name, null);
        // With pageSize 1 the page still reports the total match count, 2.
        assertEquals(2, ((Number) ((Map<?, ?>) paged.get("page")).get("count")).intValue());
        List<?> all = (List<?>) call(HttpMethod.GET, BASE + "listProjectManagementNotPage?projectName=" + name, null).get("data");
        assertEquals(2, all.size());
        // The project with the exact name is the first; the other one is the second.
        String first = (String) ((Map<?, ?>) all.stream().filter(p -> name.equals(((Map<?, ?>) p).get("projectName"))).findFirst().get()).get("projectId");
        String second = (String) ((Map<?, ?>) all.stream().filter(p -> !name.equals(((Map<?, ?>) p).get("projectName"))).findFirst().get()).get("projectId");

        assertEquals(-1, call(HttpMethod.PUT, BASE + "updateProjectManagement", form("projectId", second, "projectName", name, "projectType", "2")).get("code"),
                "an update may not take another project's name");
        // Renamed to name + "x", so the later name filter still finds it.
        call(HttpMethod.PUT, BASE + "updateProjectManagement", form("projectId", first, "projectName", name + "x", "userName", "Cy", "projectType", "1"));
        Map<?, ?> info = (Map<?, ?>) call(HttpMethod.GET, BASE + "projectManagementInfo?projectId=" + first, null).get("data");
        assertEquals("Cy", info.get("userName"));

        // Deletes through a GET that takes the projectIds parameter.
        call(HttpMethod.GET, BASE + "deleteProjectManagement?projectIds=" + second, null);
        // Only the renamed first project is left.
        assertEquals(1, ((List<?>) call(HttpMethod.GET, BASE + "listProjectManagementNotPage?projectName=" + name, null).get("data")).size());
    }
}
