package com.daldavia.mihajianshen.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Stands in for the fitness club's backend (the API hosts the app posts to: api.example,
 * api.fitness.example, api.app.example, …), for the Robolectric tests and the start example.
 * A JDK HttpServer on 127.0.0.1 with a free port; it routes by path alone, reads the request bean
 * from form field P (form-encoded or multipart), keeps its state in memory seeded from
 * stubs/server/seed.json, and answers {"status":…, "msg":…, "info":…} (1 ok, 0 failure,
 * 1000 login expired). The SMS gateway is part of it: issued codes are logged and kept per phone
 * (lastCode). Images named by "/img/…" paths are served too (generated, or uploaded ones), and the
 * web pages registered with page() (GET "/page/…").
 * Route groups live in *Routes classes, each with static register(StubServer), listed in GROUPS.
 */
public class StubServer {

    /** Route groups; a new group adds one line here. */
    private static final List<Group> GROUPS = Arrays.<Group>asList(
            UserRoutes::register,
            RegionRoutes::register,
            AdvertRoutes::register,
            SiteRoutes::register,
            VipRoutes::register,
            ScanRoutes::register,
            ArticleRoutes::register,
            VipPayRoutes::register,
            BespeakRoutes::register,
            BodyDataRoutes::register,
            MyRoutes::register,
            HomeRoutes::register,
            MhChartRoutes::register
    );

    interface Group {
        void register(StubServer s);
    }

    public static final String SEED = "stubs/server/seed.json";
    public static final String EXPIRED_MSG = "登录已过期，请重新登录";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Page> pages = new HashMap<>();
    private final State state;
    private final HttpServer server;
    private final ExecutorService executor;
    private OkHttpClient client;

    private StubServer() throws IOException {
        state = new State(Paths.get(SEED));
        for (Group g : GROUPS) g.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** A new server with fresh state from seed.json. */
    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.server.start();
        log("started on " + s.baseUrl() + " with " + s.routes.size() + " routes");
        return s;
    }

