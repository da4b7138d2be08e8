package com.yh.yh02demo.crashhandler;

import static org.junit.Assert.assertEquals;

import com.yh.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YH03HttpClientTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postReachesTheServer() throws Exception {
        YH03HttpClient.getInstance().post(server.url() + "/luaError", "{\"lua_error\":\"x\"}", false, null);
        for (int i = 0; i < 200 && server.data.luaErrors.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("{\"lua_error\":\"x\"}", server.data.luaErrors.get(0));
    }
}
