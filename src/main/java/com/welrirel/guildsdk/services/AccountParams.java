package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one "account" parameter, taken from the constructor's phoneAccount argument.
 */
class AccountParams extends SessionStore.ParamSource {

	AccountParams(SessionStore owner, String phoneAccount) {
		owner.super();
		this.owner = owner;
		this.account = phoneAccount;
	}

	final SessionStore owner;
	final String account;

	@Override
	public List<SessionStore.Param> getParams() {
		List<SessionStore.Param> params = new ArrayList<SessionStore.Param>();
		params.add(owner.new Param("account", this.account));
		return params;
	}
}
