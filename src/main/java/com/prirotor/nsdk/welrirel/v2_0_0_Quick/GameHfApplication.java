/*
 * Application subclass that only runs QuickSDK's own application startup.
 */
package com.prirotor.nsdk.welrirel.v2_0_0_Quick;

import com.quicksdk.QuickSdkApplication;

public class GameHfApplication extends QuickSdkApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
