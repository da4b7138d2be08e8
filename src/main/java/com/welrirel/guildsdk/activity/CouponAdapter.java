/*
 * Shows coupons as plain text rows built in getView, reusing a recycled TextView when one is
 * given.
 */
package com.welrirel.guildsdk.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welrirel.guildsdk.model.CouponItem;
import com.welrirel.guildsdk.util.DisplayScaler;

import java.util.List;

/**
 * The rows of the coupon list: name and amount; a locked coupon in grey.
 */
class CouponAdapter extends ArrayAdapter<CouponItem> {

    CouponAdapter(Context context, List<CouponItem> coupons) {
        // Resource 0 because getView makes its own rows and never inflates one.
        super(context, 0, coupons);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        CouponItem item = getItem(position);
        row.setPadding(20, 20, 20, 20);
        // Status 1 adds the locked label, and any status other than 0 is drawn grey.
        row.setText(item.name + "  ¥" + DisplayScaler.formatMoney(item.amount) + (item.status == 1 ? "（已锁定）" : ""));
        row.setTextColor(item.status == 0 ? Color.BLACK : Color.GRAY);
        return row;
    }
}
