package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class AccountResetParams extends AccountService.ParamSource {

	/**
	 * Arguments map by position: pwd becomes vcode and type becomes password. They are sent in the
	 * order account, vcode, password.
	 */
	AccountResetParams(AccountService owner, String account, String pwd, String type) {
		owner.super();
		this.owner = owner;
		this.account = account;
		this.vcode = pwd;
		this.password = type;
	}

	final AccountService owner;
	final String account;
	final String vcode;
	final String password;

	@Override
	public List<AccountService.Param> getParams() {
		List<AccountService.Param> params = new ArrayList<AccountService.Param>();
		params.add(owner.new Param("account", this.account));
		params.add(owner.new Param("vcode", this.vcode));
		params.add(owner.new Param("password", this.password));
		return params;
	}
}
