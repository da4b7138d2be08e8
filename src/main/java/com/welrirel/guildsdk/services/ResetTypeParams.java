/*
 * Supplies the account and the chosen reset type as parameters. The int reset type is sent as its
 * decimal string, so 2 becomes "2".
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class ResetTypeParams extends AccountService.ParamSource {

	ResetTypeParams(AccountService owner, String account, int resetType) {
		owner.super();
		this.owner = owner;
		this.account = account;
		this.resetType = resetType;
	}

	final AccountService owner;
	final String account;
	final int resetType;

	@Override
	public List<AccountService.Param> getParams() {
		List<AccountService.Param> params = new ArrayList<AccountService.Param>();
		params.add(owner.new Param("account", this.account));
		params.add(owner.new Param("resetType", String.valueOf(this.resetType)));
		return params;
	}
}
