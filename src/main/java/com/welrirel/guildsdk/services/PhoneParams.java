/*
 * Supplies one request parameter, "mobile", from the number given at construction. A null number
 * makes getParams throw NullPointerException at the toString call.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class PhoneParams extends AccountService.ParamSource {

	PhoneParams(AccountService owner, String mobile) {
		owner.super();
		this.owner = owner;
		this.mobile = mobile;
	}

	final AccountService owner;
	final String mobile;

	@Override
	public List<AccountService.Param> getParams() {
		List<AccountService.Param> params = new ArrayList<AccountService.Param>();
        params.add(owner.new Param("mobile", this.mobile.toString()));
        return params;
	}
}
