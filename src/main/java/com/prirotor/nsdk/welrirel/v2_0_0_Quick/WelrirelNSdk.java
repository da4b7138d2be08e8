/*
 * Connects the game's channel SDK interface to QuickSDK. Init, login, logout, account switch, role
 * reporting, payment and exit requests become calls on the Sdk, User and Payment singletons, and
 * activity lifecycle events are passed on to Sdk. Results come back asynchronously through the
 * notifiers registered in initQkNotifiers. Those notifiers update the shared state field and
 * report to nsdk. Login and startPay check state first and start initialization instead when it
 * has not reached Inited, so the caller has to act again after the init callback. A successful
 * logout immediately calls login again, which is how accountSwitch leads to a new login.
 */
package com.prirotor.nsdk.welrirel.v2_0_0_Quick;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.welrirel.nsdk.AppConfig;
import com.welrirel.nsdk.NSdkStatusCode;
import com.welrirel.nsdk.SDKState;
import com.welrirel.nsdk.channel.ActivityLifecycleListener;
import com.welrirel.nsdk.channel.BaseChannelSdk;
import com.welrirel.nsdk.util.Logger;
import com.welrirel.nsdk.bean.NSLoginResult;
import com.welrirel.nsdk.bean.NSPayInfo;
import com.welrirel.nsdk.bean.NSRoleInfo;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.util.Map;

public class WelrirelNSdk extends BaseChannelSdk implements ActivityLifecycleListener {

    /**
     * Read only in initQuick, where it is passed to setIsLandScape, so a change takes effect on
     * the next init.
     */
    boolean landscape = false; // 是否横屏
    /**
     * Set to true whenever login or startPay has to start initialization itself.
     */
    private boolean initRequested = false; //初始化请求
    /**
     * Set to true when the switch-account notifier reports success and never reset in this class.
     */
    boolean accountSwitched = false;


    /**
     * 开始支付
     *
     * @param activity        上下文
     * @param payinfo         支付对象
     * @param outTradeNo      订单号
     * @param extend          签名返回的扩展字段
     */
    @Override
    protected void startPay(Activity activity, NSPayInfo payinfo, String outTradeNo, String extend) {
        // Any state placed before Inited in SDKState counts as not initialized. In that case only
        // initialization starts and no order is sent on this call.
        if (state.ordinal() < SDKState.Inited.ordinal()) {
            initRequested = true;
            initQuick(activity);
        } else {
            // outTradeNo becomes the CP order id; extend is not passed on.
            dopay(activity, payinfo, outTradeNo);
        }
    }

    /**
     * 开始提交角色信息
     *
     * @param activity    上下文
     * @param nsRoleInfo  角色信息
     */
    @Override
    protected void startSubmitLoginGameRole(Activity activity, NSRoleInfo nsRoleInfo) {
        // Delegates straight to submitRoleMsg, which does the null check and the create-role
        // decision.
        submitRoleMsg(activity, nsRoleInfo);
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // This and each lifecycle hook below pass the event to the Sdk singleton unchanged;
        // Sdk.onCreate is called from initQuick instead.
        Sdk.getInstance().onActivityResult(activity, requestCode, resultCode, data);
        Logger.getInstance().log("Quick onActivityResult");
    }

