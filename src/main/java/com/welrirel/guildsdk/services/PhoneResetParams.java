/*
 * Supplies the mobile number, verification code and new password as "mobile", "vcode" and
 * "password", in that order, with a new list built on each getParams call.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class PhoneResetParams extends AccountService.ParamSource {

	PhoneResetParams(AccountService owner, String mobile, String vcode, String password) {
		owner.super();
		this.owner = owner;
		this.mobile = mobile;
		this.vcode = vcode;
		this.password = password;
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
