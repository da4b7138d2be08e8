/*
 * Keeps the activity, a report server URL and two version strings in one lazily created instance,
 * and reports them through YhDataSDK. setDeviceUploadUrl stores the URL and versions. It then runs
 * on the UI thread, where it initializes the data SDK with a Gson-serialized GameInfo, records the
 * client IP in AndroidDeviceInfo and starts the crash upload. patchDownloadWithResult reports a
 * patch result. On success it first adopts the new version and reinitializes the data SDK. init
 * must run before either method, since both pass ma to the SDK.
 */
package com.yh.yh02demo;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.yh.yh02demo.crashhandler.YH03CrashReporter;
import com.prirotor.dataSdk.YhDataSDK;
import com.prirotor.dataSdk.entity.GameInfo;
import com.yongyong.nsdk.NSdk;

public class DeviceInfoUpload {
    private static DeviceInfoUpload _instance = null;
    public static DeviceInfoUpload getInstance() {
        if(_instance == null) {
            _instance = new DeviceInfoUpload();
        }
        return _instance;
    }

    public void init(Activity activity){
        ma = activity;
    }
    Activity ma;
    public String serverUrl = "http://203.0.113.10:7778";
    public String serverUrl_backUp = "http://203.0.113.10:7778";
    public String clientVerSion = "";
    public String baseVerSion = "";
    //m_resultCode 1_成功，2_失败
    public void patchDownloadWithResult(final int m_resultCode,final String m_verSionCode,final float m_SizeInMB,final float m_TimeConsumedInSec){
        try{
            // Captured before a success overwrites clientVerSion, so the report names the version
            // the patch started from.
            final String mSourceVersion = this.clientVerSion;
            if(m_resultCode == 1){
                this.clientVerSion = m_verSionCode;
                GameInfo gameInfo = new GameInfo();
                gameInfo.gameId = AndroidSDKMgr.getAppId();
                gameInfo.gameVersion = m_verSionCode;
                gameInfo.sdkVersion = NSdk.getInstance().getSdkVersion();
                gameInfo.gameClientVersion = baseVerSion;
                Gson gson = new Gson();
                YhDataSDK.getInstance().dataSdkInit(ma, serverUrl, gson.toJson(gameInfo),1);
            }

            // Megabytes to bytes, truncated: 2.5 gives 2621440. Sizes past about 2048 MB saturate
            // at Integer.MAX_VALUE under Java's float-to-int cast.
            final int mSizeInByte = (int)(m_SizeInMB * 1024 * 1024);
            // Seconds to milliseconds, truncated: 1.25 gives 1250.
            final long mTimeInMSec = (long)(m_TimeConsumedInSec * 1000L);

            String mEXDataCHN = "";

            // Only failures carry the fixed extra text; every other code sends an empty string.
            if (m_resultCode == 2) {
                mEXDataCHN = "\ufffd\u06b4\u6cbb\ufffd\ufffd,\ufffd\ufffd\ufffd\ufffd\u02a7\ufffd\ufffd";
            }
            YhDataSDK.getInstance().client_patch(ma,m_resultCode,mSourceVersion,mSizeInByte,mTimeInMSec,mEXDataCHN);
        }catch (Exception e){
        }
    }
    public  void setDeviceUploadUrl(String url,String version,String base){
        serverUrl = url;
        clientVerSion = version;
        baseVerSion = base;
        // The runnable reads the fields when it runs, so it sends whatever values they hold at
        // that moment.
        ma.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    GameInfo gameInfo = new GameInfo();
                    gameInfo.gameId = AndroidSDKMgr.getAppId();
                    gameInfo.gameVersion = clientVerSion;
                    gameInfo.sdkVersion = NSdk.getInstance().getSdkVersion();
                    gameInfo.gameClientVersion = baseVerSion;
                    Gson gson = new Gson();
                    YhDataSDK.getInstance().dataSdkInit(ma, serverUrl, gson.toJson(gameInfo),1);

                    String ipAddress1 = YhDataSDK.getInstance().getCIP(ma);
                    LogUtil.LogDebug("ipAddress1 = " + ipAddress1);

                    AndroidDeviceInfo.getInstance().setIPAddresss(ipAddress1);

                    YH03CrashReporter.getInstance().uploadCrashMessage();


                } catch (Exception e) {
                    Log.i("devlog","crash==>"+e.getMessage());
                }

            }
        });
    }
}
