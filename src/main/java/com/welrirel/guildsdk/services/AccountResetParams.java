/*
 * Supplies the account, verification code and new password as three request parameters in that
 * fixed order, building a new list on every getParams call.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class AccountResetParams extends AccountService.ParamSource {

	AccountResetParams(AccountService owner, String account, String vcode, String password) {
		// ParamSource is an inner class of AccountService, so its constructor has to be bound to
		// an owner instance.
		owner.super();
		this.owner = owner;
		this.account = account;
		this.vcode = vcode;
		this.password = password;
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
