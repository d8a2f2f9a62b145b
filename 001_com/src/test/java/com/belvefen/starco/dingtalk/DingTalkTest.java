/*
 * Drives the HTTP API through call, exchange and requestToken from SignedInTest, with
 * StandIns.DINGTALK answering the DingTalk side. One test creates and binds a user, finds them by
 * mobile, signs in with a one-time auth code and checks what that token and other sign-ins get;
 * the other sends a templated notification and checks both what StandIns.DINGTALK received and the
 * records written. Codes from System.nanoTime keep each run's users apart.
 */
package com.belvefen.starco.dingtalk;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.util.MultiValueMap;

import com.belvefen.kduck.module.message.sender.MessageSenderFactoryBean;
import com.belvefen.starco.support.SignedInTest;
import com.belvefen.starco.support.StandIns;

/**
 * DingTalk sign-in and JS config, and notifications, against the DingTalk stand-in.
 */
class DingTalkTest extends SignedInTest {

    @Autowired
    private MessageSenderFactoryBean messageSenderFactoryBean;

    @Test
    void boundUserSignsInWithAnAuthCode() {
        // The same code serves as user code, as part of the DingTalk id and in the auth code,
        // tying the three together.
        String code = "K" + System.nanoTime();
        String mobile = phone();
        String dingId = "ding" + code;
        StandIns.DINGTALK.addUser(dingId, mobile, "Kim");
        call(HttpMethod.POST, "/user", form("userName", "Kim", "userCode", code, "phone", mobile));
        String userId = jdbcTemplate.queryForObject("SELECT USER_ID FROM k_user WHERE USER_CODE = ?", String.class, code);
        // The new user's id is read back by user code, since the POST response is not used, and
        // then bound to DingTalk.
        call(HttpMethod.PUT, "/user/bindDingTalk", form("userIds", userId));

        Map<?, ?> found = (Map<?, ?>) call(HttpMethod.GET, "/dingtalk/auth/getUserIdByMobile?mobile=" + mobile, null).get("data");
        assertEquals(dingId, found.get("userid"));

        StandIns.DINGTALK.addCode("auth-" + code, dingId);
        MultiValueMap<String, Object> auth = form("authCode", "auth-" + code, "appId", CLIENT_ID);
        // No token is passed here, so the access token in the answer comes from the auth code
        // alone.
        Map<?, ?> login = exchange(HttpMethod.POST, "/dingtalk/auth/login", auth, null).getBody();
        String dingToken = (String) ((Map<?, ?>) login.get("data")).get("access_token");
        assertNotNull(dingToken, "signs in without a token");
        Map<?, ?> me = (Map<?, ?>) exchange(HttpMethod.GET, "/user/getUser", null, dingToken).getBody().get("data");
        assertEquals(code, me.get("userCode"));
        // Using the DingTalk id as user name and its MD5 hex as password must fail with 400, so
        // that pair is no way in.
        assertEquals(HttpStatus.BAD_REQUEST, requestToken(dingId, DigestUtils.md5Hex(dingId)).getStatusCode(),
                "no password derived from the DingTalk id signs in");

        // A second login with the same auth code returns code -1 in the body, so each code signs
        // in only once.
        assertEquals(-1, exchange(HttpMethod.POST, "/dingtalk/auth/login", auth, null).getBody().get("code"), "a used code is refused");
        assertEquals(HttpStatus.UNAUTHORIZED, exchange(HttpMethod.GET, "/user/getUser", null, null).getStatusCode());

        Map<?, ?> config = (Map<?, ?>) exchange(HttpMethod.POST, "/dingtalk/auth/config", form("url", "http://localhost/page"), null)
                .getBody().get("data");
        // Only the signature's length is checked, not its value.
        assertEquals(40, ((String) config.get("signature")).length());
    }

    @Test
    void sendMessageDeliversTheFilledTemplateAndRecordsIt() {
        String code = "M" + System.nanoTime();
        String mobile = phone();
        StandIns.DINGTALK.addUser("ding" + code, mobile, "Mia");
        call(HttpMethod.POST, "/user", form("userName", "Mia", "userCode", code, "phone", mobile));
        String userId = jdbcTemplate.queryForObject("SELECT USER_ID FROM k_user WHERE USER_CODE = ?", String.class, code);
        call(HttpMethod.PUT, "/user/bindDingTalk", form("userIds", userId));
        int calls = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM k_message_call_record", Integer.class);

        // Map.of gives an immutable map; copying it into a HashMap hands the sender a map it can
        // change.
        messageSenderFactoryBean.sendMessage("ABNORMAL_INFO", new String[]{userId}, new HashMap<>(Map.of("dingtalkSendWay", "text", "date", "2026-12-01")), false);

        List<Map<String, Object>> messages = StandIns.DINGTALK.getMessages();
        assertTrue(messages.stream().anyMatch(m -> String.valueOf(m.get("userid_list")).contains("ding" + code)
                && String.valueOf(m.get("msg")).contains("2026-12-01")), "the stand-in got the filled template");
        // Exactly one call record is added for the one sendMessage call, counted against the total
        // taken before it.
        assertEquals(calls + 1, jdbcTemplate.queryForObject("SELECT COUNT(*) FROM k_message_call_record", Integer.class));
        // Exactly one send record for this user with STATE 1 is expected; a second such row would
        // also fail the test.
        assertEquals(1, jdbcTemplate.queryForObject(
                "SELECT COUNT(*) FROM k_message_send_record WHERE RECEIVER_ID = ? AND STATE = 1", Integer.class, userId));
    }
}
