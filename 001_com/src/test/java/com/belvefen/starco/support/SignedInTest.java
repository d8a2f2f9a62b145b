/*
 * Base for the HTTP tests. It pins the program's port before the context starts and points its
 * outward and callback URLs at local ports. Before each test it signs in through the password
 * grant and keeps the bearer token. The call, exchange and callJson methods then send requests
 * with that token, and form builds their parameter maps.
 */
package com.belvefen.starco.support;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Runs the program on a random port and calls it over HTTP with a bearer token that the seeded
 * administrator gets from {@code POST /oauth/token}, as a client would; the DingTalk and SNS
 * stand-ins run beside it.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT)
public abstract class SignedInTest {

    /**
     * The client id and secret go as basic auth on the token request only, never on API calls.
     */
    protected static final String CLIENT_ID = "starco-web";
    protected static final String CLIENT_SECRET = "starco-secret";

    @Autowired
    protected TestRestTemplate rest;

    @Autowired
    protected JdbcTemplate jdbcTemplate;

    /**
     * Set afresh by signIn before each test and read by every authenticated call.
     */
    protected String token;

    /**
     * A free port for the program, known before it starts, so that SNS can call it back.
     */
    protected static final int PORT = freePort();

    /**
     * Registered before the context starts, so server.port is pinned to PORT, sta.domainName lets
     * the program build URLs back to itself, and dingtalk.base-url points at the port
     * StandIns.DINGTALK listens on.
     */
    @DynamicPropertySource
    static void standIns(DynamicPropertyRegistry registry) {
        registry.add("dingtalk.base-url", () -> "http://localhost:" + StandIns.DINGTALK.getPort());
        registry.add("server.port", () -> PORT);
        registry.add("sta.domainName", () -> "http://localhost:" + PORT);
    }

    private static int freePort() {
        // Port 0 lets the operating system choose a free port, and closing the socket releases it
        // for the program to bind.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @BeforeEach
    void signIn() {
        // Runs before every test, so each test gets a fresh token for the seeded administrator.
        ResponseEntity<Map<String, Object>> reply = requestToken("admin", "admin123");
        token = (String) reply.getBody().get("access_token");
    }

    protected ResponseEntity<Map<String, Object>> requestToken(String username, String password) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBasicAuth(CLIENT_ID, CLIENT_SECRET);
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("grant_type", "password");
        form.add("username", username);
        form.add("password", password);
        // The password grant sends username and password as a form body, with the client
        // authenticated through the basic-auth header.
        return rest.exchange("/oauth/token", HttpMethod.POST, new HttpEntity<>(form, headers),
                new ParameterizedTypeReference<Map<String, Object>>() { });
    }

    /**
     * Calls the endpoint with the token; form values go as request parameters.
     */
    protected Map<String, Object> call(HttpMethod method, String path, MultiValueMap<String, Object> form) {
        return exchange(method, path, form, token).getBody();
    }

    protected ResponseEntity<Map<String, Object>> exchange(HttpMethod method, String path, MultiValueMap<String, Object> form,
                                                           String bearer) {
        HttpHeaders headers = new HttpHeaders();
        // A null bearer sends no Authorization header, for calls made without signing in.
        if (bearer != null) {
            headers.setBearerAuth(bearer);
        }
        // A content type is set only when there is a non-empty form, so a null or empty form sends
        // no body type.
        if (form != null && !form.isEmpty() && !headers.containsKey(HttpHeaders.CONTENT_TYPE)) {
            // Any Resource value, such as an uploaded file, switches the body to multipart;
            // otherwise it is URL-encoded.
            boolean multipart = form.values().stream().flatMap(java.util.List::stream)
                    .anyMatch(v -> v instanceof org.springframework.core.io.Resource);
            headers.setContentType(multipart ? MediaType.MULTIPART_FORM_DATA : MediaType.APPLICATION_FORM_URLENCODED);
        }
        return rest.exchange(path, method, new HttpEntity<>(form, headers),
                new ParameterizedTypeReference<Map<String, Object>>() { });
    }

    /**
     * Calls the endpoint with the token and a JSON body.
     */
    protected Map<String, Object> callJson(HttpMethod method, String path, Object body) {
        HttpHeaders headers = new HttpHeaders();
        headers.setBearerAuth(token);
        headers.setContentType(MediaType.APPLICATION_JSON);
        // The body is serialised as JSON instead of request parameters, for endpoints that read a
        // JSON object.
        return rest.exchange(path, method, new HttpEntity<>(body, headers),
                new ParameterizedTypeReference<Map<String, Object>>() { }).getBody();
    }

    /**
     * A mobile number no other test uses.
     */
    protected static String phone() {
        // The last eight digits of nanoTime follow 139, zero-padded: a remainder of 12345 gives
        // 13900012345, always 11 digits.
        return "139" + String.format("%08d", System.nanoTime() % 100_000_000L);
    }

    protected static MultiValueMap<String, Object> form(Object... pairs) {
        MultiValueMap<String, Object> form = new LinkedMultiValueMap<>();
        // Arguments are read as key, value pairs, so each key must be a String, and an odd count
        // throws when the last key has no value.
        for (int i = 0; i < pairs.length; i += 2) {
            form.add((String) pairs[i], pairs[i + 1]);
        }
        return form;
    }
}
