/*
 * Hosts the Unity player and bridges it to Android services and the SDKs. onCreate stores this
 * instance in the static ma, hands it to the helper singletons, registers a battery receiver and
 * starts crash reporting. The static methods and helpers that read ma need that to have happened.
 * Each lifecycle callback calls super and then forwards to NSdk through AndroidSDKMgr. Unity calls
 * the public methods and getters, and messages go back to the Unity object "AndroidInterface"
 * through its method "reciveMsgFromAndroid".
 */
package com.yh.yh02demo;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yh.cs.sdk.activity.YhCustomerServiceSDK;
import com.yh.yh02demo.crashhandler.YH03CrashReporter;
import com.yh.yh02demo.crashhandler.YH03DataUpload;
import com.yh.yh02demo.crashhandler.YH03JavaCrashHandler;
import com.yh.yh02demo.video.LaunchVideoPlayer;

import java.io.File;

import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity
{
    /**
     * Built with this during field initialization, before onCreate, so the manager holds the
     * activity from construction on.
     */
    private AndroidSDKMgr _sdkMgr = new AndroidSDKMgr(this);

    public AndroidSDKMgr getSDKMgr() {
        return _sdkMgr;
    }
    protected static FrameLayout mFrameLayout = null;
    /**
     * Null until the first onCreate sets it; a newer instance replaces it.
     */
    static MainActivity ma;


    public void ShowDialog(final String mTitle, final String mContent) {
        // Dialogs must be built on the UI thread, so callers on other threads go through
        // runOnUiThread. The null listener makes the button only dismiss the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                    builder.setTitle(mTitle).setMessage(mContent).setPositiveButton("\u0237\ufffd\ufffd",null);
                    builder.show();
                } catch (Exception e) {
                    Log.i("devlog","crash==>"+e.getMessage());
                }

            }
        });
    }
    public static MainActivity getAppActivity(){
        return ma;
    }
    //打开网址
    public static void openUrl(String mParam){
        try{
            // Expects a JSON object such as {"urlConcent":"..."}. Without that key nothing
            // happens. Malformed JSON, or an intent no app can handle, is caught and printed.
            JSONObject m_obj = new JSONObject(mParam);
            if(m_obj.has("urlConcent")){
                Uri uri = Uri.parse(m_obj.getString("urlConcent"));
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                ma.startActivity(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void getTest(){
        LogUtil.LogDebug("ceshi");
    }
    //unity里测试崩溃日志的方法
    public void setCrash(int time){
        // The Handler binds to the calling thread's Looper, so this must be called on a thread
        // that has one.
        final Handler handler = new Handler();
        Log.i("sry","setCrash==>");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                File file = null;
                // Calling exists() on the null File throws NullPointerException on the Handler's
                // thread 30000 ms after the call, giving the crash log a real crash to capture.
                boolean exists = file.exists();
            }
        },30000);
    }

    public void callBackUnity(){
        // Sends "android" to the same Unity receiver the back key uses.
        UnityPlayer.UnitySendMessage( "AndroidInterface", "reciveMsgFromAndroid", "android" );
    }
    @Override
    protected void onCreate ( Bundle savedInstanceState )
    {
        super.onCreate ( savedInstanceState );
        // Assigned before the helper setup below, because each of those receives ma.
        ma = this;

        // One try covers every step, so an exception in any step skips all later ones, including
        // receiver registration and crash reporting.
        try{
            if(_sdkMgr != null){
                _sdkMgr.initMsg();
            }
            YH03JavaCrashHandler.getInstance().init(ma);
            YH03DataUpload.getInstance().setYH03DataUploadUrl("");
            DeviceInfoUpload.getInstance().init(ma);
            LogUtil.LogDebug("init yh02 java");
            new AndroidDeviceMgr(ma);
            TalkingDataUtil.getInstance().init(getApplicationContext());
            ClipboardUtil.init(ma);
            WeiXinShareUtil.getInstance().init(ma);
        /*获取电池电量信息*/
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state on registration and then each change.
            batteryReceiver = new BatteryReceiver();
            if(ifilter != null&&batteryReceiver!=null ){
                registerReceiver(batteryReceiver,ifilter);
            }

        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private BatteryReceiver batteryReceiver;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Results go to both NSdk and the customer service SDK, so activities started by either
        // get their results.
        _sdkMgr.getNSdk().onActivityResult(this,requestCode, resultCode, data);

        YhCustomerServiceSDK.onActivityResult(this,requestCode, resultCode, data);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键交给Unity处理
            UnityPlayer.UnitySendMessage( "AndroidInterface", "reciveMsgFromAndroid", "back" );
        }
        else {
            return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the back key, so the default back handling of super.onKeyDown is
        // skipped.
        return true;
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        _sdkMgr.getNSdk().onNewIntent(this,intent);

        Log.i("sry","onNewIntent===>");

    }
    @Override
    protected void onStart() {
        super.onStart();
        // Like each lifecycle override here, super runs first and NSdk is notified after.
        _sdkMgr.getNSdk().onStart(this);

    }
    @Override
    protected void onResume() {
        super.onResume();
        _sdkMgr.getNSdk().onResume(this);

    }
    @Override
    protected void onPause() {
        super.onPause();
        _sdkMgr.getNSdk().onPause(this);

        Log.i("sry","onPause===>");

    }
    @Override
    protected void onStop() {
        super.onStop();
        _sdkMgr.getNSdk().onStop(this);

        Log.i("sry","onStop===>");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _sdkMgr.getNSdk().onDestroy(this);
        // Null when onCreate threw before creating the receiver, and unregistering is skipped
        // then.
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }

        Log.i("sry","onDestroy===>");

    }
    @Override
    protected void onRestart() {
        super.onRestart();
        _sdkMgr.getNSdk().onRestart(this);

        Log.i("sry","onRestart===>");

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        _sdkMgr.getNSdk().onConfigurationChanged(this,newConfig);

        Log.i("sry","onConfigurationChanged===>");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        _sdkMgr.getNSdk().onBackPressed(this);

        Log.i("sry","onBackPressed===>");

    }

    public boolean initDataSDK(String serverId,String gameId){
        // Returns true without using either argument.
        return true;
    }
    private View currView;
    public DeviceInfoUpload getDeviceInfoUpload() {
        return DeviceInfoUpload.getInstance();
    }

    public void vibrate(String millis){
        Vibrator vibrator = (Vibrator) ma.getSystemService(Service.VIBRATOR_SERVICE);
        // millis is a decimal string, so "200" gives 200 ms. Non-numeric input throws
        // NumberFormatException to the caller.
        long timeout = Long.parseLong(millis);
        vibrator.vibrate(timeout);
        vibrator.vibrate(timeout);
    }
    public boolean checkNetworkConnection() {
        try {
            // Returns true only for a connected Wi-Fi or mobile network. Other network types, a
            // missing telephony service or any exception give false.
            TelephonyManager telephonyManager = (TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
                if (nInfo != null) {
                    switch(nInfo.getType()){
                        case ConnectivityManager.TYPE_WIFI:
                        case ConnectivityManager.TYPE_MOBILE:
                            return nInfo.isConnected();
                        default:
                            break;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
    public boolean isWifi(){
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null){
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if(activeNetwork != null){
                // Checks the type only, not whether the active network is connected.
                return activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
            }
        }
        return false;
    }

    public void createVideoPlayer(final boolean _hasOut){
        runOnUiThread(new Runnable(){

            @Override
            public void run() {
                // The player is attached to the activity's content FrameLayout and runs on the UI
                // thread. It receives the negation of _hasOut.
                mFrameLayout = (FrameLayout) findViewById(android.R.id.content);
                launchVideoPlayer = new LaunchVideoPlayer(!_hasOut, mFrameLayout, new LaunchVideoPlayer.OnFinishListener() {
                    @Override
                    public void OnLaunchVideoFinish() {
                        // Finishing playback releases the player through destroyVideoPlayer.
                        destroyVideoPlayer();
                    }

                    @Override
                    public void OnLaunchVideoPlay() {
                        LogUtil.LogDebug("OnLaunchVideoPlay");
                    }
                });
                launchVideoPlayer.play();
            }
        });

    }
    protected LaunchVideoPlayer launchVideoPlayer = null;
    private void destroyVideoPlayer(){
        if (launchVideoPlayer != null) {
            // Clearing and then nulling the field makes a second call a no-op.
            launchVideoPlayer.clear();
            launchVideoPlayer = null;
        }
    }
    /**
     * These getters expose the helper singletons to Unity through the activity instance.
     */
    public WeiXinShareUtil getWXShareUtil() {
        return 	WeiXinShareUtil.getInstance();
    }
    public YH03CrashReporter getYH03CrashReporter(){
        return YH03CrashReporter.getInstance();

    }
    public ClipboardUtil getClipBoardUtil(){
        return ClipboardUtil.getInstance();

    }
    public AndroidDeviceInfo getAndroidDeviceInfo(){
        return AndroidDeviceInfo.getInstance();
    }

    public CustomerServiceMgr getCustomerServiceMgr(){
        return CustomerServiceMgr.getInstance();
    }

    public LogUtil getLogUtil(){
        return LogUtil.getInstance();
    }
    public MemoryStatusUtil getMemoryStatusUtil(){
        return MemoryStatusUtil.getInstance();
    }
    public AndroidAudioSrc getAndroidAudioSrc(int maxStreams){
        // maxStreams is passed to AndroidAudioSrc.getInstance on every call.
        return AndroidAudioSrc.getInstance(maxStreams);
    }
}
