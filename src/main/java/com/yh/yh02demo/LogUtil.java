/*
 * Static helpers forward messages to android.util.Log at five levels under the one tag
 * "Api.Debug", and Print writes to standard output. A lazily created instance also holds an
 * alert-dialog helper. Its showDialog posts makeDialog to the UI thread of the activity
 * MainActivity stored, and logs any exception the dialog build throws.
 */
package com.yh.yh02demo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

public class LogUtil {
    private static LogUtil _instance = null;
    public static void LogDebug(String message){
        Log.d("Api.Debug", message);
    }
    public static void LogWarn(String message){
        Log.w("Api.Debug", message);
    }
    public static void LogError(String message){
        Log.e("Api.Debug", message);
    }
    public static void LogInfo(String message){
        Log.i("Api.Debug", message);
    }
    public static void LogVerbose(String message){
       Log.v("Api.Debug", message);
    }
    public static void Print(String _str){
        System.out.println(_str);
    }
    public static LogUtil getInstance() {
        if(_instance == null) {
            _instance = new LogUtil();
        }
        return _instance;
    }
    private void makeDialog(String msg) {

        // Needs MainActivity.getAppActivity() to be non-null, which holds only after
        // MainActivity.onCreate. The empty click listener leaves dismissal to the dialog's default
        // button handling.
        new AlertDialog.Builder(MainActivity.getAppActivity()).setTitle("\ufffd\ufffd\u02be").setMessage(msg)
                .setPositiveButton("\u0237\ufffd\ufffd", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }

                }).create().show();

    }


    private void showDialog(final String msg){
        MainActivity.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    makeDialog(msg);
                } catch (Exception e) {
                    Log.i("devlog","crash==>"+e.getMessage());
                }

            }
        });
    }

}
