/*
 * Checks sign-in and the access check on each request. The inherited admin token resolves to the
 * admin user, and a wrong password, a missing token or an unknown token is refused. A new user
 * without grants is forbidden a registered resource, while the admin passes and an unregistered
 * path stays open.
 */
package com.belvefen.starco.user;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

import com.belvefen.starco.support.SignedInTest;

/**
 * Sign-in with the password grant, the current user, and the access check on each request.
 */
class SignInAndAccessTest extends SignedInTest {

    @Test
    void signedInCallerIsTheCurrentUser() {
        // token is expected to hold the admin's access token already; getUser returns the user
        // behind it.
        assertNotNull(token);
        Map<String, Object> reply = call(HttpMethod.GET, "/user/getUser", null);
        assertEquals("admin", ((Map<?, ?>) reply.get("data")).get("userCode"));
    }

    @Test
    void wrongPasswordAndMissingTokenAreRefused() {
        // A bad password is answered with status 400 and an OAuth2 error body whose error is
        // invalid_grant, not with a 401.
        ResponseEntity<Map<String, Object>> refused = requestToken("admin", "not-the-password");
        assertEquals(HttpStatus.BAD_REQUEST, refused.getStatusCode());
        assertEquals("invalid_grant", refused.getBody().get("error"));

        // Both a request with no token and one with a token the server never issued get 401.
        assertEquals(HttpStatus.UNAUTHORIZED, exchange(HttpMethod.GET, "/user/getUser", null, null).getStatusCode());
        assertEquals(HttpStatus.UNAUTHORIZED, exchange(HttpMethod.GET, "/user/getUser", null, "no-such-token").getStatusCode());
    }

    @Test
    void registeredResourceNeedsAGrant() {
        // Counts k_resource_operate rows for GET /user; a count above zero shows that operation
        // was registered at start-up.
        Integer registered = jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM k_resource_operate WHERE OPERATE_PATH = '/user' AND METHOD = 'GET'", Integer.class);
        assertTrue(registered > 0, "the @ModelResource controllers are registered at start");

        // The new user gets no k_authority rows, so its token carries no grants; 123456 is the
        // password every newly added user signs in with here.
        String code = "G" + System.nanoTime();
        call(HttpMethod.POST, "/user", form("userName", "No Grants", "userCode", code, "phone", phone()));
        String plainUser = (String) requestToken(code, "123456").getBody().get("access_token");

        assertEquals(HttpStatus.FORBIDDEN, exchange(HttpMethod.GET, "/user", null, plainUser).getStatusCode());
        assertEquals(HttpStatus.OK, exchange(HttpMethod.GET, "/user", null, token).getStatusCode());
        // a path no controller registers as a resource stays open to any signed-in user
        assertEquals(HttpStatus.OK, exchange(HttpMethod.GET, "/user/getUser", null, plainUser).getStatusCode());
    }
}
