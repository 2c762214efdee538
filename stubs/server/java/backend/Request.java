// Stand-in for the app's backend (used by tests and the start example): one parsed API request.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;

/** What a route handler sees: the envelope's params and page, the logged-in user, an upload. */
public final class Request {
    private final String path;
    private final JsonObject base;
    private final JsonObject params;
    private final JsonObject page;
    private final JsonObject user;
    private final Multipart.Part file;
    private final String baseUrl;
    private final Store store;

    Request(String path, JsonObject body, Map<String, Multipart.Part> parts, JsonObject user, String baseUrl, Store store) {
        this.path = path;
        this.base = obj(body, "base");
        this.params = body != null && !body.has("base") && !body.has("params") ? body : obj(body, "params");
        this.page = obj(body, "page");
        this.user = user;
        this.baseUrl = baseUrl;
        this.store = store;
        Multipart.Part f = parts.get("file");
        this.file = f != null && f.filename() != null ? f : null;
    }

    private static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The URL path of the request. */
    public String path() { return path; }

    /** The "params" object; empty (never null) when absent. Multipart text parts land here too. */
    public JsonObject params() { return params; }

    /** The "base" envelope (source, timestamp, token, schoolId, sign). */
    public JsonObject base() { return base; }

    /** Param {@code key} as a string; null when absent or JSON null. */
    public String str(String key) {
        JsonElement e = params.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public String str(String key, String def) {
        String s = str(key);
        return s == null ? def : s;
    }

    /** Param {@code key}; throws "1000" when absent or blank. */
    public String need(String key) {
        String s = str(key);
        if (s == null || s.isBlank()) throw new ApiError("1000", "缺少参数 " + key);
        return s;
    }

    public int integer(String key, int def) {
        try {
            String s = str(key);
            return s == null || s.isBlank() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public double number(String key, double def) {
        try {
            String s = str(key);
            return s == null || s.isBlank() ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** page.page, default 1. */
    public int page() {
        return page.has("page") ? Math.max(1, page.get("page").getAsInt()) : 1;
    }

    /** page.size, default 10. */
    public int size() {
        return page.has("size") ? Math.max(1, page.get("size").getAsInt()) : 10;
    }

    /** The slice of {@code all} this request's page asks for. */
    public Page paged(java.util.List<?> all) {
        return Page.of(all, page(), size());
    }

    /** The envelope token, "" when absent. */
    public String token() {
        JsonElement e = base.get("token");
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The envelope schoolId, "" when absent. */
    public String schoolId() {
        JsonElement e = base.get("schoolId");
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The logged-in user (live object in the store), or null when the token is missing/unknown. */
    public JsonObject user() { return user; }

    public String userId() {
        return user == null ? null : user.get("userId").getAsString();
    }

    /** The multipart part named "file" (bytes, filename, contentType), or null. */
    public Multipart.Part file() { return file; }

    /** The URL the client reached this server at, e.g. http://127.0.0.1:8080 (no trailing slash). */
    public String baseUrl() { return baseUrl; }

    public Store store() { return store; }
}
