// Backend replacement: a small HTTP server on loopback that answers the app's Retrofit services.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage:
 * <pre>
 *   BackendServer server = BackendServer.start();          // seed from stubs/server/seed.json
 *   BackendServer server = BackendServer.start(seedPath);  // or a given seed file
 *   server.url();    // "http://127.0.0.1:PORT"  (no trailing slash)
 *   server.store();  // the in-memory data, for checking the result of a job
 *   server.stop();
 * </pre>
 * Java services (paths "/api/...") answer {"code":"200","message":..,"result":X,"data":X} so that
 * both BaseBean (result) and BaseJson (data) read the payload. Kotlin services (paths "app/...")
 * answer the HttpResponse shape {"code":"SUCCESS","message":..,"data":{"code":1,"message":..,"list":[..]},"detail":X}.
 */
public class BackendServer {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    /** An answer the route's envelope carries as a failure. */
    public static class ApiError extends RuntimeException {
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** What a handler returns: the payload plus optional response headers. */
    public static class Reply {
        Object data;
        Object list;
        Integer page;
        final Map<String, String> headers = new LinkedHashMap<>();

        public static Reply of(Object data) {
            Reply r = new Reply();
            r.data = data;
            return r;
        }

        public Reply header(String name, String value) {
            if (value != null) headers.put(name, value);
            return this;
        }

        /** Kotlin side: the list carried in data.list. */
        public Reply list(Object list) {
            this.list = list;
            return this;
        }

        public Reply page(int page) {
            this.page = page;
            return this;
        }

        /** A plain answer outside the envelope (the OBS upload protocol's XML), with its HTTP status. */
        public static Reply text(int status, String type, String body) {
            Reply r = new Reply();
            r.status = status;
            r.text = body;
            r.headers.put("Content-Type", type);
            return r;
        }
        String text;
        int status = 200;

        /** A file outside the envelope (the app's update package). */
        public static Reply file(String type, byte[] body) {
            Reply r = text(200, type, "");
            r.raw = body;
            return r;
        }
        byte[] raw;
    }

    public interface Handler {
        Object handle(Req req);
    }

    enum Kind { JAVA, APP }

    private static class Route {
        final String method;
        final String[] segments;
        final Handler handler;
        final Kind kind;

