package com.welrirel.nsdk.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * Receives the Activity callbacks forwarded by LifecycleDispatcher. Each call gets the Activity
 * whose callback fired.
 */
public interface ActivityLifecycleListener {

	void onStart(Activity paramContext);

	void onPause(Activity paramContext);

	void onResume(Activity paramContext);

	void onStop(Activity paramContext);

	void onDestroy(Activity paramContext);

	void onRestart(Activity paramContext);

	void onBackPressed(Activity paramContext);

	void onActivityResult(Activity paramContext, int paramInt1, int paramInt2, Intent paramIntent);

	void onNewIntent(Activity paramContext, Intent paramIntent);

	void onConfigurationChanged(Activity paramContext, Configuration paramConfiguration);

}
