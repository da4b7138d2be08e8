/*
 * Extension hook whose default setup does nothing and whose name is null.
 */
package com.welrirel.nsdk.channel;

import android.app.Activity;

public abstract class ChannelExtComponent {
	public void setup(Activity activity, String cmd) {
	}

	public String getComponentName() {
		return null;
	}
}
