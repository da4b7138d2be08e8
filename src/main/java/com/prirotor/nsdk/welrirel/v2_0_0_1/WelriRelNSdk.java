/*
 * Adapts the welrirel NSdk channel SDK to the game's BaseChannelSdk contract: init builds an
 * NSAppInfo from the config map, and login, account-switch, exit and pay results are turned into
 * calls on the inherited nsdk callbacks, while activity events are forwarded unchanged. The
 * inherited state field gates the flow: login and pay need at least Inited. A login asked for
 * earlier waits in loginPending until the init success callback resumes it. A login moves state to
 * Login, then to Logined or back to Inited. The uid from a successful login is reused when role
 * data is submitted.
 */
package com.prirotor.nsdk.welrirel.v2_0_0_1;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.welrirel.nsdk.NSdk;
import com.welrirel.nsdk.NSdkExt;
import com.welrirel.nsdk.NSdkListener;
import com.welrirel.nsdk.NSdkStatusCode;
import com.welrirel.nsdk.bean.NSAppInfo;
import com.welrirel.nsdk.bean.NSLoginResult;
import com.welrirel.nsdk.exception.NSdkException;
import com.yongyong.nsdk.SDKState;
import com.yongyong.nsdk.core.BaseChannelSdk;
import com.yongyong.nsdk.core.ChannelSdk;
import com.yongyong.nsdk.core.NSExtComponent;
import com.yongyong.nsdk.bean.NSPayInfo;
import com.yongyong.nsdk.bean.NSRoleInfo;
import com.yongyong.nsdk.tool.ExceptionReporter;

import java.util.Map;

/**
 * 汉风SDK
 */
public class WelriRelNSdk extends BaseChannelSdk implements ChannelSdk{
    /**
     * Set only by a successful login; submitLoginGameRole writes "0" into it when it is still null
     * or empty, and that value stays until the next successful login.
     */
    String uid;
    /**
     * Taken from NSdk.getInstance() in the constructor and used for the NSdk calls other than
     * init, which asks getInstance() again.
     */
    NSdk welriRelSdk = null;

    public WelriRelNSdk(){
        welriRelSdk = NSdk.getInstance();
    }

    @Override
    public void init(final Activity activity, Map<String, String> sdkConfigMap) {
        NSAppInfo info = new NSAppInfo();
        // A missing key gives null here, and the null goes to the channel SDK as is.
        info.appId = sdkConfigMap.get("appId");
        info.appKey = sdkConfigMap.get("appKey");
        try {
            // Code 10 sets Inited, reports 10, registers the listeners and starts a login asked for
            // before; any other code resets to Default and reports 11. An exception from init is
            // logged and reported as 11, with state unchanged.
            NSdk.getInstance().init(activity, info, new NSdkListener<String>() {
                @Override
                public void callback(int code, String resp) {
                    log.debug("code===" + code + "\n response===" + resp);
                    if (code == NSdkStatusCode.INIT_SUCCESS) {
                        state = SDKState.Inited;
                        nsdk.onInitCallback(NSdkStatusCode.INIT_SUCCESS,resp, state);
                        // Listeners are registered only after state is set to Inited, since
                        // regListener checks state and would otherwise report failure instead of
                        // registering.
                        regListener();
                        if (loginPending) {
                            // The flag is cleared first so a later init success does not start a
                            // second login.
                            loginPending = false;
                            login(activity);
                        }
                    } else { // 初始化失败
                        state = SDKState.Default;
                        nsdk.onInitCallback(NSdkStatusCode.INIT_FAILURE, resp, state);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            log.debug("Exception===" + e);
            nsdk.onInitCallback(NSdkStatusCode.INIT_FAILURE, e.getMessage(), state);
        }
    }

    /**
     * Set when login is called below Inited; only the init success branch reads and clears it, so
     * after a failed init the request stays queued until a later init succeeds.
     */
    private boolean loginPending = false;
    /**
     * Registers one listener as the channel's logout, account-switch and exit listener; the state
     * check compares enum declaration order, so any state declared before Inited skips
     * registration and reports init failure (11). Logout results are reported to the game as
     * account-switch results.
     */
    final void regListener() {
        if(state.ordinal()<SDKState.Inited.ordinal()){
            nsdk.onInitCallback(NSdkStatusCode.INIT_FAILURE, "该SDK还没有被初始化", state);
        } else {
            NSdkListener<String> listener = new NSdkListener<String>() {
                @Override
                public void callback(int code, String resp) {
                    log.debug("callbackListener code==" + code + "\n resp==" + resp);
                    /* 切换账号成功 */
                    if (code == NSdkStatusCode.LOGOUT_SUCCESS) {
                        // Logout success and switch success both reach the game as switch success
                        // with a fixed message; the channel's resp is dropped for successes but
                        // kept for failures.
                        nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_SUCCESS, "切换账号成功");
                    } else if (code == NSdkStatusCode.LOGOUT_FAILURE) {
                        nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_FAILURE, resp);
                    } else if (code == NSdkStatusCode.SWITCH_SUCCESS) {
                        nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_SUCCESS, "切换账号成功");
                    } else if (code == NSdkStatusCode.SWITCH_FAILURE) {
                        nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_FAILURE, resp);
                    } else if (code == NSdkStatusCode.EXIT_COMFIRM) { // 退出游戏
                        nsdk.onExitCallBack(NSdkStatusCode.EXIT_COMFIRM, null);
                        // The process ends right after onExitCallBack returns, so the game's exit
                        // handling has to finish inside that callback.
                        System.exit(0);
                    } else if (code == NSdkStatusCode.EXIT_CANCLE) { // 取消退出
                        nsdk.onExitCallBack(NSdkStatusCode.EXIT_CANCLE, null);
                    }
                }
            };
            welriRelSdk.setLogoutlistener(listener);
            welriRelSdk.setAccountSwitchListener(listener);
            welriRelSdk.setExitlistener(listener);
        }
    }

