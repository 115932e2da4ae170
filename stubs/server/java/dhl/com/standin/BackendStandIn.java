/*
 * Backend stand-in (test class path only, not part of the app): one small HTTP server replacing
 * the three servers the app talks to over http, doing the real work on an in-memory store seeded
 * from seed.json (stubs/server/resources):
 *   - the app's own backend   http://test.homeservice.example/index.php/Appadmin/<Ctrl>/<action>  (AppBackend)
 *   - Baidu's map web API     http://api.map.baidu.com/place/v2/suggestion, /geocoder/v2/        (MapApi)
 *   - Qiniu's storage         form upload at http://upload.qiniu.example/, images at http://images.example/<key> (QiniuStorage)
 * The app is pointed here by the JVM's proxy properties (http.proxyHost=127.0.0.1,
 * http.proxyPort=port()), so requests arrive as proxy requests with absolute URIs and are
 * dispatched on host and path. Direct requests (no proxy) are dispatched on the path alone.
 */
package dhl.com.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendStandIn {

    static final String APP_HOST = "test.homeservice.example";
    static final String APP_PREFIX = "/index.php/Appadmin/";
    static final String MAP_HOST = "api.map.baidu.com";

    private final HttpServer server;
    private final ExecutorService pool;
    private final AppBackend app;
    private final MapApi map;
    private final QiniuStorage qiniu;

    private BackendStandIn(int port) throws IOException {
        JSONObject seed = loadSeed();
        qiniu = new QiniuStorage(seed);
        app = new AppBackend(seed, qiniu);
        map = new MapApi(seed);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a fresh stand-in (store reloaded from seed.json) on 127.0.0.1; port 0 picks a free port. */
    public static BackendStandIn start(int port) throws IOException {
        return new BackendStandIn(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to phone by Login/sendcode (the stand-in's "SMS outbox"), or null. */
    public String verifyCode(String phone) {
        return app.verifyCode(phone);
    }

    public static void main(String[] args) throws Exception {
        BackendStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend stand-in listening on 127.0.0.1:" + standIn.port()
                + " (use -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + standIn.port() + ")");
        Thread.currentThread().join();
    }

    private static JSONObject loadSeed() throws IOException {
        try (InputStream in = BackendStandIn.class.getResourceAsStream("/seed.json")) {
            byte[] bytes = in != null ? in.readAllBytes()
                    : Files.readAllBytes(Paths.get("stubs/server/resources/seed.json"));
            return JSON.parseObject(new String(bytes, StandardCharsets.UTF_8), Feature.OrderedField);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                String h = ex.getRequestHeaders().getFirst("Host");
                host = h == null ? "" : h.replaceFirst(":\\d+$", "");
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            String method = ex.getRequestMethod();

            if (QiniuStorage.IMAGE_HOSTS.contains(host)) {
                reply = qiniu.image(path);
            } else if (QiniuStorage.UPLOAD_HOST.equals(host)) {
                reply = "POST".equals(method) ? qiniu.upload(contentType, body)
                        : Reply.json(405, "{\"error\":\"only POST\"}");
            } else if (path.startsWith(APP_PREFIX)) {
                JSONObject params = body.length == 0 ? new JSONObject()
                        : JSON.parseObject(new String(body, StandardCharsets.UTF_8));
                if (params == null) {
                    params = new JSONObject();
                }
                params.putAll(query);
                reply = app.handle(path.substring(APP_PREFIX.length()), params);
            } else if (MAP_HOST.equals(host) || path.startsWith("/place/v2/") || path.startsWith("/geocoder/v2")) {
                reply = map.handle(path, query);
            } else {
                reply = app.page(path);
            }
            if (reply == null) {
                reply = Reply.text(404, "text/plain", "Not found: " + host + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.text(500, "text/plain", "stand-in error: " + e);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** One HTTP answer: status, content type and body bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, String json) {
            return text(status, "application/json;charset=utf-8", json);
        }

        static Reply json(Object value) {
            return json(200, JSON.toJSONString(value));
        }

        static Reply text(int status, String type, String text) {
            return new Reply(status, type, text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
