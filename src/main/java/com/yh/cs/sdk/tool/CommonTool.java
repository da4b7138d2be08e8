/*
 * Static UI helpers for the SDK's screens. It builds a delete-style confirmation layout whose
 * buttons are found by tag, and checkFeedBackDialog puts that layout in an AlertDialog that can
 * open the feedback page. It also builds a tip TextView with an optional icon and rounded
 * GradientDrawable backgrounds. Non-UI helpers generate view IDs from a shared atomic counter,
 * look up resources by name, debounce clicks through the shared lastClickTime, and check
 * mainland-style mobile numbers. Sizes go through SizeSetting's getHorizontalPX/getVerticalPX with
 * a fresh SizeSetting per call.
 */
package com.yh.cs.sdk.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yh.cs.sdk.bean.base.SizeSetting;
import com.yh.cs.sdk.layout.FeedbackLayout;
import com.yh.cs.sdk.layout.HomePageLayout;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

/**
 * 常用小工具
 */
public class CommonTool {
    /**
     * 上次点击时间，用于快速点击判断
     */
    public static long lastClickTime;
    /**
     * Shared counter behind generateViewId. It starts at 0, a value that is never handed out.
     */
    private final static AtomicInteger sNextGeneratedId = new AtomicInteger();
    /**
     * Accepts exactly 11 digits, with 1 first and 3 to 9 second; for example 13 followed by nine
     * digits matches. A leading 12 fails, as do 10 or 12 digits.
     */
    private static Pattern phonePattern = Pattern.compile("^[1][3-9][0-9]{9}$"); // 手机号 1开头  第二位3-9 后面9位
    static {
        lastClickTime = 0;
    }


    /**
     * 快速创建AlertDialog布局文件
     * @return
     */
    public static LinearLayout buildAlertDialogStyle(Context context){
        return  buildAlertDialogStyle(context, null);
    }

    /**
     * A null tip falls back to the delete-image question. The result is a vertical box holding the
     * message, a divider line, and a row with cancel and confirm buttons separated by a thin
     * vertical line.
     */
    public static LinearLayout buildAlertDialogStyle(Context context,String tip){
        String msg = tip == null ?"确定要删除上传的图片吗？":tip;
        SizeSetting setting = new SizeSetting(context);

        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(CommonTool.drawRoundBackground(10, 10, "#595959", "#595959"));

        TextView text = new TextView(context);
        text.setLayoutParams(new LinearLayout.LayoutParams(setting.getHorizontalPX(1036), setting.getVerticalPX(218)));
        text.setText(msg);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.getVerticalPX(56));

