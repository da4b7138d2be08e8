package com.yh.cs.sdk.services;

import android.content.Context;
import android.content.SharedPreferences;

import com.yh.cs.sdk.common.IDataService;

/**
 * IDataService kept in the app's shared preferences.
 */
class SharedPrefDataService implements IDataService {
	private final SharedPreferences preferences;

	SharedPrefDataService(Context context) {
		preferences = context.getSharedPreferences("yhcssdk_sharepren_info", Context.MODE_PRIVATE);
	}
}
