// Stand-in routes for the welrirel NSdk server: /sign creates an order (never paid), /verifyToken
// checks a sid the account server issued, /polyUserInfo stores the game's role.
package com.yh.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles three JSON routes, pulling flat string fields with field's regex. /sign stores an order
 * under an id built from the time and a counter and never pays it. /verifyToken answers with a
 * user id only for a sid that registerSid has recorded. /polyUserInfo keeps roles that carry both
 * a user id and a role id.
 */
public class NsdkRoutes {
    private final StandInServer server;
    private final AtomicLong orderSeq = new AtomicLong();
    /** Orders created by /sign: order id -> the sign request. All unpaid. */
    public final Map<String, String> orders = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Session ids the account server issued: sid -> user id. */
    public final Map<String, String> sids = Collections.synchronizedMap(new LinkedHashMap<String, String>());
    /** Roles stored by /polyUserInfo (request JSON), in the order received. */
    public final List<String> roles = Collections.synchronizedList(new ArrayList<String>());

    NsdkRoutes(StandInServer server) {
        this.server = server;
    }

    /**
     * The account server (AccountRoutes) calls this for every session it issues, so that
     * /verifyToken accepts that sid and answers with its user id.
     */
    public void registerSid(String sid, String userId) {
        sids.put(sid, userId);
    }

    void register() {
        server.route("/sign", (ex, body) -> {
            String json = new String(body, StandardCharsets.UTF_8);
            if (field(json, "userId").isEmpty() || field(json, "itemSubject").isEmpty()) {
                return "{\"status\":1,\"msg\":\"缺少用户或商品\",\"extend\":\"\"}";
            }
            String orderId = "NS" + System.currentTimeMillis() + orderSeq.incrementAndGet();
            orders.put(orderId, json);
            return "{\"status\":0,\"msg\":\"" + orderId + "\",\"extend\":\"\"}";
        });
        server.route("/verifyToken", (ex, body) -> {
            String userId = sids.get(field(new String(body, StandardCharsets.UTF_8), "sid"));
            if (userId == null) {
                return "{\"status\":\"YHYZ_001\",\"msg\":\"sid无效\"}";
            }
            return "{\"status\":\"YHYZ_000\",\"userId\":\"" + userId + "\"}";
        });
        server.route("/polyUserInfo", (ex, body) -> {
            String json = new String(body, StandardCharsets.UTF_8);
            if (field(json, "userId").isEmpty() || field(json, "roleId").isEmpty()) {
                return "{\"code\":\"HF_SC_001\",\"msg\":\"缺少用户或角色\"}";
            }
            roles.add(json);
            return "{\"code\":\"HF_SC_000\"}";
        });
    }

    /** A top-level string field of a flat JSON object, or "" when absent. */
    static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1) : "";
    }
}
