/*
 * Robolectric tests of YhDataSDK against local HTTP servers. One test checks that a log line given
 * before dataSdkInit is held and delivered after init. The other checks that the client IP in the
 * init reply is read even when the server gzips that reply. setUp clears the static instance field
 * by reflection so each test starts uninitialised, and tearDown stops the StandInServer.
 */
package com.prirotor.dataSdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.yh.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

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
        // server.data.lines holds the lines the server received; a list of exactly the one early
        // line shows it was delivered once after init.
        assertEquals("[early|line]", server.data.lines.toString());
    }

    /** A server that honours the declared Accept-Encoding: gzip compresses the init reply; the client IP is still read. */
    @Test
    public void initReadsTheClientIpFromAGzippedReply() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back for the SDK's URL.
        HttpServer gzipping = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gzipping.createContext("/data/init", ex -> {
            byte[] reply = "{\"code\":0,\"cip\":\"127.0.0.1\"}".getBytes(StandardCharsets.UTF_8);
            String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
            // Compresses only when the request asks for gzip, and marks the reply with
            // Content-Encoding. A client that does not ask gets plain JSON.
            if (accept != null && accept.contains("gzip")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (GZIPOutputStream gzip = new GZIPOutputStream(bytes)) {
                    gzip.write(reply);
                }
                reply = bytes.toByteArray();
                ex.getResponseHeaders().set("Content-Encoding", "gzip");
            }
            // The fixed length is that of the bytes actually sent, compressed or not.
            ex.sendResponseHeaders(200, reply.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply);
            }
        });
        gzipping.start();
        try {
            YhDataSDK sdk = YhDataSDK.getInstance();
            Application app = RuntimeEnvironment.getApplication();
            sdk.dataSdkInit(app, "http://127.0.0.1:" + gzipping.getAddress().getPort() + "/data", "{\"gameId\":\"1026\"}", 1);
            assertEquals("127.0.0.1", sdk.getCIP(app));
        } finally {
            // Zero means the server stops without waiting for open exchanges.
            gzipping.stop(0);
        }
    }
}
