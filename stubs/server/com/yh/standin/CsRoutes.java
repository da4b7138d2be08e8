// Stand-in routes for the customer-service server.
package com.yh.standin;

class CsRoutes {
    private final StandInServer server;

    CsRoutes(StandInServer server) {
        this.server = server;
    }

    void register() {
    }
}
