package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class LoginParams
  extends AccountService.ParamSource
{
  final AccountService accountService;
  final CharSequence account;
  final CharSequence password;

  LoginParams(AccountService paramAccountService, CharSequence paramCharSequence1, CharSequence paramCharSequence2)
  {
    paramAccountService.super();
    this.accountService = paramAccountService;
    this.account = paramCharSequence1;
    this.password = paramCharSequence2;
  }
  
  @Override
  public List<AccountService.Param> getParams()
  {
    ArrayList<AccountService.Param> localArrayList = new ArrayList<>();
    localArrayList.add(this.accountService.new Param("account", this.account.toString()));
    localArrayList.add(this.accountService.new Param("password", this.password.toString()));
    return localArrayList;
  }
}
