/*
 * Supplies the two login parameters. Each getParams call builds a new list with an "account" Param
 * followed by a "password" Param, both taken unchanged from the constructor.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class LoginParamsBuilder extends AccountService.ParamSource {

    private final AccountService service;

    private final String account;

    private final String password;

    LoginParamsBuilder(AccountService service, String account, String password) {
        // This qualified super call binds the inner ParamSource to this service instance.
        service.super();
        this.service  = service;
        this.account  = account;
        this.password = password;
    }

    @Override
    public List<AccountService.Param> getParams() {
        List<AccountService.Param> params = new ArrayList<>();
        params.add(service.new Param("account", account));
        params.add(service.new Param("password", password));

        return params;
    }

}
