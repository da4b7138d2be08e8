/*
 * Ordinals run from Default at 0 to Logined at 4, so Inited (2) comes before Login (3).
 */
package com.welrirel.nsdk;

/**
 * A channel's state; the channels compare ordinals, so the order matters.
 */
public enum SDKState {
    Default, Initing, Inited, Login, Logined
}
