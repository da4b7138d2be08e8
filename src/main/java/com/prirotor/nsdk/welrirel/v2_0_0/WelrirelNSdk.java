/*
 * Adapts the YhSDK channel SDK to the BaseChannelSdk contract. It configures and initialises
 * YhSDK, and it forwards login, payment, role submission, toolbar and destroy calls to YhSDK. It
 * translates YhSDK's integer callback codes into NSdkStatusCode events on nsdk. The inherited
 * state field tracks progress through Initing, Inited, Login and Logined, and it gates both login
 * and payment. A login requested before init finishes sets loginAfterInit, so the init callback
 * resumes it. YhSDK's account-switch, logout and exit listeners are routed back into this class's
 * own accountSwitch, logout and exit methods.
 */
package com.prirotor.nsdk.welrirel.v2_0_0;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.welrirel.guildsdk.AppInfo;
import com.yh.cs.sdk.bean.base.Mode;
import com.welrirel.guildsdk.RequestCallback;
import com.yh.cs.sdk.activity.YhCallbackListener;
import com.welrirel.guildsdk.YhSDK;
import com.welrirel.nsdk.SDKState;
import com.welrirel.nsdk.channel.ActivityLifecycleListener;
import com.welrirel.nsdk.channel.BaseChannelSdk;
import com.welrirel.nsdk.channel.ChannelExtComponent;
import com.welrirel.nsdk.AppConfig;
import com.welrirel.nsdk.NSdkStatusCode;
import com.welrirel.nsdk.util.DeviceUtil;
import com.welrirel.nsdk.util.Logger;
import com.welrirel.nsdk.bean.NSLoginResult;
import com.welrirel.nsdk.bean.NSPayInfo;
import com.welrirel.nsdk.bean.NSRoleInfo;

import java.util.Map;

