/*
 * Tests the call chain from the yongyong NSdk facade through welrirel NSdk to a channel plug-in,
 * QUICK unless a test changes it, with the StandInServer answering. setUp starts the server and
 * calls pointAt, which resets the SDK singletons kept for the whole process and points config and
 * the plug-in registry at the server. Each callback the game gets goes into got as "code+data", so
 * tests compare ordered codes: 10/11 init, 20 login, 31 pay failure, 41 VIP, 50/51 exit and 60
 * account switch. Channel calls are checked through QuickSDK or Logger log lines, and server
 * effects through server.nsdk.
 */
package com.welrirel.nsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import com.google.gson.Gson;
import com.welrirel.nsdk.bean.NSPayInfo;
import com.welrirel.nsdk.bean.NSRoleInfo;
import com.yh.standin.StandInServer;
import com.yongyong.nsdk.NSdk;
import com.yongyong.nsdk.NSdkExt;
import com.yongyong.nsdk.NSdkListener;
import com.yongyong.nsdk.bean.NSAppInfo;
import com.yongyong.nsdk.bean.NSLoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The game's SDK calls as AndroidSDKMgr makes them on the yongyong NSdk, down the relay
 * (v2_0_0_1.WelriRelNSdk) and welrirel NSdk to the channel plug-in, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NSdkChainTest {
    public static final String QUICK = "com.prirotor.nsdk.welrirel.v2_0_0_Quick.WelrirelNSdk";

    private StandInServer server;
    private Activity activity;
    /**
     * One facade instance is shared by every test in the process, so its inner state must be reset
     * in setUp.
     */
    private final NSdk nsdk = NSdk.getInstance();
    /** What the game's listeners received, as "code+data". */
    private final List<String> got = new ArrayList<String>();

    /**
     * Points welrirel NSdk's server settings at the stand-in server and its "sdk" and "activity"
     * components at pluginClass (decision 8: a test may load the channel it needs). NSdk keeps its
     * channel plug-in and its init for the process, and NSdkExt the component it was made with:
     * those an earlier test loaded are dropped.
     */
    public static void pointAt(StandInServer server, String pluginClass) throws Exception {
        com.welrirel.nsdk.NSdk inner = com.welrirel.nsdk.NSdk.getInstance();
        field(inner, "platformHandler").set(inner, null);
        field(inner, "initialized").set(inner, false);
        Object dispatcher = field(inner, "helper").get(inner);
        field(dispatcher, "component").set(dispatcher, null);
        java.lang.reflect.Field ext = com.welrirel.nsdk.NSdkExt.class.getDeclaredField("instance");
        ext.setAccessible(true);
        ext.set(null, null);
        AppConfig.serverUrl = server.url();
        AppConfig.payServerUrl = server.url();
        // The "sdk" and "activity" entries both point to the same plug-in class.
        PluginManager.getInstance().pluginClasses.put(Platform.sdk.toString(), pluginClass);
        PluginManager.getInstance().pluginClasses.put(PluginType.activity.toString(), pluginClass);
    }

    /** The channel plug-in welrirel NSdk loaded. */
    public static com.welrirel.nsdk.channel.BaseChannelSdk channel() throws Exception {
        com.welrirel.nsdk.NSdk inner = com.welrirel.nsdk.NSdk.getInstance();
        // Reads the private platformHandler field, which pointAt clears, so it holds a plug-in
        // only after an init has loaded one.
        return (com.welrirel.nsdk.channel.BaseChannelSdk) field(inner, "platformHandler").get(inner);
    }

    private static java.lang.reflect.Field field(Object owner, String name) throws Exception {
        // getDeclaredField looks only on the owner's own runtime class, so a field declared on a
        // superclass raises NoSuchFieldException.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        pointAt(server, QUICK);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private <T> NSdkListener<T> game() {
        return new NSdkListener<T>() {
            @Override
            public void callback(int code, T data) {
                // A login result is flattened to "sid|uid"; other data is concatenated as it is,
                // so null data shows as "null".
                got.add(code + "+" + (data instanceof NSLoginResult
                        ? ((NSLoginResult) data).sid + "|" + ((NSLoginResult) data).uid : data));
            }
        };
    }

    private com.welrirel.nsdk.NSdkListener<String> inner() {
        // Listener of welrirel NSdk's own type, for calls made straight to the inner SDK.
        return (code, data) -> got.add(code + "+" + data);
    }

    private void init() throws Exception {
        NSAppInfo info = new NSAppInfo();
        info.appId = "1001";
        info.appKey = "key1001";
        nsdk.init(activity, info, this.<String>game());
    }

    private void initAndLogin() throws Exception {
        init();
        nsdk.login(activity, this.<NSLoginResult>game());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        // Polls up to 500 times, 20 ms apart (about 10 s), running the main looper each time. The
        // final assertTrue fails if the condition never held.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }

    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }

    @Test
    public void initReports10() throws Exception {
        init();
        assertTrue(got.toString(), got.contains("10+初始化成功"));
    }

    @Test
    public void anUnregisteredChannelReports11AndExitThenDoesNothing() throws Exception {
        // With no "sdk" plug-in registered, init reports only an 11, and exit afterwards reports
        // nothing.
        PluginManager.getInstance().pluginClasses.remove(Platform.sdk.toString());
        init();
        assertTrue(got.toString(), got.size() == 1 && got.get(0).startsWith("11+"));
        nsdk.exit(activity, this.<Void>game());
        assertEquals(1, got.size());
    }

    @Test
    public void aLoginAskedBeforeInitSucceededRunsWhenItDoes() throws Exception {
        // A login asked for after a failed init is held. Once the plug-in is registered again and
        // init succeeds, got reads 11, then 10, then the held login's 20.
        PluginManager.getInstance().pluginClasses.remove(Platform.sdk.toString());
        init();
        nsdk.login(activity, this.<NSLoginResult>game());
        PluginManager.getInstance().pluginClasses.put(Platform.sdk.toString(), QUICK);
        init();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(got.toString(), 3, got.size());
        assertEquals("10+初始化成功", got.get(1));
        assertTrue(got.get(2), got.get(2).startsWith("20+"));
    }

    @Test
    public void aLoginBeforeQuickInitCalledBackInitsItFirst() throws Exception {
        init();
        // Forcing the channel's state to Initing makes a login first re-run init, which gives only
        // a 10. The second login after the 1 s idle is the one that yields 20.
        channel().state = SDKState.Initing; // as while QuickSDK's init has not called back
        got.clear();
        nsdk.login(activity, this.<NSLoginResult>game());
        assertEquals("[10+初始化成功]", got.toString());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // NSdk's login guard lifts
        nsdk.login(activity, this.<NSLoginResult>game());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.toString(), got.size() == 2 && got.get(1).startsWith("20+"));
    }

    @Test
    public void loginSignsTheGuestInAndTheTokenGoesUpTheChain() throws Exception {
        initAndLogin();
        String login = got.get(got.size() - 1);
        // The sid is 36 hex or dash characters, then the channel "1001@1@1001", the version,
        // zhuanfu, and after "|" a uid of the form guest plus digits.
        assertTrue(login, login.matches("20\\+[-0-9a-f]{36},1001@1@1001,2\\.0\\.0,zhuanfu\\|guest\\d+"));
    }

    @Test
    public void paySignsAnOrderThenTheChannelAnswersUnpaid() throws Exception {
        initAndLogin();
        got.clear();
        nsdk.pay(activity, new Gson().fromJson("{\"uid\":\"guest1\",\"serverId\":\"1\",\"roleId\":\"r1\",\"roleName\":\"Li\","
                + "\"roleLevel\":\"3\",\"productId\":\"p60\",\"productName\":\"60元宝\",\"productDesc\":\"60 gold\",\"price\":600,"
                + "\"privateField\":\"game-order-1\"}", com.yongyong.nsdk.bean.NSPayInfo.class), this.<String>game());
        waitFor(() -> !got.isEmpty());
        assertEquals("[31+支付失败]", got.toString());
        // The first key is the order the server signed for this pay.
        String orderId = server.nsdk.orders.keySet().iterator().next();
        assertTrue(server.nsdk.orders.get(orderId).contains("\"itemSubject\":\"p60\""));
        // The price of 600 reaches the channel as 6.0, divided by 100.
        assertTrue(logged("QuickSDK", "pay " + orderId + " 6.0 unpaid"));
    }

    @Test
    public void submitRoleInfoStoresTheRoleThenTheChannelKeepsIt() throws Exception {
        initAndLogin();
        // The uid is the part after "|" in the last login entry.
        String uid = got.get(got.size() - 1).split("\\|")[1];
        com.yongyong.nsdk.bean.NSRoleInfo role = new Gson().fromJson("{\"roleId\":\"r1\",\"roleName\":\"Li\",\"roleLevel\":\"3\","
                + "\"zoneId\":\"1\",\"zoneName\":\"S1\",\"dataType\":\"2\"}", com.yongyong.nsdk.bean.NSRoleInfo.class);
        nsdk.submitGameInfo(activity, role);
        // dataType "2" is logged by the channel as create=true.
        assertTrue(logged("QuickSDK", "role r1 Li create=true"));
        waitFor(() -> !server.nsdk.roles.isEmpty());
        String stored = server.nsdk.roles.get(0);
        assertTrue(stored, stored.contains("\"userId\":\"" + uid + "\"") && stored.contains("\"channel\":\"1001@1@1001\"")
                && stored.contains("\"hfChannelId\":\"1001\"") && stored.contains("\"sign\":"));
    }

    /** Runs what ends in System.exit with the exit trapped; gives the statuses it exited with. */
    public static List<Integer> trapExit(Runnable run) {
        SecurityManager before = System.getSecurityManager();
        final List<Integer> exits = new ArrayList<Integer>();
        // This manager allows every permission but turns each exit into a recorded status and a
        // SecurityException. The exception unwinds out of run instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exits.add(status);
                throw new SecurityException("exit " + status);
            }
        });
        try {
            run.run();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        return exits;
    }

    @Test
    public void exitDialogCancelReports51AndConfirmEndsInSystemExit() throws Exception {
        init();
        got.clear();
        nsdk.exit(activity, this.<Void>game());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The negative button of the exit dialog reports 51 with no data.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[51+null]", got.toString());

        nsdk.exit(activity, this.<Void>game());
        List<Integer> exits = trapExit(() -> {
            ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's dismiss, queued behind the click that ended in exit

        // Confirming reports 50 before the exit, and the trapped exit status is 0.
        assertEquals("[51+null, 50+null]", got.toString());
        assertEquals("[0]", exits.toString());
    }

    @Test
    public void accountSwitchAndLogoutReport60ThenLogInAgain() throws Exception {
        initAndLogin();
        nsdk.setAccountSwitchListener(this.<String>game());
        got.clear();
        nsdk.accountSwitch(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size());
        assertEquals("60+切换账号成功", got.get(0));
        assertTrue(got.get(1), got.get(1).startsWith("20+"));
        got.clear();
        nsdk.logout(activity);
        assertTrue(logged("QuickSDK", "logout guest"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, got.size()); // the logout (70, the relay's 60), then the channel's new login
        assertEquals("60+切换账号成功", got.get(0));
        assertTrue(got.get(1), got.get(1).startsWith("20+"));
    }

    @Test
    public void toolBarAndPlatformAreForwarded() throws Exception {
        init();
        nsdk.showToolBar(activity);
        nsdk.hideToolBar(activity);
        nsdk.platform(activity);
        // Only the tool bar calls are checked in the log; platform() is called but not asserted.
        assertTrue(logged(com.welrirel.nsdk.util.Logger.TAG, "显示浮标"));
        assertTrue(logged(com.welrirel.nsdk.util.Logger.TAG, "隐藏浮标"));
    }

    @Test
    public void vipInfoAnswers41OnAChannelWithoutVip() throws Exception {
        init();
        NSdkExt.getInstance().getVipInfo(activity, "guest1", this.<String>game());
        com.welrirel.nsdk.NSdkExt.getInstance().getVipInfo(activity, "guest1", inner());
        // The last two entries come from both facades: with no VIP support on this channel, each
        // reports 41 with null data.
        assertEquals("[41+null, 41+null]", got.subList(got.size() - 2, got.size()).toString());
    }

    @Test
    public void lifecycleIsForwardedToTheChannel() throws Exception {
        init();
        nsdk.onResume(activity);
        nsdk.onPause(activity);
        nsdk.onStop(activity);
        nsdk.onRestart(activity);
        nsdk.onDestroy(activity);
        // RESULT_OK is -1, so the channel logs "onActivityResult 7 -1". onBackPressed and
        // onConfigurationChanged are forwarded but not checked.
        nsdk.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        nsdk.onNewIntent(activity, new Intent("x.ACTION"));
        nsdk.onBackPressed(activity);
        nsdk.onConfigurationChanged(activity, new Configuration());
        for (String call : new String[] {"onResume", "onPause", "onStop", "onRestart", "onDestroy", "onActivityResult 7 -1", "x.ACTION"}) {
            assertTrue(call, logged("QuickSDK", call));
        }
    }

    @Test
    public void signRefusedOrUnreachableReports31() throws Exception {
        init();
        com.welrirel.nsdk.NSdk welrirel = com.welrirel.nsdk.NSdk.getInstance();
        NSPayInfo info = new NSPayInfo();
        info.productId = "p60";
        // A pay info with no uid is refused with 31 before any order is signed, so the server
        // holds no orders.
        welrirel.pay(activity, info, inner());
        waitFor(() -> got.contains("31+缺少用户或商品"));
        assertTrue(server.nsdk.orders.isEmpty());

        // With the server stopped, the next sign request fails, and the game gets 31 followed by
        // the ConnectException text.
        server.stop();
        info.uid = "guest1";
        welrirel.pay(activity, info, inner());
        waitFor(() -> got.get(got.size() - 1).startsWith("31+java.net.ConnectException"));
    }

    @Test
    public void roleWithoutUserIdIsStoredOnlyForASidTheAccountServerIssued() throws Exception {
        init();
        // A role with no userId is matched through the sid in AppConfig.reserved. An unregistered
        // sid is refused and nothing is stored. Once the server maps sid-1 to u42, the role is
        // stored with that userId and handed to the channel.
        AppConfig.reserved = "sid-1";
        NSRoleInfo role = new NSRoleInfo();
        role.roleId = "r2";
        com.welrirel.nsdk.NSdk.getInstance().submitGameInfo(activity, role);
        waitFor(() -> logged(com.welrirel.nsdk.util.Logger.TAG, "SID验证失败：sid无效"));
        assertTrue(server.nsdk.roles.isEmpty());

        server.nsdk.registerSid("sid-1", "u42");
        role.userId = null;
        com.welrirel.nsdk.NSdk.getInstance().submitGameInfo(activity, role);
        waitFor(() -> !server.nsdk.roles.isEmpty());
        assertTrue(server.nsdk.roles.get(0).contains("\"userId\":\"u42\""));
        assertTrue(logged("QuickSDK", "role r2"));
    }
}
