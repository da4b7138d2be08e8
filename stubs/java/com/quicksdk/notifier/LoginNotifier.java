// Stand-in for QuickSDK (the channel SDK: sign-in and billing service): the listener a game sets for one kind of result.
package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);
    void onCancel();
    void onFailed(String code, String msg);
}
