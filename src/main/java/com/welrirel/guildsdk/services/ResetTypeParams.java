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
		List params = new ArrayList();
		params.add(owner.new Param("account", this.account));
		// Turns the int into its decimal text, for example 2 becomes "2". The append("") adds
		// nothing.
		params.add(owner.new Param("resetType", new StringBuilder().append(this.resetType).append("").toString()));
		return params;
	}
}
