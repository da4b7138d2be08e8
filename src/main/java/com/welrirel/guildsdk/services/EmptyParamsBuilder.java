/*
 * ParamSource for requests without parameters; getParams returns a new empty ArrayList on every
 * call, so callers may add to it.
 */
package com.welrirel.guildsdk.services;

import java.util.ArrayList;
import java.util.List;

class EmptyParamsBuilder extends AccountService.ParamSource {
    private final AccountService service;

    EmptyParamsBuilder(AccountService service) {
        service.super();
        this.service = service;
    }

    @Override
    public List<AccountService.Param> getParams() {
        return new ArrayList<>();
    }

}
