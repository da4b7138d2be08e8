package com.prirotor.dataSdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.yh.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class YhDataSDKTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        ReflectionHelpers.setStaticField(YhDataSDK.class, "instance", null); // not yet initialised
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A line logged before init is kept and sent once init has a server; init reports the game and learns the client IP. */
    @Test
    public void linesBeforeInitAreKeptThenSentAfterInitAndPatchReport() throws Exception {
        YhDataSDK sdk = YhDataSDK.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        sdk.upLoadOtherLogs("early|line");
        sdk.dataSdkInit(app, server.url() + "/data", "{\"gameId\":\"1026\",\"gameVersion\":\"1.0.1\"}", 1);
        assertEquals("127.0.0.1", sdk.getCIP(app));
        sdk.client_patch(app, 2, "1.0.0", 2048, 1250L, "fail");
        sdk.getCIP(app); // waits for the queue
        assertEquals("{\"gameId\":\"1026\",\"gameVersion\":\"1.0.1\"}", server.data.inits.get(0));
        assertEquals("early|line", server.data.lines.get(0));
        String patch = server.data.lines.get(1);
        assertTrue(patch, patch.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\|client_patch\\|1026\\|1\\.0\\.1\\|\\|\\|127\\.0\\.0\\.1\\|2\\|1\\.0\\.0\\|2048\\|1250\\|fail"));
    }
}
