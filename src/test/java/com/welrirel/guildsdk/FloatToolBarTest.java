/*
 * Robolectric tests that drive a MainActivity through AndroidSDKMgr down to YhSDK against a
 * StandInServer. They cover the float icon's show and hide across the activity lifecycle, its idle
 * half-hide and edge snapping, the menu's mine and web pages, switch and logout, role submission,
 * and exit. setUp points the NSdk chain and YhSDK at the server, adds one account and inits the
 * SDK. The game's results are read back from what UnityPlayer logs under its tag. Tests log in
 * through the real login page first, since the icon appears only after a login.
 */
package com.welrirel.guildsdk;

import static com.welrirel.guildsdk.RegisterPagesBase.idle;
import static com.welrirel.guildsdk.RegisterPagesBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.welrirel.guildsdk.activity.ActivityHelper;
import com.welrirel.guildsdk.activity.FloatMineActivity;
import com.welrirel.guildsdk.activity.FloatWindowActivity;
import com.welrirel.guildsdk.widget.YhSdkButton;
import com.unity3d.player.UnityPlayer;
import com.welrirel.nsdk.NSdkChainTest;
import com.yh.standin.StandInServer;
import com.yh.yh02demo.R;
import com.yh.yh02demo.AndroidSDKMgr;
import com.yh.yh02demo.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The float icon and its menu, role info and exit, from the game's activity and AndroidSDKMgr down the shipped YhSDK channel. */
@RunWith(RobolectricTestRunner.class)
public class FloatToolBarTest {
    /**
     * The default uncaught-exception handler as it was before the SDK replaced it; tearDown puts
     * it back.
     */
    private Thread.UncaughtExceptionHandler handler;
    private StandInServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity game;
    private AndroidSDKMgr sdk;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = StandInServer.start(0);
        // Points the NSdk chain's named welrirel channel class at the server, as YhSdkChainTest
        // does.
        NSdkChainTest.pointAt(server, "com.prirotor.nsdk.welrirel.v2_0_0.WelrirelNSdk");
        YhSDK.serverUrl = server.url() + "/yhsdk/";
        server.account.addAccount("alice", "secret1");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        game = controller.get();
        sdk = game.getSDKMgr();
        sdk.init("1001", "key1001");
        // Runs the main-thread work that init posted before any test starts.
        idle();
    }

    /** YhSDK keeps its session and icon for the process: drop them. */
    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(handler); // the crash handler swaps it
        server.stop();
        YhSDK.getInstance().logout();
    }

    /** What the game received through UnitySendMessage. */
    private static List<String> got() {
        List<String> got = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            // Strips the handler prefix so entries read as code+message, for example "20+..."
            // after a login.
            got.add(item.msg.replace("AndroidInterface.SdkActStatusHandler: ", ""));
        }
        return got;
    }

    private static String last() {
        List<String> got = got();
        // Returns an empty string when nothing has arrived, so startsWith checks inside waitFor
        // still work.
        return got.isEmpty() ? "" : got.get(got.size() - 1);
    }

    /** Fills the login page the game's activity started with alice's account and logs in. */
    private void loginOnThePage() throws Exception {
        idle();
        // Robolectric records started activities without launching them, so the login page is
        // built by hand from the recorded intent.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ActivityHelper.class.getName(), intent.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(ActivityHelper.class, intent).setup().get();
        // In layout order, the first EditText is the account field and the second the password
        // field.
        List<EditText> fields = RegisterPagesBase.views(page, EditText.class);
        fields.get(0).setText("alice");
        fields.get(1).setText("secret1");
        YhSdkButton login = RegisterPagesBase.views(page, YhSdkButton.class).get(0);
        login.click(login);
        // The login request completes off the main thread, so the test polls until the game's last
        // message is a 20.
        waitFor(() -> last().startsWith("20+"));
    }

    /** Logs in; the game's activity is paused under the login page and resumed after it. */
    private void loginAndShow() throws Exception {
        sdk.login();
        loginOnThePage();
        controller.pause().resume();
    }

    /**
     * Down and event times are equal, x and y are relative to the view, and metaState is 0.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void iconShowsAfterLoginOnResume_hidesOnPause_halfHidesWhenIdle_andADragMovesItToTheNearerEdge() throws Exception {
        // Before any login, a resume shows no icon.
        controller.pause().resume();
        assertNull(game.findViewById(R.id.yy_samll_float_iv));
        loginAndShow();
        assertNotNull(game.findViewById(R.id.yy_samll_float_iv));
        controller.pause();
        assertNull(game.findViewById(R.id.yy_samll_float_iv));
        // showToolBar shows the icon even while the activity is paused, and hideToolBar removes it
        // again.
        sdk.showToolBar();
        assertNotNull(game.findViewById(R.id.yy_samll_float_iv));
        sdk.hideToolBar();
        assertNull(game.findViewById(R.id.yy_samll_float_iv));
        controller.resume();
        assertNotNull(game.findViewById(R.id.yy_samll_float_iv));

        // 3100 ms of idle main-looper time lets the idle timer replace the full icon with the
        // half-hidden yy_hide_float_iv.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNull(game.findViewById(R.id.yy_samll_float_iv));
        // Clicking the half-hidden view brings the full icon back, docked at the left edge.
        game.findViewById(R.id.yy_hide_float_iv).performClick();
        View icon = game.findViewById(R.id.yy_samll_float_iv);
        assertEquals(Gravity.LEFT, ((FrameLayout.LayoutParams) icon.getLayoutParams()).gravity & Gravity.HORIZONTAL_GRAVITY_MASK);

        // Idling lets layout run, so the content view reports a real width for the drag.
        idle();
        int width = game.findViewById(android.R.id.content).getWidth();
        touch(icon, MotionEvent.ACTION_DOWN, 10, 10);
        // Dropping at width minus 20 leaves the icon nearer the right edge, so on release it snaps
        // to RIGHT gravity.
        touch(icon, MotionEvent.ACTION_MOVE, width - 20, 60);
        touch(icon, MotionEvent.ACTION_UP, width - 20, 60);
        icon = game.findViewById(R.id.yy_samll_float_iv);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) icon.getLayoutParams();
        assertEquals(Gravity.RIGHT, params.gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        // After a second idle period the icon half-hides again at the topMargin where it was
        // dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertNotNull(game.findViewById(R.id.yy_hide_float_iv));
        assertEquals(params.topMargin, ((FrameLayout.LayoutParams) game.findViewById(R.id.yy_hide_float_iv).getLayoutParams()).topMargin);
    }

    @Test
    public void menuMineOpensThreeLinksInTheWebPage_withBackAndClose() throws Exception {
        loginAndShow();
        game.findViewById(R.id.yy_samll_float_iv).performClick();
        // This menu entry opens the mine page and closes the menu.
        game.findViewById(R.id.yy_dialog_result).performClick();
        assertNull(game.findViewById(R.id.yy_dialog_result));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(FloatMineActivity.class.getName(), intent.getComponent().getClassName());
        Activity mine = Robolectric.buildActivity(FloatMineActivity.class, intent).setup().get();

        // Each of the three links starts FloatWindowActivity with the same url extra.
        for (String link : new String[] { "官方网站", "游戏论坛", "客服中心" }) {
            RegisterPagesBase.findText(mine, link).performClick();
            Intent web = shadowOf(mine).getNextStartedActivity();
            assertEquals(FloatWindowActivity.class.getName(), web.getComponent().getClassName());
            assertEquals("www.baidu.com", web.getStringExtra("url"));
        }
        // The web page is built directly with that extra, because started activities are only
        // recorded.
        Activity page = Robolectric.buildActivity(FloatWindowActivity.class,
                new Intent(mine, FloatWindowActivity.class).putExtra("url", "www.baidu.com")).setup().get();
        WebView webView = RegisterPagesBase.views(page, WebView.class).get(0);
        assertEquals("www.baidu.com", shadowOf(webView).getLastLoadedUrl());
        RegisterPagesBase.findText(page, "返回").performClick();
        // With no history in the WebView, the back control does not call goBack.
        assertEquals(0, shadowOf(webView).getGoBackInvocations());
        // A link followed in the page: the WebView's history holds two entries.
        shadowOf(webView).pushEntryToHistory("www.baidu.com");
        shadowOf(webView).pushEntryToHistory("http://127.0.0.1/next");
        RegisterPagesBase.findText(page, "返回").performClick();
        assertEquals(1, shadowOf(webView).getGoBackInvocations());
        // Close finishes the web page, and then the mine page's own close finishes it.
        RegisterPagesBase.findText(page, "关闭").performClick();
        assertTrue(page.isFinishing());
        RegisterPagesBase.findText(mine, "关闭").performClick();
        assertTrue(mine.isFinishing());
    }

    @Test
    public void switchAndLogoutFromTheMenuLogOutReport60AndOpenTheLoginPage() throws Exception {
        loginAndShow();
        // Switch and logout take the same path. Counting the messages first means only those
        // caused by this action are compared, and there must be exactly one.
        for (int id : new int[] { R.id.yy_dialog_switch, R.id.yy_dialog_logout }) {
            int before = got().size();
            game.findViewById(R.id.yy_samll_float_iv).performClick();
            game.findViewById(id).performClick();
            // The relay reports a logout (70) to the game as an account switch too.
            assertEquals("[60+切换账号成功]", got().subList(before, got().size()).toString());
            assertNull(DisplayConfig.session.sid);
            assertNull(game.findViewById(R.id.yy_samll_float_iv));
            // The icon stays hidden across a resume until someone logs in again on the login page
            // the action opened.
            controller.pause().resume();
            assertNull(game.findViewById(R.id.yy_samll_float_iv));
            loginOnThePage();
            controller.pause().resume();
            assertNotNull(game.findViewById(R.id.yy_samll_float_iv));
        }
    }

    @Test
    public void roleInfoReachesTheAccountServerWithTheSession() throws Exception {
        loginAndShow();
        sdk.submitGameInfo("{\"dataType\":\"2\",\"roleId\":\"r1\",\"roleName\":\"Li\",\"roleLevel\":\"3\",\"zoneId\":\"1\","
                + "\"zoneName\":\"S1\",\"roleCTime\":\"1700000100\",\"serviceKFURL\":\"" + server.url() + "\"}");
        // Role submission goes to the server off the main thread, so the test waits for the server
        // to record a role.
        waitFor(() -> !server.account.roles.isEmpty());
        // The sid sent with the role must map to the logged-in account in the server's sessions.
        assertEquals("alice", server.account.sessions.get(server.account.roles.get(0).get("sid")));
        assertEquals("Li", server.account.roles.get(0).get("roleName"));
        assertEquals("S1", server.account.roles.get(0).get("zoneName"));
    }

    @Test
    public void exitFromTheGameCancelReports51_exitFromTheMenuLogsOutAndReports50() throws Exception {
        loginAndShow();
        // Cancelling the exit dialog reports 51 and keeps the session.
        sdk.exit();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("51+", last());
        assertNotNull(DisplayConfig.session.sid);

        game.findViewById(R.id.yy_samll_float_iv).performClick();
        // The menu's exit entry is found by its "exit" tag.
        game.findViewById(android.R.id.content).findViewWithTag("exit").performClick();
        // trapExit runs the block and returns the exit statuses collected while it ran; one exit
        // with status 0 is expected, along with a 50 report, a cleared session and no icon.
        List<Integer> exits = NSdkChainTest.trapExit(() -> {
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        });
        assertEquals("50+", last());
        assertEquals("[0]", exits.toString());
        assertNull(DisplayConfig.session.sid);
        assertNull(game.findViewById(R.id.yy_samll_float_iv));
    }
}
