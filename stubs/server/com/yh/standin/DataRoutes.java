// Stand-in routes for the data SDK server (com.prirotor.dataSdk.YhDataSDK: init and log lines, gzip bodies),
// the crash/Lua error server (LuaErrorReporter.uploadUrlString: Lua error JSON and multipart crash dumps
// with gzip file parts), the public IP lookup (AndroidDeviceInfo.ipUrl: the caller's address as "cip" in
// script text) and Baidu's log ping (BaiduLog.logUrl: each query kept). Each keeps what it received.
// Data SDK base URL: <server>/data (setDeviceUploadUrl); crash/Lua URL: <server>/report;
// IP lookup: <server>/cityjson; Baidu log: <server>/dz.zb.
package com.yh.standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Records what each upload route receives into public synchronized lists for tests to read.
 * /report splits multipart crash uploads into form fields through multipart and keeps any other
 * body as Lua error text. /data/init and /data/log keep bodies un-gzipped by text, /data/init and
 * /cityjson echo the caller's address as cip, and /dz.zb keeps its decoded query. multipart reads
 * the body as ISO-8859-1 so every byte survives the split on the boundary, then un-gzips each part
 * through gunzipIfGzip.
 */
public class DataRoutes {
    private final StandInServer server;
    /** Lua error reports (JSON text) in the order received. */
    public final List<String> luaErrors = Collections.synchronizedList(new ArrayList<String>());
    /** Crash uploads: each is its form fields, the dump part (key upload_file_minidump or java_crash_dump) un-gzipped. */
    public final List<Map<String, String>> crashes = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    /** Game info JSON of each data SDK init. */
    public final List<String> inits = Collections.synchronizedList(new ArrayList<String>());
    /** Data SDK log lines in the order received. */
    public final List<String> lines = Collections.synchronizedList(new ArrayList<String>());
    /** Queries of Baidu log pings (type, act, app and device parameters, sign vd2) in the order received. */
    public final List<Map<String, String>> baiduLogs = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    DataRoutes(StandInServer server) {
        this.server = server;
    }

    void register() {
        server.route("/report", (ex, body) -> {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/form-data") && boundary.find()) {
                crashes.add(multipart(body, boundary.group(1), null));
            } else {
                luaErrors.add(new String(body, StandardCharsets.UTF_8));
            }
            return "{\"code\":0}";
        });
        server.route("/data/init", (ex, body) -> {
            inits.add(text(body));
            InetSocketAddress remote = ex.getRemoteAddress();
            return "{\"code\":0,\"cip\":\"" + remote.getAddress().getHostAddress() + "\"}";
        });
        server.route("/data/log", (ex, body) -> {
            lines.add(text(body));
            return "{\"code\":0}";
        });
        server.route("/cityjson", (ex, body) ->
                "var returnCitySN = {\"cip\": \"" + ex.getRemoteAddress().getAddress().getHostAddress() + "\"};");
        server.route("/dz.zb", (ex, body) -> {
            baiduLogs.add(StandInServer.form(ex.getRequestURI().getRawQuery()));
            return "";
        });
    }

    /** A body as text, un-gzipped when it starts with the gzip magic bytes. */
    static String text(byte[] body) throws IOException {
        return new String(gunzipIfGzip(body), StandardCharsets.UTF_8);
    }

    static byte[] gunzipIfGzip(byte[] body) throws IOException {
        if (body.length < 2 || (body[0] & 0xff) != 0x1f || (body[1] & 0xff) != 0x8b) {
            return body;
        }
        return StandInServer.readAll(new GZIPInputStream(new ByteArrayInputStream(body)));
    }

    /**
     * Parses multipart/form-data: part name -> content (file parts un-gzipped). Given files, a part with a
     * file name goes there instead, as its file name (part name + "Name") and size in bytes (+ "Size").
     */
    static Map<String, String> multipart(byte[] body, String boundary, Map<String, String> files) throws IOException {
        Map<String, String> parts = new LinkedHashMap<String, String>();
        // ISO-8859-1 keeps every byte as one char, so binary parts survive the split.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (headerEnd < 0 || !name.find() || name.start() > headerEnd) {
                continue;
            }
            String content = part.substring(headerEnd + 4, part.length() - 2); // drop the CRLF before the boundary
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            if (files != null && file.find()) {
                files.put(name.group(1) + "Name", file.group(1));
                files.put(name.group(1) + "Size", String.valueOf(bytes.length));
                continue;
            }
            parts.put(name.group(1), text(bytes));
        }
        return parts;
    }
}
