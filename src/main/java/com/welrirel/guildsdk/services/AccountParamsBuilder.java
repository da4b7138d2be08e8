/*
 * Supplies the parameters for a request that needs only an account; each getParams call builds a
 * new one-element list holding an "account" Param.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class AccountParamsBuilder extends AccountService.ParamSource {

    private final AccountService service;

    private final String account;

    AccountParamsBuilder(AccountService service, String account) {
        // This qualified super call binds the inner ParamSource to the given AccountService
        // instance.
        service.super();
        this.service = service;
        this.account = account;
    }

    @Override
    public List<AccountService.Param> getParams() {
        List<AccountService.Param> params = new ArrayList<>();
        params.add(service.new Param("account", account));

        return params;
    }

}
