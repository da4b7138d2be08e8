/*
 * Drives a purchase from the game's MainActivity into PayActivity, with the StandInServer
 * answering the coupon, order and pay requests. setUp seeds three coupons for u1 and starts a 600
 * purchase. It then builds PayActivity from the intent the game started and waits until the
 * coupons are first fetched. Each test picks a coupon or a pay method, taps 立即支付, and checks what
 * reached the game through paid(), the last order the server recorded, and the toasts.
 */
package com.welrirel.guildsdk;

import static com.welrirel.guildsdk.RegisterPagesBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.welrirel.guildsdk.activity.PayActivity;
import com.welrirel.nsdk.NSdkChainTest;
import com.yh.standin.StandInServer;
import com.yh.yh02demo.AndroidSDKMgr;
import com.yh.yh02demo.MainActivity;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The game's pay (AndroidSDKMgr) through the aggregator, welrirel NSdk's /sign and the YhSDK channel to the pay screen; all unpaid. */
@RunWith(RobolectricTestRunner.class)
public class YhSdkPayTest {
    /**
     * Kept so tearDown can put back the default uncaught-exception handler the SDK replaces.
     */
    private Thread.UncaughtExceptionHandler handler;
    private StandInServer server;
    private ActivityController<PayActivity> controller;
    private PayActivity page;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // Port 0 takes any free port; server.url() gives the address that everything below is
        // pointed at.
        server = StandInServer.start(0);
        DisplayConfig.prepayUrl = null; // a WeChat order of an earlier test left its server's page
        NSdkChainTest.pointAt(server, "com.prirotor.nsdk.welrirel.v2_0_0.WelrirelNSdk");
        YhSDK.serverUrl = server.url() + "/yhsdk/";
        // Amounts are in hundredths of a yuan: this coupon of 100 taken off the price of 600
        // leaves 500, shown as ¥5.00. The last argument 1 marks the coupon the locked-coupon test
        // expects to be refused.
        server.pay.addCoupon("u1", "满减券", 100, 0);
        server.pay.addCoupon("u1", "全额券", 600, 0);
        server.pay.addCoupon("u1", "锁定券", 50, 1);
        Activity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        AndroidSDKMgr sdk = ((MainActivity) game).getSDKMgr();
        sdk.init("1001", "key1001");
        shadowOf(Looper.getMainLooper()).idle();
        sdk.pay("{\"uid\":\"u1\",\"serverId\":\"1\",\"roleId\":\"r1\",\"productId\":\"p60\",\"productName\":\"60元宝\",\"price\":600,\"gameName\":\"game\"}");
        // pay starts PayActivity asynchronously, so this waits until the game has a started intent
        // to build the page from.
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        controller = Robolectric.buildActivity(PayActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        page = controller.get();
        // Waiting for the first coupon request means every test starts with the coupon list
        // requested.
        waitFor(() -> server.log.toString().contains("/yhsdk/getAllMyCoupon"));
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(handler); // the crash handler and Bugly swap it
        server.stop();
    }

