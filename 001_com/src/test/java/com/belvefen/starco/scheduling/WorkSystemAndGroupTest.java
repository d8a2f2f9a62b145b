/*
 * Drives the work-system and work-group endpoints end to end: adding, updating, listing, exporting
 * and removing. The second test checks that changing a group's members or its system rebuilds its
 * members' plan calendars, by polling the calendar until the background work lands.
 */
package com.belvefen.starco.scheduling;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;

/**
 * Work systems (shift times) and work groups (the workers on a system).
 */
class WorkSystemAndGroupTest extends SchedulingSupport {

    @Test
    void addsUpdatesListsExportsAndRemovesWorkSystems() throws Exception {
        String orgId = newOrg();
        String day = unique("Day");
        String night = unique("Night");
        String dayId = newSystem(day, "08:00:00", "17:00:00");
        // The night system crosses midnight, and 20:00 to 05:00 is nine hours, the same span as
        // the day system.
        String nightId = newSystem(night, "20:00:00", "05:00:00");
        // 07:00 to 19:00 is 12 hours, which leaves 11 after the 1-hour rest and is refused with
        // code -1, while 08:00-17:00 leaves 8 and passes.
        assertEquals(-1, call(HttpMethod.POST, "/workSystem/add",
                form("systemName", unique("Long"), "onWorkTime", "07:00:00", "offWorkTime", "19:00:00", "restHours", "1")).get("code"),
                "more than 8 hours besides the rest is refused");

        // The update resends the unchanged name together with the new times and description.
        assertEquals(0, call(HttpMethod.PUT, "/workSystem/update", form("systemId", nightId, "systemName", night,
                "onWorkTime", "21:00:00", "offWorkTime", "06:00:00", "restHours", "1", "description", "late")).get("code"));
        Map<String, Object> got = data(call(HttpMethod.GET, "/workSystem/get?systemId=" + nightId, null));
        assertEquals("21:00:00", got.get("onWorkTime"));
        assertEquals("late", got.get("description"));
        assertEquals("08:00:00", rows(call(HttpMethod.GET, "/workSystem/list?systemName=" + day, null)).get(0).get("onWorkTime"));
        // isUse is false for the night system because no group works on it.
        assertTrue(rows(call(HttpMethod.GET, "/workSystem/listNoPage?orgId=" + orgId, null)).stream()
                .anyMatch(s -> night.equals(s.get("systemName")) && Boolean.FALSE.equals(s.get("isUse"))));

        List<List<String>> sheet = workbook("/workSystem/listSystemExport");
        // Some exported row must hold the name, both updated times and the description.
        assertTrue(sheet.stream().anyMatch(row -> row.containsAll(List.of(night, "21:00:00", "06:00:00", "late"))));

        // Only the night system is removed, and the day system must still be found afterwards.
        assertEquals(0, call(HttpMethod.DELETE, "/workSystem/remove?systemIds=" + nightId, null).get("code"));
        assertTrue(rows(call(HttpMethod.GET, "/workSystem/list?systemName=" + night, null)).isEmpty());
        assertEquals(day, data(call(HttpMethod.GET, "/workSystem/get?systemId=" + dayId, null)).get("systemName"));
    }

    @Test
    void groupsTheWorkersOfAnOrganisationOnASystem() throws Exception {
        String orgId = newOrg();
        String firstCode = unique("W");
        String first = newUser(firstCode, orgId);
        String secondCode = unique("W");
        String second = newUser(secondCode, orgId);
        String systemId = newSystem(unique("Day"), "08:00:00", "17:00:00");
        // Both new users are listed because neither belongs to a group yet.
        assertEquals(2, rows(call(HttpMethod.GET, "/workGroup/listUser?orgId=" + orgId, null)).size());

        String name = unique("Group");
        String groupId = newGroup(name, "B", systemId, orgId, first);
        Map<String, Object> listed = rows(call(HttpMethod.GET, "/workGroup/list?orgId=" + orgId, null)).get(0);
        assertEquals(name, listed.get("groupName"));
        // The list gives group code B its colour.
        assertEquals("#67C23A", listed.get("codeColor"));
        List<?> members = (List<?>) data(call(HttpMethod.GET, "/workGroup/get?groupId=" + groupId, null)).get("groupUsers");
        assertEquals(firstCode, ((Map<?, ?>) members.get(0)).get("userCode"));
        // Once the first user is in the group, only the second is still offered.
        assertEquals(List.of(secondCode), rows(call(HttpMethod.GET, "/workGroup/listUser?orgId=" + orgId, null)).stream()
                .map(u -> u.get("userCode")).toList(), "only workers in no group are offered");
        assertTrue(rows(call(HttpMethod.GET, "/workGroup/listGroupCode?orgId=" + orgId, null)).stream()
                .anyMatch(c -> "B".equals(c.get("itemName")) && Boolean.TRUE.equals(c.get("isUse"))));
        // A second group with the same name is refused with code -1 even though its code and
        // member differ.
        assertEquals(-1, call(HttpMethod.POST, "/workGroup/add", form("groupName", name, "groupCode", "C", "systemId", systemId,
                "orgId", orgId, "userIds", second)).get("code"), "a group name is unique");

        // The update's userIds replace the member list, so the first user leaves and the second
        // joins.
        assertEquals(0, call(HttpMethod.PUT, "/workGroup/update", form("groupId", groupId, "groupName", name, "groupCode", "B",
                "systemId", systemId, "orgId", orgId, "userIds", second)).get("code"));
        // The joining member gains a calendar for today, and the leaving member's calendar for
        // today is removed.
        await(() -> hours(second, TODAY) != null, "the new member's plan calendar");
        await(() -> hours(first, TODAY) == null, "the old member's plan calendar to go");

        String earlyId = newSystem(unique("Early"), "07:00:00", "16:00:00");
        assertEquals(0, call(HttpMethod.PUT, "/workGroup/update", form("groupId", groupId, "groupName", name, "groupCode", "B",
                "systemId", earlyId, "orgId", orgId, "userIds", second)).get("code"));
        // Moving the group to the 07:00-16:00 system rebuilds the remaining member's days with the
        // new start time.
        await(() -> "07:00:00".equals(day(second, TODAY).get("onWorkTime")), "the staying member's days on the new system");

        List<List<String>> sheet = workbook("/workGroup/listGroupExport?orgId=" + orgId);
        assertTrue(sheet.stream().anyMatch(row -> row.contains(name) && row.contains(secondCode)), String.valueOf(sheet));

        // Removing the group empties the organisation's group list.
        assertEquals(0, call(HttpMethod.DELETE, "/workGroup/remove?groupIds=" + groupId, null).get("code"));
        assertTrue(rows(call(HttpMethod.GET, "/workGroup/list?orgId=" + orgId, null)).isEmpty());
    }
}
