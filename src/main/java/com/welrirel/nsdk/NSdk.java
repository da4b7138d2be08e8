/*
 * Public facade the game calls for init, login, payment, account switching, exit and lifecycle
 * events. Each call is forwarded to one channel plugin created through PluginManager from the
 * config that ChannelConfig loads. Results come back asynchronously through the on...Callback
 * methods, which pass them to whichever listener was registered last. init must run first: it
 * loads config, creates the plugin and starts channel initialization. The initialized flag is set
 * only when onInitCallback reports INIT_SUCCESS, and until then login, pay and lifecycle
 * forwarding do nothing.
 */
package com.welrirel.nsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.text.TextUtils;

import com.welrirel.nsdk.channel.ApplicationLifecycleListener;
import com.welrirel.nsdk.channel.ChannelExtComponent;
import com.welrirel.nsdk.channel.ChannelSdk;
import com.welrirel.nsdk.util.Logger;
import com.welrirel.nsdk.util.MetaDataUtil;
import com.welrirel.nsdk.bean.NSAppInfo;
import com.welrirel.nsdk.bean.NSLoginResult;
import com.welrirel.nsdk.bean.NSPayInfo;
import com.welrirel.nsdk.bean.NSRoleInfo;
import com.welrirel.nsdk.exception.NSdkException;

import java.util.Locale;

/**
 * NSdk SDK的入口类
 *
 */
public final class NSdk {
    private static NSdk instance = null;

    private boolean initialized = false; // 是否初始化成功
    /**
     * Cleared by the login and account-switch callbacks and also by onStart and onResume, so
     * returning to the activity allows a new request even if the channel never answered.
     */
    boolean actionPending = false; // 登录/切换账号操作是否触发
    private LifecycleDispatcher helper = null;
    private ChannelSdk platformHandler = null;
    private ChannelConfig channelConfig = null;
    private NSdkListener<String> initListener = null;
    private NSdkListener<NSLoginResult> loginListener = null;
    private NSdkListener<String> payListener = null;
    private NSdkListener<String> accountSwitchListener = null;
    private NSdkListener<String> exitListener = null;
    private NSdkListener<String> logoutListener = null;
    private Logger logger = null;
    private PluginManager pluginManager = null;
    /**
     * Created by newApplication and fed Application events by NSdkApplication; it stays null when
     * no proxy class is named in the manifest meta-data.
     */
    ApplicationLifecycleListener appProxy = null;

    private NSdk() {
        logger = Logger.getInstance();
        channelConfig = ChannelConfig.getInstance();
        pluginManager = PluginManager.getInstance();
        helper = LifecycleDispatcher.getInstance();
    }

    /**
     * 非线程安全的单例
     */
    public static NSdk getInstance() {
        if (instance == null) {
            instance = new NSdk();
        }
        return instance;
    }

    /**
     * 切换账号接口
     *
     * @param activity
     */
    public void accountSwitch(Activity activity) {
        logger.info("接入NSDK切换账号接口");
        if (initialized) {
            // A request that is already pending is not forwarded again, but the 1000 ms delayed
            // task is posted on every call. new Handler() binds to the calling thread's looper, so
            // this must run on a thread that has one, such as the UI thread.
            if (platformHandler != null && !actionPending) {
                actionPending = true;
                platformHandler.accountSwitch(activity);
            }
            new Handler().postDelayed(new AccountSwitchDelayTask(this), 1000);
        } else {
            // 如果未初始化，直接提示
            logger.info("接入NSDK登录接口-未初始化。");
        }
    }

    /**
     * 退出SDK
     *
     * @param activity
     */
    public void exit(Activity activity) throws NSdkException {
        logger.info("准备退出");
        if (activity == null) {
            throw new NSdkException("当前上下文不能为空");
        }
        // platformHandler is only assigned in init; before it, or when no plugin was created, exit
        // does nothing.
        if (platformHandler != null) {
            platformHandler.exit(activity);
        }
    }

    public String getAppId() {
        String appid = "";
        if (channelConfig != null) {
            appid = channelConfig.configMap.get("appid");
            // After init succeeds, a non-null extension component name overrides the decoded appid
            // from config; otherwise the config value, possibly null, is returned.
            if (initialized) {
                if (platformHandler.getNSExtComponent() != null && platformHandler.getNSExtComponent().getComponentName() != null) {
                    appid = platformHandler.getNSExtComponent().getComponentName();
                }
            }
        }
        return appid;
    }

    public String getChannel() {
        String ch = "";

        if (channelConfig != null) {
            // Joins the channel id, the sub-channel id and either the component name or the config
            // appid with '@'; for example, channel 12, sub-channel 3 and component x give 12@3@x.
            StringBuilder builder = new StringBuilder();
            builder.append(channelConfig.channelId).append("@");
            builder.append(channelConfig.subChannelId).append("@");
            ch = (initialized && (platformHandler
                    .getNSExtComponent() != null && platformHandler.getNSExtComponent().getComponentName() != null)) ?
                    builder.append(platformHandler.getNSExtComponent().getComponentName()).toString() :
                    builder.append(channelConfig.configMap.get("appid")).toString();
        }
        return ch;
    }

