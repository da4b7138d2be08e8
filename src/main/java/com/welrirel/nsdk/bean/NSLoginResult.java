/*
 * Plain holder whose five public fields are set together by the constructor but stay writable
 * afterwards.
 */
package com.welrirel.nsdk.bean;

/**
 * A channel's login result: the channel's user id, its session id (token) and a message.
 */
public class NSLoginResult {
    public String uid;
    public String sid;
    public String msg;
    public boolean isLogin;
    public String ext;

    public NSLoginResult(String uid, String sid, String msg, boolean isLogin, String ext) {
        this.uid = uid;
        this.sid = sid;
        this.msg = msg;
        this.isLogin = isLogin;
        this.ext = ext;
    }

    @Override
    public String toString() {
        // Prints every field on one line, the session id included.
        return "NSLoginResult{uid=" + uid + ", sid=" + sid + ", msg=" + msg + ", isLogin=" + isLogin + ", ext=" + ext + "}";
    }
}
