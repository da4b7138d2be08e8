/*
 * Supplies one request parameter, "account", taken from the number given at construction, and
 * builds a fresh list on each getParams call.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class AccountParams extends AccountService.ParamSource {

	AccountParams(AccountService owner, String phoneAccount) {
		owner.super();
		this.owner = owner;
		this.account = phoneAccount;
	}

	final AccountService owner;
	final String account;

	@Override
	public List<AccountService.Param> getParams() {
		List<AccountService.Param> params = new ArrayList<AccountService.Param>();
		params.add(owner.new Param("account", this.account));
		return params;
	}
}
