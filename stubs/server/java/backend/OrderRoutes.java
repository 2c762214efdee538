// Stand-in for the app's backend (used by tests and the start example): ticket orders, payment, coupons.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Orders (table orders): seats held 15 minutes by an unpaid order, priced as seats x price - coupons -
 * points (100 = ¥1) + gift; paid when the pay provider says so (payNotify), refunded up to 3 hours
 * before the show. Status: 1 unpaid, 3 ticket issued, 4 watched (to review), 5 reviewed, 6 refunded,
 * 7 cancelled (lock ran out). Coupons (table coupons, cardStatus 0 free, 1 used, 3 held by an unpaid
 * order) and redeem codes (table redeemCodes).
 */
public final class OrderRoutes {
    static final long LOCK_MS = 15 * 60 * 1000;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[] PAY_TYPES = {"1", "微信支付", "2", "支付宝", "3", "招商银行一网通"};

    private OrderRoutes() {}

    public static void register(BackendServer server) {
        Store s = server.store();
        server.route("order/lockSeat", true, r -> lock(s, r));
        server.route("order/paidInfo", true, r -> paidInfo(s, r));
        server.route("order/pay", true, r -> pay(s, r));
        server.route("order/payResult", false, r -> {
            JsonObject o = order(s, r.need("orderId"));
            return Map.of("orderId", o.get("orderId"), "status", status(s, o), "orderRemark", o.get("orderRemark"));
        });
        server.route("order/detail", true, r -> view(s, mine(s, r)));
        server.route("order/refund", true, r -> refund(s, r));
        server.route("order/list", true, r -> list(s, r));
        server.route("order/coupons", false, r -> orderCoupons(s, order(s, r.need("orderId"))));
        server.route("coupon/list", true, r -> myCoupons(s, r));
        server.route("coupon/redeem", true, r -> redeem(s, r));
    }

