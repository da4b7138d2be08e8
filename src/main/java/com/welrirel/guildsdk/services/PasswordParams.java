/*
 * Supplies a single request parameter named password, built from the stored character sequence.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 密码参数
 * 
 */
class PasswordParams extends AccountService.ParamSource {
	final AccountService owner;
	
	/**
	 * 密码
	 */
	final CharSequence password;
	
	/**
	 * 创建密码参数源
	 */
	PasswordParams(AccountService owner, CharSequence password) {
		owner.super();
		this.owner = owner;
		this.password = password;
	}

	@Override
	public List<AccountService.Param> getParams() {
		List<AccountService.Param> params = new ArrayList<AccountService.Param>();
		// The text is read when getParams is called, not at construction, and a null password
		// fails here.
		params.add(owner.new Param("password", password.toString()));
		return params;
	}
}
