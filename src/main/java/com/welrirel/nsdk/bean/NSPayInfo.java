/*
 * Plain holder of public fields with no checks; the int fields price, ratio, buyNum and coinNum
 * stay 0 unless set.
 */
package com.welrirel.nsdk.bean;

/**
 * One purchase; price is in cents.
 */
public class NSPayInfo {
    public String uid;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String productId;
    public String productName;
    public String productDesc;
    public int price;
    public int ratio;
    public int buyNum;
    public int coinNum;
    public String gameName;
    public String giftId;
    public String privateField;
}
