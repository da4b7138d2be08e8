/*
 * Builder-built request whose JSON is made of the builder's own fields, because toJson serializes
 * the builder object.
 */
package com.welrirel.nsdk.bean;

import com.google.gson.Gson;

/**
 * The pay-sign request; money is -1 unless a channel sets it.
 */
public class NSignReqBean {
    private final Builder builder;

    private NSignReqBean(Builder builder) {
        // The builder is kept, not copied, so setting its fields after build still changes what
        // toJson returns.
        this.builder = builder;
    }

    public String toJson() {
        return new Gson().toJson(builder);
    }

    public static class Builder {
        public String userId;
        public String serverId;
        public String roleId;
        public int money;
        public String itemSubject;
        public String itemBody;
        public String privateField;
        public String giftId;
        public String roleName;
        public String extend;

        public NSignReqBean build() {
            return new NSignReqBean(this);
        }
    }
}
