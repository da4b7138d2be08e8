// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: its log, tag "yongyong".
package com.yongyong.nsdk.tool;

import android.util.Log;

public final class Logger {
    private static final Logger instance = new Logger();

    public static Logger getInstance() {
        return instance;
    }

    public void debug(String msg) {
        Log.d("yongyong", msg);
    }
}
