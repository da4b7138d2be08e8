// The start (decision 7): does the Unity engine's part and no more. It launches the app under Robolectric from
// the launcher (splash -> MainActivity), makes the game's calls given on the command line, prints every
// UnitySendMessage and saves a PNG of the screen in front. It starts the stand-in server on its default port
// when none is listening there.
//
//   mvn -q test -Dtest=RunGame -Dsurefire.failIfNoSpecifiedTests=false [-Dcalls="init(1001|key1001);login"] [-Dpng=target/screen.png]
//
// A call is a method of MainActivity or of what its getters hand out, as the game calls them, e.g.
// "submitAutoLog({...})", "getAndroidDeviceInfo.getPhoneModel", "createVideoPlayer(true)"; arguments are
// separated by '|', calls by ';'. Methods of AndroidSDKMgr (getSDKMgr) are found without the getter.
package com.yh.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;
import com.welrirel.nsdk.NSdkSplashActivity;
import com.yh.standin.StandInServer;
import com.yh.yh02demo.AndroidDeviceInfo;
import com.yh.yh02demo.BaiduLog;
import com.yh.yh02demo.MainActivity;
import com.yh.yh02demo.crashhandler.LuaErrorReporter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.Socket;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w731dp-h411dp-land-xxhdpi")
public class RunGame {
    /**
     * Every URL the game is pointed at below starts here, so all of its traffic goes to the local
     * server on DEFAULT_PORT.
     */
    private static final String BASE = "http://127.0.0.1:" + StandInServer.DEFAULT_PORT;
    /**
     * The activity now in front: pump replaces it when the app starts another, and savePng draws
     * it.
     */
    private Activity front;
    /**
     * Counts the UnityPlayer.TAG log lines already printed; it is kept across pump calls so that
     * each line prints once.
     */
    private int printed = 0;

    @Test
    public void run() throws Exception {
        // If the connection opens, something already listens on the port. Any failure, such as a
        // refused connection, starts the server instead.
        try (Socket listening = new Socket("127.0.0.1", StandInServer.DEFAULT_PORT)) {
            System.out.println("stand-in server already on " + BASE);
        } catch (Exception none) {
            System.out.println("stand-in server on " + StandInServer.start(StandInServer.DEFAULT_PORT).url());
        }
        // setup() runs create, start and resume on the launcher activity.
        front = Robolectric.buildActivity(NSdkSplashActivity.class).setup().get();
        pump(2000); // the splash stays a second, then starts MainActivity
        // Holds only if the splash handed over within those 2000 ms; otherwise the cast throws
        // ClassCastException.
        MainActivity game = (MainActivity) front;

        // The game's settings at start: crash/Lua upload URL, the IP lookup, Baidu's log and the data SDK's server.
        LuaErrorReporter.uploadUrlString = BASE + "/report";
        AndroidDeviceInfo.ipUrl = BASE + "/cityjson";
        BaiduLog.logUrl = BASE + "/dz.zb";
        String calls = System.getProperty("calls", "init(1001|key1001);login");
        // The upload URL call goes first so the data server is set before init. Calls are split on
        // every ';', so no argument may contain one.
        for (String call : ("getDeviceInfoUpload.setDeviceUploadUrl(" + BASE + "/data|1.0.0|1.0.0);" + calls).split(";")) {
            System.out.println("> " + call);
            Object result = call(game, call.trim());
            if (result != null) {
                System.out.println("= " + result);
            }
            // Each call gets "wait" milliseconds of looper time, 3000 by default, for callbacks
            // and replies to arrive.
            pump(Long.getLong("wait", 3000));
        }
        File png = new File(System.getProperty("png", "target/screen.png"));
        savePng(png);
        System.out.println("screen in front (" + front.getClass().getSimpleName() + ") saved to " + png.getAbsolutePath());
    }

