// Stand-in for the yongyong channel aggregator (com.yongyong.nsdk) the game calls: a plug-in's extras; the game's role goes through it.
package com.yongyong.nsdk.core;

import android.app.Activity;

import com.yongyong.nsdk.bean.NSRoleInfo;
import com.yongyong.nsdk.tool.Logger;

public class NSExtComponent {
    public void submitLoginGameRole(Activity activity, NSRoleInfo info) {
        Logger.getInstance().debug("role " + info.roleId + " " + info.roleName + " type " + info.dataType);
    }
}
