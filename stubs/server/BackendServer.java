// Backend stand-in: a small in-memory replacement for the app's custom API (the calls made through
// ThirtyApp.azureMobileClient.invokeApi), on the JDK's com.sun.net.httpserver with Gson.
// This file holds the HTTP plumbing: routing, the reply envelope, auth, dates, media and images.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public class BackendServer {

    /** A handler of one (HTTP method, api name) pair; returns the payload put in "object". */
    interface Api {
        Object handle(Req r);
    }

    /** An app-level error: HTTP 200 with this status id and message. */
    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A call that needs a user without a valid token. */
    static class Unauthorized extends RuntimeException {
    }

    static final String REPLY_DATE = "yyyy-MM-dd HH:mm:ss.SSSZ";
    static final String[] REQUEST_DATES = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'", REPLY_DATE, "yyyy-MM-dd"};

    static final Gson GSON = new GsonBuilder().serializeNulls()
            .registerTypeAdapter(Date.class, (JsonSerializer<Date>) (d, t, c) -> new JsonPrimitive(utc(REPLY_DATE).format(d)))
            .create();

    final Map<String, Api> apis = new HashMap<>();
    final Store store;
    private final HttpServer http;
    private final ExecutorService pool;
    private final Map<String, byte[]> images = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        store = new Store(this);
        AccountApi.register(this);
        ChallengeApi.register(this);
        SocialApi.register(this);
        DiscoverApi.register(this);
        http.createContext("/", this::serve);
    }

    /** Starts a server with fresh state on the port (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8931);
        System.out.println("Backend stand-in listening on " + s.baseUrl());
    }

    /** The URL the app reaches this server at; media and image links are built on it. */
    String baseUrl() {
        return System.getProperty("server.public.url", "http://localhost:" + getPort());
    }

    void on(String method, String name, Api api) {
        apis.put(method + " " + name, api);
    }

    // ---- request handling ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/")) {
                api(ex, method, path.substring(5));
            } else if (path.startsWith("/login/") && method.equals("POST")) {
                synchronized (store) {
                    String token = ex.getRequestHeaders().getFirst("X-ZUMO-AUTH");
                    // The request body is never read, so no provider access token is checked here;
                    // the session comes from store.providerLogin, given the provider name from the
                    // path and the user of the current X-ZUMO-AUTH token. Azure Mobile Services,
                    // by contrast, takes a provider access token posted to /login/<provider> and
                    // validates it with that provider.
                    Store.Session s = store.providerLogin(path.substring(7), store.userOf(token));
                    JsonObject o = new JsonObject();
                    o.addProperty("userId", s.identity);
                    o.addProperty("authenticationToken", s.token);
                    send(ex, 200, "application/json", o.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/media/") && method.equals("GET")) {
                Store.Media m;
                synchronized (store) {
                    m = store.media.get(path.substring(7));
                }
                if (m == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, m.type, m.bytes);
            } else if (path.matches("/img/[0-9a-fA-F]{6}\\.png") && method.equals("GET")) {
                send(ex, 200, "image/png", image(path.substring(5, 11)));
            } else if (path.startsWith("/share/") && method.equals("GET")) {
                String title;
                synchronized (store) {
                    title = store.shareTitle(path.substring(7));
                }
                if (title == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>" + html(title)
                        + "</title></head><body><h1>" + html(title) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String name) throws IOException {
        Api api = apis.get(method + " " + name);
        if (api == null) {
            send(ex, 404, "text/plain", ("Unknown api " + method + " " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] raw = readAll(ex.getRequestBody());
        String text = new String(raw, StandardCharsets.UTF_8).trim();
        JsonElement body = text.isEmpty() ? null : new JsonParser().parse(text);
        JsonObject reply = new JsonObject();
        synchronized (store) {
            Req r = new Req(store, query(ex.getRequestURI().getRawQuery()),
                    body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject(),
                    ex.getRequestHeaders().getFirst("X-ZUMO-AUTH"));
            String code = "0", message = "Success";
            Object payload = null;
            try {
                payload = api.handle(r);
            } catch (Unauthorized u) {
                send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
                return;
            } catch (Fail f) {
                code = f.code;
                message = f.getMessage();
            }
            store.afterRequest();
            JsonObject status = new JsonObject();
            status.addProperty("id", code);
            status.addProperty("message", message);
            reply.add("status", status);
            reply.add("object", GSON.toJsonTree(payload));
            reply.add("todayDate", GSON.toJsonTree(new Date()));
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            try {
                q.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** A small solid-colour PNG, used for category, achievement and cover images. */
    private byte[] image(String hex) throws IOException {
        synchronized (images) {
            byte[] png = images.get(hex.toLowerCase());
            if (png == null) {
                BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = img.getGraphics();
                g.setColor(new Color(Integer.parseInt(hex, 16)));
                g.fillRect(0, 0, 64, 64);
                g.dispose();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(img, "png", out);
                png = out.toByteArray();
                images.put(hex.toLowerCase(), png);
            }
            return png;
        }
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, java.util.Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    static Date parseDate(String s) {
        if (s == null || s.isEmpty()) return null;
        if (s.matches("-?\\d+")) return new Date(Long.parseLong(s));
        for (String p : REQUEST_DATES) {
            try {
                return utc(p).parse(s);
            } catch (ParseException ignored) {
            }
        }
        throw new Fail("999", "Invalid date: " + s);
    }

    // ---- one request ----

    /** A request as the handlers see it: query parameters, JSON body and the caller. */
    static class Req {
        final Store store;
        final Map<String, String> query;
        final JsonObject body;
        final Store.Session session;
        final Store.User user;

        Req(Store store, Map<String, String> query, JsonObject body, String token) {
            this.store = store;
            this.query = query;
            this.body = body;
            this.session = token == null ? null : store.sessions.get(token);
            this.user = store.userOf(token);
        }

        /** The calling user; a call without a valid user token answers HTTP 401. */
        Store.User me() {
            if (user == null) throw new Unauthorized();
            return user;
        }

        /** A query parameter; absent, empty and "null" all read as null. */
        String q(String key) {
            String v = query.get(key);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }

        int qInt(String key, int def) {
            String v = q(key);
            try {
                return v == null ? def : Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw new Fail("999", "Invalid number for " + key + ": " + v);
            }
        }

        String s(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        Integer i(String key) {
            String v = s(key);
            try {
                return v == null || v.isEmpty() ? null : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new Fail("999", "Invalid number for " + key + ": " + v);
            }
        }

        boolean b(String key) {
            String v = s(key);
            return v != null && v.equalsIgnoreCase("true");
        }

        Date d(String key) {
            return parseDate(s(key));
        }
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
}
