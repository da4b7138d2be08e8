// Stand-in for QuickSDK (the channel SDK: sign-in and billing service): init (it succeeds), exit (it
// succeeds) and the activity lifecycle, each logged under the tag "QuickSDK".
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Sdk {
    public static final String TAG = "QuickSDK";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    /**
     * Always reports success and ignores productKey here, while the real SDK checks the product
     * and can answer through onFailed.
     */
    public void init(Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init " + productCode);
        if (QuickSDK.getInstance().initNotifier != null)
            QuickSDK.getInstance().initNotifier.onSuccess();
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        if (QuickSDK.getInstance().exitNotifier != null)
            QuickSDK.getInstance().exitNotifier.onSuccess();
    }

    public void onCreate(Activity activity) { Log.i(TAG, "onCreate"); }
    public void onStart(Activity activity) { Log.i(TAG, "onStart"); }
    public void onRestart(Activity activity) { Log.i(TAG, "onRestart"); }
    public void onResume(Activity activity) { Log.i(TAG, "onResume"); }
    public void onPause(Activity activity) { Log.i(TAG, "onPause"); }
    public void onStop(Activity activity) { Log.i(TAG, "onStop"); }
    public void onDestroy(Activity activity) { Log.i(TAG, "onDestroy"); }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }
}
