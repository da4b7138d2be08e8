// Stand-in routes for the YhSDK pay server (under /yhsdk/) and the ulopay H5 pay page (/ulopay/pay):
// the player's coupons, and orders for Alipay, UnionPay, WeChat H5 and voucher pay. Billing answers
// unpaid: orders are created, never paid, and voucher pay is refused. WeChat, like its unified order,
// refuses a second order of the same game order with another amount.
package com.yh.standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Answers pay routes from form bodies and keeps coupons and orders in synchronized maps. order
 * first runs check, which needs a game order id, an all-digit amount and a usable coupon if one is
 * named, then requires a positive amount. It stores the request under a millisecond-based number
 * with state unpaid and replies by pay type: Alipay order text, the bare number for UnionPay, or
 * WeChat prepay JSON whose prepay_id is "wx" plus that number. /ulopay/pay finds an order by that
 * prepay_id. payResult and the query report paid only for an order whose state is paid, and
 * voucher pay is always refused. A second WeChat order for the same game order with another amount
 * gets a FAIL result and is not stored. reply escapes msg into JSON.
 */
public class PayRoutes {
    private final StandInServer server;
    private final AtomicLong seq = new AtomicLong();
    /** uid -> coupons, each {id, name, amount (cents), status: 0 usable, 1 locked}. */
    public final Map<String, List<Map<String, Object>>> coupons = Collections.synchronizedMap(new LinkedHashMap<String, List<Map<String, Object>>>());
    /** Pay order number -> the order request plus payType. All unpaid. */
    public final Map<String, Map<String, String>> orders = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
    /** Whether a coupon may go with a part payment. */
    public volatile int couponEnabled = 1;

    PayRoutes(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("/yhsdk/getAllMyCoupon", (ex, body) -> {
            StringBuilder list = new StringBuilder();
            for (Map<String, Object> c : couponsOf(form(body).get("uid"))) {
                list.append(list.length() == 0 ? "" : ",").append("{\"id\":\"").append(c.get("id")).append("\",\"name\":\"")
                        .append(c.get("name")).append("\",\"amount\":").append(c.get("amount")).append(",\"status\":").append(c.get("status")).append("}");
            }
            return reply("YHYZQM_000", "{\"couponEnabled\":" + couponEnabled + ",\"list\":[" + list + "]}", null);
        });
        server.route("/yhsdk/aliPay", (ex, body) -> order(form(body), "aliPay"));
        server.route("/yhsdk/unionPay", (ex, body) -> order(form(body), "unionPay"));
        server.route("/yhsdk/wxPay", (ex, body) -> order(form(body), "wxPay"));
        server.route("/yhsdk/voucherPay", (ex, body) -> {
            Map<String, String> p = form(body);
            String error = check(p);
            if (error == null && p.get("couponId").isEmpty()) {
                error = "请选择代金券";
            }
            return reply("YHDJZF_001", error != null ? error : "代金券支付未开通，订单未支付", null);
        });
        server.route("/yhsdk/payResult", (ex, body) -> {
            String orderId = form(body).get("orderId");
            synchronized (orders) {
                for (Map<String, String> o : orders.values()) {
                    if (o.get("orderId").equals(orderId) && "paid".equals(o.get("state"))) {
                        return reply("YHZFQM_000", "支付成功", null);
                    }
                }
            }
            return reply("YHZFQM_002", "订单未支付", null);
        });
        server.route("/ulopay/pay", (ex, body) -> {
            Map<String, String> p = StandInServer.form(ex.getRequestURI().getRawQuery());
            Map<String, String> order = null;
            synchronized (orders) {
                for (Map<String, String> o : orders.values()) {
                    if (("wx" + o.get("no")).equals(p.get("prepay_id"))) {
                        order = o;
                    }
                }
            }
            if ("query".equals(p.get("type"))) {
                return "{\"trade_state\":\"" + (order == null ? "CLOSED" : "paid".equals(order.get("state")) ? "SUCCESS" : "NOTPAY") + "\"}";
            }
            return order == null ? "订单不存在" : "微信支付 " + order.get("productName") + " ¥" + yuan(order.get("amount"));
        });
    }

