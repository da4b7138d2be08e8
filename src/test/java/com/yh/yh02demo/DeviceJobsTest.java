/*
 * Checks the device and utility jobs that a fully set-up MainActivity exposes under Robolectric,
 * along with the helper objects its getters return. Each test starts a local HTTP server and
 * points AndroidDeviceInfo.ipUrl and BaiduLog.logUrl at it before the activity is built, so the IP
 * lookup and the Baidu ping land there and can be read back from server.data. Messages to Unity
 * are read from the log under UnityPlayer.TAG. Work that the app posts runs only when a test idles
 * the main looper. tearDown puts back the process-wide exception handler and stops the server, so
 * each test starts from the same state.
 */
package com.yh.yh02demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;
import com.yh.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

/** The device and utility jobs the game calls on MainActivity and the objects its getters hand out. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * The default uncaught-exception handler as it was before this test's activity existed;
     * tearDown restores it.
     */
    private Thread.UncaughtExceptionHandler handler;
    private StandInServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        // The URLs below are built from server.url(), so the tests never assume which port the
        // server took.
        server = StandInServer.start(0);
        // These static URLs are set before the activity is built, so any request made while it is
        // created goes to the local server.
        AndroidDeviceInfo.ipUrl = server.url() + "/cityjson";
        BaiduLog.logUrl = server.url() + "/dz.zb";
        // setup() drives the activity through create, start, resume and visible, so everything
        // onCreate registers (such as the battery receiver) is in place.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler); // the crash handler and Bugly swap it
        server.stop();
    }

    /**
     * Each message sent to Unity is recorded as a log item under this tag; tests read the newest
     * entries to check what was sent and in what order.
     */
    private List<ShadowLog.LogItem> unity() {
        return ShadowLog.getLogsForTag(UnityPlayer.TAG);
    }

    @Test
    public void deviceInfoGetters() {
        AndroidDeviceInfo info = activity.getAndroidDeviceInfo();
        assertEquals(Build.MODEL, info.getPhoneModel());
        assertEquals(Build.BRAND, info.getPhoneBrand());
        // Only the suffix is fixed: on API 33 the string must end in "(33)", whatever comes before
        // it.
        assertTrue(info.getosVersion(), info.getosVersion().endsWith("(" + Build.VERSION.SDK_INT + ")"));
        // The register channel is the part of the SDK channel after the first '@', so "a@b" gives
        // "b"; a channel without '@' would make this index throw.
        assertEquals(activity.getSDKMgr().getChannel().split("@")[1], info.getRegisterChannel());
        // Robolectric reports no SIM operator, so the getter falls back to this literal.
        assertEquals("unknow", info.getServiceProviderName());
        assertTrue(info.totalMemSize > 0);
    }

    @Test
    public void clipboardText() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT-2024"));
        assertEquals("GIFT-2024", activity.getAndroidDeviceInfo().getClipBoardText());
    }

    @Test
    public void batteryLevelFromTheRegisteredReceiver() {
        // A scale of 100 makes the expected value equal the raw level of 57.
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57).putExtra("scale", 100));
        // Robolectric queues broadcast delivery on the main looper; without this idle the
        // activity's receiver would not have run yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(57f, activity.getAndroidDeviceInfo().getBatteryValue(), 0f);
    }

    @Test
    public void networkTypeAndIsWifi() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertFalse(activity.isWifi());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.isWifi());
        // getNetWorkType returns what initNetworkType last stored, so it is run again after
        // switching to Wi-Fi.
        activity.getAndroidDeviceInfo().initNetworkType(activity);
        assertEquals("wifi", activity.getAndroidDeviceInfo().getNetWorkType());
    }

    @Test
    public void checkNetworkConnectionOnWifiMobileAndNone() {
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.checkNetworkConnection());
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(activity.checkNetworkConnection());
        // A mobile network that is not connected must count as offline, not only a missing
        // network.
        cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(activity.checkNetworkConnection());
        // With no active network at all, the check must return false and not throw.
        cm.setActiveNetworkInfo(null);
        assertFalse(activity.checkNetworkConnection());
    }

    @Test
    public void basebandFromSystemProperties() {
        // The override holds for the rest of this test, so the fresh activity built next reads
        // this string.
        ShadowSystemProperties.override("gsm.version.baseband", "MPSS.AT.4.0-00512");
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get(); // onCreate reads the device
        assertEquals("MPSS.AT.4.0-00512", game.getAndroidDeviceInfo().baseBandVersion);
    }

    @Test
    public void publicIpFromTheLookup() {
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AndroidDeviceInfo info = activity.getAndroidDeviceInfo();
        info.ipAddress = null; // the data SDK's init sets it on the singleton, which outlives a test
        assertEquals("127.0.0.1", info.getIp(activity)); // no network: only the lookup gives an address
    }

    @Test
    public void baiduLogReachesTheServer() throws Exception {
        new BaiduLog("1026").sendLog(activity, BaiduLog.BaiduMobAdTrackActEventTypeRegister);
        // The ping is sent after sendLog returns, so the test polls every 20 ms for up to 10
        // seconds; if nothing arrives, get(0) below throws and the test fails.
        for (int i = 0; i < 500 && server.data.baiduLogs.isEmpty(); i++) {
            Thread.sleep(20);
        }
        Map<String, String> query = server.data.baiduLogs.get(0);
        // Expected query values for the register event type passed above.
        assertEquals("13", query.get("type"));
        assertEquals("3", query.get("act"));
        // "u" carries the id given to the BaiduLog constructor.
        assertEquals("1026", query.get("u"));
        assertEquals("com.yh.yh02demo", query.get("pk"));
        assertEquals(Build.MODEL, query.get("tp"));
        // Only the form is checked: 32 lowercase hex digits.
        assertTrue(query.get("vd2"), query.get("vd2").matches("[0-9a-f]{32}"));
    }

    @Test
    public void internalIpRanges() {
        AndroidDeviceInfo info = activity.getAndroidDeviceInfo();
        assertTrue(info.internalIp("10.1.2.3"));
        assertTrue(info.internalIp("172.16.0.1"));
        assertTrue(info.internalIp("192.168.1.20"));
        assertFalse(info.internalIp("172.32.0.1"));
        assertFalse(info.internalIp("8.8.8.8"));
        // Malformed input is rejected instead of throwing: three octets, an octet above 255, or a
        // host name.
        assertFalse(info.internalIp("192.168.1"));
        assertFalse(info.internalIp("256.1.1.1"));
        assertFalse(info.internalIp("example.com"));
    }

    @Test
    public void memoryAndStorageStatus() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 300); // 4 KB blocks
        MemoryStatusUtil memory = activity.getMemoryStatusUtil();
        // Available bytes are available blocks times block size: 300 × 4096 = 1,228,800.
        assertEquals(300L * 4096, memory.getAvailableInternalMemorySize());
        long total = memory.getTotalInternalMemorySize();
        assertTrue(total > 0 && memory.getAvailableInternalMemorySize() <= total);
        // The boundary lies between 1 and 2: 1,048,576 bytes fit in the 1,228,800 available and
        // 2,097,152 do not, which these asserts tie to a megabyte unit.
        assertTrue(memory.isInternalSizeEnough(1));
        assertFalse(memory.isInternalSizeEnough(2));
    }

    @Test
    public void soundEffectLoadsThenPlays() throws Exception {
        // Robolectric never decodes audio, so 16 zero bytes are enough to give the load a real
        // path.
        File sound = new File(activity.getFilesDir(), "click.ogg");
        try (FileOutputStream out = new FileOutputStream(sound)) {
            out.write(new byte[16]);
        }
        AndroidAudioSrc audio = activity.getAndroidAudioSrc(4);
        audio.requestLoadSound(sound.getPath(), 0.5f, 0.5f, 0, 1f, true);
        // Reflection reaches the shadow's private load listener, so the test can play the
        // platform's part.
        SoundPool.OnLoadCompleteListener loaded = ReflectionHelpers.getField(shadowOf(audio), "listener");
        loaded.onLoadComplete(audio, 7, 0); // the platform's answer once the sample is decoded
        // Lets any play posted from the load callback run before playedSounds is read.
        shadowOf(Looper.getMainLooper()).idle();
        List<?> played = ReflectionHelpers.getField(shadowOf(audio), "playedSounds");
        assertEquals(1, played.size());
        // The play must use the sample id the platform returned on load (7 here).
        assertEquals(7, (int) ReflectionHelpers.getField(played.get(0), "soundId"));
    }

    @Test
    public void vibrateOpenUrlAndDialog() {
        // The duration arrives as a string and is parsed to milliseconds: "300" becomes 300.
        activity.vibrate("300");
        assertEquals(300L, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // openUrl is static and reads the address from the JSON key urlConcent; it still starts
        // the VIEW intent through this activity, as the next line shows.
        MainActivity.openUrl("{\"urlConcent\":\"http://127.0.0.1/notice\"}");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/notice", view.getDataString());

        activity.ShowDialog("Notice", "Server maintenance");
        // The dialog is shown only after the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Server maintenance", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void backKeyAndCallBackUnity() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.callBackUnity();
        List<ShadowLog.LogItem> messages = unity();
        // Order matters: the back key's "back" must be the second-to-last message and
        // callBackUnity's "android" the last; any message sent between them breaks these indexes.
        assertEquals("AndroidInterface.reciveMsgFromAndroid: back", messages.get(messages.size() - 2).msg);
        assertEquals("AndroidInterface.reciveMsgFromAndroid: android", messages.get(messages.size() - 1).msg);
        // The back key is consumed and reported to Unity; it does not close the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void launchVideoPlaysWithSkipButtonAndIsClearedAtTheEnd() {
        activity.createVideoPlayer(true);
        shadowOf(Looper.getMainLooper()).idle();
        VideoView video = activity.findViewById(R.id.videoview);
        assertEquals("android.resource://com.yh.yh02demo/" + R.raw.beginvideo, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        View skip = activity.findViewById(R.id.skipbtn);
        assertEquals(View.VISIBLE, skip.getVisibility());

        // The skip click removes both the video view and the button from the layout, so neither
        // can be found afterwards.
        skip.performClick();
        assertNull(activity.findViewById(R.id.videoview));
        assertNull(activity.findViewById(R.id.skipbtn));
    }

    @Test
    public void weChatShareSaysNotInstalled() throws Exception {
        // A real 8×8 PNG gives the share a valid image file to read.
        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.getWXShareUtil().share(image.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric has no WeChat app installed, so the share only shows this toast.
        assertEquals("no install!", ShadowToast.getTextOfLatestToast());
        // No share result may reach Unity when the app is missing.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            assertTrue(item.msg, !item.msg.endsWith("shareFriend"));
        }
    }
}
