// Stand-in for the app's backend (used by tests and the start example): films, showtimes, seat maps, cards.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Films (tables films, actors, film_reviews, wantSees), cinemas and their showtimes (a show's date is
 * today + its "day"), seat maps (seats sold before plus those held by orders), schools' membership cards.
 */
public final class FilmRoutes {
    private FilmRoutes() {}

    public static void register(BackendServer server) {
        Store s = server.store();
        server.route("film/hot", false, r -> hot(s, r));
        server.route("film/showData", false, r -> showData(s, r));
        server.route("film/notice", false, r -> notice(s, r));
        server.route("film/detail", false, r -> film(s, film(s, r.need("filmId")), r.userId(), true));
        server.route("film/reviews", false, r -> reviews(s, r));
        server.route("film/list", false, r -> films(s, "1").stream().map(f -> film(s, f, null, false)).toList());
        server.route("film/wantSee", true, r -> wantSee(s, r));
        server.route("cinema/seats", false, r -> seatMap(s, show(s, r.need("seqno"))));
        server.route("cinema/showDetail", false, r -> showDetail(s, show(s, r.need("seqno"))));
        server.route("card/info", false, r -> s.find("cards", "schoolId", school(r)));
    }

    // ---- lookups shared with OrderRoutes ----

    static JsonObject film(Store s, String filmId) {
        JsonObject f = s.find("films", "filmId", filmId);
        if (f == null) throw new ApiError("2101", "影片不存在");
        return f;
    }

    static JsonObject show(Store s, String seqno) {
        JsonObject show = s.find("showtimes", "seqno", seqno);
        if (show == null) throw new ApiError("2102", "场次不存在");
        return show;
    }

    static JsonObject cinema(Store s, JsonObject show) {
        return s.find("cinemas", "cinemacode", show.get("cinemacode").getAsString());
    }

    static LocalDate date(JsonObject show) {
        return LocalDate.now().plusDays(show.get("day").getAsInt());
    }

    static LocalDateTime start(JsonObject show) {
        return date(show).atTime(LocalTime.parse(show.get("showtime").getAsString()));
    }

    /** Seat ids ("row-col") of the show that can't be sold: sold before, or held by a live order. */
    static Set<String> taken(Store s, JsonObject show) {
        Set<String> ids = new java.util.HashSet<>();
        for (JsonElement e : show.getAsJsonArray("sold")) ids.add(e.getAsString());
        ids.addAll(OrderRoutes.heldSeats(s, show.get("seqno").getAsString()));
        return ids;
    }

    static String school(Request r) {
        String id = r.str("schoolId", "");
        if (id.isEmpty()) id = r.schoolId();
        if (id.isEmpty() && r.user() != null) id = r.user().get("schoolId").getAsString();
        return id;
    }

    static List<JsonObject> films(Store s, String status) {
        return s.table("films").stream().filter(f -> f.get("filmStatus").getAsString().equals(status)).toList();
    }

    /** Shows of the film still to start at the school's cinemas (any cinema without a school), by time. */
    private static List<JsonObject> shows(Store s, String schoolId, String filmId) {
        JsonObject school = s.find("schools", "schoolId", schoolId);
        List<String> codes = school == null ? null : List.of(school.get("cinemaCodes").getAsString().split(","));
        LocalDateTime now = LocalDateTime.now();
        return s.table("showtimes").stream()
                .filter(sh -> sh.get("filmId").getAsString().equals(filmId) && start(sh).isAfter(now))
                .filter(sh -> codes == null || codes.contains(sh.get("cinemacode").getAsString()))
                .sorted(Comparator.comparing(FilmRoutes::start)).toList();
    }

    // ---- films ----

    private static boolean wants(Store s, String userId, String filmId) {
        return userId != null && s.table("wantSees").stream().anyMatch(w ->
                w.get("userId").getAsString().equals(userId) && w.get("filmId").getAsString().equals(filmId));
    }

