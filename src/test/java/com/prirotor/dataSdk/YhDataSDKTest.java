package com.prirotor.dataSdk;

import static org.junit.Assert.assertEquals;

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

    /** A line logged before init is kept and sent once init has a server. */
    @Test
    public void linesBeforeInitAreKeptThenSentAfterInit() throws Exception {
        YhDataSDK sdk = YhDataSDK.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        sdk.upLoadOtherLogs("early|line");
        sdk.dataSdkInit(app, server.url() + "/data", "{\"gameId\":\"1026\",\"gameVersion\":\"1.0.1\"}", 1);
        sdk.getCIP(app); // waits for the queue
        assertEquals("[early|line]", server.data.lines.toString());
    }
}
