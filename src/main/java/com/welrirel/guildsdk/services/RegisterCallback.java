/*
 * Handles the JSON reply of a registration request: on the success status it toasts, saves the
 * credentials, sets the session sid, notifies the listener and closes the activity; otherwise it
 * toasts msg.
 */
package com.welrirel.guildsdk.services;

import android.app.Activity;

import com.welrirel.guildsdk.DisplayConfig;
import com.welrirel.guildsdk.util.DrawableResolver;
import com.yh.cs.sdk.common.YhSdkToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册回调处理器
 *
 */
class RegisterCallback extends JsonRequest {
	final AccountService owner;
	
	/**
	 * 账号
	 */
	final CharSequence account;
	
	/**
	 * 密码
	 */
	final CharSequence password;
	
	RegisterCallback(AccountService owner, Activity activity, String url, CharSequence account, CharSequence password) {
		super(activity, url);
		this.owner = owner;
		this.account = account;
		this.password = password;
	}
	
	@Override
	protected void onResponse(JSONObject jsonObject) throws JSONException {
		String status = jsonObject.getString("status");
		if ("YHZC_000".equals(status)) {
			// 成功
			YhSdkToast.getInstance().show(activity, DrawableResolver.getInstance().getString(activity, "register_success"));
			
            // The shared static store is replaced with this activity's store before the
            // credentials are saved into it.
            AccountService.accountStore = owner.getAccountStore(activity);
            AccountService.accountStore.saveAccount(SessionStore.AccountType.account, account.toString(), password.toString());
            DisplayConfig.session.sid=jsonObject.getString("sid");

            // Any exception from the code-300 notice is swallowed, so the code-0 callback with the
            // sid and finish still run.
            try {
                owner.listener.callback(300,""); // 注册成功
            }catch (Exception e) {
            }
			owner.listener.callback(0,
                    jsonObject.getString("sid")); // 注册成功
			activity.finish();
		} else { 
			// 失败
			YhSdkToast.getInstance().show(activity, jsonObject.getString("msg"));
		}
	}
}