        View line = new View(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, setting.getVerticalPX(2)));
        line.setBackgroundColor(Color.parseColor("#737373"));

        LinearLayout contrLayout = new LinearLayout(context);
        contrLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        contrLayout.setOrientation(LinearLayout.HORIZONTAL);

        Button leftBtn = new Button(context);
        // Callers find the buttons through these tags, "tag_nobtn" and "tag_yesbtn", so renaming a
        // tag breaks the lookup in checkFeedBackDialog.
        leftBtn.setTag("tag_nobtn");
        // Width 0 with weight 1 on both buttons splits the row equally around the divider.
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0,setting.getVerticalPX(132));
        lparams.weight = 1;
        leftBtn.setLayoutParams(lparams);
        leftBtn.setText("取消");
        leftBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.getVerticalPX(50));
        leftBtn.setTextColor(Color.parseColor("#33ddff"));
        leftBtn.setBackgroundColor(Color.TRANSPARENT);

        View btnLine = new View(context);
        btnLine.setLayoutParams(new LinearLayout.LayoutParams(setting.getHorizontalPX(2),LinearLayout.LayoutParams.MATCH_PARENT));
        btnLine.setBackgroundColor(Color.parseColor("#737373"));

        Button rightBtn = new Button(context);
        rightBtn.setTag("tag_yesbtn");

        LinearLayout.LayoutParams rparams = new LinearLayout.LayoutParams(0,setting.getVerticalPX(132));
        rparams.weight = 1;
        rightBtn.setLayoutParams(rparams);
        rightBtn.setText("确定");
        rightBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.getVerticalPX(50));
        rightBtn.setTextColor(Color.parseColor("#33ddff"));
        rightBtn.setBackgroundColor(Color.TRANSPARENT);

        contrLayout.addView(leftBtn);
        contrLayout.addView(btnLine);
        contrLayout.addView(rightBtn);

        container.addView(text);
        container.addView(line);
        container.addView(contrLayout);

        return container;
    }

    /**
     * 快速创建TextView 样式
     */
    public static TextView buildThanksTip(View v, int width,int height,String content,int imgPaddingLeft,int paddingRight){
        return buildThanksTip(v,true,width,height,content,imgPaddingLeft,paddingRight,56);
    }

    /**
     * The width and height arrive as ready pixel values, while the margins, padding and text size
     * go through SizeSetting. The one-line overload passes an icon and a text size of 56.
     */
    public static TextView buildThanksTip(View v,boolean hasIcon, int width,int height,String content,int imgPaddingLeft,int paddingRight,int textSize){
        SizeSetting setting = new SizeSetting(v.getContext());
        TextView text = new TextView(v.getContext());
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(width, height);
        param.topMargin = setting.getVerticalPX(80);
        param.bottomMargin = setting.getVerticalPX(84);
        text.setLayoutParams(param);
        text.setText(content);
        text.setTextColor(Color.parseColor("#33ddff"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, setting.getVerticalPX(textSize));
        text.setPadding(setting.getHorizontalPX(imgPaddingLeft),setting.getVerticalPX(40),setting.getHorizontalPX(paddingRight),0);
        if(hasIcon) {
            // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds
            // must come first or the icon would have no size.
            Drawable drawable = NSdkTools.getImageDrawable("common_question_smile_icon");
            drawable.setBounds(0, 0, setting.getHorizontalPX(64), setting.getVerticalPX(64));
            text.setCompoundDrawablePadding(setting.getHorizontalPX(24));
            text.setCompoundDrawables(drawable, null, null, null);
        }

        return text;
    }

    /**
     * 问题处理提示，确认后跳转到反馈页面
     * @param v
     */
    public static void checkFeedBackDialog(View v){
        final AlertDialog alert = new AlertDialog.Builder(v.getContext()).create();
        // show() comes before setContentView because an AlertDialog builds its own content when
        // first shown; setting the layout afterwards replaces it.
        alert.show();

        LinearLayout layout = CommonTool.buildAlertDialogStyle(v.getContext(),"您有问题正确处理，前往查看？");
        alert.getWindow().setContentView(layout);

        // The tags set in buildAlertDialogStyle locate the buttons, so a missing tag makes these
        // lookups null.
        Button yesBtn = (Button)layout.findViewWithTag("tag_yesbtn");
        Button noBtn = (Button)layout.findViewWithTag("tag_nobtn");
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirm button jumps to a new FeedbackLayout through HomePageLayout before
                // dismissing. Both buttons close the dialog.
                HomePageLayout.jumpInPageWithStatis(new FeedbackLayout(v.getContext()),4);
                alert.dismiss();
            }
        });
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
    }

    /**
     * 返回可装换的 圆角背景
     * @param borderWidth 边线宽度（像素）
     * @param radius 圆角半径（像素）
     * @param borderColor 边框颜色
     * @param bgColor 背景颜色
     * @return 背景图片
     */
    public static GradientDrawable drawRoundBackground(int borderWidth, int radius,
                                                       String borderColor, String bgColor) {
        // Color.parseColor throws IllegalArgumentException on an unrecognised colour string such
        // as one missing its #.
        int colorBorder = Color.parseColor(borderColor);
        int colorBg = Color.parseColor(bgColor);

        GradientDrawable gd = new GradientDrawable();// 创建drawable
        gd.setColor(colorBg);
        // Sets the radius of the corners in pixel
        gd.setCornerRadius(radius);
        gd.setStroke(borderWidth, colorBorder);
        return gd;
    }

    /**
     * Generate a value suitable for use in View#setId(int).
     * This value will not collide with ID values generated at build time by aapt for R.id.
     *
     * @return a generated ID value
     */
    public static int generateViewId() {
        // Compare-and-set loop: if another thread changes the counter between get and
        // compareAndSet, the attempt fails and is retried with the fresh value.
        for (;;) {
            final int result = sNextGeneratedId.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            int newValue = result + 1;
            // The counter wraps from 0x00FFFFFF back to 1, keeping the high byte zero.
            if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                // The counter starts at 0, so the first successful call stores 1 but recurses and
                // then returns 1. As a result, 0 is never returned.
                return result == 0?generateViewId():result;
            }
        }
    }


    public static int getResourceId(Context context ,String resName, String type){
        // Resolves a resource by name and type within the app's own package. Android returns 0
        // when nothing matches.
        return context.getResources().getIdentifier(resName, type, context.getPackageName());
    }



    // 快速点击判断
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        long timeD = now - lastClickTime;
        // The timestamp is updated on every call, including fast ones, so a burst of taps each
        // under a second apart keeps returning true. The first call compares against 0 and returns
        // false.
        lastClickTime = now;
        YhCustomerServiceSdkLog.getInstance().i("last:"+lastClickTime+"----now:"+now);
        // Calls at 1000 ms and 1500 ms give a 500 ms gap, which is under 1000, so the second call
        // returns true. A 1000 ms gap returns false.
        if(timeD<1*1000)
            return true;
        else
            return false;
    }

    /**
     * 手机验证
     * @param phone
     * @return
     */
    public static boolean isPhoneNum(String phone)
    {
        // A null input returns false instead of reaching the matcher.
        if(phone==null){
            return false;
        }
        return phonePattern.matcher(phone).matches();
    }


}