    @Override
    public void login(Activity activity) {//登陆
        // Below Inited the request is only recorded; init's success callback calls login again.
        if(state.ordinal()<SDKState.Inited.ordinal()){
            loginPending = true;
        }else {
            state = SDKState.Login;
            try {
                welriRelSdk.login(activity, new NSdkListener<NSLoginResult>() {
                    @Override
                    public void callback(int code, NSLoginResult response) {
                        log.debug("code:>"+ code+"isLogin=="+ response.isLogin);
                        // isLogin is checked before code: false means the login was cancelled,
                        // which only resets state to Inited and sends nothing to the game.
                        if (response.isLogin) {
                            if (code == NSdkStatusCode.LOGIN_SUCCESS) { // 登录成功
                                state = SDKState.Logined;
                                uid = response.uid;// UID赋值
                                log.debug("arg ="+response.toString());
                                log.debug("uid ="+response.uid);
                                // The token joins sid, channel name, SDK version and the literal
                                // zhuanfu with commas; for example sid s1, channel ch and version
                                // 9 give "s1,ch,9,zhuanfu".
                                nsdk.onLoginCallback(NSdkStatusCode.LOGIN_SUCCESS, new com.yongyong.nsdk.bean.NSLoginResult(response.uid,
                                    response.sid+","+welriRelSdk.getChannel()+","+welriRelSdk.getSdkVersion()+",zhuanfu", "登录成功", true),state);
                            } else { // 登录失败
                                // Going back to Inited lets a later login call reach the channel
                                // again.
                                state = SDKState.Inited;
                                nsdk.onLoginCallback(NSdkStatusCode.LOGIN_FAILURE, new com.yongyong.nsdk.bean.NSLoginResult("", "", "登陆失败", false), state);
                            }
                        } else { // 取消登录
                            state = SDKState.Inited;
                        }
                    }
                });
            } catch (Exception ex) {
                // The exception is reported and the login reported failed (21).
                ExceptionReporter.getInstance().report("汉风SDK登录异常：",ex);
                state = SDKState.Inited;
                nsdk.onLoginCallback(NSdkStatusCode.LOGIN_FAILURE, new com.yongyong.nsdk.bean.NSLoginResult("", "", "登陆失败", false), state);
            }
        }
    }

    @Override
    public NSExtComponent getNSExtComponent() {
        // Each call returns a new component; its submitLoginGameRole runs the base version first,
        // then sends the role to the channel and queries VIP info.
        return new NSExtComponent(){
            @Override
            public void submitLoginGameRole(Activity activity, NSRoleInfo info) {
                super.submitLoginGameRole(activity, info);
                com.welrirel.nsdk.bean.NSRoleInfo nsRoleInfo = new com.welrirel.nsdk.bean.NSRoleInfo();
                // Before any successful login uid is empty, so role data is submitted with "0";
                // this write changes the field itself, not only the submitted value.
                if(TextUtils.isEmpty(uid)){
                    uid ="0";
                }
                nsRoleInfo.userId = uid; // 帐号登录时得到的UID
                nsRoleInfo.roleId = info.roleId;// 角色ID
                nsRoleInfo.roleName =info.roleName; // 角色名
                nsRoleInfo.roleLevel = info.roleLevel;// 角色等级
                nsRoleInfo.zoneId = info.zoneId;// 服务器号
                nsRoleInfo.zoneName = info.zoneName;// 服务器名
                nsRoleInfo.dataType = info.dataType;// 数据更新类型
                welriRelSdk.submitGameInfo(activity, nsRoleInfo );
                try {
                    // Only a VIP_SUCCESS result is logged; other codes are dropped, and an
                    // NSdkException is printed without reaching the game.
                    NSdkExt.getInstance().getVipInfo(activity, uid, new NSdkListener<String>() {
                        @Override
                        public void callback(int code, String response) {
                            if (code == NSdkStatusCode.VIP_SUCCESS) {/* 查询成功 */
                                log.debug(code+response);
                            }
                        }
                    });
                } catch (NSdkException e) {
                    e.printStackTrace();
                }

            }
        };
    }