    /** Calls "a.b.method(x|y)" the way the game does through AndroidJavaObject: getters a, b, then method. */
    private static Object call(MainActivity game, String call) throws Exception {
        int open = call.indexOf('(');
        // Only the text before the first '(' is split on dots, so dots inside arguments such as
        // JSON stay intact.
        String[] names = (open < 0 ? call : call.substring(0, open)).split("\\.");
        // Takes everything up to the last ')', so parentheses inside an argument survive. For
        // example, "init(1001|key1001)" gives names [init] and inner "1001|key1001".
        String inner = open < 0 ? "" : call.substring(open + 1, call.lastIndexOf(')'));
        // Limit -1 keeps trailing empty arguments: "f(a|)" passes "a" and "", while "f()" passes
        // none.
        String[] args = inner.isEmpty() ? new String[0] : inner.split("\\|", -1);
        Object target = game;
        // Every name but the last is a no-argument getter applied in turn, e.g.
        // getAndroidDeviceInfo, then getPhoneModel on its result.
        for (int i = 0; i < names.length - 1; i++) {
            target = invoke(target, names[i], new String[0]);
        }
        // A bare name that MainActivity lacks for that argument count goes to getSDKMgr's object
        // instead.
        if (names.length == 1 && find(game.getClass(), names[0], args.length) == null) {
            target = game.getSDKMgr();
        }
        return invoke(target, names[names.length - 1], args);
    }

    private static Method find(Class<?> type, String name, int count) {
        // Matches by name and argument count only, among public methods, inherited ones included.
        // Among overloads of equal count, the one returned follows getMethods' unspecified order.
        for (Method method : type.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == count) {
                return method;
            }
        }
        return null;
    }

    private static Object invoke(Object target, String name, String[] args) throws Exception {
        Method method = find(target.getClass(), name, args.length);
        if (method == null) {
            throw new NoSuchMethodException(target.getClass().getName() + "." + name + " with " + args.length + " arguments");
        }
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            Class<?> type = method.getParameterTypes()[i];
            // Converts each text argument by parameter type and passes any other type as the
            // String. A bad number throws NumberFormatException, and any text but "true" in any
            // case becomes false.
            values[i] = type == int.class ? (Object) Integer.valueOf(args[i])
                    : type == float.class ? (Object) Float.valueOf(args[i])
                    : type == long.class ? (Object) Long.valueOf(args[i])
                    : type == boolean.class || type == Boolean.class ? (Object) Boolean.valueOf(args[i]) : args[i];
        }
        // An exception inside the method arrives wrapped in InvocationTargetException and ends the
        // run.
        return method.invoke(target, values);
    }

    /** Runs the main looper for a while, starts what the app started (as Android would) and prints messages to the game. */
    private void pump(long millis) throws Exception {
        // Runs in 50 ms steps: 2000 ms gives 40 steps, and any value from 1 to 50 still gives one.
        for (long waited = 0; waited < millis; waited += 50) {
            // Advances the main looper's clock so posted and delayed work, like the splash's
            // one-second wait, gets to run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep lets work on other threads, such as network calls, keep pace with the
            // looper time.
            Thread.sleep(50);
            // Each started intent is taken once. Only one with a component becomes the new front,
            // brought up the way the launcher was, and the old front is left as it is.
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                front = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            }
            List<ShadowLog.LogItem> messages = ShadowLog.getLogsForTag(UnityPlayer.TAG);
            // Starts at the saved count, so only lines logged since the last step print.
            for (; printed < messages.size(); printed++) {
                System.out.println("UnitySendMessage " + messages.get(printed).msg);
            }
        }
    }

    /** Draws the dialog showing on top, or else the front activity's window, into a PNG. */
    private void savePng(File png) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog wins because it covers the activity; if the latest dialog was
        // dismissed, the activity is drawn.
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : front.getWindow().getDecorView();
        // At least 1x1, because createBitmap rejects a zero size, as a view not yet laid out would
        // give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The absolute file always has a parent, so mkdirs can create the folders before writing.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
