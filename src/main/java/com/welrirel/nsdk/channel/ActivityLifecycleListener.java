/*
 * Activity lifecycle and callback events a channel plugin receives; LifecycleDispatcher casts the
 * plugin created for the activity type to this interface and forwards each event to it with the
 * activity involved.
 */
package com.welrirel.nsdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

public interface ActivityLifecycleListener {

	void onStart(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	void onRestart(Activity activity);

	void onBackPressed(Activity activity);

	void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

	void onNewIntent(Activity activity, Intent intent);

	void onConfigurationChanged(Activity activity, Configuration newConfig);

}
