/*
 * Singleton helper for the SDK's window screens. It debounces clicks and builds nested
 * LinearLayouts sized from the device window width and density, both read through SDKInformation.
 * parent wraps the given views in a column inset by margins, and parentLinearLayout then puts an
 * optional top bar and that column into a container with a corner background. textSize shifts a
 * base font size by a step computed from densityDpi relative to 480.
 */
package com.yh.cs.sdk.tool;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.yh.cs.sdk.common.SDKInformation;

/**
 * 界面控件渲染辅助类
 *
 */
public final class UITool
{
    
    /**
     * Time of the previous isFastClick call, shared by all callers through the single instance; it
     * starts at 0.
     */
    private long lastClickTime;
    
    private static UITool instance = null;
    
    private UITool()
    {
    }
    
    /**
     * 获取唯一实例
     * 
     * @return
     */
    public static synchronized UITool getInstance()
    {
        if (instance == null)
        {
            instance = new UITool();
        }
        return instance;
    }
    
    /**
     * 是否为快速点击事件，1秒
     * 
     * @return
     */
    public boolean isFastClick()
    {
        // The stored time is updated on every call, so each click is measured against the previous
        // call, not the last accepted one. The first call sees a huge gap and returns false.
        final long time = System.currentTimeMillis();
        final long timeD = time - lastClickTime;
        lastClickTime = time;
        if (timeD < 1000)
        {
            return true;
        }
        return false;
    }
    
    public LinearLayout parent(final Context context, final LinearLayout top, final View... contents)
    {
        final LinearLayout viewContent = new LinearLayout(context);
        final LinearLayout.LayoutParams vp_content = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 7.0f);
        // Side margins are 5% of the window width, for example 54 px each on a 1080 px window.
        vp_content.setMargins((int)(SDKInformation.getDeviceInfo().getWindowWidthPx() * 0.05), 0, (int)(SDKInformation.getDeviceInfo().getWindowWidthPx() * 0.05), 0);
        viewContent.setLayoutParams(vp_content);
        viewContent.setOrientation(LinearLayout.VERTICAL);
        viewContent.setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < contents.length; i++)
        {
            // Null entries are skipped, so callers can pass optional views.
            if (contents[i] != null)
            {
                viewContent.addView(contents[i]);
            }
        }
        return parentLinearLayout(context, viewContent, top);
    }
    
    public LinearLayout parentLinearLayout(final Context context, final LinearLayout content, final LinearLayout top)
    {
        final LinearLayout contentLinearLayout = new LinearLayout(context);
        // The drawable is looked up by name through YhSDKRes, and the same background is set on
        // both the outer and inner layouts.
        contentLinearLayout.setBackgroundResource(YhSDKRes.getRes().getDrawableId(context, "yhsdk_corner_windows"));
        contentLinearLayout.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
        contentLinearLayout.setLayoutParams(vp);
        // The top bar, when given, is added first so it sits above the content.
        if (top != null)
        {
            contentLinearLayout.addView(top);
        }
        final LinearLayout main = new LinearLayout(context);
        main.setBackgroundResource(YhSDKRes.getRes().getDrawableId(context, "yhsdk_corner_windows"));
        main.setOrientation(LinearLayout.VERTICAL);
        final LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, 3);
        mainLayoutParams.setMargins(0, 0, 0, 0);
        main.setLayoutParams(mainLayoutParams);
        // Horizontal padding is 4% of the window width, for example 43 px on a 1080 px window
        // after truncation.
        final int padding = (int)(SDKInformation.getDeviceInfo().getWindowWidthPx() * 0.04);
        main.setPadding(padding, 0, padding, 0);
        if (content != null)
        {
            main.addView(content);
        }
        contentLinearLayout.addView(main);
        return contentLinearLayout;
    }
    
    /**
     * 屏幕自适应
     * 
     * @param baseSize
     *            基准字体大小
     * @param first
     *            第一标题
     * @return
     */
    public float textSize(final float baseSize, final boolean first)
    {
        float textSize = baseSize;
        final int density = SDKInformation.getDeviceInfo().getDensityDpi();
        // The integer division happens before Math.ceil, so the shift comes in whole steps of 2.
        // For example, 320 dpi gives 480 / 320 = 1, minus 2, and 240 dpi gives 2, minus 4.
        if (density < 480)
        {
            textSize -= (float)(Math.ceil(480 / SDKInformation.getDeviceInfo().getDensityDpi()) * 2);
        }
        else if (density != 480)
        {
            textSize += (float)(Math.ceil(SDKInformation.getDeviceInfo().getDensityDpi() / 480) * 2);
        }
        // At 480 dpi and up, a first-level title is reduced by 2 more, so at 640 dpi it ends at
        // the base size.
        if (density >= 480)
        {
            if (first)
            {
                textSize = textSize - 2;
            }
        }
        return textSize;
    }
}
