// Stand-in for the app's backend (used by tests and the start example): SMS login, user info, schools.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Session routes: user/sendCode, user/login, user/info, user/update, school/list, school/majorList. */
public final class AccountRoutes {
    private AccountRoutes() {}

    public static void register(BackendServer server) {
        Store store = server.store();
        server.route("user/sendCode", false, r -> sendCode(store, r));
        server.route("user/login", false, r -> login(store, r));
        server.route("user/info", true, r -> counted(store, r.user()));
        server.route("user/update", true, r -> update(store, r));
        server.route("user/follow", true, r -> follow(store, r));
        server.route("school/list", false, r -> schools(store, r.str("keyword", "")));
        server.route("school/majorList", false, r -> school(store, r.str("schoolid", r.str("schoolId", ""))).get("majors"));
    }

    /** Follows params.userId, or unfollows when already following; followFlag "1" = following now. */
    private static Object follow(Store store, Request r) {
        String target = r.need("userId");
        if (store.user(target) == null) throw new ApiError("1005", "用户不存在");
        if (target.equals(r.userId())) throw new ApiError("1006", "不能关注自己");
        List<JsonObject> follows = store.table("follows");
        boolean removed = follows.removeIf(f -> r.userId().equals(f.get("userId").getAsString())
                && target.equals(f.get("followUserId").getAsString()));
        if (!removed) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", r.userId());
            f.addProperty("followUserId", target);
            follows.add(f);
        }
        JsonObject status = new JsonObject();
        status.addProperty("status", "0");
        status.addProperty("followFlag", removed ? "0" : "1");
        return status;
    }

    private static Object sendCode(Store store, Request r) {
        String mobile = r.str("mobile", "");
        if (!mobile.matches("1\\d{10}")) throw new ApiError("1001", "手机号格式不正确");
        String code = String.format("%06d", Store.RANDOM.nextInt(1_000_000));
        store.saveCode(mobile, code);
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return null;
    }

    private static Object login(Store store, Request r) {
        String mobile = r.str("mobile", "");
        if (!store.takeCode(mobile, r.str("code", ""))) throw new ApiError("1002", "验证码错误");
        JsonObject user = store.userByMobile(mobile);
        if (user == null) {
            user = newUser(store, mobile);
            store.addUser(user);
        }
        user.addProperty("longtitude", r.str("longtitude", ""));
        user.addProperty("latitude", r.str("latitude", ""));
        store.issueToken(user.get("userId").getAsString());
        return user;
    }

    /** A fresh account with every UserInfoVO field set but the counts (see counted); regStatus turns true once a school is chosen. */
    private static JsonObject newUser(Store store, String mobile) {
        JsonObject u = new JsonObject();
        String id = String.valueOf(store.nextId());
        for (String key : new String[] {"mobile", "userId", "alias", "picture", "backGround", "schoolid", "schoolId",
                "schoolName", "collegeId", "collegeName", "majorId", "majorName", "schcampusId", "schcampusName",
                "startschool", "education", "sex", "invitationCode", "realName", "realNumber", "birthday",
                "description", "shopOrderUrl", "token"}) {
            u.addProperty(key, "");
        }
        for (String key : new String[] {"pointsbal", "cashAmount", "commentNum", "registerDay"}) {
            u.addProperty(key, 0);
        }
        u.addProperty("regStatus", false);
        u.addProperty("realStatus", "1");
        u.addProperty("status", "0");
        u.addProperty("memAcyid", "0");
        u.addProperty("mobile", mobile);
        u.addProperty("userId", id);
        u.addProperty("alias", "用户" + mobile.substring(mobile.length() - 4));
        u.addProperty("invitationCode", Long.toString(Long.parseLong(id) * 7919, 36).toUpperCase(Locale.ROOT));
        u.addProperty("neteaseAccId", "nim" + id);
        u.addProperty("neteaseToken", Long.toHexString(Store.RANDOM.nextLong()));
        return u;
    }

    /**
     * A copy of the user with the counts the app shows, counted from what the server holds: fansNum (users
     * following it), followNum (users it follows), releNum (its posts and film reviews), likeNum (the likes
     * those got), couponsNum (its coupons coupon/list calls available).
     */
    static JsonObject counted(Store store, JsonObject user) {
        String id = user.get("userId").getAsString();
        JsonObject u = user.deepCopy();
        u.addProperty("fansNum", store.table("follows").stream().filter(f -> id.equals(f.get("followUserId").getAsString())).count());
        u.addProperty("followNum", store.table("follows").stream().filter(f -> id.equals(f.get("userId").getAsString())).count());
        int rele = 0, likes = 0;
        for (String type : new String[] {"0", "1"}) {
            for (JsonObject p : store.table(type.equals("0") ? "campus_posts" : "film_reviews")) {
                if (!id.equals(p.get("userId").getAsString())) continue;
                rele++;
                likes += CampusRoutes.likes(store, type, p.get("id").getAsString(), null);
            }
        }
        u.addProperty("releNum", rele);
        u.addProperty("likeNum", likes);
        u.addProperty("couponsNum", store.table("coupons").stream()
                .filter(c -> id.equals(c.get("userId").getAsString()) && OrderRoutes.available(c)).count());
        return u;
    }

    private static Object update(Store store, Request r) {
        JsonObject u = r.user();
        String alias = r.str("alias");
        if (alias != null && alias.isBlank()) throw new ApiError("1004", "昵称不能为空");
        String schoolId = r.str("schoolid", r.str("schoolId"));
        JsonObject school = schoolId == null ? null : school(store, schoolId);
        for (String key : new String[] {"alias", "description", "picture", "backGround", "sex", "birthday",
                "startschool", "education", "collegeId", "collegeName", "majorId", "majorName"}) {
            String value = r.str(key);
            if (value != null) u.addProperty(key, value);
        }
        if (school != null) {
            u.addProperty("schoolid", schoolId);
            u.addProperty("schoolId", schoolId);
            u.addProperty("schoolName", school.get("schoolName").getAsString());
            u.addProperty("regStatus", true);
        }
        String majorId = r.str("majorId");
        if (majorId != null && r.str("majorName") == null && !u.get("schoolId").getAsString().isEmpty()) {
            for (JsonElement m : school(store, u.get("schoolId").getAsString()).getAsJsonArray("majors")) {
                if (m.getAsJsonObject().get("departId").getAsString().equals(majorId)) {
                    u.add("majorName", m.getAsJsonObject().get("departName"));
                }
            }
        }
        return u;
    }

    private static JsonObject school(Store store, String schoolId) {
        JsonObject school = store.find("schools", "schoolId", schoolId);
        if (school == null) throw new ApiError("1003", "学校不存在");
        return school;
    }

    /** The schools (SchoolVO fields) whose name contains the keyword. */
    private static List<JsonObject> schools(Store store, String keyword) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : store.table("schools")) {
            if (s.get("schoolName").getAsString().contains(keyword)) {
                JsonObject copy = s.deepCopy();
                copy.remove("majors");
                out.add(copy);
            }
        }
        return out;
    }
}
