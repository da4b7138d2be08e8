/*
 * Implemented by the game and stored by YhSDK's set...Listener methods for later events.
 */
package com.welrirel.guildsdk;

/**
 * Callback for SDK events (account switch, logout, exit, pay sub-results) with a type and its data.
 */
public interface RequestCallback {
    void callback(String type, String data);
}
