/*
 * Plain stand-in for the DingTalk open API, written for this project.
 */
package com.belvefen.standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Supplier;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * A local DingTalk open API for the program's sign-in and messages. It answers the calls the
 * program makes, for the users and auth codes it is told about:
 * <ul>
 * <li>{@code GET /gettoken?appkey&appsecret}: an access token, valid for 7200 s;</li>
 * <li>{@code GET /user/getuserinfo?access_token&code}: the user of a sign-in auth code (each code
 * works once);</li>
 * <li>{@code GET /user/get_by_mobile?access_token&mobile}: the user with that phone number;</li>
 * <li>{@code GET /get_jsapi_ticket?access_token}: the JS-API ticket;</li>
 * <li>{@code POST /topapi/message/corpconversation/asyncsend_v2?access_token}: a work message,
 * kept (JSON or form body: agent_id, userid_list, msg).</li>
 * </ul>
 * Replies are DingTalk's JSON: {@code errcode} 0 and {@code errmsg} "ok" with the result, else a
 * non-zero {@code errcode} and its message. Admin calls, form or JSON: {@code POST /admin/users}
 * (userid, mobile, name) adds or replaces a user, {@code POST /admin/codes} (code, userid) gives a
 * user an auth code, {@code GET /admin/messages} lists the messages received (agent_id,
 * userid_list, msg) in order.
 */
public class DingTalkStandIn {

    public static final int DEFAULT_PORT = 18090;

    private static final long TOKEN_SECONDS = 7200;

    private final ObjectMapper mapper = new ObjectMapper();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Users by userid: userid, mobile, name. */
    private final Map<String, Map<String, String>> users = new ConcurrentHashMap<>();
    /** Auth codes not yet used, to their userid. */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Access tokens to the time they expire (ms). */
    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> messages = new ArrayList<>();
    private final AtomicLong taskIds = new AtomicLong(1000);
    private String ticket;
    private long ticketExpiresAt;

    private DingTalkStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    /**
     * Starts a stand-in on the port (0: any free port).
     */
    public static DingTalkStandIn start(int port) throws IOException {
        DingTalkStandIn standIn = new DingTalkStandIn(port);
        standIn.server.start();
        return standIn;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * Adds the user, or replaces the one with that userid.
     */
    public void addUser(String userid, String mobile, String name) {
        if (userid == null || userid.isEmpty()) {
            throw new IllegalArgumentException("a user needs a userid");
        }
        Map<String, String> user = new LinkedHashMap<>();
        user.put("userid", userid);
        user.put("mobile", mobile);
        user.put("name", name);
        users.put(userid, user);
    }

    /**
     * Gives the known user a sign-in auth code, good for one sign-in.
     */
    public void addCode(String code, String userid) {
        if (code == null || code.isEmpty() || !users.containsKey(userid)) {
            throw new IllegalArgumentException("a code needs a text and a known userid: " + code + ", " + userid);
        }
        codes.put(code, userid);
    }

    /**
     * The work messages received, oldest first: agent_id, userid_list and msg each.
     */
    public List<Map<String, Object>> getMessages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /**
     * Runs a stand-in until the process ends. The port is args[0], else {@code DINGTALK_STANDIN_PORT},
     * else 18090. {@code DINGTALK_STANDIN_USERS} ("userid:mobile:name,...") and
     * {@code DINGTALK_STANDIN_CODES} ("code:userid,...") give users and codes at start.
     */
    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getenv("DINGTALK_STANDIN_PORT");
        DingTalkStandIn standIn = start(port == null || port.isEmpty() ? DEFAULT_PORT : Integer.parseInt(port));
        for (String[] user : entries(System.getenv("DINGTALK_STANDIN_USERS"))) {
            standIn.addUser(user[0], user.length > 1 ? user[1] : null, user.length > 2 ? user[2] : null);
        }
        for (String[] code : entries(System.getenv("DINGTALK_STANDIN_CODES"))) {
            standIn.addCode(code[0], code.length > 1 ? code[1] : null);
        }
        System.out.println("DingTalk stand-in listening on port " + standIn.getPort());
    }

