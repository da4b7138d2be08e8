/*
 * Carries the game's identity into YhSDK.init, which hands it to AccountService.
 */
package com.welrirel.guildsdk;

/**
 * The game's identity at YhSDK: app id and key, and ext ("channel|subchannel") when the channel has one.
 */
public class AppInfo {
    public String appId;
    public String appKey;
    public String ext;
}
