/*
 * Checks three data paths that MainActivity sets up against a StandInServer: data SDK init records
 * and log lines, capture and upload of Java crashes, and Lua error reports. setUp points the Lua
 * reporter and the data SDK at the server and inits the SDK as game 1026, so one init record
 * already exists when each test starts. Tests then trigger an event and wait for the server's
 * lists to reach a size. The default uncaught-exception handler is restored after each test
 * because the crash test installs and calls one.
 */
package com.yh.yh02demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prirotor.dataSdk.YhDataSDK;
import com.unity3d.player.UnityPlayer;
import com.welrirel.nsdk.NSdkChainTest;
import com.yh.standin.StandInServer;
import com.yh.yh02demo.crashhandler.LuaErrorReporter;
import com.yh.yh02demo.crashhandler.YH03JavaCrashHandler;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;
import java.util.Map;

/** Data SDK lines, Java crash capture and upload, and Lua error reports, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class CrashAndDataTest {
    private Thread.UncaughtExceptionHandler handler;
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        server = StandInServer.start(0);
        // Set before the activity is built, so any Lua report from then on goes to this server's
        // /report path.
        LuaErrorReporter.uploadUrlString = server.url() + "/report";
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getSDKMgr().init("1026", "key1026");
        // The game points the data SDK at its server at start.
        activity.getDeviceInfoUpload().setDeviceUploadUrl(server.url() + "/data", "1.0.2", "1.0.0");
        // Runs the main-thread work posted by init and setDeviceUploadUrl, so the first init
        // record is sent before any test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler); // the crash handler and Bugly swap it
        server.stop();
    }

    /**
     * Polls up to about 10 s for the list to reach size. It never fails by itself; on timeout the
     * caller's asserts fail on the missing entries.
     */
    private void waitFor(List<?> list, int size) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < size; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        YhDataSDK.getInstance().getCIP(activity); // the data SDK's queue is empty past this
    }

    @Test
    public void dataSdkInitClientIpLogLinesAndPatchReport() throws Exception {
        // inits.get(0) is the record sent during setUp with the versions passed to
        // setDeviceUploadUrl.
        JSONObject game = new JSONObject(server.data.inits.get(0));
        assertEquals("1026", game.getString("gameId"));
        assertEquals("1.0.2", game.getString("gameVersion"));
        assertEquals("1.0.0", game.getString("gameClientVersion"));
        assertEquals("127.0.0.1", activity.getAndroidDeviceInfo().getIpAddress());

        YH03JavaCrashHandler.getInstance().uploadSdkLoginSuccessMsg(); // what every login callback sends
        activity.getSDKMgr().submitAutoLog("{\"content_normal\":\"t|dynamic_9|a|b\"}");
        // The new version 1.0.3 causes a second init record. The float sizes appear in the line as
        // 2621440 (2.5 × 1024 × 1024) and 1250 (1.25 × 1000).
        activity.getDeviceInfoUpload().patchDownloadWithResult(1, "1.0.3", 2.5f, 1.25f);
        // Lines are expected in call order: login success, the passed-through content_normal log,
        // then the patch report.
        waitFor(server.data.lines, 3);
        assertTrue(server.data.lines.get(0), server.data.lines.get(0).contains("|javaLoginSuccess||1|imei:"));
        // A content_normal payload is forwarded verbatim as one line.
        assertEquals("t|dynamic_9|a|b", server.data.lines.get(1));
        assertEquals("1.0.3", new JSONObject(server.data.inits.get(1)).getString("gameVersion"));
        assertTrue(server.data.lines.get(2), server.data.lines.get(2).endsWith("|client_patch|1026|1.0.3|1.0.0|"
                + activity.getSDKMgr().getSdkVersion() + "|127.0.0.1|1|1.0.2|2621440|1250|"));
    }

    @Test
    public void javaCrashIsWrittenThenUploadedWithItsRecord() throws Exception {
        // the handler ends the process; keep this one
        NSdkChainTest.trapExit(() -> YH03JavaCrashHandler.getInstance().uncaughtException(Thread.currentThread(), new NullPointerException("boom")));
        List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        // The last message to Unity must be the crashHandler notice, sent before the process would
        // exit.
        assertEquals("AndroidInterface.reciveMsgFromAndroid: crashHandler", unity.get(unity.size() - 1).msg);
        File dir = activity.getYH03CrashReporter().getCrashDataDirFile();
        // The crash stays on disk until an upload, so a crash that ends the process can still be
        // sent on a later start.
        assertEquals(2, dir.list().length); // the report and its marker

        // Uploading posts the dump with the app id and platform, adds one exception_crash line,
        // and removes the crash directory, as checked below.
        activity.getYH03CrashReporter().uploadCrashMessage();
        waitFor(server.data.lines, 1);
        Map<String, String> crash = server.data.crashes.get(0);
        assertTrue(crash.get("java_crash_dump"), crash.get("java_crash_dump").contains("java.lang.NullPointerException: boom"));
        assertEquals("1026", crash.get("SDKAppId"));
        assertEquals("Android", crash.get("YH03Platform"));
        String record = server.data.lines.get(0);
        assertTrue(record, record.contains("|core_client|") && record.contains("|127.0.0.1|") && record.contains("|exception_crash|"));
        assertFalse(dir.exists());
    }

    @Test
    public void luaErrorFromTheGameIsReported() throws Exception {
        // The luaError iProtocol sends errormsg to LuaErrorReporter, which posts JSON with the app
        // id, package name and channel.
        activity.getSDKMgr().submitAutoLog("{\"iProtocol\":\"luaError\",\"errormsg\":\"main.lua:12: attempt to index nil\"}");
        waitFor(server.data.luaErrors, 1);
        JSONObject report = new JSONObject(server.data.luaErrors.get(0));
        assertEquals("main.lua:12: attempt to index nil", report.getString("lua_error"));
        assertEquals("1026", report.getString("SDKAppId"));
        assertEquals("com.yh.yh02demo", report.getString("BundleId"));
        assertEquals(activity.getSDKMgr().getChannel(), report.getString("SDKChannel"));
    }
}
