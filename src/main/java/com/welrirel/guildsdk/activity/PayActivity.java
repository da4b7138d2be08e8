/*
 * Builds the pay screen in onCreate, then asks AccountService for the player's coupons, with this
 * activity as the RequestCallback. callback stores the coupon list, or flags a WeChat payment.
 * showCoupons lists the coupons in a dialog whose selection listener is given this activity. pay
 * builds the order from the intent extras, the ticked coupon and the chosen pay type. onResume
 * asks for the WeChat state once a WeChat payment is flagged. onActivityResult turns the UnionPay
 * result into listener codes and a dialog.
 */
package com.welrirel.guildsdk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ulopay.android.h5_library.manager.CheckOderManager;
import com.welrirel.guildsdk.DisplayConfig;
import com.welrirel.guildsdk.RequestCallback;
import com.welrirel.guildsdk.model.CouponItem;
import com.welrirel.guildsdk.services.AccountService;
import com.welrirel.guildsdk.util.DisplayScaler;
import com.welrirel.guildsdk.util.DrawableResolver;
import com.welrirel.guildsdk.widget.OkDialog;
import com.yh.cs.sdk.common.YhSdkToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The pay screen YhSDK.startPay opens: the amount, the player's coupons (a usable one is taken off
 * the amount; one that covers it all pays by voucher), the pay types and cancel (602). Results go to
 * AccountService's listener: 600 paid, 601 failed, 602 cancelled, 603 Alipay confirming.
 */
public class PayActivity extends Activity implements RequestCallback {
    /** Whether a coupon may go with a part payment; the coupon list says. */
    static Integer couponEnabled = 0;

    Activity activity;

    CouponItem selectedCoupon;

    View couponPanel;

    View balancePanel;

    View couponCheckBox;

    long totalAmount;

    /** What is left to pay after the coupon. */
    long payAmount;

    /** Set once the coupon list came: retry() fetches it again. */
    boolean retryEnabled;

    String payMessage;

    /** A WeChat H5 payment is open: its state is asked for when the screen is back. */
    boolean payInProgress;

    private final List<CouponItem> coupons = new ArrayList<CouponItem>();

    private PayViewHolder holder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        DrawableResolver strings = DrawableResolver.getInstance();
        // The price extra is read as an int and widened to long; a missing extra gives 0.
        totalAmount = getIntent().getIntExtra("price", 0);
        payAmount = totalAmount;
        holder = new PayViewHolder(this, getIntent().getStringExtra("productName"), totalAmount);

        LinearLayout view = new LinearLayout(this);
        view.setOrientation(LinearLayout.VERTICAL);
        view.setBackgroundColor(Color.rgb(250, 251, 252));
        view.setPadding(30, 30, 30, 30);
        // Index 0 puts the product head above everything added after it.
        view.addView(holder.view, 0);

