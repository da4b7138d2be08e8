// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: a result for the game.
package com.yongyong.nsdk;

public interface NSdkListener<T> {
    void callback(int code, T data);
}
