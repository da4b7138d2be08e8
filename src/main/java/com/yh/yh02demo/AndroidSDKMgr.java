/*
 * Bridges the Unity game layer to the NSdk platform SDK and several reporting helpers. Most calls
 * switch to the UI thread before calling NSdk. SDK results go back through sendStatusToUnity as
 * "code+payload" strings sent to the AndroidInterface object's SdkActStatusHandler. Toasts go
 * through showMsg, which works only after initMsg has created the main-looper Handler; messages
 * sent earlier are dropped. init stores the app id and key in static fields at once, but appInfo
 * is set only when the init callback fires.
 */
package com.yh.yh02demo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;
import com.yh.yh02demo.crashhandler.LuaErrorReporter;
import com.yh.yh02demo.crashhandler.YH03JavaCrashHandler;
import com.prirotor.dataSdk.YhDataSDK;
import com.yongyong.nsdk.NSdk;
import com.yongyong.nsdk.NSdkExt;
import com.yongyong.nsdk.NSdkListener;
import com.yongyong.nsdk.bean.NSAppInfo;
import com.yongyong.nsdk.bean.NSLoginResult;
import com.yongyong.nsdk.bean.NSPayInfo;
import com.yongyong.nsdk.bean.NSRoleInfo;
import com.yongyong.nsdk.exception.NSdkException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 永恒Android端代码（SDK）管理类
 */
public class AndroidSDKMgr {
	/**
	 * Null until initMsg runs; showMsg checks for that.
	 */
	private Handler _mHandler;
    private Activity _activity = null;
    private NSdk _nsdk = NSdk.getInstance();        //NSdk
    /**
     * Set from the init callback, so getAppInfo returns null until NSdk init has reported back.
     */
    private static NSAppInfo appInfo = null;
    public static String AppId; 
    public static String AppKey;
    public static String SDKVersion;
    /**
     * True from the start of login until its callback arrives.
     */
    public static Boolean isSDKact = false;
  	/**
  	 * pay copies its argument here, and the UI-thread runnable reads this field rather than the
  	 * argument.
  	 */
  	private String payCodeInfo;
  	private String roleTempInfo;
    
    public AndroidSDKMgr(Activity activity) {
        _activity = activity; 
        // The account switch listener is registered once, at construction.
        addAccountSwitchListener();
        SDKVersion = _nsdk.getSdkVersion();
    }

    
    /**
     * 添加账号切换监听
     */
    private void addAccountSwitchListener() {
    	_nsdk.setAccountSwitchListener(new NSdkListener<String>() {			
			@Override
			public void callback(int resultCode, String loginToken) {
				// The switch token is passed through as given, unlike login, which builds its own
				// sid|uid token.
				sendStatusToUnity(resultCode, loginToken);
			}
		});
    }

    public static String getAppId(){
        return AppId;
    }

    public static NSAppInfo getAppInfo(){
        return appInfo;
    }

    public static String getAppKey(){
        return AppKey;
    }

    public static String getSDKVersion(){
        return SDKVersion;
    }

