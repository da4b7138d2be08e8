// Stand-in routes for the YhSDK account server (under /yhsdk/): account login, guest login, the
// account check and role reports. It keeps the accounts and the sessions it issued.
package com.yh.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AccountRoutes {
    private final StandInServer server;
    /** Account name -> password. */
    public final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
    /** Account name -> uid, given when the account is made. */
    public final Map<String, String> uids = new ConcurrentHashMap<String, String>();
    /** Issued sid -> account name. */
    public final Map<String, String> sessions = new ConcurrentHashMap<String, String>();
    /** Frozen accounts: the check answers YHYZXX_016. */
    public final Set<String> frozen = ConcurrentHashMap.newKeySet();
    /** Role reports as received. */
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    AccountRoutes(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("/yhsdk/login", (ex, body) -> {
            Map<String, String> p = StandInServer.form(new String(body, StandardCharsets.UTF_8));
            String account = p.get("account");
            String password = passwords.get(account);
            if (password == null) {
                return reply("YHDL_002", "账号不存在", null);
            }
            if (!password.equals(p.get("password"))) {
                return reply("YHDL_001", "密码错误", null);
            }
            return reply("YHDL_000", "登录成功", ",\"sid\":\"" + issueSid(account) + "\"");
        });
        server.route("/yhsdk/speedLogin", (ex, body) -> {
            Map<String, String> p = StandInServer.form(new String(body, StandardCharsets.UTF_8));
            String password = p.get("password");
            if (password == null || !password.matches("[0-9a-zA-Z]{6,12}")) {
                return reply("YHYKZC_001", "请输入6-12位字母或数字的密码", null);
            }
            String account;
            synchronized (this) {
                account = "yk" + (100000 + passwords.size());
                addAccount(account, password);
            }
            return reply("YHYKZC_000", "注册成功", ",\"account\":\"" + account + "\",\"sid\":\"" + issueSid(account) + "\"");
        });
        server.route("/yhsdk/checkAccount", (ex, body) -> {
            Map<String, String> p = StandInServer.form(new String(body, StandardCharsets.UTF_8));
            String account = p.get("account");
            if (frozen.contains(account)) {
                return reply("YHYZXX_016", "账号已冻结", null);
            }
            if (passwords.containsKey(account)) {
                return reply("YHZHMM_012", "账号" + account + "已注册，请登录", null);
            }
            return reply("YHZHMM_013", "账号未注册", null);
        });
        server.route("/yhsdk/submitGameInfo", (ex, body) -> {
            Map<String, String> p = StandInServer.form(new String(body, StandardCharsets.UTF_8));
            if (!sessions.containsKey(String.valueOf(p.get("sid")))) {
                return reply("YHJS_001", "未登录", null);
            }
            roles.add(p);
            return reply("YHJS_000", "提交成功", null);
        });
    }

    /** Makes an account (as registering does). */
    public void addAccount(String account, String password) {
        passwords.put(account, password);
        uids.putIfAbsent(account, String.valueOf(10000 + uids.size()));
    }

    private String issueSid(String account) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        sessions.put(sid, account);
        server.nsdk.registerSid(sid, uids.get(account));
        return sid;
    }

    private static String reply(String status, String msg, String extra) {
        return "{\"status\":\"" + status + "\",\"msg\":\"" + msg + "\"" + (extra == null ? "" : extra) + "}";
    }
}
