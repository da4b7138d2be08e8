/*
 * Handles a tap in the coupon picker, where the tapped CouponItem's status decides the outcome.
 * Status 0 makes it the owner PayActivity's selectedCoupon, shows its amount and recomputes
 * payAmount and the balance panel from totalAmount. Status 1 only shows a locked toast, and status
 * 2 calls owner.retry().
 */
package com.welrirel.guildsdk.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrirel.guildsdk.model.CouponItem;
import com.welrirel.guildsdk.util.DisplayScaler;
import com.yh.cs.sdk.common.YhSdkToast;

class CouponSelectListener implements AdapterView.OnItemClickListener {
    private final PayActivity owner;
    private final Dialog dialog;

    CouponSelectListener(PayActivity owner, Dialog couponDialog) {
        this.owner = owner;
        this.dialog = couponDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The cast assumes the list is backed by a CouponAdapter; any other adapter throws
        // ClassCastException.
        CouponAdapter couponAdapter = (CouponAdapter) parent.getAdapter();
        CouponItem selectedItem = couponAdapter.getItem(position);
        if(selectedItem.status == 0) { // 0:可用, 1:锁定
            owner.selectedCoupon = selectedItem;
            // This lookup and the one below both fetch the view tagged "money" in couponPanel, so
            // the same view is made visible and then filled with the coupon amount.
            View panelView = owner.couponPanel
                    .findViewWithTag("money");
            panelView.setVisibility(View.VISIBLE);
            TextView couponDesc = (TextView) owner.couponPanel
                    .findViewWithTag("tip");
            // Zero width with weight 1 lets the tip label take the row's leftover space, with a 10
            // dp left margin converted to pixels.
            LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
            descLayoutParams.setMargins(DisplayScaler.dpToPx(owner.activity, 10.0F), 0, 0, 0);
            couponDesc.setText("可抵用");
            couponDesc.setLayoutParams(descLayoutParams);
            TextView couponAmount = (TextView) owner.couponPanel
                    .findViewWithTag("money");
            final String formattedCoupon = DisplayScaler
                    .formatMoney(selectedItem.amount);
            DisplayScaler.setAmountText(couponAmount, formattedCoupon, 3);
            TextView balance = (TextView) owner.balancePanel
                    .findViewWithTag("money");
            // payAmount is what remains after the coupon and never goes negative. Total 1000
            // with coupon 300 gives 700; coupon 1200 gives 0, shown as "0.00".
            if(owner.totalAmount <= selectedItem.amount) {
                owner.payAmount = 0L;
                owner.couponCheckBox.setSelected(true);
                DisplayScaler.setAmountText(balance, "0.00");
            } else {
                // When the coupon covers only part of the total, the checkbox is selected only if
                // the shared static couponEnabled value is positive.
                if(PayActivity.couponEnabled.intValue() > 0) {
                    owner.couponCheckBox.setSelected(true);
                } else {
                    owner.couponCheckBox.setSelected(false);
                }
                owner.payAmount = owner.totalAmount - selectedItem.amount;
                final String formattedBalance = DisplayScaler
                        .formatMoney(owner.payAmount);
                DisplayScaler.setAmountText(balance, formattedBalance);
            }
        } else if(selectedItem.status == 1) {
            YhSdkToast.getInstance().show(owner.activity,
                    "代金劵被锁定，暂时无法使用");
        } else if(selectedItem.status == 2) {
            owner.retry();
        }
        // Reached on every branch, so the picker closes even for a locked coupon or a status other
        // than 0, 1 or 2.
        dialog.dismiss();
    }
}
// End - CouponSelectListener
