// Stand-in for the app's backend (used by tests and the start example): WeChat login, real name, account cancel, user cards.
package backend;

import com.google.gson.JsonObject;

/** user/wechatLogin, user/realName, user/cancel, user/home. */
public final class ProfileRoutes {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";
    private static final String[] CARD = {"userId", "alias", "picture", "backGround", "schoolName", "collegeName",
            "startschool", "description", "sex", "realStatus", "fansNum", "followNum", "releNum", "likeNum"};

    private ProfileRoutes() {}

    public static void register(BackendServer server) {
        Store store = server.store();
        server.route("user/wechatLogin", false, r -> wechatLogin(store, r));
        server.route("user/realName", true, ProfileRoutes::realName);
        server.route("user/cancel", true, r -> {
            String id = r.userId();
            store.table("follows").removeIf(f -> id.equals(f.get("userId").getAsString())
                    || id.equals(f.get("followUserId").getAsString()));
            store.removeUser(id);
            return null;
        });
        server.route("user/home", false, r -> home(store, r));
    }

    private static Object wechatLogin(Store store, Request r) {
        JsonObject user = wechatUser(store, r.need("code"));
        store.issueToken(user.get("userId").getAsString());
        return user;
    }

    /** Table "wechatCodes" {code, userId} holds the auth codes WeChat would vouch for; each is used once. */
    static JsonObject wechatUser(Store store, String code) {
        JsonObject known = store.find("wechatCodes", "code", code);
        JsonObject user = known == null ? null : store.user(known.get("userId").getAsString());
        if (user == null) throw new ApiError("1007", "微信授权失败，请重试");
        store.table("wechatCodes").remove(known);
        return user;
    }

    /** Marks the user verified ("0") when realNumber is an 18-character id number with a valid check digit. */
    private static Object realName(Request r) {
        String name = r.need("realName").trim();
        String number = r.need("realNumber").trim().toUpperCase();
        if (!validIdNumber(number)) throw new ApiError("1008", "身份证号码不正确");
        JsonObject u = r.user();
        u.addProperty("realName", name);
        u.addProperty("realNumber", number);
        u.addProperty("realStatus", "0");
        return u;
    }

    static boolean validIdNumber(String n) {
        if (!n.matches("\\d{17}[\\dX]")) return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (n.charAt(i) - '0') * WEIGHTS[i];
        return CHECK.charAt(sum % 11) == n.charAt(17);
    }

    /** The public card of params.userId, and whether the caller follows that user ("1"). */
    private static Object home(Store store, Request r) {
        JsonObject user = store.user(r.need("userId"));
        if (user == null) throw new ApiError("1005", "用户不存在");
        JsonObject card = new JsonObject(), counted = AccountRoutes.counted(store, user);
        for (String key : CARD) card.add(key, counted.get(key));
        boolean follows = r.userId() != null && store.table("follows").stream().anyMatch(f -> r.userId()
                .equals(f.get("userId").getAsString()) && user.get("userId").equals(f.get("followUserId")));
        card.addProperty("followFlag", follows ? "1" : "0");
        return card;
    }
}
