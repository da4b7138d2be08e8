/*
 * Robolectric tests of the chain from the game's NSdk calls through the welrirel v2_0_0 NSdk
 * channel to YhSDK, against a StandInServer. They cover init, a login on the real login page whose
 * sid and uid reach the game, a login issued while the channel still reports Initing, and account
 * switch and logout. initGame starts a fresh server for each test and inits NSdk. Every callback
 * is recorded as code+data in got, and tests check got and the activities the game started.
 */
package com.welrirel.guildsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.welrirel.guildsdk.activity.ActivityHelper;
import com.welrirel.guildsdk.widget.YhSdkButton;
import com.welrirel.nsdk.NSdkChainTest;
import com.welrirel.nsdk.SDKState;
import com.yh.standin.StandInServer;
import com.yongyong.nsdk.NSdk;
import com.yongyong.nsdk.NSdkListener;
import com.yongyong.nsdk.bean.NSAppInfo;
import com.yongyong.nsdk.bean.NSLoginResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's init and login through the aggregator and welrirel NSdk to the shipped YhSDK channel. */
@RunWith(RobolectricTestRunner.class)
public class YhSdkChainTest {
    private StandInServer server;

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Shared by every listener in a test, so the order of entries follows the order of callbacks.
     */
    private final List<String> got = new ArrayList<String>();

    /** The game's init on the shipped YhSDK channel, against a new stand-in server. */
    private Activity initGame() throws Exception {
        server = StandInServer.start(0);
        NSdkChainTest.pointAt(server, "com.prirotor.nsdk.welrirel.v2_0_0.WelrirelNSdk");
        // The trailing slash is part of the base URL YhSDK builds on.
        YhSDK.serverUrl = server.url() + "/yhsdk/";
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        NSAppInfo info = new NSAppInfo();
        info.appId = "1001";
        info.appKey = "key1001";
        NSdk.getInstance().init(game, info, new NSdkListener<String>() {
            @Override
            public void callback(int code, String data) {
                got.add(code + "+" + data);
            }
        });
        // The init callback arrives through the main looper, so the test idles before checking;
        // got is used as the failure message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.toString(), got.contains("10+初始化成功"));
        return game;
    }

    @Test
    public void gameLoginShowsTheLoginPageAndTheSidAndUidGoUp() throws Exception {
        Activity game = initGame();
        server.account.addAccount("alice", "secret1");
        NSdk.getInstance().login(game, new NSdkListener<NSLoginResult>() {
            @Override
            public void callback(int code, NSLoginResult data) {
                got.add(code + "+" + data.sid + "|" + data.uid);
            }
        });
        // Idling lets the channel start the login page, which the test reads back as the next
        // started intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(ActivityHelper.class, intent).setup().get();
        List<EditText> fields = RegisterPagesBase.views(page, EditText.class);
        fields.get(0).setText("alice");
        fields.get(1).setText("secret1");
        YhSdkButton login = RegisterPagesBase.views(page, YhSdkButton.class).get(0);
        login.click(login);
        // The login request completes off the main thread, so the test polls up to 500 times at 20
        // ms until the last callback is a login (20).
        for (int i = 0; i < 500 && !got.get(got.size() - 1).startsWith("20+"); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String last = got.get(got.size() - 1);
        // Only one account has logged in, so the server's first session key is taken as that
        // login's sid.
        String sid = server.account.sessions.keySet().iterator().next();
        assertTrue(last, last.startsWith("20+" + sid));
        // v2_0_0 passes no uid with the sid; /verifyToken gives it at role submit.
        assertTrue(last, last.endsWith("|"));
        assertEquals("alice", server.account.sessions.get(sid));
    }

    @Test
    public void aLoginBeforeYhSdkInitCalledBackInitsItThenOpensTheLoginPage() throws Exception {
        Activity game = initGame();
        NSdkChainTest.channel().state = SDKState.Initing; // as while YhSDK's init has not called back
        // Clears init's messages, so only the callbacks of this login are compared.
        got.clear();
        NSdk.getInstance().login(game, new NSdkListener<NSLoginResult>() {
            @Override
            public void callback(int code, NSLoginResult data) {
                got.add(code + "+" + data.sid + "|" + data.uid);
            }
        });
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // NSdk's login guard lifts
        // A login in the Initing state inits YhSDK again and reports a fresh 10; there is no 20,
        // because no one logs in on the page.
        assertEquals("[10+初始化成功]", got.toString());
        assertEquals(ActivityHelper.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Once the login page is open, the channel's state has moved to Login.
        assertEquals(SDKState.Login, NSdkChainTest.channel().state);
    }

    @Test
    public void gameAccountSwitchAndLogoutReport60AndReopenTheLoginPage() throws Exception {
        Activity game = initGame();
        NSdk.getInstance().setAccountSwitchListener(new NSdkListener<String>() {
            @Override
            public void callback(int code, String data) {
                got.add(code + "+" + data);
            }
        });
        // The account switch opens the login page the same way a login does.
        NSdk.getInstance().accountSwitch(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityHelper.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // v2_0_0's logout also opens the login page; its 70 reaches the game as the relay's 60.
        NSdk.getInstance().logout(game);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityHelper.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        // Both the switch and the logout reach the switch listener as 60.
        assertEquals(2, java.util.Collections.frequency(got, "60+切换账号成功"));
    }
}
