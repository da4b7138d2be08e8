/*
 * Receives battery-changed broadcasts and stores the level and forwards it to AndroidDeviceInfo;
 * the receiver only acts if some caller registers the shared instance.
 */
package com.yh.yh02demo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

public class BatteryReceiver extends BroadcastReceiver {
	
	private static BatteryReceiver _instance;
	
	public static BatteryReceiver getInstance() {
		if (_instance == null) {
			_instance = new BatteryReceiver();
		}
		return _instance;
	}
	
	public int iBatteryN;
	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) return;
		
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
			
			// EXTRA_LEVEL is on the scale given by EXTRA_SCALE, which is not read, so the raw
			// level is forwarded; 0 if the extra is missing.
			iBatteryN = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			AndroidDeviceInfo.getInstance().setBatteryValue(iBatteryN);
		}
	}

}