        LinearLayout coupon = new LinearLayout(this);
        ImageView checkBox = new ImageView(this);
        // The selected state goes in first: a StateListDrawable takes the first matching entry,
        // and the empty state array matches every state.
        StateListDrawable checkImages = new StateListDrawable();
        checkImages.addState(new int[] {android.R.attr.state_selected},
                strings.getDrawable(this, "yhsdk_remenber_checked.png"));
        checkImages.addState(new int[0], strings.getDrawable(this, "yhsdk_checkbox_uncheck.png"));
        checkBox.setImageDrawable(checkImages);
        coupon.addView(checkBox);
        TextView tip = new TextView(this);
        // The "tip" and "money" tags let retry find these views again. Both rows use "money", so
        // each search stays inside its own panel.
        tip.setTag("tip");
        tip.setText(strings.getString(this, "pay_coupon_choose"));
        tip.setTextColor(Color.DKGRAY);
        coupon.addView(tip);
        TextView couponMoney = new TextView(this);
        couponMoney.setTag("money");
        couponMoney.setTextColor(Color.rgb(255, 102, 0));
        couponMoney.setVisibility(View.GONE);
        coupon.addView(couponMoney);
        coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCoupons();
            }
        });
        view.addView(coupon);
        couponPanel = coupon;
        couponCheckBox = checkBox;

        LinearLayout balance = new LinearLayout(this);
        TextView balanceText = new TextView(this);
        balanceText.setText(strings.getString(this, "pay_balance"));
        balanceText.setTextColor(Color.DKGRAY);
        balance.addView(balanceText);
        TextView balanceMoney = new TextView(this);
        balanceMoney.setTag("money");
        balanceMoney.setTextColor(Color.rgb(255, 102, 0));
        // The balance starts at the full amount, because payAmount equals totalAmount until a
        // coupon is chosen.
        DisplayScaler.setAmountText(balanceMoney, DisplayScaler.formatMoney(payAmount));
        balance.addView(balanceMoney);
        view.addView(balance);
        balancePanel = balance;

        view.addView(holder.payTypes);
        Button payButton = new Button(this);
        payButton.setText(strings.getString(this, "pay_btn"));
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        view.addView(payButton);
        Button cancelButton = new Button(this);
        cancelButton.setText(strings.getString(this, "pay_cancel"));
        DisplayScaler.getInstance().setCancelClick(cancelButton, this);
        view.addView(cancelButton);
        setContentView(view);

        // The coupon request goes out after the view is shown; the answer arrives in callback with
        // type "getAllMyCoupon".
        AccountService.getInstance().getAllMyCoupon(this, getIntent().getStringExtra("uid"), this);
    }

    /** The coupon list, or the WeChat prepay id. */
    @Override
    public void callback(String type, String data) {
        if ("getAllMyCoupon".equals(type)) {
            try {
                JSONObject json = new JSONObject(data);
                // optInt gives 0 when the key is missing.
                couponEnabled = json.optInt("couponEnabled");
                JSONArray list = json.getJSONArray("list");
                // Cleared first, so a second fetch from retry replaces the list instead of adding
                // to it.
                coupons.clear();
                for (int i = 0; i < list.length(); i++) {
                    coupons.add(new CouponItem(list.getJSONObject(i)));
                }
                retryEnabled = true;
            } catch (JSONException e) {
                YhSdkToast.getInstance().show(this, "代金券数据异常");
            }
        } else if ("weixin".equals(type)) {
            // Only a flag is set here; onResume does the state query when the screen comes back.
            payInProgress = true;
        }
    }

    void showCoupons() {
        // With no coupons, a toast is shown and no dialog opens.
        if (coupons.isEmpty()) {
            YhSdkToast.getInstance().show(this, "暂无代金券");
            return;
        }
        ListView list = new ListView(this);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(new CouponAdapter(this, coupons));
        Dialog dialog = new Dialog(this);
        dialog.setContentView(list);
        // The listener gets the dialog as well, so a choice can close it.
        list.setOnItemClickListener(new CouponSelectListener(this, dialog));
        dialog.show();
    }

    /** Drops the chosen coupon and fetches the list again. */
    void retry() {
        // Every coupon effect is undone before the new fetch: payAmount goes back to the total and
        // the box is unticked. The balance text is reset too, so it matches what pay would send.
        selectedCoupon = null;
        payAmount = totalAmount;
        couponCheckBox.setSelected(false);
        couponPanel.findViewWithTag("money").setVisibility(View.GONE);
        ((TextView) couponPanel.findViewWithTag("tip")).setText(
                DrawableResolver.getInstance().getString(this, "pay_coupon_choose"));
        DisplayScaler.setAmountText((TextView) balancePanel.findViewWithTag("money"), DisplayScaler.formatMoney(payAmount));
        AccountService.getInstance().getAllMyCoupon(this, getIntent().getStringExtra("uid"), this);
    }

    /** A ticked coupon goes with the order; one that covers the whole amount pays by voucher. */
    void pay() {
        // A chosen coupon counts only while its box is ticked; unticked, the full total is sent
        // with an empty couponId.
        boolean useCoupon = selectedCoupon != null && couponCheckBox.isSelected();
        Map<String, String> order = new LinkedHashMap<String, String>();
        order.put("orderId", getIntent().getStringExtra("orderId"));
        order.put("uid", getIntent().getStringExtra("uid"));
        order.put("productName", getIntent().getStringExtra("productName"));
        order.put("gameName", getIntent().getStringExtra("gameName"));
        order.put("deviceInfo", getIntent().getStringExtra("deviceInfo"));
        // Total 1000 with a coupon leaving 300 sends amount "300" and the coupon id. Leaving 0
        // sends "0" and voucherPay, whatever pay type is checked.
        order.put("amount", String.valueOf(useCoupon ? payAmount : totalAmount));
        order.put("couponId", useCoupon ? selectedCoupon.id : "");
        String payType = useCoupon && payAmount == 0 ? "voucherPay" : holder.getPayType();
        AccountService.getInstance().pay(this, payType, order, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both conditions are needed: the flag set by the "weixin" callback, and a prepay URL in
        // DisplayConfig to query.
        if (payInProgress && DisplayConfig.prepayUrl != null) {
            new CheckOderManager().queryPayState(DisplayConfig.prepayUrl, new PayStateListener(this));
        }
    }

    /** The UnionPay app's result: "success", "fail" or "cancel". */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no data is ignored, and nothing is sent to the listener.
        if (data == null) {
            return;
        }
        // A missing extra matches none of the three cases, because equalsIgnoreCase on null is
        // false.
        String result = data.getStringExtra("pay_result");
        if ("success".equalsIgnoreCase(result)) {
            // The listener hears 600 before payResult is sent for the same orderId.
            AccountService.getInstance().listener.callback(600, "银联支付成功");
            Map<String, String> order = new LinkedHashMap<String, String>();
            order.put("orderId", getIntent().getStringExtra("orderId"));
            AccountService.getInstance().payResult(this, order);
        } else if ("fail".equalsIgnoreCase(result)) {
            AccountService.getInstance().listener.callback(601, "银联支付失败");
            OkDialog dialog = new OkDialog(this, "提示", "支付失败！", false);
            // The OK button and the key listener both get this activity, so leaving the failure
            // dialog either way goes through them.
            dialog.setOkClickListener(new DismissFinishClickListener(this, dialog, this));
            dialog.setOnKeyListener(new BackKeyFinishListener(this, this));
            dialog.show();
        } else if ("cancel".equalsIgnoreCase(result)) {
            // "02": the screen stays for another pay type, with the coupons fetched again.
            AccountService.getInstance().listener.callback(602, "银联支付取消");
            OkDialog dialog = new OkDialog(this, "提示", "用户取消了支付", false);
            dialog.setOkClickListener(new OrderTypeDismissClickListener(this, dialog, "02", this));
            dialog.setOnKeyListener(new OrderTypeBackKeyListener(this, "02", this));
            dialog.show();
        }
    }
}