    public String getChannelId() {
        return channelConfig != null ? channelConfig.channelId : "";
    }

    public String getSdkVersion() {
        return AppConfig.sdkVersion;
    }

    public String getSubChannelId() {
        return channelConfig != null ? channelConfig.subChannelId : "";
    }

    /**
     * 隐藏浮标
     *
     * @param activity
     */
    public void hideToolBar(Activity activity) {
        logger.info("隐藏浮标");
        if (platformHandler != null) {
            platformHandler.hideToolBar(activity);
        }
    }

    /**
     * 初始化SDK
     *
     * @param activity Activity context
     * @param appInfo  应用对于NSdk标识相关信息，详见NSAppInfo
     * @param listener 初始化的回调监听器
     * @throws NSdkException
     */
    public void init(Activity activity, NSAppInfo appInfo, NSdkListener<String> listener)
            throws NSdkException {
        logger.info("接入NSDK初始化接口");
        if (activity == null) {
            throw new NSdkException("传入activity 参数为空");
        }
        if (appInfo == null) {
            throw new NSdkException("配置信息为空");
        }
        if (listener == null) {
            throw new NSdkException("回调侦听器为空");
        }
        // The listener is replaced before the initialized check, so a repeat call after success
        // gets an immediate INIT_SUCCESS on the new listener.
        initListener = listener;

        // 已初始化时直接回调成功
        if (initialized) {
            initListener.callback(NSdkStatusCode.INIT_SUCCESS, "初始化成功");
            return;
        }
        AppConfig.appInfo = appInfo;
        try {
            // 加载配置
            channelConfig.loadConfig(activity);

            // The plugin is created once and reused on retries; its key is the lowercased text of
            // Platform.sdk, which must match a component entry in the config.
            if (platformHandler == null) {
                // 注册渠道插件
                platformHandler = (ChannelSdk) pluginManager.createPlugin(
                        Platform.sdk.toString().toLowerCase(Locale.getDefault()));
            }
            // Components are assembled before channel init, and success is reported later through
            // onInitCallback rather than here.
            helper.initComponent(); //拼装组件对象
            // 初始化渠道SDK
            platformHandler.init(activity, channelConfig.configMap);

        } catch (Exception e) {
            // Exceptions from config loading, plugin creation or channel init, including a null
            // plugin, become an INIT_FAILURE callback instead of propagating.
            initialized = false;
            initListener.callback(NSdkStatusCode.INIT_FAILURE, "初始化异常：" + e);
        }
    }

    /**
     * 登录接口
     *
     * @param activity
     * @throws NSdkException
     */
    public void login(Activity activity, NSdkListener<NSLoginResult> listener) throws NSdkException {
        logger.info("接入NSDK登录接口");
        // Argument checks run only after init succeeds; before that the call is just logged and no
        // listener is called.
        if (initialized) {
            if (activity == null) {
                throw new NSdkException("传入activity 参数为空");
            }
            if (listener == null) {
                throw new NSdkException("回调侦听器不能为空");
            }
            loginListener = listener;
            if (platformHandler != null && !actionPending) {
                actionPending = true;
                platformHandler.login(activity);
            }
            new Handler().postDelayed(new LoginDelayTask(this), 1000);
        } else {
            // 如果未初始化，直接提示
            logger.info("接入NSDK登录接口-未初始化。");
        }
    }

    /**
     * 注销接口
     *
     * @param activity {@link Activity}
     */
    public void logout(Activity activity) {
        if (platformHandler != null)
            platformHandler.logout(activity);
    }

    /**
     * Instantiates the class named by the NSdkAppProxy meta-data through its no-argument
     * constructor and passes it the config map, so config should already be loaded. Failures are
     * logged, not rethrown.
     */
    void newApplication(Application app) {
        if (appProxy == null) {
            String name = MetaDataUtil.getMetaData(app, "NSdkAppProxy");
            if (!TextUtils.isEmpty(name)) {
                try {
                    appProxy = (ApplicationLifecycleListener) Class.forName(name).newInstance();
                    appProxy.initWithParams(ChannelConfig.getInstance().configMap);
                } catch (ClassNotFoundException ex1) {
                    logger.warn("The class named " + name + " is not found:", ex1);
                } catch (InstantiationException ex2) {
                    logger.warn(name + "no such a constructor():", ex2);
                } catch (Exception ex3) {
                    logger.warn("new application instance exception:", ex3);
                }
            }
        }
    }

    /**
     * Dereferences platformHandler, so it is usable only after init has created the plugin;
     * NSdkExt depends on this.
     */
    ChannelExtComponent newNSExtComp() {
        return platformHandler.getNSExtComponent();
    }

