// Stand-in for QuickSDK (the channel SDK: sign-in and billing service): its Application base class.
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