    private static List<String[]> entries(String text) {
        List<String[]> entries = new ArrayList<>();
        if (text != null) {
            for (String entry : text.split(",")) {
                if (!entry.trim().isEmpty()) {
                    entries.add(entry.trim().split(":"));
                }
            }
        }
        return entries;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String route = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            Map<String, Object> params;
            try {
                params = params(exchange);
            } catch (IOException e) {
                reply(exchange, 400, error(400, "unreadable request: " + e.getMessage()));
                return;
            }
            switch (route) {
                case "GET /gettoken":
                    reply(exchange, 200, getToken(params));
                    break;
                case "GET /user/getuserinfo":
                    reply(exchange, 200, withToken(params, () -> getUserInfo(params)));
                    break;
                case "GET /user/get_by_mobile":
                    reply(exchange, 200, withToken(params, () -> getByMobile(params)));
                    break;
                case "GET /get_jsapi_ticket":
                    reply(exchange, 200, withToken(params, this::getJsapiTicket));
                    break;
                case "POST /topapi/message/corpconversation/asyncsend_v2":
                    reply(exchange, 200, withToken(params, () -> asyncSend(params)));
                    break;
                case "POST /admin/users":
                    adminUser(exchange, params);
                    break;
                case "POST /admin/codes":
                    adminCode(exchange, params);
                    break;
                case "GET /admin/messages":
                    reply(exchange, 200, getMessages());
                    break;
                default:
                    reply(exchange, 404, error(404, "no such call: " + route));
            }
        } catch (RuntimeException e) {
            reply(exchange, 400, error(400, String.valueOf(e.getMessage())));
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> getToken(Map<String, Object> params) {
        if (text(params, "appkey") == null || text(params, "appsecret") == null) {
            return error(40089, "不合法的corpid或corpsecret");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, System.currentTimeMillis() + TOKEN_SECONDS * 1000);
        Map<String, Object> result = ok();
        result.put("access_token", token);
        result.put("expires_in", TOKEN_SECONDS);
        return result;
    }

    private Map<String, Object> getUserInfo(Map<String, Object> params) {
        String code = text(params, "code");
        String userid = code == null ? null : codes.remove(code);
        if (userid == null || !users.containsKey(userid)) {
            return error(40078, "不存在的临时授权码");
        }
        Map<String, Object> result = ok();
        result.put("userid", userid);
        result.put("name", users.get(userid).get("name"));
        result.put("is_sys", false);
        result.put("sys_level", 0);
        return result;
    }

    private Map<String, Object> getByMobile(Map<String, Object> params) {
        String mobile = text(params, "mobile");
        for (Map<String, String> user : users.values()) {
            if (mobile != null && mobile.equals(user.get("mobile"))) {
                Map<String, Object> result = ok();
                result.put("userid", user.get("userid"));
                return result;
            }
        }
        return error(60121, "找不到该用户");
    }

    private synchronized Map<String, Object> getJsapiTicket() {
        if (ticket == null || ticketExpiresAt <= System.currentTimeMillis()) {
            ticket = UUID.randomUUID().toString().replace("-", "");
            ticketExpiresAt = System.currentTimeMillis() + TOKEN_SECONDS * 1000;
        }
        Map<String, Object> result = ok();
        result.put("ticket", ticket);
        result.put("expires_in", (ticketExpiresAt - System.currentTimeMillis()) / 1000);
        return result;
    }

    /**
     * Keeps the message; like DingTalk it is accepted for any userids and reported by a task id.
     */
    private Map<String, Object> asyncSend(Map<String, Object> params) {
        String agentId = text(params, "agent_id");
        String useridList = text(params, "userid_list");
        Object msg = params.get("msg");
        if (agentId == null || !agentId.matches("\\d+")) {
            return error(40035, "不合法的参数: agent_id");
        }
        if (useridList == null) {
            return error(40035, "不合法的参数: userid_list");
        }
        if (msg instanceof String) {
            try {
                msg = mapper.readValue((String) msg, Object.class);
            } catch (IOException e) {
                return error(40035, "不合法的参数: msg");
            }
        }
        if (!(msg instanceof Map) || ((Map<?, ?>) msg).get("msgtype") == null) {
            return error(40035, "不合法的参数: msg");
        }
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("agent_id", Long.parseLong(agentId));
        message.put("userid_list", useridList);
        message.put("msg", msg);
        synchronized (messages) {
            messages.add(message);
        }
        Map<String, Object> result = ok();
        result.put("task_id", taskIds.incrementAndGet());
        return result;
    }

    private void adminUser(HttpExchange exchange, Map<String, Object> params) throws IOException {
        addUser(text(params, "userid"), text(params, "mobile"), text(params, "name"));
        reply(exchange, 200, ok());
    }

    private void adminCode(HttpExchange exchange, Map<String, Object> params) throws IOException {
        addCode(text(params, "code"), text(params, "userid"));
        reply(exchange, 200, ok());
    }

    /**
     * The call's answer when its access_token is one this stand-in gave and has not expired.
     */
    private Map<String, Object> withToken(Map<String, Object> params, Supplier<Map<String, Object>> call) {
        String token = text(params, "access_token");
        Long expiresAt = token == null ? null : tokens.get(token);
        if (expiresAt == null || expiresAt <= System.currentTimeMillis()) {
            return error(40014, "不合法的access_token");
        }
        return call.get();
    }

    /**
     * The query parameters and those of the body: a JSON object, or a form.
     */
    private Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> params = new LinkedHashMap<>();
        decodeForm(exchange.getRequestURI().getRawQuery(), params);
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
        }
        if (body.startsWith("{")) {
            JsonNode json = mapper.readTree(body);
            Iterator<Map.Entry<String, JsonNode>> fields = json.fields();
            while (fields.hasNext()) {
                Map.Entry<String, JsonNode> field = fields.next();
                JsonNode value = field.getValue();
                params.put(field.getKey(), value.isContainerNode() ? mapper.convertValue(value, Object.class)
                        : value.isNull() ? null : value.asText());
            }
        } else {
            decodeForm(body, params);
        }
        return params;
    }

    private static void decodeForm(String form, Map<String, Object> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(name, value);
        }
    }

    private static String text(Map<String, Object> params, String name) {
        Object value = params.get(name);
        return value == null || value.toString().isEmpty() ? null : value.toString();
    }

    private static Map<String, Object> ok() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errcode", 0);
        result.put("errmsg", "ok");
        return result;
    }

    private static Map<String, Object> error(int errcode, String errmsg) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("errcode", errcode);
        result.put("errmsg", errmsg);
        return result;
    }

    private void reply(HttpExchange exchange, int status, Object body) throws IOException {
        byte[] bytes = mapper.writeValueAsBytes(body);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
