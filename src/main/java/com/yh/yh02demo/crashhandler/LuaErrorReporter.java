/*
 * Builds a map of device, app and SDK details and sends Lua error text with it as a JSON post
 * through the shared YH03HttpClient queue. getReportDict lays a local timestamp over the map that
 * getReportDictEx rebuilds, and report merges that map into the JSON body after a two-second
 * throttle. The crash reporter reuses getReportDict and uploadUrlString for its own multipart
 * uploads.
 */
package com.yh.yh02demo.crashhandler;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.yh.yh02demo.AndroidSDKMgr;
import com.yh.yh02demo.MainActivity;
import com.yongyong.nsdk.NSdk;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;

public class LuaErrorReporter {
	
	/**
	 * Whole seconds from the monotonic nanosecond clock, so only differences between calls carry
	 * meaning; e.g. 5,300,000,000 ns gives 5.
	 */
	private static long getCurrentSeconds()
    {
        long nanoSeconds = System.nanoTime();
        return nanoSeconds / 1000000000;
    }
	
    public static String uploadUrlString = "http://203.0.113.10:21102";

    public static String sdk_uid = "empty";

    public static String getDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Reassigned to a fresh map on every getReportDictEx call, so a map handed out earlier keeps
     * its contents when the next report is built.
     */
    private static HashMap<String, String> reporterDict = null;

    public static HashMap<String, String> getReportDict() {

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String nowString = df.format(Calendar.getInstance().getTime());
        HashMap<String, String> dict = getReportDictEx();
        dict.put("OccurDateTime", nowString);

        return dict;

    }

    public static HashMap<String, String> getReportDictEx() {

        reporterDict = new HashMap<String, String>();
        // Any failure, such as a missing activity or package info, stops filling midway and
        // returns whatever keys were already added, possibly none.
        try {
            Context mainActivity = MainActivity.getAppActivity();
            PackageManager packageManager = mainActivity.getPackageManager();
            String packageName = mainActivity.getPackageName();
            PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
            NSdk sdk = NSdk.getInstance();

            String cpuType = System.getProperty("os.arch");

            reporterDict.put("clientVersion", packInfo.versionName);
            reporterDict.put("clientBuild", String.valueOf(packInfo.versionCode));
            reporterDict.put("SDKAppId", AndroidSDKMgr.AppId);
            reporterDict.put("SDKChannel", sdk.getChannel());
            reporterDict.put("SDKChannelId", sdk.getChannel());
            reporterDict.put("SDKSubChannelId", sdk.getChannel());
            reporterDict.put("SDKVersion", sdk.getSdkVersion());
            reporterDict.put("SDKUid", sdk_uid);
            reporterDict.put("YH03Platform", "Android");
            reporterDict.put("DeviceType", getDeviceType());
            reporterDict.put("OSVersion", String.format("%s %s.%s(%d)", Build.VERSION.CODENAME, Build.VERSION.RELEASE, Build.VERSION.INCREMENTAL, Build.VERSION.SDK_INT));
            reporterDict.put("BundleId", packageName);
            reporterDict.put("CPUType", cpuType);
        } catch (Exception e) {
        }

        return reporterDict;
    }

    private static long lasttime = 0;

    public static void report(String lua_error) {
        try {

            long curtime = getCurrentSeconds();
            // Drops any report that arrives less than two whole seconds after the last one sent;
            // e.g. last at 10 and now 11 gives 1, so it returns without posting.
            if (curtime - lasttime < 2) {
                return;
            }

            lasttime = curtime;
            JSONObject json = new JSONObject();
            json.put("lua_error", lua_error);
            HashMap<String, String> publicDict = getReportDict();
            for (String key : publicDict.keySet()) {
                json.put(key, publicDict.get(key));
            }

            // Queued with saveOnFailed false and no delegate, so once retries run out nothing is
            // kept or reported back.
            YH03HttpClient.getInstance().post(uploadUrlString, json.toString(), false, null);

        } catch (Exception e) {
            Log.i("LuaErrorReporter", e.getLocalizedMessage());
        }
    }
}
