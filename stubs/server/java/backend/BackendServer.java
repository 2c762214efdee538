// Stand-in for the app's backend (used by tests and the start example): the HTTP server and router.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the app's JSON API on 127.0.0.1: every call is a POST of {"base":{..,"sign"},"params":{..},
 * "page":{..}} (or multipart/form-data with a "base" text part) to a path ending in a route path,
 * answered with HTTP 200 and {"result","message","data","page"}. GET /files/<id>/<name> serves uploads.
 */
public final class BackendServer {
    /** A route's work: returns the "data" value (Gson-serialised; a Page adds "page") or throws ApiError. */
    @FunctionalInterface
    public interface Handler {
        Object handle(Request r) throws ApiError;
    }

    private record Route(boolean needsLogin, Handler handler) {}

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final Store store = new Store();
    private final HttpServer http;
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });

    public BackendServer(int port) {
        registerRoutes();
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
        http.start();
    }

    /** The one place each domain adds its routes. */
    private void registerRoutes() {
        route("upload/image", false, this::upload);
        AccountRoutes.register(this);
        AppRoutes.register(this);
        WalletRoutes.register(this);
        ProfileRoutes.register(this);
        CampusRoutes.register(this);
        TabRoutes.register(this);
        FilmRoutes.register(this);
        OrderRoutes.register(this);
    }

    /** Starts on a free port. */
    public static BackendServer start() {
        return new BackendServer(0);
    }

    /** Starts on a free port and points the app at it (system property api.base). */
    public static BackendServer startForApp() {
        BackendServer server = start();
        System.setProperty("api.base", server.baseUrl());
        return server;
    }

    public static void main(String[] args) {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on " + server.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Registers {@code handler} for requests whose URL path ends with "/" + {@code path}. */
    public void route(String path, boolean needsLogin, Handler handler) {
        routes.put(path, new Route(needsLogin, handler));
    }

    /** lower-case hex MD5 of source + timestamp + token, the envelope's sign. */
    public static String sign(String source, String timestamp, String token) {
        try {
            byte[] d = MessageDigest.getInstance("MD5")
                    .digest((source + timestamp + token).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- serving ----

    private void exchange(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if ("GET".equals(ex.getRequestMethod()) && path.contains("/files/")) {
                serveFile(ex, path.substring(path.indexOf("/files/") + 7));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            JsonObject answer;
            synchronized (store) {
                answer = dispatch(ex, path, body);
            }
            byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
        }
    }

    private JsonObject dispatch(HttpExchange ex, String path, byte[] bytes) {
        try {
            Route route = null;
            int best = -1;
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (path.endsWith("/" + e.getKey()) && e.getKey().length() > best) {
                    route = e.getValue();
                    best = e.getKey().length();
                }
            }
            if (route == null) throw new ApiError("404", "接口不存在: " + path);

            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, Multipart.Part> parts = Map.of();
            JsonObject body;
            try {
                if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
                    parts = Multipart.parse(type, bytes);
                    body = new JsonObject();
                    JsonObject params = new JsonObject();
                    for (Multipart.Part p : parts.values()) {
                        if (p.name().equals("base")) body.add("base", JsonParser.parseString(p.text()));
                        else if (p.filename() == null) params.addProperty(p.name(), p.text());
                    }
                    body.add("params", params);
                } else {
                    body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
                }
            } catch (RuntimeException e) {
                throw new ApiError("400", "请求格式错误");
            }
            JsonObject base = body.has("base") && body.get("base").isJsonObject() ? body.getAsJsonObject("base") : new JsonObject();
            String token = text(base, "token");
            // A plain JSON body (no envelope, as some screens send) is an anonymous request whose params are the body.
            if (body.has("base") && !sign(text(base, "source"), text(base, "timestamp"), token).equals(text(base, "sign"))) {
                throw new ApiError("400", "签名错误");
            }
            JsonObject user = store.userForToken(token);
            if (route.needsLogin() && user == null) throw new ApiError("401", "登录已过期，请重新登录");

            String host = ex.getRequestHeaders().getFirst("Host");
            Request request = new Request(path, body, parts, user, host == null ? baseUrl() : "http://" + host, store);
            Object data = route.handler().handle(request);

            JsonObject out = new JsonObject();
            out.addProperty("result", "0");
            out.addProperty("message", "ok");
            if (data instanceof Page p) {
                out.add("data", GSON.toJsonTree(p.items()));
                JsonObject page = new JsonObject();
                page.addProperty("page", p.page());
                page.addProperty("total", p.total());
                page.addProperty("message", "");
                out.add("page", page);
            } else {
                out.add("data", data == null ? JsonNull.INSTANCE : GSON.toJsonTree(data));
            }
            return out;
        } catch (ApiError e) {
            return error(e.code, e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return error("500", "服务器错误: " + e);
        }
    }

    private static JsonObject error(String code, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("result", code);
        out.addProperty("message", message);
        return out;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    // ---- uploads ----

    private Object upload(Request r) {
        Multipart.Part file = r.file();
        if (file == null) throw new ApiError("1000", "缺少文件");
        String id = store.putFile(file.filename(), file.contentType(), file.bytes());
        String name = URLEncoder.encode(file.filename(), StandardCharsets.UTF_8).replace("+", "%20");
        return Map.of("url", r.baseUrl() + "/files/" + id + "/" + name);
    }

    private void serveFile(HttpExchange ex, String rest) throws IOException {
        Store.StoredFile f = store.file(rest.split("/")[0]);
        if (f == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        String name = f.filename().toLowerCase();
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = switch (ext) {
            case "png" -> "image/png";
            case "jpg", "jpeg" -> "image/jpeg";
            case "gif" -> "image/gif";
            case "webp" -> "image/webp";
            case "mp4" -> "video/mp4";
            case "txt" -> "text/plain; charset=utf-8";
            case "json" -> "application/json; charset=utf-8";
            default -> f.contentType();
        };
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, f.bytes().length == 0 ? -1 : f.bytes().length);
        ex.getResponseBody().write(f.bytes());
    }
}
