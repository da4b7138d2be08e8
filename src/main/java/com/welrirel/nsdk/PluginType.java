/*
 * One-constant enum whose only value is activity.
 */
package com.welrirel.nsdk;

/**
 * Plugin key of the activity lifecycle listener: the "activity" component in sdkconf.xml.
 */
public enum PluginType {
    activity
}
