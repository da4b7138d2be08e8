/*
 * Holds the SDK's process-wide static state: YhSDK.init fills metrics, logout clears session.sid
 * and loggedIn, and showToolBar checks the sid.
 */
package com.welrirel.guildsdk;

import com.yh.cs.sdk.bean.base.Mode;

/**
 * YhSDK's shared state: the mode, the screen metrics filled at init, the session of the logged-in
 * account and the last WeChat prepay URL.
 */
public class DisplayConfig {
    /**
     * Release until setSdkMode changes it.
     */
    public static Mode mode = Mode.release;

    /**
     * Final holders whose fields change in place, so code may keep the reference across logins.
     */
    public static final ScreenMetrics metrics = new ScreenMetrics();

    public static final Session session = new Session();

    public static boolean loggedIn = false;

    public static String prepayUrl;

    /** Screen size in pixels and density, from the game activity at init. */
    public static class ScreenMetrics {
        public int screenWidth;
        public int screenHeight;
        public int densityDpi;
    }

    /** The account server's session id of the logged-in account. */
    public static class Session {
        public String sid;
    }
}
