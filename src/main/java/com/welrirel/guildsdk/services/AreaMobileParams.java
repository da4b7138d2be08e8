/*
 * Supplies an area code and a mobile number as the parameters "areaCode" and "mobile", in that
 * order.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class AreaMobileParams extends AccountService.ParamSource {

	AreaMobileParams(AccountService owner, String areaCode, String mobilePhone) {
		owner.super();
		this.owner = owner;
		this.areaCode = areaCode;
		this.mobile = mobilePhone;
	}

	final AccountService owner;
	final String areaCode;
	final String mobile;

	@Override
	public List<AccountService.Param> getParams() {
		List<AccountService.Param> params = new ArrayList<AccountService.Param>();
		// Param is also an inner class of AccountService, which is why each one is created through
		// owner.new.
		params.add(owner.new Param("areaCode", this.areaCode));
		params.add(owner.new Param("mobile", this.mobile));
		return params;
	}
}
