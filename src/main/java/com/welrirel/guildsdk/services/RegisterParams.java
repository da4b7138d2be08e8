package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class RegisterParams extends SessionStore.ParamSource {

	/**
	 * Arguments map by position: account becomes mobile, pwd becomes vcode, and type becomes
	 * password.
	 */
	RegisterParams(SessionStore owner, String account, String pwd, String type) {
		// The qualified super call is required because ParamSource is an inner class of
		// SessionStore.
		owner.super();
		this.owner = owner;
		this.mobile = account;
		this.vcode = pwd;
		this.password = type;
	}

	final SessionStore owner;
	final String mobile;
	final String vcode;
	final String password;

	@Override
	public List<SessionStore.Param> getParams() {
		List<SessionStore.Param> params = new ArrayList<SessionStore.Param>();
		params.add(owner.new Param("mobile", this.mobile));
		params.add(owner.new Param("vcode", this.vcode));
		params.add(owner.new Param("password", this.password));
		return params;
	}
}
