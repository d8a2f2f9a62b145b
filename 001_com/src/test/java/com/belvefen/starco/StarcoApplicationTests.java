/*
 * Runs as a signed-in test that reaches the database both through jdbcTemplate and through
 * DefaultService, whose add, batchAdd, list, delete and executeUpdate are checked against the
 * s_group_user table. Each test writes rows under its own GROUP_ID prefixed "test-", and the
 * cleanup before each test removes them, so the tests do not see each other's rows or those of
 * earlier runs.
 */
package com.belvefen.starco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Serializable;
import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import com.belvefen.kduck.dao.ParamMap;
import com.belvefen.kduck.dao.sqlbuilder.ConditionBuilder.ConditionType;
import com.belvefen.kduck.dao.sqlbuilder.DeleteBuilder;
import com.belvefen.kduck.dao.sqlbuilder.SelectBuilder;
import com.belvefen.kduck.service.DefaultService;
import com.belvefen.kduck.service.Page;
import com.belvefen.kduck.service.ValueMap;
import com.belvefen.starco.support.SignedInTest;

/**
 * The program starts against MariaDB with every migration applied, and the data layer keeps the
 * rules the services rest on.
 */
class StarcoApplicationTests extends SignedInTest {

    private static final String TABLE = "s_group_user";

    @Autowired
    private DefaultService defaultService;

    @BeforeEach
    void clean() {
        jdbcTemplate.update("DELETE FROM s_group_user WHERE GROUP_ID LIKE 'test-%'");
    }

    @Test
    void startsWithTheJavaMigrationApplied() {
        // Counts the schema history rows for that version that succeeded; exactly one means the
        // migration ran once and did not fail.
        Integer applied = jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM flyway_schema_history WHERE version = '202104090944' AND success = 1", Integer.class);
        assertEquals(1, applied);
    }

    @Test
    void addGeneratesTheKeyAndWritesItBack() {
        Map<String, Object> row = ParamMap.create("groupId", "test-a").set("userId", "u1").toMap();
        Serializable id = defaultService.add(TABLE, row);
        assertNotNull(id);
        // add writes the generated key back into the caller's map under the key property, so the
        // same map now holds the id it returned.
        assertEquals(id, row.get("groupUserId"));
        assertEquals("u1", defaultService.get(TABLE, id).getValueAsString("userId"));
    }

    @Test
    void nullConditionIsSkippedAndEmptyInMatchesNothing() {
        defaultService.batchAdd(TABLE, java.util.Arrays.asList(
                new ValueMap(ParamMap.create("groupId", "test-b").set("userId", "u1").toMap()),
                new ValueMap(ParamMap.create("groupId", "test-b").set("userId", "u2").toMap())));

        // userId is present but null, so the USER_ID condition built from it is left out and only
        // GROUP_ID filters: both test-b rows match.
        Map<String, Object> params = ParamMap.create("groupId", "test-b").set("userId", null).toMap();
        SelectBuilder skipped = new SelectBuilder(defaultService.getEntityDef(TABLE), params);
        skipped.where("GROUP_ID", ConditionType.EQUALS, "groupId").and("USER_ID", ConditionType.EQUALS, "userId");
        assertEquals(2, defaultService.list(skipped.build()).size());

        // An empty array for IN must match no rows, rather than drop the condition as the null
        // value did.
        params.put("userIds", new String[0]);
        SelectBuilder emptyIn = new SelectBuilder(defaultService.getEntityDef(TABLE), params);
        emptyIn.where("GROUP_ID", ConditionType.EQUALS, "groupId").and("USER_ID", ConditionType.IN, "userIds");
        assertTrue(defaultService.list(emptyIn.build()).isEmpty());

        DeleteBuilder delete = new DeleteBuilder(defaultService.getEntityDef(TABLE), params);
        delete.where("USER_ID", ConditionType.IN, "userIds");
        // The delete with the empty IN removes nothing, and delete with no ids returns 0; the
        // final count of 2 shows neither touched the rows.
        assertEquals(0, defaultService.executeUpdate(delete.build()));
        assertEquals(0, defaultService.delete(TABLE, new String[0]));
        assertEquals(2, defaultService.list(skipped.build()).size());
    }

    @Test
    void pagedListFillsTheTotal() {
        for (int i = 0; i < 3; i++) {
            defaultService.add(TABLE, ParamMap.create("groupId", "test-c").set("userId", "u" + i).toMap());
        }
        SelectBuilder builder = new SelectBuilder(defaultService.getEntityDef(TABLE), ParamMap.create("groupId", "test-c").toMap());
        builder.where("GROUP_ID", ConditionType.EQUALS, "groupId").orderBy().asc("USER_ID");
        Page page = new Page();
        page.setPageSize(2);
        assertEquals(2, defaultService.list(builder.build(), page).size());
        // The page holds 2 of the 3 rows, and list fills the Page with the full count of 3
        // matches.
        assertEquals(3, page.getCount());
    }
}
