// Stand-in for the app's backend (used by tests and the start example): campus posts, film reviews, comments, circles.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Posts (detail, publish; circle posts are posts with a circleId), film reviews, comments and
 * replies (targetType "0" post / "1" review), likes (type "0" post, "1" review, "2" post comment,
 * "3" review comment; a second like takes it back), topics, films to review, circles (status "0"
 * open / "1" waiting for review; userRole "0" member / "1" not), reports. Flags: isOneself "0" = the
 * viewer, anonymous "0" = anonymous, likeFlag "1" = liked, followFlag "0" following / "1" not / "2" both.
 */
public final class CampusRoutes {
    private CampusRoutes() {}

    public static void register(BackendServer server) {
        Store st = server.store();
        server.route("campus/releDetail", false, r -> post(st, viewed(row(st, "campus_posts", r.need("id"), "动态不存在")), r.userId()));
        server.route("campus/reviewDetail", false, r -> review(st, viewed(row(st, "film_reviews", r.need("id"), "影评不存在")), r.userId()));
        server.route("campus/commentList", false, r -> paged(r, comments(st, "0", r.need("releId"), "0", r.userId())));
        server.route("campus/reviewCommentList", false, r -> paged(r, comments(st, "1", r.need("id"), "0", r.userId())));
        server.route("campus/replyList", false, r -> {
            JsonObject c = row(st, "campus_comments", r.need("commentId"), "评论不存在");
            return paged(r, comments(st, s(c, "targetType"), s(c, "targetId"), s(c, "id"), r.userId()));
        });
        server.route("campus/addComment", true, r -> addComment(st, r));
        server.route("campus/like", true, r -> like(st, r.userId(), r.need("type"), r.need("id")));
        server.route("campus/deleteComment", true, r -> {
            JsonObject c = row(st, "campus_comments", r.need("id"), "评论不存在");
            if (!s(c, "userId").equals(r.userId())) throw new ApiError("1204", "只能删除自己的评论");
            String id = s(c, "id");
            st.table("campus_comments").removeIf(x -> s(x, "id").equals(id) || s(x, "parentId").equals(id));
            return null;
        });
        server.route("campus/topics", false, r -> st.table("campus_topics"));
        server.route("campus/release", true, r -> publish(st, r, "0", r.str("type", "0"), ""));
        server.route("campus/releaseCircle", true, r -> {
            String circleId = r.need("circleId");
            if (!member(st, circleId, r.userId())) throw new ApiError("1205", "您还没加入该圈子，不能发帖！");
            return publish(st, r, circleId, "0", r.need("acyTitle"));
        });
        server.route("campus/releaseReview", true, r -> {
            JsonObject v = new JsonObject();
            v.addProperty("id", st.nextId());
            v.addProperty("userId", r.userId());
            v.addProperty("filmId", row(st, "films", "filmId", r.need("filmId"), "电影不存在").get("filmId").getAsString());
            v.addProperty("photo", r.str("photo", ""));
            v.addProperty("releContent", r.need("releContent"));
            v.addProperty("orderId", r.str("orderId", ""));
            v.addProperty("createDate", now());
            v.addProperty("viewNums", 0);
            st.table("film_reviews").add(0, v);
            return review(st, v, r.userId());
        });
        server.route("campus/report", true, r -> {
            if (r.str("reasons", "").isBlank()) throw new ApiError("1206", "请选择举报原因");
            JsonObject v = new JsonObject();
            v.addProperty("id", st.nextId());
            v.addProperty("userId", r.userId());
            v.addProperty("releId", r.need("releId"));
            v.addProperty("reasons", r.str("reasons"));
            v.addProperty("content", r.str("content", ""));
            v.addProperty("createDate", now());
            st.table("reports").add(v);
            return null;
        });
        server.route("circle/detail", false, r -> {
            JsonObject c = circle(st, r.need("id"), r.userId());
            viewed(c);
            JsonObject v = new JsonObject();
            v.add("detail", circleView(st, c, r.userId()));
            v.addProperty("userRole", member(st, s(c, "id"), r.userId()) ? "0" : "1");
            return v;
        });
        server.route("circle/dynamicList", false, r -> {
            String id = s(circle(st, r.need("circleId"), r.userId()), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject p : where(st, "campus_posts", x -> s(x, "circleId").equals(id))) {
                JsonObject v = new JsonObject();
                v.addProperty("id", p.get("id").getAsLong());
                v.addProperty("acyTitle", s(p, "acyTitle"));
                v.addProperty("pic", s(p, "photo").split(",")[0]);
                JsonObject u = user(st, s(p, "userId"));
                v.addProperty("userLogo", s(u, "picture"));
                v.addProperty("userName", s(u, "alias"));
                v.addProperty("commentNumbers", where(st, "campus_comments", x -> is(x, "0", s(p, "id"))).size());
                v.addProperty("createDate", s(p, "createDate"));
                out.add(v);
            }
            return r.paged(out);
        });
        server.route("circle/signOff", true, r -> {
            JsonObject c = circle(st, r.need("circleId"), r.userId());
            String id = s(c, "id"), me = r.userId();
            boolean in = member(st, id, me);
            if ("1".equals(r.need("flag"))) {
                if (s(c, "userId").equals(me)) throw new ApiError("1207", "圈主不能退出圈子");
                if (!in) throw new ApiError("1208", "您还没加入该圈子");
                st.table("circle_members").removeIf(m -> s(m, "circleId").equals(id) && s(m, "userId").equals(me));
            } else if (!in) {
                if (!"0".equals(s(c, "status"))) throw new ApiError("1209", "圈子审核中，暂不能加入");
                addMember(st, id, me);
            }
            return null;
        });
        server.route("circle/members", false, r -> {
            String id = s(circle(st, r.need("circleId"), r.userId()), "id");
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject m : where(st, "circle_members", x -> s(x, "circleId").equals(id))) {
                JsonObject u = user(st, s(m, "userId")), v = new JsonObject();
                v.addProperty("userId", s(m, "userId"));
                v.addProperty("userLogo", s(u, "picture"));
                v.addProperty("report", s(u, "alias") + (s(m, "userId").equals(s(row(st, "circles", id, ""), "userId")) ? "（圈主）" : ""));
                out.add(v);
            }
            return r.paged(out);
        });
        server.route("circle/create", true, r -> {
            String name = r.need("circleName").trim();
            if (!where(st, "circles", c -> s(c, "circleName").equals(name)).isEmpty()) throw new ApiError("1210", "圈子名称已存在");
            JsonObject c = new JsonObject();
            long id = st.nextId();
            c.addProperty("id", id);
            c.addProperty("userId", r.userId());
            c.addProperty("circleName", name);
            c.addProperty("pic", r.need("pic"));
            c.addProperty("backPic", r.need("backPic"));
            c.addProperty("cricleNum", id);
            c.addProperty("briefDuction", r.need("briefDuction"));
            c.addProperty("alumnusFlag", r.str("alumnusFlag", "1"));
            c.addProperty("status", "1");
            c.addProperty("viewNums", 0);
            st.table("circles").add(c);
            addMember(st, String.valueOf(id), r.userId());
            return circleView(st, c, r.userId());
        });
    }

    // ---- posts and reviews ----

    private static Object publish(Store st, Request r, String circleId, String type, String title) {
        String content = r.str("releContent", "");
        if (content.isBlank() && title.isEmpty()) throw new ApiError("1000", "请输入发布内容");
        String topicId = r.str("topicId", "");
        if (!topicId.isEmpty()) row(st, "campus_topics", topicId, "话题不存在");
        JsonObject p = new JsonObject();
        p.addProperty("id", st.nextId());
        p.addProperty("userId", r.userId());
        p.addProperty("type", type);
        p.addProperty("topicId", topicId);
        p.addProperty("anonymousFlag", r.str("anonymousFlag", "1"));
        p.addProperty("photo", r.str("photo", ""));
        p.addProperty("releContent", content);
        p.addProperty("relePosition", r.str("relePosition", ""));
        p.addProperty("circleId", circleId);
        p.addProperty("acyTitle", title);
        p.addProperty("createDate", now());
        p.addProperty("viewNums", 0);
        st.table("campus_posts").add(0, p);
        return post(st, p, r.userId());
    }

    static JsonObject post(Store st, JsonObject p, String viewer) {
        String id = s(p, "id"), anonymous = s(p, "anonymousFlag");
        JsonObject v = author(st, "0".equals(anonymous) ? "" : s(p, "userId"), viewer);
        v.addProperty("isOneself", s(p, "userId").equals(viewer) ? "0" : "1");
        v.addProperty("id", p.get("id").getAsLong());
        for (String k : new String[] {"photo", "releContent", "relePosition", "createDate", "type", "acyTitle", "circleId"}) v.addProperty(k, s(p, k));
        v.addProperty("anonymous", anonymous);
        JsonObject topic = s(p, "topicId").isEmpty() ? null : st.find("campus_topics", "id", s(p, "topicId"));
        v.addProperty("topiccon", topic == null ? "" : s(topic, "topic"));
        JsonObject circle = st.find("circles", "id", s(p, "circleId"));
        v.addProperty("circleName", circle == null ? "" : s(circle, "circleName"));
        v.addProperty("commentNumbers", where(st, "campus_comments", c -> is(c, "0", id)).size());
        v.addProperty("likeNumbers", likes(st, "0", id, null));
        v.addProperty("likeFlag", likes(st, "0", id, viewer) > 0 ? "1" : "0");
        v.addProperty("viewNums", p.get("viewNums").getAsInt());
        return v;
    }

    static JsonObject review(Store st, JsonObject f, String viewer) {
        String id = s(f, "id");
        JsonObject v = author(st, s(f, "userId"), viewer);
        v.addProperty("id", f.get("id").getAsLong());
        for (String k : new String[] {"filmId", "photo", "releContent", "createDate"}) v.addProperty(k, s(f, k));
        JsonObject film = st.find("films", "filmId", s(f, "filmId"));
        v.addProperty("topicCon", film == null ? "" : s(film, "filmName"));
        v.addProperty("commentNum", where(st, "campus_comments", c -> is(c, "1", id)).size());
        v.addProperty("likeNum", likes(st, "1", id, null));
        v.addProperty("likeFlag", likes(st, "1", id, viewer) > 0 ? "1" : "0");
        v.addProperty("viewNums", f.get("viewNums").getAsInt());
        return v;
    }

    // ---- comments and likes ----

    /** Top-level comment (parentId "0") or reply of target (targetType "0" post / "1" review). */
    private static boolean is(JsonObject c, String targetType, String targetId) {
        return s(c, "targetType").equals(targetType) && s(c, "targetId").equals(targetId);
    }

    private static List<JsonObject> comments(Store st, String targetType, String targetId, String parentId, String viewer) {
        String owner = s(row(st, targetType.equals("0") ? "campus_posts" : "film_reviews", targetId, "内容不存在"), "userId");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : where(st, "campus_comments", x -> is(x, targetType, targetId) && s(x, "parentId").equals(parentId))) {
            JsonObject v = author(st, s(c, "userId"), viewer);
            String id = s(c, "id"), likeType = targetType.equals("0") ? "2" : "3";
            v.addProperty("id", c.get("id").getAsLong());
            v.addProperty("releContent", s(c, "releContent"));
            v.addProperty("createDate", s(c, "createDate"));
            v.addProperty("likeNum", likes(st, likeType, id, null));
            v.addProperty("likeFlag", likes(st, likeType, id, viewer) > 0 ? "1" : "0");
            v.addProperty("isAuthor", s(c, "userId").equals(owner) ? "1" : "0");
            v.addProperty("isOneself", s(c, "userId").equals(viewer) ? "0" : "1");
            JsonArray replies = new JsonArray();
            if (parentId.equals("0")) comments(st, targetType, targetId, id, viewer).forEach(replies::add);
            v.add(targetType.equals("0") ? "commentTwoList" : "movieCommentTwoDataList", replies);
            v.add(targetType.equals("0") ? "movieCommentTwoDataList" : "commentTwoList", new JsonArray());
            out.add(v);
        }
        return out;
    }

    /** The page of comments asked for; none at all is no list (data null, the app's "no comments") with total 0. */
    private static Page paged(Request r, List<JsonObject> all) {
        return all.isEmpty() ? new Page(null, r.page(), 0) : r.paged(all);
    }

    private static Object addComment(Store st, Request r) {
        if (!"0".equals(s(r.user(), "realStatus"))) throw new ApiError("1201", "请先完成实名认证再发布评论");
        String type = r.str("type", "0"), targetId = r.need("targetId"), parentId = r.str("parentId", "0");
        row(st, type.equals("0") ? "campus_posts" : "film_reviews", targetId, "内容不存在");
        if (!parentId.equals("0") && !is(row(st, "campus_comments", parentId, "评论不存在"), type, targetId)) {
            throw new ApiError("1202", "评论不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", st.nextId());
        c.addProperty("targetType", type);
        c.addProperty("targetId", targetId);
        c.addProperty("parentId", parentId);
        c.addProperty("userId", r.userId());
        c.addProperty("releContent", r.need("releContent"));
        c.addProperty("createDate", now());
        st.table("campus_comments").add(c);
        return null;
    }

    static int likes(Store st, String type, String id, String userId) {
        return where(st, "campus_likes", l -> s(l, "type").equals(type) && s(l, "targetId").equals(id)
                && (userId == null || s(l, "userId").equals(userId))).size();
    }

    private static Object like(Store st, String userId, String type, String id) {
        String table = switch (type) {
            case "0" -> "campus_posts";
            case "1" -> "film_reviews";
            case "2", "3" -> "campus_comments";
            default -> throw new ApiError("1203", "点赞类型错误");
        };
        row(st, table, id, "内容不存在");
        boolean removed = st.table("campus_likes").removeIf(l -> s(l, "type").equals(type) && s(l, "targetId").equals(id)
                && s(l, "userId").equals(userId));
        if (!removed) {
            JsonObject l = new JsonObject();
            l.addProperty("userId", userId);
            l.addProperty("type", type);
            l.addProperty("targetId", id);
            st.table("campus_likes").add(l);
        }
        JsonObject v = new JsonObject();
        v.addProperty("status", removed ? "0" : "1");
        v.addProperty("likeNum", likes(st, type, id, null));
        return v;
    }

    // ---- circles ----

    /** The circle; one waiting for review is seen by its creator only. */
    private static JsonObject circle(Store st, String id, String viewer) {
        JsonObject c = row(st, "circles", id, "圈子不存在");
        if (!"0".equals(s(c, "status")) && !s(c, "userId").equals(viewer)) throw new ApiError("1211", "圈子审核中");
        return c;
    }

    private static JsonObject circleView(Store st, JsonObject c, String viewer) {
        JsonObject v = author(st, s(c, "userId"), viewer);
        v.addProperty("isOneself", s(c, "userId").equals(viewer) ? "0" : "1");
        for (String k : new String[] {"circleName", "pic", "backPic", "briefDuction", "status"}) v.addProperty(k, s(c, k));
        for (String k : new String[] {"id", "cricleNum", "viewNums"}) v.addProperty(k, c.get(k).getAsLong());
        v.addProperty("joinFlag", member(st, s(c, "id"), viewer) ? "0" : "1");
        return v;
    }

    private static boolean member(Store st, String circleId, String userId) {
        return userId != null && !where(st, "circle_members", m -> s(m, "circleId").equals(circleId) && s(m, "userId").equals(userId)).isEmpty();
    }

    private static void addMember(Store st, String circleId, String userId) {
        JsonObject m = new JsonObject();
        m.addProperty("circleId", circleId);
        m.addProperty("userId", userId);
        st.table("circle_members").add(m);
    }

    // ---- helpers ----

    /** The author fields of a row: userId, userName, userLogo, departName, entranceDate, followFlag, isOneself. */
    private static JsonObject author(Store st, String userId, String viewer) {
        JsonObject u = user(st, userId), v = new JsonObject();
        v.addProperty("userId", userId);
        v.addProperty("userName", userId.isEmpty() ? "匿名用户" : s(u, "alias"));
        v.addProperty("userLogo", s(u, "picture"));
        v.addProperty("departName", s(u, "collegeName"));
        v.addProperty("entranceDate", s(u, "startschool"));
        v.addProperty("isOneself", userId.equals(viewer) ? "0" : "1");
        boolean to = follows(st, viewer, userId), from = follows(st, userId, viewer);
        v.addProperty("followFlag", to && from ? "2" : to ? "0" : "1");
        return v;
    }

    private static boolean follows(Store st, String a, String b) {
        return a != null && !where(st, "follows", f -> s(f, "userId").equals(a) && s(f, "followUserId").equals(b)).isEmpty();
    }

    private static JsonObject user(Store st, String userId) {
        JsonObject u = st.user(userId);
        return u == null ? new JsonObject() : u;
    }

    private static JsonObject viewed(JsonObject row) {
        row.addProperty("viewNums", row.get("viewNums").getAsInt() + 1);
        return row;
    }

    private static JsonObject row(Store st, String table, String id, String missing) {
        return row(st, table, "id", id, missing);
    }

    private static JsonObject row(Store st, String table, String key, String id, String missing) {
        JsonObject row = st.find(table, key, id);
        if (row == null) throw new ApiError("1200", missing);
        return row;
    }

    private static List<JsonObject> where(Store st, String table, Predicate<JsonObject> p) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : st.table(table)) if (p.test(row)) out.add(row);
        return out;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }
}
