/*
 * Supplies a single request parameter named mobile, holding the number given at construction.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机号码参数
 *
 */
class MobileParams extends AccountService.ParamSource {
	final AccountService owner;
    final String mobile;

	MobileParams(AccountService owner, String mobile) {
		// ParamSource is an inner class of AccountService, so it must be bound to the owning
		// service instance.
		owner.super();
		this.owner = owner;
        this.mobile = mobile;
	}
	
	@Override
	public List<AccountService.Param> getParams() {
		List<AccountService.Param> params = new ArrayList<AccountService.Param>();
		params.add(owner.new Param("mobile", mobile));
		return params;
	}
}
