// Stand-in routes for the data SDK logs, crash and Lua uploads: each keeps what it received.
package com.yh.standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataRoutes {
    private final StandInServer server;
    /** Lua error reports (JSON text) in the order received. */
    public final List<String> luaErrors = Collections.synchronizedList(new ArrayList<String>());

    DataRoutes(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("/luaError", (ex, body) -> {
            luaErrors.add(new String(body, StandardCharsets.UTF_8));
            return "{\"code\":0}";
        });
    }
}
