package com.yh.yh02demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoAndShareTest {
    private Thread.UncaughtExceptionHandler handler;
    private MainActivity activity;

    @Before
    public void setUp() {
        handler = Thread.getDefaultUncaughtExceptionHandler();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler); // the crash handler and Bugly swap it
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

        skip.performClick();
        assertNull(activity.findViewById(R.id.videoview));
        assertNull(activity.findViewById(R.id.skipbtn));
    }

    @Test
    public void weChatShareSaysNotInstalled() throws Exception {
        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.getWXShareUtil().share(image.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no install!", ShadowToast.getTextOfLatestToast());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            assertTrue(item.msg, !item.msg.endsWith("shareFriend"));
        }
    }
}