    public void onAccountSwitchCallBack(int code, String message) {
        logger.info("[AccountSwitch] code is " + code + " and the message is " + message);
        actionPending = false;
        if (accountSwitchListener != null)
            accountSwitchListener.callback(code, message);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        logger.info("=====onActivityResult=====");
        // Lifecycle events reach LifecycleDispatcher only after a successful init; earlier events
        // are dropped.
        if (initialized) {
            helper.dispatchActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onBackPressed(Activity activity) {
        logger.info("=====onBackPressed=====");
        if (initialized) {
            helper.dispatchBackPressed(activity);
        }
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        logger.info("=====onConfigurationChanged=====");
        if (initialized) {
            helper.dispatchConfigurationChanged(activity, newConfig);
        }
    }

    public void onDestroy(Activity activity) {
        logger.info("=====onDestroy=====");
        if (initialized) {
            helper.dispatchDestroy(activity);
        }
    }

    public void onExitCallBack(int code, String message) {
        logger.info("[exit] code is " + code + " and the message is " + message);
        if (exitListener != null) {
            exitListener.callback(code, message);
        }
    }

    /**
     * The only place initialized becomes true; a later failure code does not reset it, and every
     * result goes to the listener from the latest init call.
     */
    public void onInitCallback(int code, String message, SDKState state) {
        logger.info("[init] state:" + state + ", code:" + code + ", response:" + message);
        if (code == NSdkStatusCode.INIT_SUCCESS) {
            initialized = true;
        }
        initListener.callback(code, message);
    }

    /**
     * result and state are dereferenced for logging, so the channel must pass non-null values; the
     * pending flag is cleared before the listener runs, so the listener may start a new login.
     */
    public void onLoginCallback(int code, NSLoginResult result, SDKState state) {
        logger.info(String.format("[login] state:%s, code:%s, sid:%s, uid:%s, msg:%s",
                state.toString(), code, result.sid, result.uid, result.msg));
        actionPending = false;
        if (loginListener != null)
            loginListener.callback(code, result);
    }

    public void onLogoutCallBack(int code, String message) {
        logger.info("[logout] code is " + code + " and the message is " + message);
        if (logoutListener != null)
            logoutListener.callback(code, message);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        logger.info("=====onNewIntent=====");
        if (initialized) {
            helper.dispatchNewIntent(activity, intent);
        }
    }

    public void onPause(Activity activity) {
        logger.info("=====onPause=====");
        if (initialized) {
            helper.dispatchPause(activity);
        }
    }

    public void onPayCallback(int code, String message) {
        logger.info("[pay] code is " + code + " and the message is " + message);
        if (payListener != null)
            payListener.callback(code, message);
    }

    public void onRestart(Activity activity) {
        logger.info("=====onRestart=====");
        if (initialized) {
            helper.dispatchRestart(activity);
        }
    }

    public void onResume(Activity activity) {
        logger.info("=====onResume=====");
        actionPending = false;
        if (initialized) {
            helper.dispatchResume(activity);
        }
    }

    public void onStart(Activity activity) {
        logger.info("=====onStart=====");
        actionPending = false;
        if (initialized) {
            helper.dispatchStart(activity);
        }
    }

    public void onStop(Activity activity) {
        logger.info("=====onStop=====");
        if (initialized) {
            helper.dispatchStop(activity);
        }
    }

    /**
     * 支付接口
     *
     * @param activity
     * @param info     {@link NSPayInfo}
     * @throws NSdkException
     */
    public void pay(Activity activity, NSPayInfo info, NSdkListener<String> listener)
            throws NSdkException {
        logger.info("开始支付");
        // There is no pending guard here: each call is forwarded and replaces payListener, so only
        // the latest listener receives onPayCallback.
        if (initialized) {
            if (activity == null) {
                throw new NSdkException("传入activity 参数为空");
            }
            if (info == null) {
                throw new NSdkException("支付信息不能为空");
            }
            if (listener == null) {
                throw new NSdkException("支付回调侦听为空");
            }
            payListener = listener;
            if (platformHandler != null) {
                platformHandler.pay(activity, info);
            }
        } else {
            // 如果未初始化，直接提示
            logger.info("开始支付-未初始化。");
        }
    }

    public void platform(Activity activity) {
        if (platformHandler != null) {
            platformHandler.platform(activity);
        }
    }

    /**
     * 设置切换账号的回调函数
     *
     * @param listener
     */
    public void setAccountSwitchListener(NSdkListener<String> listener) {
        logger.info("设置NSDK切换账号监听");
        accountSwitchListener = listener;
    }

    public void setExitlistener(NSdkListener<String> listener) {
        logger.info("设置NSDK退出应用监听");
        exitListener = listener;
    }

    public void setLogoutlistener(NSdkListener<String> listener) {
        logger.info("设置NSDK注销监听");
        logoutListener = listener;
    }

    /**
     * 显示浮标
     *
     * @param activity
     */
    public void showToolBar(Activity activity) {
        logger.info("显示浮标");
        if (platformHandler != null) {
            platformHandler.showToolBar(activity);
        }
    }

    /**
     * 提交游戏信息
     *
     * @param activity
     * @param info     {@link NSRoleInfo}
     */
    public void submitGameInfo(Activity activity, NSRoleInfo info) {
        // info is serialized for the log before any other check, so it must not be null.
        logger.info("[NSDK]提交游戏信息：" + info.toJson());
        if (platformHandler != null) {
            platformHandler.submitLoginGameRole(activity, info);
        }
    }
}
