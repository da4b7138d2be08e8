// Stand-in for QuickSDK (the channel SDK: sign-in and billing service): the listener a game sets for one kind of result.
package com.quicksdk.notifier;

public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);
    void onCancel(String cpOrderID);
    void onFailed(String cpOrderID, String msg, String extrasParams);
}
