/*
 * Supplies the login request parameters, account and then password, as name-value pairs built on
 * an AccountService instance.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class LoginParams
  extends AccountService.ParamSource
{
  final AccountService accountService;
  final CharSequence account;
  final CharSequence password;

  LoginParams(AccountService accountService, CharSequence account, CharSequence password)
  {
    // ParamSource is an inner class of AccountService, so its enclosing instance has to be bound
    // explicitly here.
    accountService.super();
    this.accountService = accountService;
    this.account = account;
    this.password = password;
  }
  
  @Override
  public List<AccountService.Param> getParams()
  {
    ArrayList<AccountService.Param> params = new ArrayList<>();
    params.add(this.accountService.new Param("account", this.account.toString()));
    params.add(this.accountService.new Param("password", this.password.toString()));
    return params;
  }
}
