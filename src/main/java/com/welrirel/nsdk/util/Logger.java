/*
 * Every level method passes its level to on(), which compares it with AppConfig's level at the
 * time of the call, so a config change takes effect on the next call. alert skips that check.
 */
package com.welrirel.nsdk.util;

import android.util.Log;

import com.welrirel.nsdk.AppConfig;

/**
 * NSdk's log, tag "NSdk". Writes the levels at or above AppConfig.getLogLevel() (config
 * "logmodel": 0 debug, 1 info, 2 warn, 3 error; default 1); debug mode writes every level.
 */
public final class Logger {
    public static final String TAG = "NSdk";
    private static final int DEBUG = 0, INFO = 1, WARN = 2, ERROR = 3;
    private static Logger instance = null;

    public static Logger getInstance() {
        if (instance == null)
            instance = new Logger();
        return instance;
    }

    private boolean on(int level) {
        // At level 2, warn and error are written while debug and info are dropped. At level 4 or
        // above, every method except alert is dropped unless debug is on.
        return AppConfig.isDebug() || level >= AppConfig.getLogLevel();
    }

    public void debug(String msg) {
        if (on(DEBUG)) Log.d(TAG, msg);
    }

    public void info(String msg) {
        if (on(INFO)) Log.i(TAG, msg);
    }

    public void info(String msg, Throwable t) {
        if (on(INFO)) Log.i(TAG, msg, t);
    }

    /** Quick channel's log: written as info. */
    public void log(String msg) {
        info(msg);
    }

    public void warn(String msg) {
        if (on(WARN)) Log.w(TAG, msg);
    }

    public void warn(String msg, Throwable t) {
        if (on(WARN)) Log.w(TAG, msg, t);
    }

    public void error(String msg) {
        if (on(ERROR)) Log.e(TAG, msg);
    }

    public void error(String msg, Throwable t) {
        if (on(ERROR)) Log.e(TAG, msg, t);
    }

    public void logException(String msg, Throwable t) {
        // Written at error level, so without debug mode only a level above 3 hides it.
        error(msg, t);
    }

    /** Something the user can't go on without: written whatever the level. */
    public void alert(String msg) {
        Log.e(TAG, msg);
    }
}
