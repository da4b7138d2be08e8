// Stand-in for the UnionPay payment client (UPPayAssistEx): it hands the order's tn to the UnionPay
// payment app when that app is installed (its result comes to onActivityResult), else answers -1 (not installed) so the caller offers the install.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class UPPayAssistEx {
    /** The UnionPay payment app. */
    static final String PAY_APP = "com.unionpay.uppay";

    /** Where the payment app is downloaded from. */
    static final String DOWNLOAD_URL = "https://mobile.unionpay.com/getclient";

    /** Starts the payment of tn in mode ("00" production, "01" test): 0 started, -1 app not installed. */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        try {
            context.getPackageManager().getPackageInfo(PAY_APP, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
        Intent intent = new Intent();
        intent.setClassName(PAY_APP, PAY_APP + ".PayActivity");
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        intent.putExtra("spId", spId);
        intent.putExtra("sysProvider", sysProvider);
        if (context instanceof Activity) {
            // The app answers the caller's onActivityResult with the extra "pay_result".
            ((Activity) context).startActivityForResult(intent, 10);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return 0;
    }

    /** Opens the payment app's download page. */
    public static void installUPPayPlugin(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(DOWNLOAD_URL));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