    static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).getAsString().isEmpty() ? o.get(key).getAsDouble() : 0;
    }

    private static JsonObject order(Store s, String orderId) {
        JsonObject o = s.find("orders", "orderId", orderId);
        if (o == null) throw new ApiError("2201", "订单不存在");
        return o;
    }

    private static JsonObject mine(Store s, Request r) {
        JsonObject o = order(s, r.need("orderId"));
        if (!o.get("userId").getAsString().equals(r.userId())) throw new ApiError("2201", "订单不存在");
        return o;
    }

    /** The order's status now: an unpaid order past its lock is cancelled, a show begun asks for a review. */
    static String status(Store s, JsonObject o) {
        String st = o.get("status").getAsString();
        if (st.equals("1") && System.currentTimeMillis() > o.get("lockUntil").getAsLong()) return "7";
        if (st.equals("3") && FilmRoutes.start(FilmRoutes.show(s, o.get("seqno").getAsString())).isBefore(LocalDateTime.now())) {
            return s.find("film_reviews", "orderId", o.get("orderId").getAsString()) != null ? "5" : "4";
        }
        return st;
    }

    private static String statusName(String status) {
        return List.of("", "待支付", "出票中", "待观影", "待评价", "已评价", "已退款", "已取消").get(Integer.parseInt(status));
    }

    /** Seat ids of the show held by live orders (unpaid within the lock, or paid and not refunded). */
    static Set<String> heldSeats(Store s, String seqno) {
        return s.table("orders").stream()
                .filter(o -> o.get("seqno").getAsString().equals(seqno) && !Set.of("6", "7").contains(status(s, o)))
                .flatMap(o -> o.getAsJsonArray("seats").asList().stream())
                .map(e -> e.getAsJsonObject().get("seatId").getAsString()).collect(Collectors.toSet());
    }

    private static JsonObject live(Store s, Request r) {
        JsonObject o = mine(s, r);
        if (!status(s, o).equals("1")) throw new ApiError("2202", "订单已失效");
        return o;
    }

    // ---- seats to a paid order ----

    private static Object lock(Store s, Request r) {
        JsonObject show = FilmRoutes.show(s, r.need("seqno"));
        if (!FilmRoutes.start(show).isAfter(LocalDateTime.now())) throw new ApiError("2203", "该场次已停止售票");
        JsonArray seats = r.params().has("seats") ? r.params().getAsJsonArray("seats") : new JsonArray();
        if (seats.isEmpty()) throw new ApiError("1000", "请选择座位");
        if (seats.size() > show.get("buynumLimit").getAsInt()) throw new ApiError("2204", "每单最多购买" + show.get("buynumLimit").getAsString() + "张");
        Set<String> taken = FilmRoutes.taken(s, show);
        for (JsonElement e : seats) {
            String[] rc = e.getAsJsonObject().get("seatId").getAsString().split("-");
            int row = Integer.parseInt(rc[0]), col = Integer.parseInt(rc[1]);
            if (row < 1 || col < 1 || row > show.get("rows").getAsInt() || col > show.get("cols").getAsInt()) throw new ApiError("2205", "座位不存在");
            if (!taken.add(row + "-" + col)) throw new ApiError("2206", "座位已被占用，请重新选座");
        }
        double price = show.get("priceforuser").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("orderId", "O" + s.nextId());
        o.addProperty("userId", r.userId());
        o.add("seqno", show.get("seqno"));
        o.add("seats", seats);
        o.addProperty("status", "1");
        o.addProperty("createTime", System.currentTimeMillis());
        o.addProperty("createDate", LocalDateTime.now().format(TIME));
        o.addProperty("lockUntil", System.currentTimeMillis() + LOCK_MS);
        o.addProperty("cardNumbers", "");
        o.addProperty("giftId", "");
        o.addProperty("pointsFlag", 0);
        o.addProperty("price", price);
        o.addProperty("payType", "1");
        o.addProperty("ticketCode", "");
        o.addProperty("orderRemark", "0");
        price(s, o);
        s.table("orders").add(o);
        return Map.of("orderId", o.get("orderId"));
    }

    /** Whether the coupon can go on the order: the owner's, not used, not expired, not held by another order, over its limit. */
    private static boolean usable(JsonObject c, JsonObject o) {
        String st = c.get("cardStatus").getAsString();
        return c.get("userId").equals(o.get("userId")) && !LocalDate.parse(c.get("endDate").getAsString()).isBefore(LocalDate.now())
                && (st.equals("0") || st.equals("3") && c.get("orderId").equals(o.get("orderId")))
                && o.get("price").getAsDouble() * o.getAsJsonArray("seats").size() >= num(c, "amountLimit");
    }

    /** Sets the order's amounts from its seats, coupons, points and gift. */
    private static void price(Store s, JsonObject o) {
        double price = o.get("price").getAsDouble(), film = price * o.getAsJsonArray("seats").size(), card = 0;
        for (String n : o.get("cardNumbers").getAsString().split(",")) {
            JsonObject c = s.find("coupons", "cardNumber", n);
            if (c != null) card += c.get("cardType").getAsString().equals("2") ? price : num(c, "discount");
        }
        card = Math.min(card, film);
        double points = 0;
        if (o.get("pointsFlag").getAsInt() == 1) {
            double balance = s.user(o.get("userId").getAsString()).get("pointsbal").getAsDouble();
            points = Math.floor(Math.min(balance / 100, film - card) * 10) / 10;
        }
        JsonObject product = FilmRoutes.cinema(s, FilmRoutes.show(s, o.get("seqno").getAsString())).getAsJsonObject("product");
        double gift = product != null && product.get("productId").equals(o.get("giftId")) ? num(product, "productAmount") : 0;
        o.addProperty("filmAmount", money(film));
        o.addProperty("cardAmount", money(card));
        o.addProperty("pointsAmount", money(points));
        o.addProperty("pointsNumber", Math.round(points * 100));
        o.addProperty("giftAmount", money(gift));
        o.addProperty("payAmount", money(film - card - points + gift));
    }

    /** orderType 1 applies the choices sent (cardNumbers, filmGiftId, pointsFlag); 0 keeps the order's. */
    private static Object paidInfo(Store s, Request r) {
        JsonObject o = live(s, r);
        if (r.integer("orderType", 0) == 1) {
            List<String> cards = Arrays.stream(r.str("cardNumbers", "").split(",")).filter(n -> !n.isEmpty()).toList();
            for (String n : cards) {
                JsonObject c = s.find("coupons", "cardNumber", n);
                if (c == null || !usable(c, o)) throw new ApiError("2207", "优惠券不可用");
            }
            for (JsonObject c : s.table("coupons")) {
                if (c.get("orderId") != null && c.get("orderId").equals(o.get("orderId")) && c.get("cardStatus").getAsString().equals("3")) {
                    c.addProperty("cardStatus", "0");
                    c.remove("orderId");
                }
                if (cards.contains(c.get("cardNumber").getAsString())) {
                    c.addProperty("cardStatus", "3");
                    c.add("orderId", o.get("orderId"));
                }
            }
            o.addProperty("cardNumbers", String.join(",", cards));
            o.addProperty("giftId", r.str("filmGiftId", ""));
            o.addProperty("pointsFlag", r.integer("pointsFlag", 0));
        }
        price(s, o);
        JsonObject v = view(s, o);
        v.addProperty("countdown", o.get("lockUntil").getAsLong() - System.currentTimeMillis());
        v.add("cardNumbers", o.get("cardNumbers"));
        v.addProperty("cardAmount", o.get("cardAmount").getAsString());
        v.addProperty("pointsAmount", o.get("pointsAmount").getAsString());
        double balance = s.user(r.userId()).get("pointsbal").getAsDouble();
        v.addProperty("pointsContent", "可用" + (long) balance + "积分，100积分抵¥1");
        v.addProperty("subAmount", money(num(o, "filmAmount") - num(o, "cardAmount") - num(o, "pointsAmount")));
        v.add("orderAmount", o.get("payAmount"));
        v.addProperty("popupcontent", "");
        JsonArray types = new JsonArray();
        for (int i = 0; i < PAY_TYPES.length; i += 2) {
            JsonObject t = new JsonObject();
            t.addProperty("orderPayId", PAY_TYPES[i]);
            t.addProperty("orderPayName", PAY_TYPES[i + 1]);
            t.addProperty("orderPayMsg", "");
            t.addProperty("orderPayPic", "");
            t.addProperty("orderPayFlag", PAY_TYPES[i].equals(o.get("payType").getAsString()) ? "1" : "0");
            types.add(t);
        }
        v.add("orderPayResult", types);
        return v;
    }

    /** What the pay type needs to pay the order; an order with nothing to pay is settled at once. */
    private static Object pay(Store s, Request r) {
        JsonObject o = live(s, r);
        String type = r.str("orderPayFlag", "");
        JsonObject p = new JsonObject();
        p.add("orderId", o.get("orderId"));
        boolean free = num(o, "payAmount") == 0;
        if (free) payNotify(s, o.get("orderId").getAsString());
        else if (!Set.of("1", "2", "3").contains(type)) throw new ApiError("2208", "请先选择支付方式");
        else o.addProperty("payType", type);
        p.addProperty("mujinPayStatus", free);
        p.addProperty("status", free ? "3" : "1");
        String id = o.get("orderId").getAsString(), amount = o.get("payAmount").getAsString(), nonce = Long.toHexString(s.nextId());
        String stamp = String.valueOf(System.currentTimeMillis() / 1000);
        // The WeChat Pay fields are fixed or built locally: appid and partnerid are constants, and
        // prepayid is made from the order id and a local nonce. Real WeChat Pay issues the
        // prepayid from its own order API for a registered merchant, so a WeChat client cannot
        // complete a payment with these values. In this code an order becomes paid only through
        // payNotify.
        p.addProperty("appid", "wx0000000000000000");
        p.addProperty("partnerid", "1900000001");
        p.addProperty("prepayid", "wx" + id + nonce);
        p.addProperty("noncestr", nonce);
        p.addProperty("timestamp", stamp);
        p.addProperty("package", "Sign=WXPay");
        p.addProperty("sign", BackendServer.sign(id, stamp, nonce));
        // The Alipay order string likewise carries a fixed app_id and a locally made sign. Alipay
        // checks a signature made with the merchant's key, which this string does not carry.
        p.addProperty("zfbResult", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                + "{\"out_trade_no\":\"" + id + "\",\"total_amount\":\"" + amount + "\"}&sign=" + BackendServer.sign(id, amount, nonce));
        p.addProperty("requestData", "{\"orderNo\":\"" + id + "\",\"amount\":\"" + amount + "\"}");
        p.addProperty("CMBJumpAppUrl", "cmbmobilebank://pay?orderNo=" + id);
        p.addProperty("CMBH5Url", "https://pay.cmb.example/h5?orderNo=" + id);
        p.addProperty("isShowNavigationBar", true);
        return p;
    }

    /**
     * What the pay provider's notice does (no app call sends it): the unpaid order is paid, its ticket
     * issued, its coupons used, its points spent, and it earns a point per yuan paid.
     */
    public static void payNotify(Store s, String orderId) {
        synchronized (s) {
            JsonObject o = order(s, orderId);
            if (!status(s, o).equals("1")) return;
            o.addProperty("status", "3");
            o.addProperty("ticketCode", String.format("%010d", s.nextId() * 7919 % 10_000_000_000L));
            for (JsonObject c : s.table("coupons")) {
                if (orderId.equals(c.has("orderId") ? c.get("orderId").getAsString() : null)) c.addProperty("cardStatus", "1");
            }
            long earned = (long) num(o, "payAmount");
            o.addProperty("orderRemark", String.valueOf(earned));
            JsonObject user = s.user(o.get("userId").getAsString());
            user.addProperty("pointsbal", user.get("pointsbal").getAsDouble() - num(o, "pointsNumber") + earned);
        }
    }

    private static Object refund(Store s, Request r) {
        JsonObject o = mine(s, r);
        if (!Set.of("2", "3").contains(status(s, o))) throw new ApiError("2209", "该订单不可退票");
        if (FilmRoutes.start(FilmRoutes.show(s, o.get("seqno").getAsString())).isBefore(LocalDateTime.now().plusHours(3))) {
            throw new ApiError("2210", "开场前3小时内不支持退票");
        }
        o.addProperty("status", "6");
        for (JsonObject c : s.table("coupons")) {
            if (c.has("orderId") && c.get("orderId").equals(o.get("orderId"))) {
                c.addProperty("cardStatus", "0");
                c.remove("orderId");
            }
        }
        JsonObject user = s.user(r.userId());
        user.addProperty("pointsbal", user.get("pointsbal").getAsDouble() + num(o, "pointsNumber") - num(o, "orderRemark"));
        return Map.of("orderId", o.get("orderId"), "ticketStatus", "1", "refundStatus", "1", "statusName", statusName("6"),
                "refundMsg", "退票成功，¥" + o.get("payAmount").getAsString() + "将原路退回");
    }

    /** type "0" all, "1" unpaid, "2" to review; newest first. */
    private static Object list(Store s, Request r) {
        String type = r.str("type", "0");
        List<JsonObject> out = new ArrayList<>();
        s.table("orders").stream().filter(o -> o.get("userId").getAsString().equals(r.userId()))
                .sorted(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsLong()).reversed())
                .filter(o -> type.equals("0") || type.equals("1") && status(s, o).equals("1") || type.equals("2") && status(s, o).equals("4"))
                .forEach(o -> out.add(view(s, o)));
        return r.paged(out);
    }

    /** The order as the screens read it (OrderDetailVO, MineOrderDetailVO and PaidInfoVO fields). */
    private static JsonObject view(Store s, JsonObject o) {
        JsonObject show = FilmRoutes.show(s, o.get("seqno").getAsString());
        JsonObject film = FilmRoutes.film(s, show.get("filmId").getAsString()), cinema = FilmRoutes.cinema(s, show);
        JsonObject user = s.user(o.get("userId").getAsString());
        String status = status(s, o);
        JsonObject v = new JsonObject();
        for (String k : new String[] {"orderId", "ticketCode", "createDate", "orderRemark", "payAmount"}) v.addProperty(k, o.get(k).getAsString());
        for (String k : new String[] {"cinemaName", "address", "serviceMobile"}) v.add(k, cinema.get(k));
        for (String k : new String[] {"filmId", "filmName", "picture", "language"}) v.add(k, film.get(k));
        v.add("dimensional", show.get("dimensional"));
        v.add("hallName", show.get("hallname"));
        v.addProperty("showDate", FilmRoutes.date(show).toString());
        v.add("showTime", show.get("showtime"));
        v.addProperty("count", o.getAsJsonArray("seats").size());
        v.addProperty("seatInfo", o.getAsJsonArray("seats").asList().stream().map(e -> e.getAsJsonObject())
                .map(e -> e.get("rowId").getAsString() + "排" + e.get("columnId").getAsString() + "座").collect(Collectors.joining(" ")));
        v.addProperty("ticketCodeUrl", "");
        v.addProperty("ticketStatus", Set.of("2", "3").contains(status) ? "0" : "1");
        v.addProperty("refundStatus", status.equals("6") ? "1" : "0");
        v.addProperty("refundAmount", status.equals("6") ? o.get("payAmount").getAsString() : "0.0");
        v.addProperty("status", status);
        v.addProperty("statusName", statusName(status));
        v.add("paymentType", o.get("payType"));
        v.addProperty("filmAmount", o.get("filmAmount").getAsString());
        v.addProperty("ordersAmount", String.valueOf(money(num(o, "filmAmount") + num(o, "giftAmount"))));
        v.addProperty("cardAmount", num(o, "cardAmount") > 0 ? o.get("cardAmount").getAsString() : "");
        v.addProperty("pointsAmount", num(o, "pointsAmount") > 0 ? o.get("pointsAmount").getAsString() : "");
        v.addProperty("pointsNumber", num(o, "pointsNumber") > 0 ? o.get("pointsNumber").getAsString() : "");
        v.addProperty("serviceAmount", "0.0");
        v.add("mobile", user.get("mobile"));
        v.add("realStatus", user.get("realStatus"));
        JsonObject product = cinema.getAsJsonObject("product");
        boolean chosen = product != null && product.get("productId").equals(o.get("giftId"));
        if (product != null && (status.equals("1") || chosen)) {
            JsonObject p = product.deepCopy();
            p.addProperty("productFlag", chosen ? "1" : "0");
            p.addProperty("productStatus", "0");
            v.add("productResult", p);
        }
        return v;
    }

    // ---- coupons ----

    private static JsonObject coupon(JsonObject c, boolean usable) {
        JsonObject v = c.deepCopy();
        boolean expired = LocalDate.parse(c.get("endDate").getAsString()).isBefore(LocalDate.now());
        String st = c.get("cardStatus").getAsString();
        v.addProperty("statusName", expired ? "已过期" : st.equals("1") ? "已使用" : st.equals("3") ? "已锁定" : "未使用");
        v.addProperty("isUsable", usable ? "1" : "0");
        return v;
    }

    private static Object couponLists(List<JsonObject> available, List<JsonObject> other) {
        return Map.of("availableList", available, "notAvailableList", other);
    }

    /** The order owner's coupons: those the order can take (cardStatus 3 = on this order) and the others. */
    private static Object orderCoupons(Store s, JsonObject o) {
        List<JsonObject> yes = new ArrayList<>(), no = new ArrayList<>();
        for (JsonObject c : s.table("coupons")) {
            if (!c.get("userId").equals(o.get("userId"))) continue;
            boolean ok = usable(c, o);
            (ok ? yes : no).add(coupon(c, ok));
        }
        return couponLists(yes, no);
    }

    private static Object myCoupons(Store s, Request r) {
        List<JsonObject> yes = new ArrayList<>(), no = new ArrayList<>();
        for (JsonObject c : s.table("coupons")) {
            if (!c.get("userId").getAsString().equals(r.userId())) continue;
            boolean ok = available(c);
            (ok ? yes : no).add(coupon(c, ok));
        }
        return couponLists(yes, no);
    }

    /** Whether coupon/list lists the coupon as available: not used, not expired. */
    static boolean available(JsonObject c) {
        return !c.get("cardStatus").getAsString().equals("1") && !LocalDate.parse(c.get("endDate").getAsString()).isBefore(LocalDate.now());
    }

    private static Object redeem(Store s, Request r) {
        JsonObject code = s.find("redeemCodes", "code", r.need("code").trim().toUpperCase());
        if (code == null) throw new ApiError("2301", "兑换码无效");
        if (code.get("used").getAsBoolean()) throw new ApiError("2302", "兑换码已使用");
        JsonObject c = code.getAsJsonObject("coupon").deepCopy();
        c.addProperty("cardNumber", "CP" + s.nextId());
        c.addProperty("userId", r.userId());
        c.addProperty("cardStatus", "0");
        s.table("coupons").add(c);
        code.addProperty("used", true);
        code.addProperty("usedBy", r.userId());
        return coupon(c, true);
    }
}
