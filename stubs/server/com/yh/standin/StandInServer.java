// Stand-in for every server the app talks to (welrirel sign/verifyToken/polyUserInfo, the YhSDK account
// and pay server, customer service, data logs, crash and Lua uploads, the public IP lookup, Baidu's log
// ping): one local JDK HTTP server that does the real work on what it received. Billing answers unpaid:
// orders are created, never paid.
// Run on its own: java -cp target/test-classes com.yh.standin.StandInServer [port]
package com.yh.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
    public static final int DEFAULT_PORT = 18080;

    private final HttpServer http;
    /** One line per request: "METHOD /path body", for runs and tests to read. */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());

    public final NsdkRoutes nsdk = new NsdkRoutes(this);
    public final AccountRoutes account = new AccountRoutes(this);
    public final CsRoutes cs = new CsRoutes(this);
    public final DataRoutes data = new DataRoutes(this);
    public final PayRoutes pay = new PayRoutes(this);

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        nsdk.register();
        account.register();
        cs.register();
        data.register();
        pay.register();
        http.start();
    }

    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
    }

    /** Routes a path to a handler that reads the request body and returns the reply text. */
    void route(String path, Route route) {
        http.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                byte[] body = readAll(ex.getRequestBody());
                log.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + new String(body, StandardCharsets.UTF_8));
                String reply;
                int code = 200;
                try {
                    reply = route.handle(ex, body);
                } catch (Exception e) {
                    code = 500;
                    reply = String.valueOf(e);
                }
                byte[] out = reply.getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                ex.sendResponseHeaders(code, out.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(out);
                }
            }
        });
    }

    interface Route {
        String handle(HttpExchange ex, byte[] body) throws Exception;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /** Parses an application/x-www-form-urlencoded body or query string. */
    static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(java.net.URLDecoder.decode(k, "UTF-8"), java.net.URLDecoder.decode(v, "UTF-8"));
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("stand-in server on " + server.url());
    }
}
