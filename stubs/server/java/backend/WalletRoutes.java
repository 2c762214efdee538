// Stand-in for the app's backend (used by tests and the start example): points, cash, withdrawal accounts, follow lists.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * wallet/integralDetail, wallet/cashDetail, wallet/accounts, wallet/bindAlipay, wallet/bindWechat,
 * wallet/withdraw, user/followList. Tables: integrals (points history), withdrawals, accounts, follows.
 */
public final class WalletRoutes {
    static final String ALIPAY = "alipayZfb", WECHAT = "wechat";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private WalletRoutes() {}

    public static void register(BackendServer server) {
        Store store = server.store();
        server.route("wallet/integralDetail", true, r -> integralDetail(store, r));
        server.route("wallet/cashDetail", true, r -> {
            JsonObject out = new JsonObject();
            out.addProperty("balance", r.user().get("cashAmount").getAsBigDecimal());
            out.add("cashDetailList", rows(store, "withdrawals", r.userId()));
            return out;
        });
        server.route("wallet/accounts", true, r -> rows(store, "accounts", r.userId()));
        server.route("wallet/bindAlipay", true, r -> {
            String name = r.str("name", "").trim(), account = r.str("account", "").trim();
            if (name.isEmpty()) throw new ApiError("2001", "请输入真实姓名");
            if (account.isEmpty()) throw new ApiError("2002", "请输入支付宝账号");
            return bind(store, r.userId(), ALIPAY, name, account);
        });
        server.route("wallet/bindWechat", true, r ->
                // the stand-in cannot ask WeChat for the openid: it derives one from the user the used-up code stands for
                bind(store, r.userId(), WECHAT, r.user().get("alias").getAsString(),
                        "wx_" + ProfileRoutes.wechatUser(store, r.need("code")).get("userId").getAsString()));
        server.route("wallet/withdraw", true, r -> withdraw(store, r));
        server.route("user/followList", true, r -> followList(store, r.userId(), r.str("followType", "0")));
    }

    /** The user's rows of a table, newest (highest id) first. */
    private static JsonArray rows(Store store, String table, String userId) {
        JsonArray out = new JsonArray();
        store.table(table).stream().filter(row -> userId.equals(row.get("userId").getAsString()))
                .sorted(Comparator.comparingLong((JsonObject row) -> row.get("id").getAsLong()).reversed())
                .forEach(out::add);
        return out;
    }

    /**
     * The points balance and the 10 history rows older than params.lastData (a createtime; "" = newest),
     * grouped by date; lastData in the answer is the oldest row's time, or the one asked for when none is left.
     */
    private static Object integralDetail(Store store, Request r) {
        String before = r.str("lastData", "");
        List<JsonObject> page = store.table("integrals").stream()
                .filter(row -> r.userId().equals(row.get("userId").getAsString()))
                .filter(row -> before.isEmpty() || row.get("createtime").getAsString().compareTo(before) < 0)
                .sorted(Comparator.comparing((JsonObject row) -> row.get("createtime").getAsString()).reversed())
                .limit(r.size()).toList();
        JsonArray groups = new JsonArray();
        JsonObject group = null;
        for (JsonObject row : page) {
            String date = row.get("createtime").getAsString().substring(0, 10);
            if (group == null || !date.equals(group.get("integralData").getAsString())) {
                group = new JsonObject();
                group.addProperty("integralData", date);
                group.add("integralDataList", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("integralDataList").add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("balance", r.user().get("pointsbal").getAsBigDecimal().stripTrailingZeros().toPlainString());
        out.addProperty("lastData", page.isEmpty() ? before : page.get(page.size() - 1).get("createtime").getAsString());
        out.add("integralList", groups);
        return out;
    }

    /** Binds (or replaces) the user's account of this type. */
    private static JsonObject bind(Store store, String userId, String type, String name, String number) {
        JsonObject account = null;
        for (JsonObject a : store.table("accounts")) {
            if (userId.equals(a.get("userId").getAsString()) && type.equals(a.get("accType").getAsString())) account = a;
        }
        if (account == null) {
            account = new JsonObject();
            account.addProperty("id", store.nextId());
            account.addProperty("userId", userId);
            account.addProperty("accType", type);
            store.table("accounts").add(account);
        }
        account.addProperty("accName", name);
        account.addProperty("accNumber", number);
        return account;
    }

    /** Takes params.amount (yuan) off the user's cashAmount towards account params.accountId and records it. */
    private static Object withdraw(Store store, Request r) {
        JsonObject account = store.find("accounts", "id", r.need("accountId"));
        if (account == null || !r.userId().equals(account.get("userId").getAsString())) {
            throw new ApiError("2003", "提现账户不存在");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.need("amount")).setScale(2, RoundingMode.DOWN);
        } catch (NumberFormatException e) {
            throw new ApiError("2004", "请输入正确的提现金额");
        }
        if (amount.signum() <= 0) throw new ApiError("2004", "请输入正确的提现金额");
        BigDecimal balance = r.user().get("cashAmount").getAsBigDecimal();
        if (amount.compareTo(balance) > 0) throw new ApiError("2005", "提现金额不能超过可提现余额");
        r.user().addProperty("cashAmount", balance.subtract(amount).doubleValue());
        boolean alipay = ALIPAY.equals(account.get("accType").getAsString());
        JsonObject w = new JsonObject();
        w.addProperty("id", store.nextId());
        w.addProperty("userId", r.userId());
        w.addProperty("accountId", account.get("id").getAsLong());
        w.addProperty("name", alipay ? "提现到支付宝" : "提现到微信");
        w.addProperty("cashaccType", account.get("accType").getAsString());
        w.addProperty("cashAmount", amount.toPlainString());
        w.addProperty("createtime", LocalDateTime.now().format(TIME));
        store.table("withdrawals").add(w);
        return w;
    }

    /**
     * followType "0": the users I follow; "1": the users following me (FollowVO fields). status "1"
     * when I follow that user.
     */
    private static Object followList(Store store, String me, String followType) {
        boolean fans = "1".equals(followType);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : store.table("follows")) {
            String from = f.get("userId").getAsString(), to = f.get("followUserId").getAsString();
            JsonObject u = store.user(fans ? from : to);
            if (!(fans ? to : from).equals(me) || u == null) continue;
            boolean following = !fans || store.table("follows").stream().anyMatch(g ->
                    me.equals(g.get("userId").getAsString()) && from.equals(g.get("followUserId").getAsString()));
            JsonObject row = new JsonObject();
            for (String key : new String[] {"userId", "schoolName", "collegeName", "realStatus", "alias", "picture"}) {
                row.add(key, u.get(key));
            }
            row.add("startSchool", u.get("startschool"));
            row.addProperty("status", following ? "1" : "0");
            out.add(row);
        }
        return out;
    }
}
