// Stand-in for QuickSDK (the channel SDK: sign-in and billing service): the listener a game sets for one kind of result.
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();
    void onFailed(String code, String msg);
}
