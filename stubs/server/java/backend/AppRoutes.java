// Stand-in for the app's backend (used by tests and the start example): start-up version check, unread messages.
package backend;

import com.google.gson.JsonObject;

/** app/version (the current release and splash picture), message/unreadCount (the user's unread notices). */
public final class AppRoutes {
    private AppRoutes() {}

    public static void register(BackendServer server) {
        Store store = server.store();
        server.route("app/version", false, r -> {
            JsonObject v = store.table("version").get(0).deepCopy();
            v.addProperty("screenPic", r.baseUrl() + v.get("screenPic").getAsString());
            return v;
        });
        server.route("message/unreadCount", true, r -> {
            String type = r.str("type", "");
            int count = 0;
            for (JsonObject m : store.table("messages")) {
                boolean mine = r.userId().equals(m.get("userId").getAsString());
                boolean ofType = type.isEmpty() || type.equals(m.get("type").getAsString());
                if (mine && ofType && !m.get("read").getAsBoolean()) count++;
            }
            return count;
        });
    }
}
