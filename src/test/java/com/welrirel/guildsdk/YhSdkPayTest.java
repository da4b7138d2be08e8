package com.welrirel.guildsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welrirel.guildsdk.activity.PayActivity;
import com.welrirel.nsdk.NSdkChainTest;
import com.yh.standin.StandInServer;
import com.yongyong.nsdk.NSdk;
import com.yongyong.nsdk.NSdkListener;
import com.yongyong.nsdk.bean.NSAppInfo;
import com.yongyong.nsdk.bean.NSPayInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The game's pay through the aggregator, welrirel NSdk's /sign and the YhSDK channel to the pay screen; all unpaid. */
@RunWith(RobolectricTestRunner.class)
public class YhSdkPayTest {
    private StandInServer server;
    private final List<String> got = new ArrayList<String>();
    private ActivityController<PayActivity> controller;
    private PayActivity page;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        NSdkChainTest.pointAt(server, "com.prirotor.nsdk.welrirel.v2_0_0.WelrirelNSdk");
        YhSDK.serverUrl = server.url() + "/yhsdk/";
        server.pay.addCoupon("u1", "满减券", 100, 0);
        server.pay.addCoupon("u1", "全额券", 600, 0);
        server.pay.addCoupon("u1", "锁定券", 50, 1);
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NSAppInfo info = new NSAppInfo();
        info.appId = "1001";
        info.appKey = "key1001";
        NSdk.getInstance().init(game, info, listener());
        got.clear();
        NSdk.getInstance().pay(game, new Gson().fromJson("{\"uid\":\"u1\",\"serverId\":\"1\",\"roleId\":\"r1\",\"productId\":\"p60\","
                + "\"productName\":\"60元宝\",\"price\":600,\"gameName\":\"game\"}", NSPayInfo.class), listener());
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        page = controller.get();
        waitFor(() -> server.log.toString().contains("/yhsdk/getAllMyCoupon"));
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        com.welrirel.nsdk.NSdk nsdk = com.welrirel.nsdk.NSdk.getInstance();
        field(nsdk, "platformHandler").set(nsdk, null);
        Object dispatcher = field(nsdk, "helper").get(nsdk);
        field(dispatcher, "component").set(dispatcher, null);
    }

    private static java.lang.reflect.Field field(Object owner, String name) throws Exception {
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private NSdkListener<String> listener() {
        return (code, data) -> got.add(code + "+" + data);
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private void click(String text) {
        find(page.getWindow().getDecorView(), text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the coupon list (once it has come) and taps row i. */
    private void pickCoupon(int i) throws Exception {
        waitFor(() -> {
            ((View) find(page.getWindow().getDecorView(), "选择代金券").getParent()).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private Map<String, String> lastOrder() {
        return new ArrayList<Map<String, String>>(server.pay.orders.values()).get(server.pay.orders.size() - 1);
    }

    @Test
    public void aCouponIsTakenOffAndAlipayAnswersUnpaid() throws Exception {
        pickCoupon(0);
        assertTrue(find(page.getWindow().getDecorView(), "¥5.00") != null);
        click("立即支付");
        waitFor(() -> !got.isEmpty());
        assertEquals("[31+支付失败]", got.toString());
        assertEquals("aliPay", lastOrder().get("payType"));
        assertEquals("500", lastOrder().get("amount"));
        assertTrue(lastOrder().get("couponId").startsWith("C"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLockedCouponIsRefused() throws Exception {
        pickCoupon(2);
        assertEquals("代金劵被锁定，暂时无法使用", ShadowToast.getTextOfLatestToast());
        assertTrue(find(page.getWindow().getDecorView(), "¥6.00") != null);
    }

    @Test
    public void voucherPayOfAWholeCouponIsRefused() throws Exception {
        pickCoupon(1);
        click("立即支付");
        waitFor(() -> !got.isEmpty());
        assertEquals("[31+支付失败]", got.toString());
        assertTrue(server.log.toString().contains("/yhsdk/voucherPay"));
        assertEquals("代金券支付未开通，订单未支付", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatH5PaymentIsAskedForWhenTheScreenIsBackAndIsUnpaid() throws Exception {
        click("微信");
        click("立即支付");
        waitFor(() -> DisplayConfig.prepayUrl != null && server.log.toString().contains("/yhsdk/wxPay"));
        controller.pause().resume();
        waitFor(() -> !got.isEmpty());
        assertEquals("[31+支付失败]", got.toString());
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(server.log.toString().contains("&type=query"));
    }

    @Test
    public void unionPayOffersTheInstallAndCancelReports31() throws Exception {
        click("银联");
        click("立即支付");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(got.isEmpty());
        click("取消");
        assertEquals("[31+支付失败]", got.toString());
        assertTrue(page.isFinishing());
    }
}
