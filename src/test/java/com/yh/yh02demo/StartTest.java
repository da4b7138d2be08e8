/*
 * Checks start-up under Robolectric: the running Application must be the one published in
 * AppApplication.context, and NSdkSplashActivity, once created, must start MainActivity and finish
 * itself. The main looper's clock is advanced two seconds so the splash's delayed step runs. The
 * started intent is compared by component class name, so the launch must name MainActivity
 * explicitly.
 */
package com.yh.yh02demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.welrirel.nsdk.NSdkSplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the application comes up, the launcher's splash then opens the game activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensTheGameActivityNamedByTheManifest() {
        assertSame(RuntimeEnvironment.getApplication(), AppApplication.context);
        NSdkSplashActivity splash = Robolectric.buildActivity(NSdkSplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
