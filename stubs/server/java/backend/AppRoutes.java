// Stand-in for the app's backend (used by tests and the start example): start-up version check, unread messages.
package backend;

import com.google.gson.JsonObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

/** app/version (the current release and its splash picture, served from the seed file it names), message/unreadCount (the user's unread notices). */
public final class AppRoutes {
    private AppRoutes() {}

    public static void register(BackendServer server) {
        Store store = server.store();
        String pic = store.table("version").get(0).get("screenPic").getAsString();
        String id;
        try (InputStream in = AppRoutes.class.getResourceAsStream("/server/" + pic)) {
            id = store.putFile(pic, "image/png", in.readAllBytes());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.route("app/version", false, r -> {
            JsonObject v = store.table("version").get(0).deepCopy();
            v.addProperty("screenPic", r.baseUrl() + "/files/" + id + "/" + pic);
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