    private static int wantCount(Store s, JsonObject f) {
        String id = f.get("filmId").getAsString();
        return f.get("wantseeNumber").getAsInt() + (int) s.table("wantSees").stream().filter(w -> w.get("filmId").getAsString().equals(id)).count();
    }

    /** The film as the app reads it: opening date resolved, the user's want flag, and its actors when asked. */
    private static JsonObject film(Store s, JsonObject f, String userId, boolean withActors) {
        JsonObject out = f.deepCopy();
        if (f.has("openingDay")) out.addProperty("openingDate", LocalDate.now().plusDays(f.get("openingDay").getAsInt()).toString());
        out.addProperty("filmFlag", wants(s, userId, f.get("filmId").getAsString()) ? "1" : "0");
        out.addProperty("wantseeNumber", String.valueOf(wantCount(s, f)));
        if (withActors) {
            JsonArray actors = new JsonArray();
            s.table("actors").stream().filter(a -> a.get("filmId").equals(f.get("filmId"))).forEach(actors::add);
            out.add("actorArray", actors);
        }
        return out;
    }

    /** Films showing with shows at the school's cinemas (HotActivity's list and the home tab's hot films). */
    static List<JsonObject> hot(Store s, Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : films(s, "1")) {
            int count = shows(s, school(r), f.get("filmId").getAsString()).size();
            if (count == 0) continue;
            JsonObject h = film(s, f, r.userId(), false);
            h.addProperty("checked", out.isEmpty());
            h.addProperty("number", count);
            h.add("showDataList", new JsonArray());
            out.add(h);
        }
        return out;
    }

    /** Per hot film (same order): its shows grouped by cinema. */
    private static List<JsonObject> showData(Store s, Request r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : hot(s, r)) {
            Map<String, JsonObject> cinemas = new LinkedHashMap<>();
            for (JsonObject sh : shows(s, school(r), h.get("filmId").getAsString())) {
                JsonObject c = cinemas.computeIfAbsent(sh.get("cinemacode").getAsString(), code -> {
                    JsonObject cinema = cinema(s, sh).deepCopy();
                    cinema.remove("product");
                    cinema.add("showList", new JsonArray());
                    return cinema;
                });
                JsonObject show = new JsonObject();
                for (String k : new String[] {"seqno", "language", "dimensional", "hallname", "priceforuser"}) show.add(k, sh.get(k));
                show.addProperty("showtime", date(sh).toString().substring(5) + " " + sh.get("showtime").getAsString());
                show.addProperty("endshowdate", sh.get("endtime").getAsString());
                show.addProperty("showRemark", sh.get("showNotice").getAsString());
                c.getAsJsonArray("showList").add(show);
            }
            JsonObject data = new JsonObject();
            data.add("showData", h.get("filmId"));
            data.add("picture", h.get("picture"));
            data.add("cinemaList", BackendServer.GSON.toJsonTree(cinemas.values()));
            out.add(data);
        }
        return out;
    }

    /** Coming films grouped by opening date; filmStatus is the user's want flag. */
    private static List<JsonObject> notice(Store s, Request r) {
        Map<String, JsonArray> byDate = new java.util.TreeMap<>();
        for (JsonObject f : films(s, "2")) {
            JsonObject v = film(s, f, r.userId(), false);
            JsonObject n = new JsonObject();
            for (String k : new String[] {"filmId", "filmName", "picture", "openingDate", "catalog", "wantseeNumber"}) n.add(k, v.get(k));
            n.addProperty("title", "");
            n.add("filmStatus", v.get("filmFlag"));
            List<String> actors = s.table("actors").stream().filter(a -> a.get("filmId").equals(f.get("filmId")))
                    .map(a -> a.get("actorName").getAsString()).toList();
            n.addProperty("actor", String.join(" ", actors));
            byDate.computeIfAbsent(v.get("openingDate").getAsString(), d -> new JsonArray()).add(n);
        }
        List<JsonObject> out = new ArrayList<>();
        byDate.forEach((date, list) -> {
            JsonObject g = new JsonObject();
            g.addProperty("openingDate", date);
            g.add("noticeFilmList", list);
            out.add(g);
        });
        return out;
    }

    /** Marks the film wanted (status "1") or not ("0") for the user. */
    private static Object wantSee(Store s, Request r) {
        JsonObject f = film(s, r.need("filmId"));
        String status = r.need("status");
        String filmId = f.get("filmId").getAsString();
        s.table("wantSees").removeIf(w -> w.get("userId").getAsString().equals(r.userId()) && w.get("filmId").getAsString().equals(filmId));
        if (status.equals("1")) {
            JsonObject w = new JsonObject();
            w.addProperty("userId", r.userId());
            w.addProperty("filmId", filmId);
            s.table("wantSees").add(w);
        }
        return Map.of("filmId", filmId, "status", status, "wantseeNumber", wantCount(s, f));
    }

    /** A film's reviews, newest first, with their authors and the viewer's like and follow flags. */
    private static List<JsonObject> reviews(Store s, Request r) {
        String filmId = r.need("filmId");
        String viewer = r.userId();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject review : s.table("film_reviews")) {
            if (!review.get("filmId").getAsString().equals(filmId)) continue;
            JsonObject v = review.deepCopy();
            JsonObject author = s.user(review.get("userId").getAsString());
            v.add("userLogo", author.get("picture"));
            v.add("userName", author.get("alias"));
            v.add("schoolName", author.get("schoolName"));
            v.add("departName", author.get("collegeName"));
            v.add("entranceDate", author.get("startschool"));
            String id = review.get("id").getAsString();
            boolean liked = viewer != null && CampusRoutes.likes(s, "1", id, viewer) > 0;
            v.addProperty("likeNum", CampusRoutes.likes(s, "1", id, null));
            v.addProperty("commentNum", s.table("campus_comments").stream().filter(c -> "1".equals(c.get("targetType").getAsString())
                    && id.equals(c.get("targetId").getAsString())).count());
            boolean follows = viewer != null && s.table("follows").stream().anyMatch(fo -> fo.get("userId").getAsString().equals(viewer)
                    && fo.get("followUserId").equals(review.get("userId")));
            v.addProperty("likeFlag", liked ? "1" : "0");
            v.addProperty("followFlag", follows ? "1" : "0");
            v.addProperty("isOneself", review.get("userId").getAsString().equals(viewer) ? "1" : "0");
            out.add(0, v);
        }
        return out;
    }

    // ---- shows ----

    /** rows x cols seats; columnids = "col:state" per column, state 1 = taken. */
    private static Object seatMap(Store s, JsonObject show) {
        Set<String> taken = taken(s, show);
        int rows = show.get("rows").getAsInt(), cols = show.get("cols").getAsInt();
        List<Map<String, String>> list = new ArrayList<>();
        for (int row = 1; row <= rows; row++) {
            List<String> columns = new ArrayList<>();
            for (int col = 1; col <= cols; col++) columns.add(col + ":" + (taken.contains(row + "-" + col) ? 1 : 0));
            list.add(Map.of("rownum", String.valueOf(row), "rowid", String.valueOf(row), "columnids", String.join(",", columns), "loveindex", ""));
        }
        return Map.of("rownumMax", String.valueOf(rows), "columnnumMax", String.valueOf(cols), "seatinfoList", list);
    }

    private static Object showDetail(Store s, JsonObject show) {
        JsonObject f = film(s, show.get("filmId").getAsString()), c = cinema(s, show);
        JsonObject d = new JsonObject();
        d.add("cinemaName", c.get("cinemaName"));
        d.add("address", c.get("address"));
        d.add("filmName", f.get("filmName"));
        d.add("picture", f.get("picture"));
        d.add("hallName", show.get("hallname"));
        d.addProperty("showDate", date(show).toString());
        d.add("showTime", show.get("showtime"));
        d.add("buynumLimit", show.get("buynumLimit"));
        d.add("priceforUser", show.get("priceforuser"));
        d.add("showNotice", show.get("showNotice"));
        return d;
    }
}
