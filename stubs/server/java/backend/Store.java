// Stand-in for the app's backend (used by tests and the start example): the in-memory state.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Users, sessions, SMS codes, uploaded files and named tables for the other routes. Seeded from
 * /server/<name>.json (stubs/server/data). Handlers run one at a time holding this object's lock;
 * tests reading it from another thread go through the synchronized methods.
 */
public final class Store {
    public static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_TTL_MS = 5 * 60 * 1000;

    private record Code(String code, long expiresAt) {}

    /** An uploaded file kept in memory. */
    public record StoredFile(String filename, String contentType, byte[] bytes) {}

    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, String> userIdByMobile = new HashMap<>();
    private final Map<String, String> userIdByToken = new HashMap<>();
    private final Map<String, Code> pendingCodes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    private final Map<String, List<JsonObject>> tables = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(100000);

    public Store() {
        JsonElement seed = seed("users");
        if (seed != null) {
            for (JsonElement u : seed.getAsJsonArray()) addUser(u.getAsJsonObject());
        }
    }

    /** Reads /server/{name}.json from the classpath (lenient: a leading // comment is fine); null if absent. */
    public static JsonElement seed(String name) {
        try (InputStream in = Store.class.getResourceAsStream("/server/" + name + ".json")) {
            if (in == null) return null;
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The mutable table {@code name}, first filled from /server/{name}.json when that is an array. */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonElement seed = seed(n);
            if (seed instanceof JsonArray array) {
                for (JsonElement e : array) rows.add(e.getAsJsonObject());
            }
            return rows;
        });
    }

    /** The first row of table {@code name} whose {@code key} equals {@code value}, or null. */
    public synchronized JsonObject find(String name, String key, String value) {
        for (JsonObject row : table(name)) {
            if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(value)) return row;
        }
        return null;
    }

    /** A new unique numeric id (as a long; use String.valueOf for string ids). */
    public long nextId() {
        return ids.incrementAndGet();
    }

    // ---- users and sessions ----

    public synchronized void addUser(JsonObject user) {
        users.put(user.get("userId").getAsString(), user);
        userIdByMobile.put(user.get("mobile").getAsString(), user.get("userId").getAsString());
    }

    /** Deletes the user, its mobile and every token it holds. */
    public synchronized void removeUser(String userId) {
        JsonObject user = users.remove(userId);
        if (user != null) userIdByMobile.remove(user.get("mobile").getAsString());
        userIdByToken.values().removeIf(userId::equals);
    }

    public synchronized JsonObject user(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public synchronized JsonObject userByMobile(String mobile) {
        return user(userIdByMobile.get(mobile));
    }

    public synchronized List<JsonObject> users() {
        return new ArrayList<>(users.values());
    }

    /** Issues a fresh random token for the user, stores it and sets it on the user. */
    public synchronized String issueToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        userIdByToken.put(token, userId);
        users.get(userId).addProperty("token", token);
        return token;
    }

    /** The user the token belongs to, or null when the token is empty or unknown. */
    public synchronized JsonObject userForToken(String token) {
        return token == null || token.isEmpty() ? null : user(userIdByToken.get(token));
    }

    // ---- SMS codes ----

    public synchronized void saveCode(String mobile, String code) {
        pendingCodes.put(mobile, new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        lastCodes.put(mobile, code);
    }

    /** True when {@code code} is the pending, unexpired code for the mobile; it is then used up. */
    public synchronized boolean takeCode(String mobile, String code) {
        Code pending = pendingCodes.get(mobile);
        if (pending == null || pending.expiresAt() < System.currentTimeMillis()) {
            pendingCodes.remove(mobile);
            return false;
        }
        if (!pending.code().equals(code)) return false;
        pendingCodes.remove(mobile);
        return true;
    }

    /** The last code sent to the mobile (how tests read the "SMS"), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    // ---- uploaded files ----

    /** Keeps the file and returns its id. */
    public synchronized String putFile(String filename, String contentType, byte[] bytes) {
        String id = Long.toString(nextId());
        files.put(id, new StoredFile(filename, contentType, bytes));
        return id;
    }

    public synchronized StoredFile file(String id) {
        return files.get(id);
    }
}
