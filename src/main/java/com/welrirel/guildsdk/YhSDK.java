/*
 * Game-facing entry point: one instance, made on the first getInstance, fronts the account and pay
 * flows held by AccountService and the shared state in DisplayConfig. init records the screen
 * metrics, the app identity and the account store, then reports 0, so it must come before login,
 * startPay and submitGameInfo. login and startPay both put their listener on the single
 * AccountService, so a later call replaces an earlier call's listener. logout and the toolbar
 * calls work only on DisplayConfig.session and the FloatToolBar.
 */
package com.welrirel.guildsdk;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.welrirel.guildsdk.activity.ActivityTarget;
import com.welrirel.guildsdk.activity.PayActivity;
import com.welrirel.guildsdk.exception.YhSDKException;
import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.widget.FloatToolBar;
import com.yh.cs.sdk.activity.YhCallbackListener;
import com.yh.cs.sdk.bean.base.Mode;

/**
 * Entry point of the login / register / pay SDK. Results go to the listeners: 0 login or register
 * OK (data sid), 201 login failed, 203 account status YHYZXX_016, 300 registered, 600/601/602/603 pay.
 */
public class YhSDK {
    /** Base URL of the account and pay server; each request posts to serverUrl + its path. */
    public static String serverUrl = "http://127.0.0.1:18080/yhsdk/";

    private static YhSDK instance = null;

    /** Fired by the float menu: switch account, logout, exit. */
    public RequestCallback accountSwitchListener;
    public RequestCallback logoutListener;
    public RequestCallback exitListener;

    private YhSDK() {
    }

    public static YhSDK getInstance() {
        if (instance == null) {
            instance = new YhSDK();
        }
        return instance;
    }

    /** Must run before the first log line: Logger reads the mode once. */
    public void setSdkMode(Mode mode) {
        DisplayConfig.mode = mode;
    }

    public void init(Activity activity, AppInfo appInfo, YhCallbackListener<String> listener) throws YhSDKException {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        DisplayConfig.metrics.screenWidth = dm.widthPixels;
        DisplayConfig.metrics.screenHeight = dm.heightPixels;
        DisplayConfig.metrics.densityDpi = dm.densityDpi;

        AccountService service = AccountService.getInstance();
        service.appInfo = appInfo;
        // The store is static on AccountService, so every page sees the one set here.
        AccountService.accountStore = service.getAccountStore(activity);
        // The listener runs before init returns, on the caller's thread.
        listener.callback(0, "初始化成功");
    }

    public void setAccountSwitchListener(RequestCallback callback) {
        accountSwitchListener = callback;
    }

    public void setLogoutListener(RequestCallback callback) {
        logoutListener = callback;
    }

    public void setExitListener(RequestCallback callback) {
        exitListener = callback;
    }

    /** Opens the account login page; the result goes to listener. */
    public void login(Activity activity, YhCallbackListener<String> listener) {
        AccountService service = AccountService.getInstance();
        service.listener = listener;
        // The page's result reaches the listener stored just above, through AccountService.
        service.navigate(activity, ActivityTarget.ACCOUNT_LOGIN_ACTIVITY, null);
    }

    public void startPay(Activity activity, String orderId, String uid, String productName, int price,
            String gameName, String deviceInfo, YhCallbackListener<String> listener) throws YhSDKException {
        AccountService.getInstance().listener = listener;
        // Pay details reach PayActivity only as intent extras; price travels as an int extra.
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("uid", uid);
        intent.putExtra("productName", productName);
        intent.putExtra("price", price);
        intent.putExtra("gameName", gameName);
        intent.putExtra("deviceInfo", deviceInfo);
        activity.startActivity(intent);
    }

    public void logout() {
        // Clearing the sid also keeps showToolBar from showing the icon until a new login sets
        // one; no listener is called here.
        DisplayConfig.session.sid = null;
        DisplayConfig.loggedIn = false;
        FloatToolBar.getInstance().hide();
    }

    public void onSdkDestory(Activity activity) {
        // Teardown only hides the float toolbar.
        hideToolBar(activity);
    }

    public void hideToolBar(Activity activity) {
        FloatToolBar.getInstance().hide();
    }

    /** The float icon shows while an account is logged in. */
    public void showToolBar(Activity activity) {
        if (DisplayConfig.session.sid != null) {
            FloatToolBar.getInstance().show(activity);
        }
    }

    public void submitGameInfo(Activity activity, String userId, String roleId, String roleName, String roleLevel,
            String zoneId, String zoneName, String dataType) {
        AccountService.getInstance().submitGameInfo(activity, userId, roleId, roleName, roleLevel, zoneId,
                zoneName, dataType);
    }
}
