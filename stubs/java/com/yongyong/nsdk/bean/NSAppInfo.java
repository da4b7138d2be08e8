// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: the game's identity, passed to the plug-in as {appId, appKey}.
package com.yongyong.nsdk.bean;

public class NSAppInfo {
    public String appId;
    public String appKey;
}
