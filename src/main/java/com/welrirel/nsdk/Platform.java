/*
 * One-constant enum; sdk is its only value and name.
 */
package com.welrirel.nsdk;

/**
 * Plugin key of the channel SDK, lower-cased: the "sdk" component in sdkconf.xml.
 */
public enum Platform {
    sdk
}
