/*
 * Two public strings with no checks; either may be left null.
 */
package com.welrirel.nsdk.bean;

/**
 * The game's identity with NSdk, given to init.
 */
public class NSAppInfo {
    public String appId;
    public String appKey;
}