    @Override
    public void logout(Activity activity) {//注销登录
        // State is left as it is; a logout result from the channel goes to the listener from
        // regListener, which reports it as an account switch.
        welriRelSdk.logout(activity);
    }

    @Override
    public void accountSwitch(Activity activity) {//切换账号
        log.debug("进入切换账号接口");
        // Switch success is reported before any new login starts; the following login is only
        // queued if init has not yet succeeded.
        nsdk.onAccountSwitchCallBack(NSdkStatusCode.SWITCH_SUCCESS, "切换账号成功");
        login(activity);
    }

    @Override
    public void platform(Activity activity) {
        welriRelSdk.platform(activity);
    }

    @Override
    public void exit(Activity activity) {//退出游戏
        try {
            // Logout runs before exit. The exit result comes back through the listener from
            // regListener (50 or 51). An NSdkException here is printed and reported as 51.
            welriRelSdk.logout(activity);
            welriRelSdk.exit(activity);
        } catch (NSdkException e) {
            e.printStackTrace();
            nsdk.onExitCallBack(NSdkStatusCode.EXIT_CANCLE, null);
        }
    }

    @Override
    public void hideToolBar(Activity activity) {//游戏内隐藏浮动框
        welriRelSdk.hideToolBar(activity);
    }

    @Override
    public void showToolBar(Activity activity) {//游戏内显示浮动框
        welriRelSdk.showToolBar(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // From here on each activity event is passed straight to the channel SDK with no state
        // check.
        welriRelSdk.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed(Activity activity) {
        welriRelSdk.onBackPressed(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        welriRelSdk.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onDestroy(Activity activity) {
        // Destroying the activity does not reset state, uid or loginPending.
        welriRelSdk.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        welriRelSdk.onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        welriRelSdk.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        welriRelSdk.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        welriRelSdk.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        welriRelSdk.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        welriRelSdk.onStop(activity);
    }

    @Override
    protected void startPay(Activity activity, NSPayInfo payInfo,String gameOrderId, String privateField) {
        // Below Inited nothing is sent to the channel and the game gets an init-failure callback
        // (11), not a pay callback; being logged in is not required.
        if(state.ordinal()<SDKState.Inited.ordinal()){
            nsdk.onInitCallback(NSdkStatusCode.INIT_FAILURE, "该SDK还没有被初始化", state);
        }else {
            try {
                com.welrirel.nsdk.bean.NSPayInfo nspayInfo = new com.welrirel.nsdk.bean.NSPayInfo();
                nspayInfo.gameName = payInfo.gameName; /* 游戏名称 */
                nspayInfo.productId = payInfo.productId;/* 商品ID */
                nspayInfo.productDesc = payInfo.productDesc;/* 商品描述 */
                nspayInfo.productName = payInfo.productName;/* 商品名称 */
                nspayInfo.price = payInfo.price; /* 价格 */
                nspayInfo.ratio = payInfo.ratio; /* 游戏币比率 */
                nspayInfo.buyNum = payInfo.buyNum;/* 商品数量 */
                nspayInfo.coinNum = payInfo.coinNum;/* 虚拟币个数 */
                nspayInfo.serverId = payInfo.serverId;/* 服务器ID*/
                nspayInfo.serverName = payInfo.serverName;/* 服务器名*/
                // The payer uid comes from payInfo, not from the uid field set at login.
                nspayInfo.uid = payInfo.uid;
                nspayInfo.roleId = payInfo.roleId;/* 角色ID*/
                nspayInfo.roleName = payInfo.roleName;/* 角色名称 */
                nspayInfo.roleLevel = payInfo.roleLevel;/* 角色等级*/
                nspayInfo.giftId = payInfo.giftId;/* 代金劵ID */
                nspayInfo.privateField = gameOrderId;/* 透传参数 */
                welriRelSdk.pay(activity, nspayInfo, new NSdkListener<String>() {
                    @Override
                    public void callback(int code, String resp) {
                        // Every code other than PAY_SUCCESS becomes PAY_FAILURE with a fixed
                        // message; resp is not forwarded.
                        if (code == NSdkStatusCode.PAY_SUCCESS) {
                            nsdk.onPayCallback(NSdkStatusCode.PAY_SUCCESS, "支付成功");
                        } else {
                            nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "支付失败");
                        }
                    }
                });
            } catch (Exception e) {
                // A failure while building or sending the order gets the same pay-failure callback
                // as a failed payment.
                nsdk.onPayCallback(NSdkStatusCode.PAY_FAILURE, "支付失败");
                e.printStackTrace();
            }
        }
    }
}
