// Stand-in for QuickSDK (the channel SDK: sign-in and billing service): login signs in this device's
// local guest (its uid kept in preferences, a new token each time), logout signs it out; the game's
// role is logged.
package com.quicksdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.LogoutNotifier;

import java.util.UUID;

public class User {
    private static final User instance = new User();
    private String signedIn;

    public static User getInstance() {
        return instance;
    }

    /**
     * No sign-in screen is shown here: a guest uid stored on this device is reused or created and
     * signed in at once, while the real SDK shows its channel's login UI.
     */
    public void login(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("quicksdk_guest", 0);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = "guest" + Math.abs(UUID.randomUUID().getMostSignificantBits() % 100000000L);
            prefs.edit().putString("uid", uid).apply();
        }
        Log.i(Sdk.TAG, "login " + uid);
        signedIn = uid;
        final UserInfo user = new UserInfo(uid, uid, UUID.randomUUID().toString());
        // Answered from the main looper, as a login screen would, after the call returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (QuickSDK.getInstance().loginNotifier != null)
                QuickSDK.getInstance().loginNotifier.onSuccess(user);
        });
    }

    public void logout(Activity activity) {
        String uid = signedIn;
        signedIn = null;
        Log.i(Sdk.TAG, "logout " + uid);
        LogoutNotifier notifier = QuickSDK.getInstance().logoutNotifier;
        if (notifier != null && uid != null)
            notifier.onSuccess();
        else if (notifier != null)
            notifier.onFailed("-1", "no user signed in");
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        Log.i(Sdk.TAG, "role " + roleInfo.gameRoleID + " " + roleInfo.gameRoleName + " create=" + isCreateRole);
    }
}