    /**
     * Back presses are not passed on; leaving the game goes through exit().
     */
    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
        Logger.getInstance().log("Quick onPause");
        Sdk.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        Logger.getInstance().log("Quick onResume");
        Sdk.getInstance().onResume(activity);
    }

    @Override
    public void onStop(Activity activity) {
        Logger.getInstance().log("Quick onStop");
        Sdk.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        Logger.getInstance().log("Quick onDestroy");
        Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onStart(Activity activity) {
        Logger.getInstance().log("Quick onStart");
        Sdk.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        Logger.getInstance().log("Quick onRestart");
        Sdk.getInstance().onRestart(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        Logger.getInstance().log("Quick onNewIntent");
        // Only the intent is passed on; this Sdk call takes no activity.
        Sdk.getInstance().onNewIntent(intent);
    }

    /**
     * Configuration changes are neither passed on nor used to update landscape.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * 初始化Quick SDK
     *
     * @param activity                上下文
     * @param channelSdkParamMap 参数map
     */
    @Override
    public void init(Activity activity, Map<String, String> channelSdkParamMap) {
        Logger.getInstance().log("Quick init");
        // channelSdkParamMap is ignored; the product code and key given to Sdk.init are fixed
        // strings in initQuick.
        initQuick(activity);
    }

    /**
     * Quick登录
     *
     * @param activity 上下文
     */
    @Override
    public void login(Activity activity) {
        Logger.getInstance().log("Quick login");
        // Before Inited this only starts init and does not log in; login has to be called again
        // after INIT_SUCCESS.
        if (state.ordinal() < SDKState.Inited.ordinal()) {
            //未初始化,先初始化
            initRequested = true;
            initQuick(activity);
        } else {
            //已经初始化,直接执行登录逻辑
            state = SDKState.Login;
            // state becomes Login before the request, and the login notifier later moves it to
            // Logined or back to Inited.
            User.getInstance().login(activity);
        }
    }

    /**
     * Quick切换账号
     *
     * @param activity 上下文
     */
    @Override
    public void accountSwitch(Activity activity) {
        Logger.getInstance().log("Quick accountSwitch");
        // Switching is done as a plain logout. The logout notifier's onSuccess then calls login,
        // so the new account arrives through the login notifier.
        logout(activity);
    }

    /**
     * Quick注销
     *
     * @param activity 上下文
     */
    @Override
    public void logout(Activity activity) {
        Logger.getInstance().log("Quick logout");
        // The outcome arrives through LogoutNotifier; a failure there is only logged and nsdk is
        // not told.
        User.getInstance().logout(activity);
    }

    /**
     * 初始化Quick SDK
     * @param activity
     */
    private void initQuick(Activity activity) {
        Logger.getInstance().log("[NSDK]进入初始化函数");
        // Initing is set first, and a later init callback overwrites it with Inited or Default.
        // The landscape flag and all notifiers are set before Sdk.init and Sdk.onCreate, so the
        // init result already has a listener. Calling initQuick again registers the notifiers and
        // runs init again.
        state = SDKState.Initing;
        // 设置是否横屏
        QuickSDK.getInstance().setIsLandScape(landscape);
        // 初始化监听器
        initQkNotifiers(activity);
        //调用Sdk的初始化函数
        Sdk.getInstance().init(activity, "PRODUCT_CODE", "PRODUCT_KEY");
        // 生命周期回调
        Sdk.getInstance().onCreate(activity);
    }

    /**
     * 打开退出界面
     *
     * @param activity 上下文
     */
    @Override
    public void exit(final Activity activity) {
        // A confirm dialog comes first; only its positive button reaches Sdk.exit, whose result is
        // reported by ExitNotifier.
        Logger.getInstance().log("Quick exit");
        try {
            AlertDialog.Builder mBuilder = new AlertDialog.Builder(activity);
            mBuilder.setMessage("确定要退出？");
            mBuilder.setTitle("提示");
            mBuilder.setPositiveButton("退出",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Quick's exit runs after the dialog closes; EXIT_COMFIRM or
                            // EXIT_CANCLE then comes from the exit notifier.
                            Sdk.getInstance().exit(activity);
                        }
                    });
            mBuilder.setNegativeButton("取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancel is reported here directly with a null message, without
                            // calling Quick.
                            nsdk.onExitCallBack(NSdkStatusCode.EXIT_CANCLE, null);
                        }
                    });
            mBuilder.create().show();
        } catch (Exception exception) {
            // If the dialog cannot be built or shown, the error is only logged and nsdk gets no
            // exit callback.
            Logger.getInstance().log("退出失败 : " + exception);
            exception.printStackTrace();
        }
    }

    /**
     * 做扣款
     *
     * @param activity  上下文
     * @param payinfo   扣款信息
     * @param cpOrderId 游戏侧订单号
     */
    private void dopay(Activity activity, NSPayInfo payinfo, String cpOrderId) {
        try {
            // A null payinfo or a null or empty order id only writes a log line; no pay callback
            // is sent.
            if (payinfo == null || TextUtils.isEmpty(cpOrderId)) {
                Logger.getInstance().log("支付失败 : payinfo:" + payinfo + ",outTradeNo:" + cpOrderId);
                return;
            }
            GameRoleInfo gameRoleInfo = new GameRoleInfo();
            // 当前角色所在服务器ID
            gameRoleInfo.setServerID(String.valueOf(payinfo.serverId));
            // The server id string is also used as the server name.
            gameRoleInfo.setServerName(String.valueOf(payinfo.serverId));
            // 游戏角色名
            gameRoleInfo.setGameRoleName(payinfo.roleName);
            // 游戏角色ID
            gameRoleInfo.setGameRoleID(payinfo.roleId);
            // VIP level, balance and party name go out as empty strings.
            gameRoleInfo.setGameUserLevel(String.valueOf(payinfo.roleLevel));
            gameRoleInfo.setVipLevel("");
            gameRoleInfo.setGameBalance("");
            gameRoleInfo.setPartyName("");
            OrderInfo order = new OrderInfo();
            // 设置CP订单号
            order.setCpOrderID(cpOrderId);
            // The goods name is fixed. The count is the product name with that word removed and
            // parsed, so "60元宝" gives 60. The amount is the price in fen divided by 100, so 600
            // gives 6.0. A null name, or one that is not a number after the removal, throws and
            // ends in PAY_FAILURE in the catch below.
            order.setGoodsName("元宝");
            // 数量取自商品名中的数字
            order.setCount(Integer.valueOf(payinfo.productName.replace("元宝", "")));
            // 价格以分为单位，转换为元
            order.setAmount((double)payinfo.price/100);
            // 商品ID
            order.setGoodsID(payinfo.productId);
            // privateField is passed through unchanged as the order's extras.
            order.setExtrasParams(payinfo.privateField);// cp传递的扩展参数

            // The result arrives asynchronously through PayNotifier; returning from this call only
            // means the request was handed over.
            Payment.getInstance().pay(activity, order, gameRoleInfo);

            // Logged after the request, so a pay call that throws skips this line.
            Logger.getInstance().log("支付信息 :{outTradeNo:" + cpOrderId + ",productName:" + payinfo.productName + ",coinNum:" +
                    payinfo.coinNum + ",buyNum:" + payinfo.buyNum + ",price:" + payinfo.price + "，productId：" + payinfo.productId + "，privateField：" + payinfo.privateField + "}");
        } catch (Exception e) {
            Logger.getInstance().log("支付失败 " + e);
            // Any exception while building or sending the order, including a bad product name, is
            // reported as PAY_FAILURE.
            nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "支付失败");
            e.printStackTrace();
        }
    }

    /**
     * 提交角色消息
     *
     * @param activity   上下文
     * @param nsRoleInfo 角色信息
     */
    private void submitRoleMsg(Activity activity, NSRoleInfo nsRoleInfo) {
        try {
            // A null role is only logged; role submission sends no callback to nsdk in any case.
            if (nsRoleInfo == null) {
                Logger.getInstance().log("提交消息失败 : nsRoleInfo == null");
                return;
            }
            //Quick SDK角色信息
            GameRoleInfo myRoleInfo = new GameRoleInfo();
            // Zone id and name map to Quick's server id and name; the role level string is passed
            // as is.
            myRoleInfo.setServerID(nsRoleInfo.zoneId);//游戏服ID
            myRoleInfo.setServerName(nsRoleInfo.zoneName);//游戏服名字
            myRoleInfo.setGameRoleName(nsRoleInfo.roleName);//游戏的角色名
            myRoleInfo.setGameRoleID(nsRoleInfo.roleId);//当前角色的ID
            myRoleInfo.setGameUserLevel(nsRoleInfo.roleLevel);//当前角色的等级

            // dataType 为 "2" 时按创建角色上报
            boolean isCreateRole = false;
            // TextUtils.equals accepts null, so a null dataType is not "2" and the role is sent
            // with isCreateRole false.
            if (TextUtils.equals(nsRoleInfo.dataType, "2"))
                isCreateRole = true;
            User.getInstance().setGameRoleInfo(activity, myRoleInfo, isCreateRole);
        } catch (Exception exception) {
            // Failures here are only logged.
            Logger.getInstance().log("提交消息失败" + exception);
            exception.printStackTrace();
        }
    }


    /**
     * 初始化Quick监听器
     *
     * @param activity 上下文
     */
    private void initQkNotifiers(final Activity activity) {
        // All notifiers are set in one chain on the QuickSDK singleton; the logout notifier keeps
        // the given activity for its follow-up login.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                Logger.getInstance().log("初始化成功");
                state = SDKState.Inited;
                // state is set before the callback, so nsdk receives Inited.
                nsdk.onInitCallback(NSdkStatusCode.INIT_SUCCESS, "初始化成功",state);
            }

            @Override
            public void onFailed(String code, String msg) {
                Logger.getInstance().log("初始化失败:" + code);
                // Default puts state before Inited again, so the next login or startPay restarts
                // init. The error code is passed as the message.
                state = SDKState.Default;
                nsdk.onInitCallback(NSdkStatusCode.INIT_FAILURE, code,state);
            }
        })
                // 登陆接口回调
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A null userInfo is dropped: state is left unchanged and nsdk gets no
                        // login callback.
                        if (userInfo != null) {
                            Logger.getInstance().log("登陆成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
                            state = SDKState.Logined;
                            // The UID is stored in AppConfig.reserved before nsdk is told.
                            AppConfig.reserved = userInfo.getUID();
                            nsdk.onLoginCallback(NSdkStatusCode.LOGIN_SUCCESS,new NSLoginResult(userInfo.getUID(), userInfo.getToken(), "登录成功", true, ""),state);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Logger.getInstance().log("取消登陆");
                        // Back to Inited, so a later login goes straight to User.login.
                        state = SDKState.Inited;
                        nsdk.onLoginCallback(NSdkStatusCode.LOGIN_FAILURE,new NSLoginResult("", "", "取消登陆", false, ""),state);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Logger.getInstance().log("登陆失败:" + code);
                        state = SDKState.Inited;
                        // The error code is passed as the result message; msg is not used.
                        nsdk.onLoginCallback(NSdkStatusCode.LOGIN_FAILURE,new NSLoginResult("", "", code, false, ""),state);
                    }
                })
                        // 注销接口回调，用户注销成功
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        Logger.getInstance().log("注销成功");
                        // A new login starts before nsdk hears of the logout. Logout does not
                        // change state, so after a login this goes directly to User.login.
                        login(activity);
                        nsdk.onLogoutCallBack(NSdkStatusCode.LOGOUT_SUCCESS,"注销账号成功");
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failed logout only logs; state and nsdk are left untouched.
                        Logger.getInstance().log("注销失败:" + code);
                    }
                })
                        // 切换账号接口回调
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        if (userInfo != null) {
                            Logger.getInstance().log("切换账号成功\n\rUserID:  " + userInfo.getUID() + "\n\rUserName:  " + userInfo.getUserName());
                            // Flag, state and AppConfig.reserved are updated as in a normal login.
                            accountSwitched = true;
                            state = SDKState.Logined;
                            AppConfig.reserved = userInfo.getUID();
                            // nsdk first gets the switch result and then, on the next line, a
                            // login result for the new account.
                            nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_SUCCESS, "切换帐号成功");
                            nsdk.onLoginCallback(NSdkStatusCode.LOGIN_SUCCESS,new NSLoginResult(userInfo.getUID(), userInfo.getToken(), "登录成功", true, ""),state);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        // A failed switch only logs; state is unchanged.
                        Logger.getInstance().log("切换账号失败:" + code);
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled switch is likewise only logged.
                        Logger.getInstance().log("取消切换账号");
                    }
                })
                        // 支付接口回调
                .setPayNotifier(new PayNotifier() {

                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String cpUserInfo) {
                        Logger.getInstance().log("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID + " extrasParams " + cpUserInfo);
                        // Success is reported without the order ids, which are only logged.
                        nsdk.onPayCallback(NSdkStatusCode.PAY_SUCCESS, "支付成功");

                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        // 支付取消
                        Logger.getInstance().log("支付取消，cpOrderID:" + cpOrderID);
                        // Cancel is reported with PAY_CANCLE and the same message text as a
                        // failure.
                        nsdk.onPayCallback(NSdkStatusCode.PAY_CANCLE, "支付失败");

                    }

                    @Override
                    public void onFailed(String cpOrderID, String msg, String cpUserInfo) {
                        // 支付失败
                        Logger.getInstance().log("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + msg);
                        // Quick's msg is only logged; nsdk gets a fixed failure message.
                        nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "支付失败");

                    }
                })
                        // 退出接口回调
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        Logger.getInstance().log("退出成功：");
                        // Quick's exit success is reported as EXIT_COMFIRM.
                        nsdk.onExitCallBack(NSdkStatusCode.EXIT_COMFIRM, "退出成功");
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Logger.getInstance().log("退出失败：" + code);
                        // An exit failure is reported to nsdk as a cancel.
                        nsdk.onExitCallBack(NSdkStatusCode.EXIT_CANCLE, "退出取消");
                    }
                });
    }

}
