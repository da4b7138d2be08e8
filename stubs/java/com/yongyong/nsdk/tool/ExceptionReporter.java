// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: reports a plug-in's exception to the log, tag "yongyong".
package com.yongyong.nsdk.tool;

import android.util.Log;

public final class ExceptionReporter {
    private static final ExceptionReporter instance = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return instance;
    }

    public void report(String msg, Exception e) {
        Log.e("yongyong", msg, e);
    }
}
