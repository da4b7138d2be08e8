/*
 * Supplies the uid, password and newAccount form fields for an account-change request.
 * JsonRequest.encode reads them through getAllParams, which appends appId and ext.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改帐号参数
 *
 */
class ChangeAccountParams extends AccountService.ParamSource {
	final AccountService owner;
	
	/**
	 * 用户ID
	 */
	final CharSequence uid;
	
	/**
	 * 密码
	 */
	final CharSequence password;
	
	/**
	 * 新帐号
	 */
	final CharSequence newAccount;
	
	/**
	 * 创建修改帐号参数源
	 */
	ChangeAccountParams(AccountService owner, CharSequence uid, CharSequence password, CharSequence newAccount) {
		// Required because ParamSource and Param are both inner classes of AccountService.
		owner.super();
		// Kept because each Param is an inner instance and has to be created as owner.new Param.
		this.owner = owner;
		this.uid = uid;
		this.password = password;
		this.newAccount = newAccount;
	}

	@Override
	public List<AccountService.Param> getParams() {
		// The fields are sent in this order: uid, password, newAccount.
		List<AccountService.Param> params = new ArrayList<AccountService.Param>();
		// All three fields must be non-null, since toString on a null one throws before the list
		// is returned.
		params.add(owner.new Param("uid", uid.toString()));
		params.add(owner.new Param("password", password.toString()));
		params.add(owner.new Param("newAccount", newAccount.toString()));
		return params;
	}
}