    /** An okhttp client whose every request goes to this server (scheme/host/port rewritten). */
    public synchronized OkHttpClient client() {
        if (client == null) {
            final int port = port();
            client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            okhttp3.Request req = chain.request();
                            // "//HealthData/myList": a web server merges the slashes, the JDK's answers 400
                            HttpUrl url = req.url().newBuilder().scheme("http").host("127.0.0.1").port(port)
                                    .encodedPath(req.url().encodedPath().replaceAll("/{2,}", "/")).build();
                            return chain.proceed(req.newBuilder().url(url).build());
                        }
                    })
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /** The last SMS code issued for that phone, null if none. */
    public String lastCode(String phone) {
        synchronized (state) {
            return state.lastCode(phone);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
        log("stopped");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:port */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The in-memory state (tests may read it; hold its lock when changing it while running). */
    public State state() {
        return state;
    }

    /** Registers a route for a path such as "/User/login". */
    public void route(String path, Route route) {
        if (routes.put(path, route) != null) log("route replaced: " + path);
    }

    /** A web page the app opens in a WebView: HTML for the GET's query (r.form()), null if none. */
    public interface Page {
        String html(Req r) throws Exception;
    }

    /** Registers a page for a path such as "/page/article.html"; "/page/…" and "/Web/…" strings in answers become absolute URLs. */
    public void page(String path, Page page) {
        pages.put(path, page);
    }

    // ---- answers ----

    public static JsonObject ok(Object info) {
        return ok("成功", info);
    }

    public static JsonObject ok(String msg, Object info) {
        return answer(1, msg, info);
    }

    public static JsonObject fail(String msg) {
        return answer(0, msg, null);
    }

    public static JsonObject expired() {
        return answer(1000, EXPIRED_MSG, null);
    }

    /** Any status; info may be a JsonElement, any object Gson can turn into JSON, or null. */
    public static JsonObject answer(int status, String msg, Object info) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("info", info == null ? JsonNull.INSTANCE
                : info instanceof JsonElement ? (JsonElement) info : GSON.toJsonTree(info));
        return o;
    }

    static void log(String line) {
        System.out.println("[StubServer] " + line);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/img/")) {
                serveImage(ex, path);
                return;
            }
            Map<String, String> form = new HashMap<>();
            Map<String, Req.Upload> files = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), form);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase().startsWith("multipart/")) {
                parseMultipart(body, type, form, files);
            } else {
                parseQuery(new String(body, StandardCharsets.UTF_8), form);
            }
            JsonObject p = new JsonObject();
            String rawP = form.remove("P");
            if (rawP != null) {
                try {
                    JsonElement e = JsonParser.parseString(rawP);
                    if (e.isJsonObject()) p = e.getAsJsonObject();
                } catch (RuntimeException e) {
                    log("bad P: " + rawP);
                }
            }
            log(ex.getRequestMethod() + " " + path + " P=" + p + (files.isEmpty() ? "" : " files=" + files.keySet()));
            if (pages.containsKey(path)) {
                String html;
                synchronized (state) {
                    html = pages.get(path).html(new Req(path, p, form, files, state));
                }
                byte[] bytes = (html == null ? "<html><body>页面不存在</body></html>" : html).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                ex.sendResponseHeaders(html == null ? 404 : 200, bytes.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(bytes);
                }
                return;
            }
            Route route = routes.get(path);
            if (route == null) {
                log("no route for " + path);
                send(ex, 404, answer(0, "接口不存在: " + path, null));
                return;
            }
            JsonObject out;
            synchronized (state) {
                out = route.handle(new Req(path, p, form, files, state));
            }
            send(ex, 200, out);
        } catch (Exception e) {
            log("error: " + e);
            e.printStackTrace();
            send(ex, 500, answer(0, "服务器错误", null));
        } finally {
            ex.close();
        }
    }

    private void send(HttpExchange ex, int code, JsonObject answer) throws IOException {
        String json = GSON.toJson(absolute(answer));
        log("-> " + (json.length() > 600 ? json.substring(0, 600) + "…" : json));
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    /** A copy of the answer where every "/img/…", "/page/…" and "/Web/…" string is made an absolute URL on this server. */
    private JsonElement absolute(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                o.add(f.getKey(), absolute(f.getValue()));
            }
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) a.add(absolute(x));
            return a;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && (e.getAsString().startsWith("/img/") || e.getAsString().startsWith("/page/")
                || e.getAsString().startsWith("/Web/"))) {
            return new JsonPrimitive(baseUrl() + e.getAsString());
        }
        return e;
    }

    /** An uploaded file, or a generated picture (a gradient whose colours follow the path). */
    private void serveImage(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (state) {
            bytes = state.file(path);
        }
        String type = "image/jpeg";
        if (bytes == null) {
            int h = path.hashCode();
            BufferedImage img = new BufferedImage(480, 320, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setPaint(new GradientPaint(0, 0, new Color(h & 0xFFFFFF), 480, 320, new Color((h >>> 8) ^ 0x5A5A5A)));
            g.fillRect(0, 0, 480, 320);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            bytes = out.toByteArray();
            type = "image/png";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** multipart/form-data: text parts go to form, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String contentType, Map<String, String> form,
                                       Map<String, Req.Upload> files) {
        String boundary = null;
        for (String param : contentType.split(";")) {
            param = param.trim();
            if (param.toLowerCase().startsWith("boundary=")) {
                boundary = param.substring(9).replace("\"", "");
            }
        }
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break; // closing delimiter
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int end = next - 2; // CRLF before the next delimiter
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > end) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
            String name = headerParam(headers, "name");
            String filename = headerParam(headers, "filename");
            if (name != null) {
                if (filename != null) {
                    files.put(name, new Req.Upload(name, filename, content));
                } else {
                    form.put(name, new String(content, StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String headerParam(String headers, String param) {
        for (String line : headers.split("\r\n")) {
            if (!line.toLowerCase().startsWith("content-disposition")) continue;
            for (String part : line.split(";")) {
                part = part.trim();
                if (part.startsWith(param + "=")) {
                    return part.substring(param.length() + 1).replace("\"", "");
                }
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