    /** Gives uid a coupon; returns its id. */
    public String addCoupon(String uid, String name, long amount, int status) {
        Map<String, Object> c = new LinkedHashMap<String, Object>();
        c.put("id", "C" + seq.incrementAndGet());
        c.put("name", name);
        c.put("amount", amount);
        c.put("status", status);
        couponsOf(uid).add(c);
        return (String) c.get("id");
    }

    private List<Map<String, Object>> couponsOf(String uid) {
        synchronized (coupons) {
            List<Map<String, Object>> list = coupons.get(String.valueOf(uid));
            if (list == null) {
                list = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
                coupons.put(String.valueOf(uid), list);
            }
            return list;
        }
    }

    /** The order's error, or null: game order id, positive amount, and a usable coupon of the player if one is named. */
    private String check(Map<String, String> p) {
        if (p.get("orderId") == null || p.get("orderId").isEmpty() || !String.valueOf(p.get("amount")).matches("[0-9]+")) {
            return "订单信息有误";
        }
        String couponId = p.getOrDefault("couponId", "");
        if (!couponId.isEmpty()) {
            for (Map<String, Object> c : couponsOf(p.get("uid"))) {
                if (c.get("id").equals(couponId)) {
                    return Integer.valueOf(0).equals(c.get("status")) ? null : "代金券已锁定";
                }
            }
            return "代金券不存在";
        }
        return null;
    }

    private String order(Map<String, String> p, String payType) throws Exception {
        String error = check(p);
        if (error == null && Long.parseLong(p.get("amount")) <= 0) {
            error = "支付金额有误";
        }
        if (error != null) {
            return reply("YHZFQM_001", error, null);
        }
        if ("wxPay".equals(payType) && wxOrderOfOtherAmount(p)) {
            // WeChat's unified order refuses the game order again with another amount: result_code FAIL, no prepay id
            return reply("YHZFQM_000", "{\"sign\":\"" + md5(p.get("orderId") + p.get("amount")) + "\",\"return_code\":\"SUCCESS\",\"return_msg\":\"OK\","
                    + "\"result_code\":\"FAIL\",\"err_code\":\"OUT_TRADE_NO_USED\",\"err_code_des\":\"商户订单号重复\"}", null);
        }
        String no = String.valueOf(System.currentTimeMillis() * 1000 + seq.incrementAndGet() % 1000);
        p.put("no", no);
        p.put("payType", payType);
        p.put("state", "unpaid");
        orders.put(no, p);
        if ("aliPay".equals(payType)) {
            return reply("YHZFQM_000", "out_trade_no=\"" + no + "\"&subject=\"" + p.get("productName") + "\"&total_fee=\""
                    + yuan(p.get("amount")) + "\"&notify_url=\"" + server.url() + "/yhsdk/notify\"", null);
        }
        if ("unionPay".equals(payType)) {
            return reply("YHZFQM_000", no, null);
        }
        String prepayId = "wx" + no;
        String sign = md5(prepayId + no + p.get("amount"));
        return reply("YHZFQM_000", "{\"sign\":\"" + sign + "\",\"prepay_id\":\"" + prepayId + "\",\"result_code\":\"SUCCESS\",\"mch_id\":\"standin\","
                + "\"prepay_url\":\"" + server.url() + "/ulopay/pay?prepay_id=" + prepayId + "\",\"return_code\":\"SUCCESS\",\"trade_type\":\"MWEB\","
                + "\"return_msg\":\"OK\",\"err_code\":\"\",\"err_code_des\":\"\",\"out_trade_no\":\"" + no + "\"}", null);
    }

    /** Whether the game order already has a WeChat order of another amount. */
    private boolean wxOrderOfOtherAmount(Map<String, String> p) {
        synchronized (orders) {
            for (Map<String, String> o : orders.values()) {
                if ("wxPay".equals(o.get("payType")) && o.get("orderId").equals(p.get("orderId")) && !o.get("amount").equals(p.get("amount"))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Map<String, String> form(byte[] body) throws Exception {
        return StandInServer.form(new String(body, StandardCharsets.UTF_8));
    }

    private static String yuan(String cents) {
        long c = Long.parseLong(cents);
        return c / 100 + "." + String.format("%02d", c % 100);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /** msg is sent as a JSON string, so quotes and backslashes in it are escaped. */
    private static String reply(String status, String msg, String extra) {
        return "{\"status\":\"" + status + "\",\"msg\":\"" + msg.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
                + (extra == null ? "" : extra) + "}";
    }
}
