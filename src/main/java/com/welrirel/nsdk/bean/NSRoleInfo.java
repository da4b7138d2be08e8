/*
 * Serializes the role's public fields with Gson, either as plain JSON or, through
 * VerifyBean.signed, with a sign field added. Gson leaves null fields out, so unset fields are
 * neither sent nor signed.
 */
package com.welrirel.nsdk.bean;

import com.google.gson.Gson;

/**
 * The game's role; dataType "2" marks a new role.
 */
public class NSRoleInfo {
    public String userId;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String zoneId;
    public String zoneName;
    public String dataType;
    public String hfChannelId;
    public String channel;
    public String appId;

    public String toJson() {
        return new Gson().toJson(this);
    }

    /** The polyUserInfo body: the role's JSON, signed with the app key. */
    public String toJsonByNsdk(String appKey) {
        return VerifyBean.signed(new Gson().toJsonTree(this).getAsJsonObject(), appKey);
    }
}
