// Stand-in routes for the YhSDK account server (under /yhsdk/): account login, guest login, the
// account check and role reports, phone and account register with the SMS codes it issues (each one
// logged as "SMS <mobile> <code>"), find password. It keeps the accounts and the sessions it issued.
package com.yh.standin;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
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
            Map<String, String> p = form(body);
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
            Map<String, String> p = form(body);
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
            Map<String, String> p = form(body);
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
            Map<String, String> p = form(body);
            if (!sessions.containsKey(String.valueOf(p.get("sid")))) {
                return reply("YHJS_001", "未登录", null);
            }
            roles.add(p);
            return reply("YHJS_000", "提交成功", null);
        });
        registerSignUp();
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

    // ---- Step 6: SMS codes, phone and account register, find password ----

    /** Phone number -> the SMS code last issued to it (also logged as "SMS <mobile> <code>"). */
    public final Map<String, String> codes = new ConcurrentHashMap<String, String>();
    /** Account name -> bound phone / bound email. */
    public final Map<String, String> phones = new ConcurrentHashMap<String, String>();
    public final Map<String, String> emails = new ConcurrentHashMap<String, String>();
    /** Uids handed out by newAccount and not yet named. */
    public final Set<String> newUids = ConcurrentHashMap.newKeySet();
    /** Find-password mails as sent: "to account". */
    public final List<String> mails = Collections.synchronizedList(new ArrayList<String>());
    private final SecureRandom random = new SecureRandom();

    private void registerSignUp() {
        server.route("/yhsdk/sendRegisterCode", (ex, body) -> {
            String mobile = form(body).get("mobile");
            if (!isPhone(mobile)) {
                return reply("YHZCXX_001", "手机号格式不正确", null);
            }
            if (passwords.containsKey(mobile)) {
                return reply("YHZCXX_021", "该手机号已注册，请直接登录", null);
            }
            boolean again = codes.containsKey(mobile);
            issueCode(mobile);
            return again ? reply("YHYZCF_000", "验证码已重新发送", null) : reply("YHZCYZ_000", "验证码已发送", null);
        });
        server.route("/yhsdk/resendCode", (ex, body) -> sendCode(form(body).get("mobile")));
        server.route("/yhsdk/sendCode", (ex, body) -> sendCode(form(body).get("mobile")));
        server.route("/yhsdk/register", (ex, body) -> {
            Map<String, String> p = form(body);
            String mobile = p.get("mobile");
            if (passwords.containsKey(mobile)) {
                return reply("YHZC_002", "该手机号已注册", null);
            }
            String error = checkCodeAndPassword(mobile, p);
            if (error != null) {
                return error;
            }
            addAccount(mobile, p.get("password"));
            phones.put(mobile, mobile);
            return reply("YHZC_000", "注册成功", ",\"sid\":\"" + issueSid(mobile) + "\"");
        });
        server.route("/yhsdk/newAccount", (ex, body) -> {
            String uid;
            String account;
            synchronized (this) {
                uid = String.valueOf(50000 + uids.size() + newUids.size());
                newUids.add(uid);
                account = freeName("yh" + uid);
            }
            return reply("YHZCXX_000", "请设置账号和密码", ",\"uid\":\"" + uid + "\",\"account\":\"" + account + "\"");
        });
        server.route("/yhsdk/checkNewAccount", (ex, body) -> {
            String account = form(body).get("account");
            return passwords.containsKey(account) ? reply("YHYZXX_001", freeName(account), null) : reply("YHYZXX_000", "账号可用", null);
        });
        server.route("/yhsdk/accountRegister", (ex, body) -> {
            Map<String, String> p = form(body);
            String account = p.get("newAccount");
            String password = p.get("password");
            if (account == null || !account.matches("[0-9a-zA-Z]{4,12}") || password == null || !password.matches("[0-9a-zA-Z]{6,12}")) {
                return reply("YHZC_001", "请输入4-12位账号和6-12位密码", null);
            }
            synchronized (this) {
                if (passwords.containsKey(account)) {
                    return reply("YHZC_002", "账号已存在", null);
                }
                if (!newUids.remove(p.get("uid"))) {
                    return reply("YHZC_003", "请重新注册", null);
                }
                passwords.put(account, password);
                uids.put(account, p.get("uid"));
            }
            return reply("YHZC_000", "注册成功", ",\"sid\":\"" + issueSid(account) + "\"");
        });
        server.route("/yhsdk/findPwd", (ex, body) -> {
            String account = form(body).get("account");
            if (!passwords.containsKey(account)) {
                return reply("YHZHMM_001", "账号" + account + "不存在", null);
            }
            String phone = phones.getOrDefault(account, "");
            String email = emails.getOrDefault(account, "");
            if (phone.isEmpty() && email.isEmpty()) {
                return reply("YHZHMM_002", "该账号未绑定手机或邮箱，请联系客服", null);
            }
            return reply("YHZHMM_000", "请选择找回方式", ",\"phone\":\"" + phone + "\",\"email\":\"" + email + "\"");
        });
        server.route("/yhsdk/findPwdPhone", (ex, body) -> {
            Map<String, String> p = form(body);
            if (!"86".equals(p.get("areaCode")) || accountOfPhone(p.get("mobile")) == null) {
                return reply("YHZHMM_004", "该手机号未绑定账号", null);
            }
            issueCode(p.get("mobile"));
            return reply("YHZHMM_005", "验证码已发送", null);
        });
        server.route("/yhsdk/findPwdType", (ex, body) -> {
            Map<String, String> p = form(body);
            String account = p.get("account");
            if ("1".equals(p.get("resetType")) && phones.containsKey(account)) {
                issueCode(phones.get(account));
                return reply("YHZHMM_005", "验证码已发送", null);
            }
            if ("2".equals(p.get("resetType")) && emails.containsKey(account)) {
                mails.add(emails.get(account) + " " + account);
                return reply("YHZHMM_006", "重置邮件已发送", null);
            }
            return reply("YHZHMM_003", "找回方式不可用", null);
        });
        server.route("/yhsdk/resetPwd", (ex, body) -> {
            Map<String, String> p = form(body);
            String account = p.containsKey("account") ? p.get("account") : accountOfPhone(p.get("mobile"));
            String mobile = account == null ? null : phones.get(account);
            if (mobile == null) {
                return reply("YHZHMM_004", "该手机号未绑定账号", null);
            }
            String error = checkCodeAndPassword(mobile, p);
            if (error != null) {
                return error;
            }
            passwords.put(account, p.get("password"));
            return reply("YHZHMM_007", "密码已重置", ",\"account\":\"" + account + "\"");
        });
    }

    private String sendCode(String mobile) {
        if (!isPhone(mobile)) {
            return reply("YHYZXX_001", "手机号格式不正确", null);
        }
        issueCode(mobile);
        return reply("YHYZCF_000", "验证码已重新发送", null);
    }

    private void issueCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, code);
        server.log.add("SMS " + mobile + " " + code);
    }

    /** The reply for a wrong code or password, null when both are right (the code is then used up). */
    private String checkCodeAndPassword(String mobile, Map<String, String> p) {
        String vcode = p.get("vcode");
        if (vcode == null || !vcode.equals(codes.get(mobile))) {
            return reply("YHYZXX_002", "验证码错误", null);
        }
        String password = p.get("password");
        if (password == null || !password.matches("[0-9a-zA-Z]{6,12}")) {
            return reply("YHYZXX_003", "请输入6-12位字母或数字的密码", null);
        }
        codes.remove(mobile);
        return null;
    }

    private String accountOfPhone(String mobile) {
        for (Map.Entry<String, String> entry : phones.entrySet()) {
            if (entry.getValue().equals(mobile)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** The name, or the first name + n that no account has. */
    private String freeName(String name) {
        String free = name;
        for (int n = 1; passwords.containsKey(free); n++) {
            free = name + n;
        }
        return free;
    }

    private static boolean isPhone(String mobile) {
        return mobile != null && mobile.matches("1[0-9]{10}");
    }

    private static Map<String, String> form(byte[] body) throws java.io.IOException {
        return StandInServer.form(new String(body, StandardCharsets.UTF_8));
    }
}
