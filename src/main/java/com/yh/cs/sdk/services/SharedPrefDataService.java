/*
 * Package-private, so only the services package can create it; the context it is given is not
 * kept.
 */
package com.yh.cs.sdk.services;

import android.content.Context;

import com.yh.cs.sdk.common.IDataService;

/**
 * The SDK's IDataService; IDataService asks for nothing yet, so it keeps nothing.
 */
class SharedPrefDataService implements IDataService {

	SharedPrefDataService(Context context) {
	}
}
