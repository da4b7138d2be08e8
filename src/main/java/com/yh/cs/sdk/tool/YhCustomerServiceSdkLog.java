/*
 * Singleton wrapper over android.util.Log that writes every message under one fixed tag. Error,
 * info and warning calls always log. Verbose calls log only when the mode read at the first
 * getInstance call was debug.
 */
package com.yh.cs.sdk.tool;

import android.util.Log;

import com.yh.cs.sdk.bean.base.Constants;
import com.yh.cs.sdk.bean.base.Mode;

/**
 * Log工具类
 * 
 */
public final class YhCustomerServiceSdkLog
{
    
    /**
     * Set once in the constructor, so a later change to Constants.mode is not seen.
     */
    private boolean isDebug;
    
    private static YhCustomerServiceSdkLog log = null;
    
    private YhCustomerServiceSdkLog()
    {
        //初始化
        isDebug = Constants.mode == Mode.debug;
    }
    
    public static YhCustomerServiceSdkLog getInstance()
    {
        // The instance is created on the first call, which is also when the debug flag is fixed.
        if (log == null)
        {
            log = new YhCustomerServiceSdkLog();
        }
        return log;
    }
    
    public void e(final String msg)
    {
        Log.e("YhCustomerServiceSDK", msg);
    }
    
    public void e(final String msg, final Throwable tr)
    {
        Log.e("YhCustomerServiceSDK", msg, tr);
    }
    
    public void i(final String msg)
    {
        Log.i("YhCustomerServiceSDK", msg);
    }
    
    public void i(final String msg, final Throwable tr)
    {
        Log.i("YhCustomerServiceSDK", msg, tr);
    }
    
    public void v(final String msg)
    {
        // Only the two verbose overloads consult isDebug.
        if (isDebug)
        {
            Log.v("YhCustomerServiceSDK", msg);
        }
    }
    
    public void v(final String msg, final Throwable tr)
    {
        if (isDebug)
        {
            Log.v("YhCustomerServiceSDK", msg, tr);
        }
    }
    
    public void w(final String msg)
    {
        Log.w("YhCustomerServiceSDK", msg);
    }
    
    public void w(final String msg, final Throwable tr)
    {
        Log.w("YhCustomerServiceSDK", msg, tr);
    }
}
