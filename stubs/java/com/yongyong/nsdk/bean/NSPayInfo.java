// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: the game's purchase (its pay JSON); price in cents, privateField the game's own order id.
package com.yongyong.nsdk.bean;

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
