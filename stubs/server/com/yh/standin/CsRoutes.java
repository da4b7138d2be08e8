// Stand-in routes for the customer-service server (base serviceKFURL + /SDKServer/SDK): /access, feedback
// add / list / last status, /playerReport. Checks each request's sign and rising scalerIndex, keeps what it
// received and answers from it.
package com.yh.standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CsRoutes {
    private static final String BASE = "/SDKServer/SDK";
    private final StandInServer server;
    /** Key the client signs with (its RequestHelper.key). */
    public String signKey = "SIGN_KEY_PLACEHOLDER";
    /** Recharge types offered in the /access reply. */
    public final List<String> rechargeTypes = new ArrayList<String>(Arrays.asList("Alipay", "WeChat Pay", "UnionPay"));
    /**
     * Feedback received, oldest first: the request's parameters plus id, time and status ("0" pending);
     * one sent with its image as multipart/form-data also keeps imageName and imageSize.
     */
    public final List<Map<String, String>> feedbacks = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Offense reports received, as their parameters. */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Last scalerIndex per role that has an /access. */
    private final Map<String, Integer> sessions = new HashMap<String, Integer>();
    private final Random random = new Random();

    CsRoutes(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route(BASE + "/access", (ex, body) -> {
            Map<String, String> p = verified(body, true);
            if (p == null) {
                return "{\"code\":407}";
            }
            int scalerIndex = random.nextInt(1000);
            synchronized (sessions) {
                sessions.put(role(p), scalerIndex);
            }
            StringBuilder types = new StringBuilder();
            for (String type : rechargeTypes) {
                types.append(types.length() == 0 ? "" : ",").append("{\"rechargeType\":").append(q(type)).append('}');
            }
            return "{\"code\":0,\"scalerIndex\":" + scalerIndex + ",\"rechargeTypes\":[" + types + "]}";
        });
        server.route(BASE + "/feedBack/feedBackAdd", (ex, body) -> {
            Map<String, String> image = new HashMap<String, String>();
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            Map<String, String> p = boundary.find() ? verified(DataRoutes.multipart(body, boundary.group(1), image), false) : verified(body, false);
            if (p == null) {
                return "{\"code\":407}";
            }
            String type = p.get("type");
            if (p.get("description") == null || p.get("description").trim().isEmpty() || type == null || !type.matches("[1-4]")) {
                return "{\"code\":401}";
            }
            p.put("id", String.valueOf(feedbacks.size() + 1));
            p.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            p.put("status", "0");
            p.putAll(image);
            feedbacks.add(p);
            return "{\"code\":0,\"id\":" + q(p.get("id")) + "}";
        });
        server.route(BASE + "/feedBack/feedBackQuery", (ex, body) -> {
            Map<String, String> p = verified(body, false);
            if (p == null) {
                return "{\"code\":407}";
            }
            StringBuilder rows = new StringBuilder();
            for (Map<String, String> f : roleFeedbacks(p)) {
                rows.insert(0, json(f) + (rows.length() == 0 ? "" : ","));
            }
            return "{\"code\":0,\"data\":[" + rows + "]}";
        });
        server.route(BASE + "/feedBack/statusQuery", (ex, body) -> {
            Map<String, String> p = verified(body, false);
            if (p == null) {
                return "{\"code\":407}";
            }
            List<Map<String, String>> mine = roleFeedbacks(p);
            return "{\"code\":0,\"data\":" + (mine.isEmpty() ? "null" : json(mine.get(mine.size() - 1))) + "}";
        });
        server.route(BASE + "/playerReport", (ex, body) -> {
            Map<String, String> p = verified(body, false);
            if (p == null) {
                return "{\"code\":407}";
            }
            reports.add(p);
            return "{\"code\":0}";
        });
    }

    /**
     * The request's parameters when its sign matches (MD5 of the values in name order, then
     * scalerIndex, then the key) and, past /access, its scalerIndex is above the role's last; else null.
     */
    private Map<String, String> verified(byte[] body, boolean access) throws Exception {
        return verified(StandInServer.form(new String(body, StandardCharsets.UTF_8)), access);
    }

    /** The same for parameters already read. */
    private Map<String, String> verified(Map<String, String> p, boolean access) throws Exception {
        String sign = p.remove("sign");
        String scalerIndex = p.remove("scalerIndex");
        StringBuilder text = new StringBuilder();
        for (String value : new TreeMap<String, String>(p).values()) {
            text.append(value);
        }
        text.append(access || scalerIndex == null ? "" : scalerIndex).append(signKey);
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        if (!String.format("%032x", new BigInteger(1, digest)).equals(sign)) {
            return null;
        }
        if (!access) {
            synchronized (sessions) {
                Integer last = sessions.get(role(p));
                if (last == null || scalerIndex == null || Integer.parseInt(scalerIndex) <= last) {
                    return null;
                }
                sessions.put(role(p), Integer.parseInt(scalerIndex));
            }
        }
        return p;
    }

    private static String role(Map<String, String> p) {
        return p.get("cskey") + "_" + p.get("gameId") + "_" + p.get("serverId") + "_" + p.get("roleId");
    }

    private List<Map<String, String>> roleFeedbacks(Map<String, String> p) {
        List<Map<String, String>> mine = new ArrayList<Map<String, String>>();
        synchronized (feedbacks) {
            for (Map<String, String> f : feedbacks) {
                if (role(f).equals(role(p))) {
                    mine.add(f);
                }
            }
        }
        return mine;
    }

    private static String json(Map<String, String> f) {
        return "{\"id\":" + q(f.get("id")) + ",\"time\":" + q(f.get("time")) + ",\"type\":" + f.get("type")
                + ",\"status\":" + f.get("status") + ",\"description\":" + q(f.get("description")) + "}";
    }

    private static String q(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            out.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
        }
        return out.append('"').toString();
    }
}
