// Stand-in routes for the YhSDK account and pay server.
package com.yh.standin;

class AccountRoutes {
    private final StandInServer server;

    AccountRoutes(StandInServer server) {
        this.server = server;
    }

    void register() {
    }
}
