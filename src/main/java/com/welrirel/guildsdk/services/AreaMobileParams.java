package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class AreaMobileParams extends SessionStore.ParamSource {

	AreaMobileParams(SessionStore owner, String areaCode, String mobilePhone) {
		owner.super();
		this.owner = owner;
		this.areaCode = areaCode;
		this.mobile = mobilePhone;
	}

	final SessionStore owner;
	final String areaCode;
	final String mobile;

	@Override
	public List<SessionStore.Param> getParams() {
		List<SessionStore.Param> params = new ArrayList<SessionStore.Param>();
		params.add(owner.new Param("areaCode", this.areaCode));
		params.add(owner.new Param("mobile", this.mobile));
		return params;
	}
}
