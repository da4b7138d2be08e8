/*
 * Declares four Application-level callbacks; three receive the Application plus, where relevant,
 * the base Context or new Configuration, while initWithParams gets only the map.
 */
package com.welrirel.nsdk.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import java.util.Map;

/**
 * Application-level hooks; initWithParams receives the configuration as a string map.
 */
public interface ApplicationLifecycleListener {

	void onAppCreate(Application application);

	void onAppAttachBaseContext(Application application, Context context);

	void onAppConfigChanged(Application application, Configuration config);

	void initWithParams(Map<String, String> params);
	
}
