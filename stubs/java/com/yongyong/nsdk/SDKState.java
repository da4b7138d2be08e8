// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: a plug-in's state; plug-ins compare ordinals.
package com.yongyong.nsdk;

public enum SDKState {
    Default, Inited, Login, Logined
}
