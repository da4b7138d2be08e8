package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends a single "mobile" parameter.
 */
class PhoneParams extends SessionStore.ParamSource {

	PhoneParams(SessionStore owner, String mobile) {
		owner.super();
		this.owner = owner;
		this.mobile = mobile;
	}

	final SessionStore owner;
	final String mobile;

	@Override
	public List<SessionStore.Param> getParams() {
		List<SessionStore.Param> params = new ArrayList<SessionStore.Param>();
        // toString() returns the same string, but it throws NullPointerException if mobile is
        // null.
        params.add(owner.new Param("mobile", this.mobile.toString()));
        return params;
	}
}
