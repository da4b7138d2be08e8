/*
 * Maps one coupon JSON object into public fields. A missing key yields optString's empty string or
 * optLong's and optInt's 0, so a coupon without a status reads as 0.
 */
package com.welrirel.guildsdk.model;

import org.json.JSONObject;

/**
 * A coupon (代金券) of the player: amount in cents; status 0 usable, 1 locked, 2 changed on the server
 * (the list is fetched again).
 */
public class CouponItem {
    public String id;
    public String name;
    public long amount;
    public int status;

    public CouponItem(JSONObject json) {
        id = json.optString("id");
        name = json.optString("name");
        amount = json.optLong("amount");
        status = json.optInt("status");
    }
}