public class WelrirelNSdk extends BaseChannelSdk implements
        ActivityLifecycleListener {
    /**
     * Obtained once in the constructor and used for every later YhSDK call except init.
     */
    YhSDK yhSdk = null;

    /**
     * Built by parseAppInfo from AppConfig and the channel string, then passed to YhSDK.init.
     */
    private AppInfo appInfo = null;

    /**
     * Set when login is requested before init completes, so the next successful init then starts
     * login.
     */
    boolean loginAfterInit = false;

    public WelrirelNSdk() {
        yhSdk = YhSDK.getInstance();
    }

    @Override
    public void init(final Activity activity, Map<String, String> extra) {
        // appInfo must be built before initSDK runs, because initSDK passes it to YhSDK.init.
        parseAppInfo(extra);

        // parseBoolean returns false for a missing or non-"true" value, so only "true" (any case)
        // selects debug mode.
        if (Boolean.parseBoolean(extra.get("debug"))) {
            yhSdk.setSdkMode(Mode.debug);
        } else {
            yhSdk.setSdkMode(Mode.release);
        }

        initSDK(activity);

        // The listeners are registered right after init is started, without waiting for its
        // callback.
        initFloatListener(activity);
    }

    private void initSDK(final Activity activity) {
        // Set before calling YhSDK, so the state shows a pending init until the callback changes
        // it.
        state = SDKState.Initing;
        try {
            YhSDK.getInstance().init(activity,
                    appInfo, new YhCallbackListener<String>() {

                        @Override
                        public void callback(int code, String data) {
                            // Code 0 is success; any other code resets state to Default and
                            // forwards the SDK's message as the failure text.
                            if (code == 0) {
                                state = SDKState.Inited;

                                nsdk.onInitCallback(NSdkStatusCode.INIT_SUCCESS, "初始化成功", state);
                                // The flag is cleared before calling login, so the deferred
                                // request runs only once.
                                if(loginAfterInit){
                                    loginAfterInit = false;
                                    login(activity);
                                }

                            } else {
                                state = SDKState.Default;

                                nsdk.onInitCallback(NSdkStatusCode.INIT_FAILURE, data, state);
                            }
                        }
                    });
        } catch (Exception e) {
            // If init throws, the exception is logged and reported as 11; state stays Initing.
            Logger.getInstance().error("[泳泳] 初始化异常：", e);
            nsdk.onInitCallback(NSdkStatusCode.INIT_FAILURE, e.getMessage(), state);
        }
    }


    private void initFloatListener(final Activity activity) {
        // 设置切换帐号回调接口
        yhSdk.setAccountSwitchListener(new RequestCallback() {
            @Override
            public void callback(String type, String data) {
               accountSwitch(activity);
            }
        });

        // 设置注销回调接口
        yhSdk.setLogoutListener(new RequestCallback() {

            @Override
            public void callback(String type, String data) {
               logout(activity);
            }
        });

        // 设置退出回调接口
        yhSdk.setExitListener(new RequestCallback() {
            @Override
            public void callback(String type, String data) {
                exit(activity);
            }
        });
    }


    private void parseAppInfo(Map<String, String> extra) {
        try {
            appInfo =new AppInfo();
            appInfo.appId = AppConfig.appInfo.appId;
            appInfo.appKey = AppConfig.appInfo.appKey;

            // A channel like "a@b@c" gives ext "a|b"; a channel without "@" splits into a single
            // part and leaves ext unset.
            String[] channelParts = nsdk.getChannel().split("@");

            if(channelParts!=null&&channelParts.length>1){
                appInfo.ext = channelParts[0] + "|" + channelParts[1];
            }
        } catch (Exception e) {
            // The exception is only logged, so appInfo may hold the id and key without ext, and
            // init still proceeds.
            Logger.getInstance().error("转换成appinfo时出现异常：", e);
        }
    }

    @Override
    public void login(final Activity activity) {
        // Compares enum declaration order: any state declared before Inited starts init first and
        // defers the login through loginAfterInit.
        if (state.ordinal() < SDKState.Inited.ordinal()) {
            loginAfterInit = true;
            initSDK(activity);
        } else {
            state = SDKState.Login;
            try {
                Logger.getInstance().warn("SDK登录接口：");
                // 设置登录回调接口
                yhSdk.login(activity, new YhCallbackListener<String>() {
                    @Override
                    public void callback(int code, String data) {
                        // Code 0 stores the returned data in AppConfig.reserved and passes it as
                        // the login result. Code 300 reports failure and returns state to Inited.
                        // Other codes leave state at Login with no callback.
                        if (code == 0) {
                            state = SDKState.Logined;
                            AppConfig.reserved = data;
                            nsdk.onLoginCallback(NSdkStatusCode.LOGIN_SUCCESS, new NSLoginResult("", data,
                                    "登录成功", true, ""), state);
                        } else if (code == 300) {
                            state = SDKState.Inited;
                            nsdk.onLoginCallback(NSdkStatusCode.LOGIN_FAILURE, new NSLoginResult("", "", data, false,
                                    ""), state);
                        }
                    }
                });
            } catch (Exception e) {
                // A thrown login error is logged and reported as 21, with state back to Inited.
                Logger.getInstance().error("蓝鲸SDK登录异常：", e);
                // Resetting to Inited lets a later login call go straight to yhSdk.login again.
                state = SDKState.Inited;
                nsdk.onLoginCallback(NSdkStatusCode.LOGIN_FAILURE, new NSLoginResult("", "", e.getMessage(), false, ""), state);
            }

        }
    }

    @Override
    public void logout(Activity activity) {
        // Logout re-opens the login flow and reports logout success immediately, without waiting
        // for the login result.
        login(activity);
        nsdk.onLogoutCallBack(NSdkStatusCode.LOGOUT_SUCCESS, "注销账号成功");
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {

    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(final Activity activity,
                                       Configuration newConfig) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Lifecycle hooks map onto YhSDK: it is destroyed here, and its toolbar is hidden on pause
        // and shown on resume.
        yhSdk.onSdkDestory(activity);
    }

    @Override
    public void onNewIntent(final Activity activity, Intent intent) {
    }

    @Override
    public void onPause(Activity activity) {
        yhSdk.hideToolBar(activity);
    }

    @Override
    public void onRestart(final Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        yhSdk.showToolBar(activity);
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStart(final Activity activity) {
    }

    @Override
    public void onStop(final Activity activity) {
    }

    @Override
    public void accountSwitch(Activity activity) {

        // Follows the same pattern as logout: a new login starts and switch success is reported at
        // once.
        login(activity);

        nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_SUCCESS, "切换帐号成功");
    }

    @Override
    protected void startPay(final Activity context, final NSPayInfo nsPayInfo,
                            final String orderId, final String extend) {
        // Payment needs state at or after Inited in enum order; otherwise an init failure is
        // reported instead of a pay result.
        if (state.ordinal() >= SDKState.Inited.ordinal()) {
            // 未初始化之前不可以支付
            try {
                yhSdk.startPay(context, orderId, nsPayInfo.uid,
                        nsPayInfo.productName,
                        nsPayInfo.price, nsPayInfo.gameName,
                        DeviceUtil.getDeviceInfo(context),
                        new YhCallbackListener<String>() {
                            @Override
                            public void callback(int code, String data) {
                                // Only code 600 counts as paid; every other code is reported as a
                                // payment failure.
                                if (code == 600) {
                                    /**
                                     * 支付成功
                                     */
                                    nsdk.onPayCallback(NSdkStatusCode.PAY_SUCCESS, "支付成功");
                                } else {
                                    /**
                                     * 支付失败
                                     */
                                    nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "支付失败");
                                }
                            }
                        });
            } catch (Exception e) {
                // A thrown exception is also reported as a payment failure, so a call that throws
                // still gets a pay result.
                nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "支付失败");
                e.printStackTrace();
            }
        } else {
            nsdk.onInitCallback(NSdkStatusCode.INIT_FAILURE, "该SDK还没有被初始化", state);
        }
    }

    @Override
    public void exit(final Activity activity) {
            // The confirmation dialog is built on the given activity, and the exit callback fires
            // only after the player picks a button.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("确定要退出？");
            builder.setTitle("提示");
            builder.setPositiveButton("退出",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // 退出SDK
                            yhSdk.logout();
                            // YhSDK's logout is called before the confirm result is sent.
                            nsdk.onExitCallBack(NSdkStatusCode.EXIT_COMFIRM, "退出成功");
                        }
                    });
            builder.setNegativeButton("取消",
                    new android.content.DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            // Cancelling dismisses the dialog without calling YhSDK.
                            nsdk.onExitCallBack(NSdkStatusCode.EXIT_CANCLE, "退出取消");
                        }
                    });
            builder.create().show();

    }

    @Override
    public ChannelExtComponent getNSExtComponent() {
        // Each call replaces extComponent with a fresh object whose getCurrentAppId reads
        // AppConfig.appInfo.appId at call time, then defers to the base class.
        extComponent = new ChannelExtComponent() {

            public String getCurrentAppId() {
                return AppConfig.appInfo.appId;
            }
        };
        return super.getNSExtComponent();
    }

    @Override
    public void hideToolBar(Activity current) {
        // Base-class handling runs first, then YhSDK's own toolbar is hidden.
        super.hideToolBar(current);
        yhSdk.hideToolBar(current);
    }

    @Override
    public void showToolBar(Activity current) {
        super.showToolBar(current);
        yhSdk.showToolBar(current);
    }

    @Override
    protected void startSubmitLoginGameRole(Activity current,
                                            NSRoleInfo nsRoleInfo) {
        // Submission errors are logged as a warning and printed, but they are not reported back
        // through nsdk.
        try {
            //提交用户信息
            yhSdk.submitGameInfo(current, nsRoleInfo.userId, // 用户在游戏中的ID
                    nsRoleInfo.roleId, // 角色id
                    nsRoleInfo.roleName, // 角色名称
                    nsRoleInfo.roleLevel, // 角色等级
                    nsRoleInfo.zoneId, // 角色所在服务器id
                    nsRoleInfo.zoneName, // 角色所在服务器名称
                    nsRoleInfo.dataType // 提交数据的类型
            );
        } catch (Exception e) {
            Logger.getInstance().warn("提交用户信息出错");
            e.printStackTrace();
        }
    }

}
