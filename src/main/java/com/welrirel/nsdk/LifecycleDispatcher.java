package com.welrirel.nsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.welrirel.nsdk.channel.ActivityLifecycleListener;
import com.welrirel.nsdk.util.Logger;

/**
 * Process-wide holder that forwards Activity callbacks to a plugin-created
 * ActivityLifecycleListener.
 */
final class LifecycleDispatcher {

	/*使用静态变量使LifecycleDispatcher单例模式*/
	private static LifecycleDispatcher instance = null;

	/*定义该组件的引用*/
	private ActivityLifecycleListener component = null;

	private Logger logger = null;

	private LifecycleDispatcher() {
		logger = Logger.getInstance();
	}

	public static LifecycleDispatcher getInstance(){
		if(instance == null){
			instance = new LifecycleDispatcher();
		}
		return instance;
	}

	/**
	 * Creates the listener only once. If plugin creation throws, the error is logged and component
	 * stays null, and a later initComponent() call tries again.
	 */
	public void initComponent(){
		if (component == null) {
			try {
				component = (ActivityLifecycleListener)PluginManager.getInstance().createPlugin(PluginType.activity.toString());
			} catch (Exception e) {
				logger.logException("组件初始化异常：", e);
			}
		}
	}

	/**
	 * Every dispatch method is a no-op until initComponent() has produced a listener, so calls made before
	 * init or after a failed init are silently dropped.
	 */
	public void dispatchBackPressed(Activity activity) {
		if (component != null) {
			component.onBackPressed(activity);
		}
	}

	public void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
		if (component != null) {
			component.onActivityResult(activity, requestCode, resultCode, intent);
		}
	}

	public void dispatchNewIntent(Activity activity, Intent intent) {
		if (component != null) {
			component.onNewIntent(activity, intent);
		}
	}

	public void dispatchConfigurationChanged(Activity activity, Configuration config) {
		if (component != null) {
			component.onConfigurationChanged(activity, config);
		}
	}

	public void dispatchStart(Activity activity) {
		if (component != null) {
			component.onStart(activity);
		}
	}
	public void dispatchPause(Activity activity) {
		if (component != null) {
			component.onPause(activity);
		}
	}
	public void dispatchResume(Activity activity) {
		if (component != null) {
			component.onResume(activity);
		}
	}
	public void dispatchStop(Activity activity) {
		if (component != null) {
			component.onStop(activity);
		}
	}
	public void dispatchDestroy(Activity activity) {
		if (component != null) {
			component.onDestroy(activity);
		}
	}

	public void dispatchRestart(Activity activity) {
		if (component != null) {
			component.onRestart(activity);
		}
	}
}
