/*
 * Checks that AndroidHttpClient.post delivers its body unchanged to a local HTTP server, which
 * records bodies sent to /report in luaErrors. Each test starts its own server and stops it
 * afterwards.
 */
package com.yh.yh02demo;

import static org.junit.Assert.assertEquals;

import com.yh.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The POST clients the game can call (the Baidu ping: DeviceJobsTest). */
@RunWith(RobolectricTestRunner.class)
public class HttpClientsTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void waitFor(int count) throws InterruptedException {
        // The body may reach the server after post returns, so this polls every 20 ms for up to 10
        // seconds until count bodies have arrived.
        for (int i = 0; i < 500 && server.data.luaErrors.size() < count; i++) {
            Thread.sleep(20);
        }
    }

    /** YH03HttpClient's post is the Lua error report's (CrashAndDataTest). */
    @Test
    public void androidHttpClientPostsTheBody() throws Exception {
        AndroidHttpClient.post(server.url() + "/report", "{\"from\":\"AndroidHttpClient\"}", true, null);
        waitFor(1);
        assertEquals("{\"from\":\"AndroidHttpClient\"}", server.data.luaErrors.get(0));
    }
}
