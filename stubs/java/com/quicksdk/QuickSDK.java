// Stand-in for QuickSDK (the channel SDK: sign-in and billing service): holds the game's notifiers,
// which Sdk, User and Payment answer through.
package com.quicksdk;

import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

public class QuickSDK {
    private static final QuickSDK instance = new QuickSDK();
    InitNotifier initNotifier;
    LoginNotifier loginNotifier;
    LogoutNotifier logoutNotifier;
    PayNotifier payNotifier;
    ExitNotifier exitNotifier;

    public static QuickSDK getInstance() {
        return instance;
    }

    public QuickSDK setIsLandScape(boolean landscape) {
        return this;
    }

    public QuickSDK setInitNotifier(InitNotifier n) {
        initNotifier = n;
        return this;
    }

    public QuickSDK setLoginNotifier(LoginNotifier n) {
        loginNotifier = n;
        return this;
    }

    public QuickSDK setLogoutNotifier(LogoutNotifier n) {
        logoutNotifier = n;
        return this;
    }

    /**
     * The notifier is dropped, so switch-account results never reach the game, unlike the real
     * SDK, which keeps and calls it.
     */
    public QuickSDK setSwitchAccountNotifier(SwitchAccountNotifier n) {
        return this;
    }

    public QuickSDK setPayNotifier(PayNotifier n) {
        payNotifier = n;
        return this;
    }

    public QuickSDK setExitNotifier(ExitNotifier n) {
        exitNotifier = n;
        return this;
    }
}
