/*
 * Builds the pay screen's head (title, product name, formatted amount) and the RadioGroup of pay
 * types that PayActivity adds below it. Each pay type is a RadioButton with a generated id and its
 * request name as the tag. The first button is checked at construction, so getPayType finds a
 * checked button from the start.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welrirel.guildsdk.util.DisplayScaler;
import com.welrirel.guildsdk.util.DrawableResolver;

/**
 * The pay screen's head: the product and its amount, and the pay types (Alipay, UnionPay, WeChat),
 * each a radio button tagged with its request.
 */
class PayViewHolder {
    final LinearLayout view;

    final RadioGroup payTypes;

    PayViewHolder(Activity activity, String productName, long totalAmount) {
        DrawableResolver strings = DrawableResolver.getInstance();
        view = new LinearLayout(activity);
        view.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(activity);
        title.setText(strings.getString(activity, "pay_title"));
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        view.addView(title);

        TextView product = new TextView(activity);
        product.setText(productName);
        product.setTextColor(Color.DKGRAY);
        view.addView(product);

        TextView amount = new TextView(activity);
        DisplayScaler.setAmountText(amount, DisplayScaler.formatMoney(totalAmount));
        amount.setTextColor(Color.rgb(255, 102, 0));
        view.addView(amount);

        payTypes = new RadioGroup(activity);
        // The buttons show in the order they are added, so index 0, which is checked below, is
        // aliPay.
        addPayType(activity, "aliPay", strings.getString(activity, "pay_alipay"));
        addPayType(activity, "unionPay", strings.getString(activity, "pay_unionpay"));
        addPayType(activity, "wxPay", strings.getString(activity, "pay_wechat"));
        ((RadioButton) payTypes.getChildAt(0)).setChecked(true);
    }

    private void addPayType(Activity activity, String payType, String text) {
        RadioButton button = new RadioButton(activity);
        // The RadioGroup tracks the checked button by id, and getPayType looks the button up by
        // that id, so every button needs its own.
        button.setId(View.generateViewId());
        button.setTag(payType);
        button.setText(text);
        button.setTextColor(Color.BLACK);
        // With the radio circle removed, the background image is the only sign of the state; it
        // starts as the unchecked picture.
        button.setButtonDrawable(null);
        button.setBackgroundDrawable(DrawableResolver.getInstance().getDrawable(activity, "yhsdk_pay_money_uncheck.png"));
        button.setOnCheckedChangeListener(new PayMoneyCheckedListener(this, button, activity));
        payTypes.addView(button);
    }

    /** The checked pay type's request. */
    String getPayType() {
        // With WeChat checked, this returns the tag "wxPay".
        return (String) payTypes.findViewById(payTypes.getCheckedRadioButtonId()).getTag();
    }
}
