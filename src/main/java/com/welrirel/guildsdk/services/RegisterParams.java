package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class RegisterParams extends AccountService.ParamSource {

	/**
	 * Arguments map by position: account becomes mobile, pwd becomes vcode, and type becomes
	 * password.
	 */
	RegisterParams(AccountService owner, String account, String pwd, String type) {
		// The qualified super call is required because ParamSource is an inner class of
		// AccountService.
		owner.super();
		this.owner = owner;
		this.mobile = account;
		this.vcode = pwd;
		this.password = type;
	}

	final AccountService owner;
	final String mobile;
	final String vcode;
	final String password;

	@Override
	public List<AccountService.Param> getParams() {
		List<AccountService.Param> params = new ArrayList<AccountService.Param>();
		params.add(owner.new Param("mobile", this.mobile));
		params.add(owner.new Param("vcode", this.vcode));
		params.add(owner.new Param("password", this.password));
		return params;
	}
}
