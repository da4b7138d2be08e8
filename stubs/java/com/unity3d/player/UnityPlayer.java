// Stand-in for the Unity engine's UnityPlayer: each message to the game is logged under one tag, so runs and tests can read it.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnitySendMessage";

    /**
     * Unity runs method on the GameObject named obj; this stub only logs it.
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i(TAG, obj + "." + method + ": " + msg);
    }
}
