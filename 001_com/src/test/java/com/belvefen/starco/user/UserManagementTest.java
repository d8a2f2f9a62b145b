/*
 * Exercises user administration as the signed-in admin, checking both the HTTP replies and the
 * rows left in the database through jdbcTemplate. Each test makes its codes unique with
 * System.nanoTime, so tests can share one database without clashing. findUser picks a user out of
 * the full list by code, and newOrg inserts an organisation row directly; the tests use them to
 * get ids the endpoints don't return. Replies use code 0 for success and -1 for a refused request.
 */
package com.belvefen.starco.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.http.HttpMethod;

import com.belvefen.starco.support.SignedInTest;

/**
 * Users: add, list, update, password reset, delete; the Excel import; organisation users and the
 * organisation tree.
 */
class UserManagementTest extends SignedInTest {

    @Test
    void addListUpdateResetAndDeleteAUser() {
        String code = "U" + System.nanoTime();
        // The add reply carries no id, so the user is looked up again by its code.
        Map<String, Object> added = call(HttpMethod.POST, "/user",
                form("userName", "Alice", "userCode", code, "phone", phone(), "gender", "1"));
        assertEquals(0, added.get("code"));
        Map<String, Object> user = findUser(code);
        String userId = (String) user.get("userId");
        // Adding a user also creates an account named by the user code.
        assertEquals(code, user.get("accountName"), "the account is named by the user code");

        Map<String, Object> again = call(HttpMethod.POST, "/user", form("userName", "Twin", "userCode", code, "phone", phone()));
        assertEquals(-1, again.get("code"), "a user code is unique");

        // The stored phone is sent back unchanged, so only the name differs in this update.
        call(HttpMethod.PUT, "/user", form("userId", userId, "userName", "Alice B", "userCode", code, "phone", user.get("phone")));
        assertEquals("Alice B", findUser(code).get("userName"));

        // The password is overwritten with a value no sign-in can match, so a token below can only
        // come from the reset to 123456.
        jdbcTemplate.update("UPDATE ACCOUNT SET PASSWORD = 'x' WHERE USER_ID = ?", userId);
        assertEquals(0, call(HttpMethod.PUT, "/user/resetPassword", form("userIds", userId)).get("code"));
        assertNotNull(requestToken(code, "123456").getBody().get("access_token"), "signs in with the reset password");

        // Deleting a user also removes its ACCOUNT row, as the two counts check.
        call(HttpMethod.DELETE, "/user", form("ids", userId));
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM k_user WHERE USER_ID = ?", Integer.class, userId));
        assertEquals(0, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM ACCOUNT WHERE USER_ID = ?", Integer.class, userId));
    }

    @Test
    void orgUsersAreAddedListedAndTreed() {
        // The org is inserted straight into k_organization as a root, with PARENT_ID '-1'.
        String orgId = newOrg();
        String code = "O" + System.nanoTime();
        call(HttpMethod.POST, "/user", form("userName", "Bob", "userCode", code, "phone", phone()));
        String userId = (String) findUser(code).get("userId");

        // userType 1 with one user id links that user to the org, so the member list then holds
        // exactly that user.
        assertEquals(0, call(HttpMethod.POST, "/orgUser", form("orgId", orgId, "userType", "1", "userIds", userId)).get("code"));
        List<?> members = (List<?>) call(HttpMethod.GET, "/orgUser/list?orgId=" + orgId, null).get("data");
        assertEquals(1, members.size());
        assertEquals(code, ((Map<?, ?>) members.get(0)).get("userCode"));

        // Rooting the tree at the new org makes that org the first node.
        List<?> tree = (List<?>) call(HttpMethod.POST, "/orguserinfo/getTree", form("rootId", orgId)).get("data");
        assertEquals(orgId, ((Map<?, ?>) tree.get(0)).get("id"));
    }

    @Test
    void orgUserInfoGivesTheStoredDetailsWithTheNationalityName() {
        // The nationality dictionary is created only when missing, so the test runs whether or not
        // it already exists.
        List<?> dicts = (List<?>) call(HttpMethod.GET, "/dict/list?dictCode=nationality", null).get("data");
        if (dicts.isEmpty()) {
            call(HttpMethod.POST, "/dict/add", form("dictName", "Nationality", "dictCode", "nationality", "groupName", "Test"));
            dicts = (List<?>) call(HttpMethod.GET, "/dict/list?dictCode=nationality", null).get("data");
        }
        String nation = "N" + System.nanoTime();
        // The item code is new each run and its name differs from its code, so the checks below
        // can tell which one the endpoints return.
        call(HttpMethod.POST, "/dict/item/add", form("dictId", ((Map<?, ?>) dicts.get(0)).get("dictId"), "itemName", "Nation " + nation, "itemCode", nation));
        String code = "D" + System.nanoTime();
        call(HttpMethod.POST, "/user", form("userName", "Dana", "userCode", code, "phone", phone(), "nationality", nation, "birthday", "1990-05-06"));
        // The user id is read straight from k_user instead of through findUser.
        String userId = jdbcTemplate.queryForObject("SELECT USER_ID FROM k_user WHERE USER_CODE = ?", String.class, code);

        Map<?, ?> byId = (Map<?, ?>) call(HttpMethod.GET, "/orguserinfo/getUserById?userId=" + userId, null).get("data");
        // getUserById returns the nationality as the item's name, not the stored item code.
        assertEquals("Nation " + nation, byId.get("nationality"));
        // Grants the new user every k_resource_operate row for /orguserinfo/getUser, each with an
        // id made of the user id plus the operation id, so the user may call that path with its
        // own token.
        jdbcTemplate.update("INSERT INTO k_authority (AUTHORITY_ID, OPERATE_ID, AUTHORITY_OBJECT, AUTHORITY_TYPE) SELECT CONCAT(?, OPERATE_ID), "
                + "OPERATE_ID, ?, 'user' FROM k_resource_operate WHERE OPERATE_PATH = '/orguserinfo/getUser'", userId, userId);
        String userToken = (String) requestToken(code, "123456").getBody().get("access_token");
        Map<?, ?> me = (Map<?, ?>) exchange(HttpMethod.GET, "/orguserinfo/getUser", null, userToken).getBody().get("data");
        assertEquals("Nation " + nation, me.get("nationality"));
        Map<?, ?> stored = (Map<?, ?>) call(HttpMethod.GET, "/user/byId?userId=" + userId, null).get("data");
        // Only the date prefix is compared, so a time part after the date does not fail the check.
        assertTrue(String.valueOf(stored.get("birthday")).startsWith("1990-05-06"));
    }

    @Test
    void importsUsersFromAWorkbook() throws Exception {
        String orgId = newOrg();
        // The workbook names the org by its code, and the import must link the new user to that
        // org.
        String orgCode = jdbcTemplate.queryForObject("SELECT ORG_CODE FROM k_organization WHERE ORG_ID = ?", String.class, orgId);
        String code = "I" + System.nanoTime();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (XSSFWorkbook workbook = new XSSFWorkbook()) {
            Sheet sheet = workbook.createSheet();
            Row header = sheet.createRow(0);
            // Row 0 is the header; the data row follows in the same column order: number, org
            // code, name, phone, email, user code.
            String[] titles = {"No.", "Org code", "Name", "Phone", "Email", "User code"};
            for (int i = 0; i < titles.length; i++) {
                header.createCell(i).setCellValue(titles[i]);
            }
            Row row = sheet.createRow(1);
            String[] values = {"1", orgCode, "Carol", phone(), code + "@example.com", code};
            for (int i = 0; i < values.length; i++) {
                row.createCell(i).setCellValue(values[i]);
            }
            workbook.write(out);
        }
        // The anonymous subclass gives the bytes a filename so they are sent as a file part; the
        // .xlsx name goes with real workbook bytes.
        ByteArrayResource file = new ByteArrayResource(out.toByteArray()) {
            @Override
            public String getFilename() {
                return "users.xlsx";
            }
        };
        assertEquals(0, call(HttpMethod.POST, "/module/orguser/import/uploadUserExcel", form("file", file)).get("code"));
        String userId = (String) findUser(code).get("userId");
        assertEquals(1, jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM k_organization_user WHERE USER_ID = ? AND ORG_ID = ?", Integer.class, userId, orgId));

        // Plain text under a .txt name is refused with -1.
        ByteArrayResource text = new ByteArrayResource("not a workbook".getBytes()) {
            @Override
            public String getFilename() {
                return "users.txt";
            }
        };
        assertEquals(-1, call(HttpMethod.POST, "/module/orguser/import/uploadUserExcel", form("file", text)).get("code"));
    }

    @Test
    void usersOfARoleArePagedAndAnEmptyRoleHasNone() {
        // The role is inserted directly with no users at first, so listing by it gives an empty
        // list rather than null.
        String roleId = "R" + System.nanoTime();
        jdbcTemplate.update("INSERT INTO k_role (ROLE_ID, ROLE_NAME, ROLE_CODE) VALUES (?, ?, ?)", roleId, "Readers", roleId);
        assertEquals(List.of(), call(HttpMethod.GET, "/user?roleId=" + roleId, null).get("data"));
        for (String name : List.of("Ray", "Rae")) {
            String code = "R" + System.nanoTime();
            call(HttpMethod.POST, "/user", form("userName", name, "userCode", code, "phone", phone()));
            jdbcTemplate.update("INSERT INTO k_role_user (ROLE_USER_ID, ROLE_ID, USER_ID) VALUES (?, ?, ?)", code, roleId, findUser(code).get("userId"));
        }
        // Two users in the role with pageSize 1 make page 2 hold exactly one row.
        assertEquals(1, ((List<?>) call(HttpMethod.GET, "/user?roleId=" + roleId + "&currentPage=2&pageSize=1", null).get("data")).size());
    }

    /**
     * Lists up to 1000 users and returns the one whose userCode matches, failing the test if none
     * does; a user beyond the first 1000 would not be found.
     */
    private Map<String, Object> findUser(String code) {
        List<?> users = (List<?>) call(HttpMethod.GET, "/user?pageSize=1000", null).get("data");
        @SuppressWarnings("unchecked")
        Map<String, Object> user = (Map<String, Object>) users.stream()
                .filter(u -> code.equals(((Map<?, ?>) u).get("userCode"))).findFirst().orElse(null);
        assertTrue(user != null, "user " + code + " is listed");
        return user;
    }

    private String newOrg() {
        // For an id of org123 this inserts org code Corg123, data path /org123/, parent '-1' and
        // order 1, and returns org123.
        String orgId = "org" + System.nanoTime();
        jdbcTemplate.update("INSERT INTO k_organization (ORG_ID, ORG_NAME, ORG_CODE, PARENT_ID, DATA_PATH, ORDER_NUM) VALUES (?, ?, ?, '-1', ?, 1)",
                orgId, "Plant " + orgId, "C" + orgId, "/" + orgId + "/");
        return orgId;
    }
}