        Route(String method, String path, Handler handler, Kind kind) {
            this.method = method;
            this.segments = trim(path).split("/");
            this.handler = handler;
            this.kind = kind;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method) || path.length != segments.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    vars.put(s.substring(1, s.length() - 1), path[i]);
                } else if (!s.equals(path[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    private final Store store;
    private final List<Route> routes = new ArrayList<>();
    /** Paid private chat; a chat coupon used through WalletApi pays a message here. */
    final GiftChatApi giftChat;
    private HttpServer http;
    private ExecutorService executor;

    BackendServer(Store store) {
        this.store = store;
        new AccountApi(this, store).register();
        new ContentApi(this, store).register();
        new SocialApi(this, store).register();
        new SettingApi(this, store).register();
        new WalletApi(this, store).register();
        new LiveApi(this, store).register();
        new CircleApi(this, store).register();
        new RedPacketApi(this, store).register();
        new PublishApi(this, store).register();
        new VideoFeedApi(this, store).register();
        new AppApi(this, store).register();
        new MessageApi(this, store).register();
        giftChat = new GiftChatApi(this, store);
        giftChat.register();
        new ObsApi(this, store).register();
    }

    public static BackendServer start() {
        return start(Store.defaultSeed());
    }

    public static BackendServer start(Path seed) {
        try {
            return start(Store.load(seed));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed " + seed.toAbsolutePath(), e);
        }
    }

    public static BackendServer start(Store store) {
        BackendServer s = new BackendServer(store);
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind loopback", e);
        }
        s.http.createContext("/", s::serve);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-replacement");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.start();
        return s;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    void java(String method, String path, Handler h) {
        routes.add(new Route(method, path, h, Kind.JAVA));
    }

    void app(String method, String path, Handler h) {
        routes.add(new Route(method, path, h, Kind.APP));
    }

    // ---------------------------------------------------------------- serving

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = ex.getRequestURI().getRawPath();
            String[] segs = trim(path).split("/");
            for (int i = 0; i < segs.length; i++) segs[i] = decode(segs[i]);
            Route route = null;
            Map<String, String> vars = null;
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> m = r.match(method, segs);
                if (m != null) {
                    route = r;
                    vars = m;
                    break;
                }
                if (r.match(r.method, segs) != null) pathKnown = true;
            }
            if (route == null) {
                JsonObject o = new JsonObject();
                o.addProperty("code", pathKnown ? "405" : "404");
                o.addProperty("message", (pathKnown ? "method not allowed: " : "no such endpoint: ") + method + " " + path);
                send(ex, pathKnown ? 405 : 404, o.toString(), null);
                return;
            }
            Req req = new Req(ex, vars, readAll(ex.getRequestBody()));
            Kind kind = route.kind;
            Object out;
            try {
                synchronized (store) {
                    out = route.handler.handle(req);
                }
            } catch (ApiError e) {
                send(ex, 200, kind == Kind.JAVA ? javaFail(e) : appFail(e), null);
                return;
            }
            Reply reply = out instanceof Reply ? (Reply) out : Reply.of(out);
            if (reply.raw != null) send(ex, reply.status, reply.raw, reply.headers);
            else send(ex, reply.status, reply.text != null ? reply.text : kind == Kind.JAVA ? javaOk(reply) : appOk(reply), reply.headers);
        } catch (RuntimeException e) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "500");
            o.addProperty("message", "server error: " + e);
            send(ex, 500, o.toString(), null);
        } finally {
            ex.close();
        }
    }

    private static String javaOk(Reply r) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("message", "success");
        JsonElement data = GSON.toJsonTree(r.data);
        o.add("result", data);
        o.add("data", data);
        o.addProperty("time", String.valueOf(System.currentTimeMillis()));
        return o.toString();
    }

    private static String javaFail(ApiError e) {
        JsonObject o = new JsonObject();
        o.addProperty("code", e.code);
        o.addProperty("message", e.getMessage());
        o.addProperty("time", String.valueOf(System.currentTimeMillis()));
        return o.toString();
    }

    private static String appOk(Reply r) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "SUCCESS");
        o.addProperty("message", "success");
        o.addProperty("page", r.page == null ? 0 : r.page);
        JsonObject data = new JsonObject();
        data.addProperty("code", 1);
        data.addProperty("message", "success");
        data.add("list", r.list == null ? new com.google.gson.JsonArray() : GSON.toJsonTree(r.list));
        o.add("data", data);
        if (r.data != null) o.add("detail", GSON.toJsonTree(r.data));
        return o.toString();
    }

    private static String appFail(ApiError e) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "FAIL");
        o.addProperty("message", e.getMessage());
        o.addProperty("page", 0);
        JsonObject data = new JsonObject();
        int code;
        try {
            code = Integer.parseInt(e.code);
        } catch (NumberFormatException n) {
            code = 0;
        }
        data.addProperty("code", code == 1 ? 0 : code);
        data.addProperty("message", e.getMessage());
        data.add("list", new com.google.gson.JsonArray());
        o.add("data", data);
        return o.toString();
    }

    private static void send(HttpExchange ex, int status, String body, Map<String, String> headers) throws IOException {
        send(ex, status, body.getBytes(StandardCharsets.UTF_8), headers);
    }

    private static void send(HttpExchange ex, int status, byte[] bytes, Map<String, String> headers) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        if (headers != null) {
            for (Map.Entry<String, String> h : headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static String trim(String path) {
        String p = path;
        while (p.startsWith("/")) p = p.substring(1);
        while (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        return p;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Starts the server on the seed given as first argument (or the default one) and prints its URL. */
    public static void main(String[] args) throws Exception {
        BackendServer s = args.length > 0 ? start(Paths.get(args[0])) : start();
        System.out.println(s.url());
        System.out.flush();
        Thread.currentThread().join();
    }

    static JsonObject parseObject(String s) {
        try {
            JsonElement e = new JsonParser().parse(s);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
