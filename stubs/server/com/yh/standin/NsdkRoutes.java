// Stand-in routes for the welrirel NSdk server: /sign, /verifyToken, /polyUserInfo.
package com.yh.standin;

class NsdkRoutes {
    private final StandInServer server;

    NsdkRoutes(StandInServer server) {
        this.server = server;
    }

    void register() {
    }
}