    /** What the game got for the pay: "...SdkActStatusHandler: 3x+..." or "" before it came. */
    private static String paid() {
        // Returns the first UnityPlayer log line holding a status that begins with 3. Tests then
        // check its end, such as "31+支付失败".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.contains("SdkActStatusHandler: 3")) return item.msg;
        }
        return "";
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly. It returns null
     * if none matches, so click() would then throw NullPointerException.
     */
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
        // Runs the work the click posted to the main looper before the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the coupon list (once it has come) and taps row i. */
    private void pickCoupon(int i) throws Exception {
        // The tap on the coupon row's parent is repeated on every poll, because the list may not
        // have arrived yet and an early tap shows no dialog.
        waitFor(() -> {
            ((View) find(page.getWindow().getDecorView(), "选择代金券").getParent()).performClick();
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The item is clicked with position i and id i, using the view the adapter builds for that
        // row.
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
        // Takes the last value in the orders map's iteration order; with no orders, get(-1)
        // throws.
        return new ArrayList<Map<String, String>>(server.pay.orders.values()).get(server.pay.orders.size() - 1);
    }

    @Test
    public void aCouponIsTakenOffAndAlipayAnswersUnpaid() throws Exception {
        pickCoupon(0);
        // 600 - 100 = 500, which shows as ¥5.00 and is sent as amount "500".
        assertTrue(find(page.getWindow().getDecorView(), "¥5.00") != null);
        click("立即支付");
        waitFor(() -> !paid().isEmpty());
        assertTrue(paid(), paid().endsWith("SdkActStatusHandler: 31+支付失败"));
        assertEquals("aliPay", lastOrder().get("payType"));
        assertEquals("500", lastOrder().get("amount"));
        assertTrue(lastOrder().get("couponId").startsWith("C"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLockedCouponIsRefused() throws Exception {
        pickCoupon(2);
        assertTrue(ShadowToast.showedToast("代金劵被锁定，暂时无法使用"));
        // The locked coupon is not applied, so the price stays at ¥6.00.
        assertTrue(find(page.getWindow().getDecorView(), "¥6.00") != null);
    }

    @Test
    public void voucherPayOfAWholeCouponIsRefused() throws Exception {
        // Coupon 1 is worth 600, the whole price, so paying goes to voucherPay, which the server
        // refuses.
        pickCoupon(1);
        click("立即支付");
        waitFor(() -> !paid().isEmpty());
        assertTrue(paid(), paid().endsWith("SdkActStatusHandler: 31+支付失败"));
        assertTrue(server.log.toString().contains("/yhsdk/voucherPay"));
        assertTrue(ShadowToast.showedToast("代金券支付未开通，订单未支付"));
    }

    @Test
    public void weChatH5PaymentIsAskedForWhenTheScreenIsBackAndIsUnpaid() throws Exception {
        click("微信");
        click("立即支付");
        waitFor(() -> DisplayConfig.prepayUrl != null && server.log.toString().contains("/yhsdk/wxPay"));
        // Pausing and resuming the page stands for coming back from the WeChat H5 page. On resume
        // the page asks the server for the order (type=query) and reports it unpaid.
        controller.pause().resume();
        waitFor(() -> !paid().isEmpty());
        assertTrue(paid(), paid().endsWith("SdkActStatusHandler: 31+支付失败"));
        assertTrue(ShadowToast.showedToast("未支付"));
        assertTrue(server.log.toString().contains("&type=query"));
    }

    @Test
    public void aWeChatOrderRefusedWithNoPrepayIdReports31() throws Exception {
        click("微信");
        click("立即支付");
        waitFor(() -> ShadowDialog.getLatestDialog() != null); // the WeChat H5 page, which the player closes
        ShadowDialog.getLatestDialog().dismiss();
        // A second WeChat attempt, now with a coupon, is refused by the server with the 商户订单号重复
        // toast and is reported to the game as 31.
        pickCoupon(0);
        click("立即支付");
        waitFor(() -> !paid().isEmpty());
        assertTrue(paid(), paid().endsWith("SdkActStatusHandler: 31+支付失败"));
        assertTrue(ShadowToast.showedToast("商户订单号重复"));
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
        assertEquals("", paid());
        click("取消");
        assertTrue(paid(), paid().endsWith("SdkActStatusHandler: 31+支付失败"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void unionPayAppCancelReports31AndTheScreenStaysWithTheCouponsFetchedAgain() throws Exception {
        // With com.unionpay.uppay installed, the page starts that app for a result instead of
        // offering the install.
        PackageInfo app = new PackageInfo();
        app.packageName = "com.unionpay.uppay";
        shadowOf(page.getPackageManager()).installPackage(app);
        // The loop empties the queue of started-for-result intents, so the peek below sees only
        // the one started by the pay.
        while (shadowOf(page).getNextStartedActivityForResult() != null) { } // the game's start of this screen
        click("银联");
        click("立即支付");
        waitFor(() -> shadowOf(page).peekNextStartedActivityForResult() != null);
        Intent started = shadowOf(page).getNextStartedActivityForResult().intent;
        // The app is started with the server's order number in the "tn" extra.
        assertEquals(lastOrder().get("no"), started.getStringExtra("tn"));
        shadowOf(page).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertTrue(paid(), paid().endsWith("SdkActStatusHandler: 31+支付失败"));
        // Splitting with limit -1 keeps trailing empty pieces, so length is the number of coupon
        // fetches plus one. Taking the count before tapping 确定 lets the wait see one more fetch.
        int fetched = server.log.toString().split("/yhsdk/getAllMyCoupon", -1).length;
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> server.log.toString().split("/yhsdk/getAllMyCoupon", -1).length > fetched);
        assertTrue(!page.isFinishing());
    }
}
