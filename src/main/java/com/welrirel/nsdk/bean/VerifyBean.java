/*
 * Holds the token-check fields and produces their JSON with an MD5 sign. NSRoleInfo uses the same
 * signing through the package-private signed.
 */
package com.welrirel.nsdk.bean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The verifyToken request: the session id to check, with the game and channel it belongs to.
 */
public class VerifyBean {
    public String gameId;
    public String sid;
    public String userId;
    public String channel;
    public String version;
    public String hfChannelId;

    /** The request body, signed with the app key. */
    public String toJson(String appKey) {
        return signed(new Gson().toJsonTree(this).getAsJsonObject(), appKey);
    }

    /** Adds "sign": the MD5 of the fields' JSON followed by the app key. */
    static String signed(JsonObject json, String appKey) {
        try {
            // The digest covers the compact JSON without the sign field, with the key appended
            // directly; the JSON object is then changed in place.
            byte[] md5 = MessageDigest.getInstance("MD5").digest((json.toString() + appKey).getBytes(StandardCharsets.UTF_8));
            // %032x restores leading zeros that the BigInteger drops, so the sign is always 32
            // lowercase hex digits.
            json.addProperty("sign", String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }
}