    /**
     * SDK账号切换
     */
    public void accountSwitch() {
    	_activity.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				try {
					_nsdk.accountSwitch(_activity);		
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}	
			}
		});
    }

    /**
     * 退出游戏
     */
    public void exit(){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (_nsdk != null && _activity != null) {                        
                        // The result code is forwarded with no payload, which Unity receives as
                        // "code+".
                        _nsdk.exit(_activity, new NSdkListener<Void>() {
                            @Override
                            public void callback(int resultCode, Void t) {
                                sendStatusToUnity(resultCode, null);
                        }
                    });
                }
                } catch (NSdkException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 渠道获取
     */
    public String getChannel() {
        return _nsdk.getChannel();
    }

    /**
     * 主SDK对象获取
     */
    public NSdk getNSdk() {
        return _nsdk;
    }

    /**
     * 获取SDK版本号
     */
    public String getSdkVersion() {
        return _nsdk.getSdkVersion();
    }

    /**
     * 获取VIP信息
     * @param aGameUID:游戏内玩家UID
     */
    public void getVipInfo(String aGameUID) {
    	try {
			// Runs on the calling thread, unlike most calls here; any exception is only printed.
			NSdkExt.getInstance().getVipInfo(_activity, aGameUID, new NSdkListener<String>() {
				
				@Override
				public void callback(int resultCode, String data) {
					sendStatusToUnity(resultCode, data);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * 隐藏悬浮球
     */
    public void hideToolBar() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    _nsdk.hideToolBar(_activity);
                }
                catch (Exception e) {
                    Log.i("", "crash==>" + e.getMessage());
                }
            }
        });
    }

    /**
     * SDK初始化
     * 
     * @param aAppId
     * @param aAppKey
     */
    public void init(String aAppId, String aAppKey) {
        // This local shadows the static appInfo; the static field is assigned only inside the
        // callback.
        final NSAppInfo appInfo = new NSAppInfo();

        appInfo.appId = aAppId;
        appInfo.appKey = aAppKey;
        AppId = aAppId;
        AppKey = aAppKey;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    _nsdk.init(_activity, appInfo, new NSdkListener<String>() {
                        @Override
                        public void callback(int resultCode, String msg) {
                        	// Every result except code 10 is also shown as a toast, and every
                        	// result goes to Unity.
                        	if (resultCode!=10){
                                showMsg(msg);	
                            }
							sendStatusToUnity(resultCode, msg);
                            AndroidSDKMgr.appInfo = appInfo;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 消息初始化
     */
    public void initMsg() {
        if (_activity.getMainLooper() != null) {
            // Bound to the main looper, so the Toast is shown on the UI thread whichever thread
            // calls showMsg.
            _mHandler = new Handler(_activity.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    try
                    {
                    	if(msg.obj != null) {
                            Toast.makeText(_activity, msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    	}
                    }
                    catch (Exception e) {
                        Log.i("", "crash==>" + e.getMessage());
                    }

                }
            };
        }
    }

    /**
     * 登录
     */
    public void login() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                	isSDKact=true;
                    _nsdk.login(_activity, new NSdkListener<NSLoginResult>() {
                        @Override
                        public void callback(int resultCode, NSLoginResult obj) {
                            //登录结果广播到Unity层，收到回调后获取sid和uid即可；
                        	YH03JavaCrashHandler.getInstance().uploadSdkLoginSuccessMsg();
                        	isSDKact=false;
                        	// No branch of this switch changes anything; every code goes on to the
                        	// token check below.
                        	switch (resultCode)
                            {
                                case 20:
                                case 22:
                                    break;
                                case 21:
                                {
                                    if (obj.msg != null && !obj.msg.equals("")) {}
                                }
                                    break;
                                default:
                                {
                                    if (obj.msg != null && !obj.msg.equals("")) {}
                                }
                                    break;
                            }
                            
                            // Without a sid or uid, only the code is sent.
                            if(obj == null || obj.sid == null || obj.uid == null)
                            {
                                sendStatusToUnity(resultCode, null);
                                
                                return;
                            }

                            // Pipe characters are stripped from both parts so the added "|" is the
                            // only separator; sid "a|b" and uid "7" give "ab|7".
                            String token = obj.sid.replace("|", "") + "|" + obj.uid.replace("|", "");
                            sendStatusToUnity(resultCode, token);
                        }
                    });
                }
                catch (Exception e) {
                		LogUtil.LogError("");
				}
            }
        });
    }

    /**
     * 注销
     */
    public void logout() {
        // Runs on the caller's thread and reports no result.
        _nsdk.logout(_activity);
    }

    /**
     * 支付
     * @param payInfo : 支付信息(JSON)
     */
    public void pay(String payInfo) {   	
    	Log.i("", "code=" + payInfo);
		payCodeInfo = payInfo;
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Gson maps the JSON onto NSPayInfo; an empty string makes fromJson return
                    // null, which shows an empty toast instead of paying.
                    NSPayInfo info = new Gson().fromJson(payCodeInfo, NSPayInfo.class);
                    
                    if (info==null) {
                    	showMsg("");
					}else {
                        _nsdk.pay(_activity, info, new NSdkListener<String>() {
                            @Override
                            public void callback(int resultCode, String response) {
                                Log.i("", "code=" + resultCode + ", response=" + response);
                                //支付结果广播到Unity层，收到回调后提示相关信息即可；
                                switch (resultCode) {
                                    case 30:
                                        if(response != null)
                                            showMsg(response);
                                        break;
                                    case 33:
                                        if(response != null)
                                            showMsg(response);
                                        break;
                                    case 31:
                                        if(response != null)
                                            showMsg(response);
                                        break;
                                    case 32:
                                        if(response != null)
                                            showMsg(response);
                                        break;
                                }
                                sendStatusToUnity(resultCode, response);
                            }
                        });
					}
                }
                catch (Exception e) {
                    Log.i("", "", e);
                    showMsg("");
                }
            }
        });
    }

    public void platform() {
        _nsdk.platform(_activity);
    }

    /**
     * 广播消息给Unity层
     * 
     * @param resultCode
     * @param response
     */
    public void sendStatusToUnity(int resultCode, String response) {
    	// The code is always followed by "+", with the response appended when present; 21 with
    	// "ab|7" gives "21+ab|7", and 21 with null gives "21+".
    	if (response == null ) {
    		UnityPlayer.UnitySendMessage("AndroidInterface", "SdkActStatusHandler", resultCode + "+");
		}
    	else {
    		UnityPlayer.UnitySendMessage("AndroidInterface", "SdkActStatusHandler", resultCode + "+" + response);
		}    	
    }
    
    public void showMsg(Object msg)
    {
        try
        {
            // handleMessage shows obj.toString() as a short Toast and skips a null obj.
            Message hMsg = new Message();
            hMsg.obj = msg;
            if(_mHandler != null && hMsg != null)
            {
            	_mHandler.sendMessage(hMsg);
            }
        }catch (Exception e)
        {
        	LogUtil.LogError("yh02Error="+e.getMessage());
        }
    }

    /**
     * 悬浮球
     */
    public void showToolBar() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try
                {
                    _nsdk.showToolBar(_activity);
                }
                catch (Exception e) {
                    Log.i("", "crash==>" + e.getMessage());
                }
            }
        });
    }
    
    public void submitAutoLog(String aAutoLogInfo) {
    	Log.i("AutoLog", aAutoLogInfo);
		// Routes by JSON keys. iProtocol "luaError" sends errormsg to LuaErrorReporter, and
		// "onLineReport" passes the whole string to CustomerServiceMgr. Without iProtocol,
		// content_normal goes to YhDataSDK. Other cases are ignored, and a malformed JSON string
		// or a missing field is only printed.
		try {
			JSONObject obj=new JSONObject(aAutoLogInfo);
			if (obj.has("iProtocol"))
			{
				String type = obj.getString("iProtocol");
				if (type.equals("luaError"))
				{
					LuaErrorReporter.report(obj.getString("errormsg"));
				}
				else if(type.equals("onLineReport"))
				{
					CustomerServiceMgr.getInstance().onLineReport(aAutoLogInfo);
				}
			}
			else if (obj.has("content_normal"))
			{
				String content =obj.getString("content_normal");
			    YhDataSDK.getInstance().upLoadOtherLogs(content);
				
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

    public void submitGameInfo(String aGameInfo){
    	Log.i("", "submitGameInfo===>" + aGameInfo);
		roleTempInfo = aGameInfo;
		// First phase, on the calling thread: dataType "2" or "4" records a role creation by
		// roleName, and "4" also initializes BaiduMtjSDKUtil. A JSON error skips only this phase;
		// the UI-thread phase below still runs.
		try {
			JSONObject obj=new JSONObject(aGameInfo);
			String dataType =obj.getString("dataType");
            // getString throws when roleName is missing, which also skips the role-creation calls.
            Log.i("", "submitGameInfo===>" + dataType + obj.getString("roleName"));
            if (dataType.equals("2"))
            {
                TalkingDataUtil.getInstance().createRole(obj.getString("roleName"));
            }
            else if(dataType.equals("4"))
            {
                TalkingDataUtil.getInstance().createRole(obj.getString("roleName"));
                BaiduMtjSDKUtil.getInstance().init(_activity);
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
        Log.i("", "run start");
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Second phase, on the UI thread: the same JSON becomes an NSRoleInfo whose
                    // ext carries only roleCTime, then goes to NSdk, AndroidDeviceInfo and
                    // CustomerServiceMgr. A missing roleCTime throws and skips all three.
                    JSONObject temObj = new JSONObject(roleTempInfo);
                    String ctime=temObj.getString("roleCTime");
                    NSRoleInfo info = new Gson().fromJson(roleTempInfo, NSRoleInfo.class);
                    // With roleCTime 1500, ext becomes {"roleCTime":"1500"}.
                    info.ext = "{\"roleCTime\":\""+ctime+"\"}";
                    // dataType "4" is sent to NSdk as "2", while the analytics above still saw
                    // "4".
                    if (info.dataType.equals("4")){
                        info.dataType="2";
                    }
                    Log.i("", info.ext);
                    Log.i("", "runOnUiThread");
                    _nsdk.submitGameInfo(_activity, info);
                    AndroidDeviceInfo.getInstance().initRoleInfo(roleTempInfo);

                    CustomerServiceMgr.getInstance().init(_activity, roleTempInfo);
                } catch (Exception e) {
                    Log.i("", "submitGameInfo", e);
                }
            }
        });
    }
	
}
