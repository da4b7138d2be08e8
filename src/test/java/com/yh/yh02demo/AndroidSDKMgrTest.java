/*
 * Drives the game-facing AndroidSDKMgr and CustomerServiceMgr on a MainActivity built by
 * Robolectric, with the channel chain pointed at a StandInServer, and checks what arrives in the
 * channel logs, in the server's recorded roles and reports, and in the device info. Every test
 * calls init on the SDK manager first. Network results arrive on other threads, so tests poll with
 * waitFor, which idles the main looper between sleeps so that posted callbacks run. The default
 * uncaught-exception handler is saved before and restored after each test, so that a handler
 * installed in one test does not leak into the next.
 */
package com.yh.yh02demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.yh.cs.sdk.activity.InitCustomerServiceViewActivity;
import com.yh.cs.sdk.tool.RequestHelper;
import com.welrirel.nsdk.NSdkChainTest;
import com.yh.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.Callable;

/** The game's SDK calls through AndroidSDKMgr, down the channel chain to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AndroidSDKMgrTest {
    /**
     * Holds the process-wide default handler as it was before this test's activity existed;
     * tearDown puts it back.
     */
    private Thread.UncaughtExceptionHandler handler;
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Taken before buildActivity; taking it afterwards would save the replaced handler and
        // make the restore a no-op.
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = StandInServer.start(0);
        // Done before MainActivity is built, so the chain already targets this server when the
        // activity sets itself up.
        NSdkChainTest.pointAt(server, NSdkChainTest.QUICK);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler); // the crash handler and Bugly swap it
        server.stop();
    }

    /**
     * Tries up to 500 times with 20 ms sleeps, about 10 s in all, idling the main looper after
     * each sleep. The final assertTrue turns a condition that never held into a test failure
     * instead of a silent return.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    /**
     * Messages sent to the game are seen only as log lines under UnityPlayer.TAG, so this checks
     * for a substring in any of them.
     */
    private static boolean unity(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void onStartReachesTheChannel() throws Exception {
        activity.getSDKMgr().init("1001", "key1001");
        // restart runs onRestart and then onStart, so an "onStart" line under the QuickSDK tag
        // shows that the lifecycle call was passed on to the channel.
        controller.pause().stop().restart();
        assertTrue(ShadowLog.getLogsForTag("QuickSDK").stream().anyMatch(item -> item.msg.equals("onStart")));
    }

    @Test
    public void aRotationReachesTheChannelWithoutRecreatingMainActivity() throws Exception {
        activity.getSDKMgr().init("1001", "key1001");
        Configuration config = new Configuration(activity.getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // assertSame shows that MainActivity handled the rotation itself rather than being
        // recreated; the NSdk log line then shows the change was still forwarded.
        controller.configurationChange(config);
        assertSame(activity, controller.get());
        assertTrue(ShadowLog.getLogsForTag("NSdk").stream().anyMatch(item -> item.msg.equals("=====onConfigurationChanged=====")));
    }

    @Test
    public void submitGameInfoReachesNSdkTheDeviceRoleFieldsAndCustomerService() throws Exception {
        AndroidSDKMgr sdk = activity.getSDKMgr();
        sdk.init("1001", "key1001");
        sdk.login();
        // Login must have reported status 20 to Unity before role data is submitted.
        waitFor(() -> unity("SdkActStatusHandler: 20+"));
        // serviceKFURL aims customer service at the same server; the access request awaited at the
        // end shows it was used.
        sdk.submitGameInfo("{\"dataType\":\"4\",\"roleId\":\"r7\",\"roleName\":\"Li\",\"roleLevel\":\"12\",\"vipLvl\":\"3\","
                + "\"zoneId\":\"5\",\"zoneName\":\"S5\",\"serverId\":\"5\",\"accountId\":\"acc7\",\"accountCreateTime\":\"1700000000\","
                + "\"roleCTime\":\"1700000100\",\"serviceKFURL\":\"" + server.url() + "\"}");
        shadowOf(Looper.getMainLooper()).idle();

        waitFor(() -> !server.nsdk.roles.isEmpty());
        // The role arrives asynchronously; the raw JSON is passed as the failure message so a
        // mismatch shows what was sent.
        assertTrue(server.nsdk.roles.get(0), server.nsdk.roles.get(0).contains("\"roleId\":\"r7\""));
        AndroidDeviceInfo info = activity.getAndroidDeviceInfo();
        assertEquals("r7", info.getRoleId());
        assertEquals("5", info.getServerId());
        assertEquals("acc7", info.userAccount);
        waitFor(() -> server.log.toString().contains("/SDKServer/SDK/access"));
    }

    @Test
    public void customerServiceOpensFeedbackAndTakesTheOffenseReportFromTheGame() throws Exception {
        AndroidSDKMgr sdk = activity.getSDKMgr();
        sdk.init("1001", "key1001");
        // Cleared so the wait below passes only on access fetched for this role, not on a value
        // left in the static field by an earlier test.
        RequestHelper.access = null;
        sdk.submitGameInfo("{\"dataType\":\"2\",\"roleId\":\"r8\",\"roleName\":\"Wu\",\"roleLevel\":\"9\",\"vipLvl\":\"1\","
                + "\"zoneId\":\"5\",\"serverId\":\"5\",\"roleCTime\":\"1700000100\",\"serviceKFURL\":\"" + server.url() + "\"}");
        waitFor(() -> RequestHelper.access != null);

        // Argument 1 asks for the feedback page; the only check is that
        // InitCustomerServiceViewActivity was started.
        activity.getCustomerServiceMgr().openCustomer(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(InitCustomerServiceViewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The onLineReport iProtocol sends this log to customer service as an offense report; the
        // server stores the report fields, and reportContent is compared.
        sdk.submitAutoLog("{\"iProtocol\":\"onLineReport\",\"type\":\"1\",\"reportChannel\":\"2\",\"reportName\":\"Wu\","
                + "\"reportVip\":\"1\",\"byReportAccount\":\"acc9\",\"byReportId\":\"r9\",\"byReportName\":\"Bad\","
                + "\"byReportVip\":\"0\",\"byReportLev\":\"3\",\"byReportPhone\":\"\",\"reportContent\":\"spam\"}");
        waitFor(() -> !server.cs.reports.isEmpty());
        assertEquals("spam", server.cs.reports.get(0).get("reportContent"));
    }
}
