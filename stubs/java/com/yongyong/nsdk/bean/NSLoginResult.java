// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: a login result.
package com.yongyong.nsdk.bean;

public class NSLoginResult {
    public String uid;
    public String sid;
    public String msg;
    public boolean isLogin;

    public NSLoginResult(String uid, String sid, String msg, boolean isLogin) {
        this.uid = uid;
        this.sid = sid;
        this.msg = msg;
        this.isLogin = isLogin;
    }
}
