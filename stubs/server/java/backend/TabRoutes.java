// Stand-in for the app's backend (used by tests and the start example): what the three main tabs show.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

/**
 * home/index (the school, banners, notices, hot films, shop, tasks), home/schoolRele (the school's
 * posts, reviews and circle posts, dataType "1"/"2"/"3"), campus/circles (hot, created and joined
 * circles), campus/recommend (the campus feed).
 */
public final class TabRoutes {
    private TabRoutes() {}

    public static void register(BackendServer server) {
        Store st = server.store();
        server.route("home/index", false, r -> {
            JsonObject home = Store.seed("home").getAsJsonObject().deepCopy();
            home.add("school", st.find("schools", "schoolId", FilmRoutes.school(r)));
            JsonArray hot = new JsonArray();
            for (JsonObject f : FilmRoutes.hot(st, r)) {
                JsonObject h = new JsonObject();
                for (String k : new String[] {"filmId", "filmName", "picture", "catalog"}) h.add(k, f.get(k));
                h.addProperty("number", hot.size() + 1);
                hot.add(h);
            }
            home.add("hotFilms", hot);
            return home;
        });
        server.route("home/schoolRele", false, r -> {
            String schoolId = FilmRoutes.school(r);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.table("campus_posts")) {
                if (!ofSchool(st, p, schoolId)) continue;
                JsonObject v = CampusRoutes.post(st, p, r.userId());
                boolean inCircle = !"0".equals(p.get("circleId").getAsString());
                v.addProperty("dataType", inCircle ? "3" : "1");
                if (inCircle) v.add("topicCon", p.get("acyTitle"));
                out.add(0, v);
            }
            for (JsonObject f : st.table("film_reviews")) {
                if (!ofSchool(st, f, schoolId)) continue;
                JsonObject v = CampusRoutes.review(st, f, r.userId());
                v.addProperty("dataType", "2");
                out.add(0, v);
            }
            return r.paged(out);
        });
        server.route("campus/circles", false, r -> {
            JsonObject v = new JsonObject();
            JsonArray hot = new JsonArray(), created = new JsonArray(), joined = new JsonArray();
            for (JsonObject c : st.table("circles")) {
                if (!"0".equals(c.get("status").getAsString())) continue;
                String id = c.get("id").getAsString();
                JsonObject row = new JsonObject();
                row.addProperty("id", c.get("id").getAsInt());
                for (String k : new String[] {"circleName", "briefDuction", "pic"}) row.add(k, c.get(k));
                row.addProperty("cricleNum", c.get("cricleNum").getAsString());
                long posts = st.table("campus_posts").stream().filter(p -> id.equals(p.get("circleId").getAsString())).count();
                row.addProperty("postsNum", String.valueOf(posts));
                boolean member = r.userId() != null && st.table("circle_members").stream().anyMatch(m ->
                        id.equals(m.get("circleId").getAsString()) && r.userId().equals(m.get("userId").getAsString()));
                boolean own = r.userId() != null && r.userId().equals(c.get("userId").getAsString());
                row.addProperty("joinFlag", member ? "1" : "0");
                row.addProperty("isOneself", own ? "0" : "1");
                hot.add(row);
                if (own) created.add(row);
                if (member) joined.add(row);
            }
            v.add("hotCircleList", hot);
            v.add("createCircleList", created);
            v.add("joinCircleList", joined);
            return v;
        });
        server.route("campus/recommend", false, r -> {
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : st.table("campus_posts")) {
                if (!"0".equals(p.get("circleId").getAsString())) continue;
                out.add(0, CampusRoutes.post(st, p, r.userId()));
            }
            return r.paged(out);
        });
    }

    /** Whether the author of row is of schoolId (any school when none is asked). */
    private static boolean ofSchool(Store st, JsonObject row, String schoolId) {
        JsonObject author = st.user(row.get("userId").getAsString());
        return schoolId.isEmpty() || author != null && schoolId.equals(author.get("schoolId").getAsString());
    }
}
