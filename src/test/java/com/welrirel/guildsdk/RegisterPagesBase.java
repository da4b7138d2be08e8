/*
 * Base for Robolectric tests of the login, register and find-password pages. setUp starts a
 * StandInServer, points YhSDK at it, clears AccountService's stored accounts and fail count,
 * builds a plain game Activity and inits YhSDK with app id 1001. The static helpers bridge the
 * SDK's background requests and the paused main looper by polling. They repeat idle and a short
 * sleep until their condition holds or 500 tries pass, then fail. views and findText search the
 * page's content view tree.
 */
package com.welrirel.guildsdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.welrirel.guildsdk.activity.ActivityHelper;
import com.welrirel.guildsdk.services.AccountService;
import com.yh.standin.StandInServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** What the login, register and find-password tests share: the stand-in server, the game, finding views. */
abstract class RegisterPagesBase {
    StandInServer server;
    Activity game;
    /**
     * Every login callback, stored as "code data" by openPhoneRegister's listener and searched by
     * awaitResult.
     */
    final List<String> results = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        YhSDK.serverUrl = server.url() + "/yhsdk/";
        // Static and singleton state outlives a single test, so the account store and failure
        // count are reset here.
        AccountService.accountStore = null;
        AccountService.getInstance().failCount = 0;
        game = Robolectric.buildActivity(Activity.class).setup().get();
        AppInfo appInfo = new AppInfo();
        appInfo.appId = "1001";
        YhSDK.getInstance().init(game, appInfo, (code, data) -> { });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The game's login, then the login page's link to phone register, once it is brought inside the window. */
    Activity openPhoneRegister() throws InterruptedException {
        YhSDK.getInstance().login(game, (code, data) -> results.add(code + " " + data));
        Activity login = Robolectric.buildActivity(ActivityHelper.class, shadowOf(game).getNextStartedActivity()).setup().get();
        TextView link = findText(login, "手机注册");
        // Scrolls the link into view, then asserts it is fully visible before clicking it.
        link.requestRectangleOnScreen(new Rect(0, 0, link.getWidth(), link.getHeight()), true);
        Rect shown = new Rect();
        org.junit.Assert.assertTrue(link.getGlobalVisibleRect(shown) && shown.height() == link.getHeight());
        link.performClick();
        return next(login);
    }

    /** Waits for the page the given one starts, and shows it. */
    static Activity next(Activity page) throws InterruptedException {
        // 500 tries of idle plus a 10 ms sleep give roughly five seconds before failing.
        for (int i = 0; i < 500; i++) {
            idle();
            Intent intent = shadowOf(page).getNextStartedActivity();
            if (intent != null) {
                // Every page in this flow is an ActivityHelper built from the recorded intent.
                return Robolectric.buildActivity(ActivityHelper.class, intent).setup().get();
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no page started");
    }

    static void awaitToast(String text) throws InterruptedException {
        // Polls until the latest toast shows exactly the given text.
        for (int i = 0; i < 500 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
            Thread.sleep(10);
        }
        org.junit.Assert.assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    String awaitResult(String prefix) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            for (String r : results) {
                if (r.startsWith(prefix)) {
                    // Returns the rest of the first result that has the prefix; prefix "20 " on
                    // "20 abc" gives "abc".
                    return r.substring(prefix.length());
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + prefix + " in " + results);
    }

    /** The SMS code the server last sent to the phone, read from its log. */
    String code(String mobile) {
        String code = null;
        // Iterates over a copy, so lines appended to the log during the loop don't disturb it.
        for (String line : new ArrayList<String>(server.log)) {
            if (line.startsWith("SMS " + mobile + " ")) {
                // The last matching line wins, so a resent code replaces an earlier one; the code
                // is the text after the line's last space.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        // null when no code was sent to that number.
        return code;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 500 tries at 20 ms, about ten seconds; the final assertTrue fails if the condition
        // never became true.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            idle();
        }
        org.junit.Assert.assertTrue(done.call());
    }

    static void type(Activity page, int field, String text) {
        views(page, EditText.class).get(field).setText(text);
    }

    static TextView findText(Activity page, String text) {
        for (TextView view : views(page, TextView.class)) {
            // Matches by prefix, so the first view in tree order whose text starts with the given
            // text is returned.
            if (view.getText().toString().startsWith(text)) {
                return view;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The resend button while it counts down. */
    static TextView countdown(Activity page) {
        idle();
        for (TextView view : views(page, TextView.class)) {
            // Only two-digit counts match, for example 59 but not 9.
            if (view.getText().toString().matches("\\d\\d秒后重新获取")) {
                return view;
            }
        }
        throw new AssertionError("no countdown");
    }

    static <T extends View> List<T> views(Activity page, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // The search starts at the activity's content view, so window decor is not included.
        collect(page.findViewById(android.R.id.content), type, found);
        return found;
    }

    private static <T extends View> void collect(View view, Class<T> type, List<T> found) {
        // Depth-first search that adds a parent before its children, which fixes the order of the
        // returned list.
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }
}
