/* Part of the stand-in backend (see StubServer): the trade area's actions: members' sub-accounts
 * (小号), selling them (listings), browsing and buying listings, and the trade orders. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubserver.Catalog.i;
import static stubserver.Catalog.l;
import static stubserver.Catalog.map;
import static stubserver.Catalog.s;

/**
 * Records (seeded in data.json, their member named by username, see OrderActions):
 * "sub_accounts" {id, member_id, game_id, uid, name, money (fen charged into it), add_time};
 * "listings" {id, member_id, game_id, uid, title, server, price, money, secondary_password,
 * description, images:[url], status, remark, add_time, lock_member, lock_until, buyer_id} with
 * status 1 审核中, 2 出售中, 3 已售出, 5 已取消, 6 已下架, 7 审核未通过, and 4 交易中 answered for an
 * on-sale listing that a buyer's unpaid order holds (for LOCK seconds);
 * "trade_orders" {id, order_id, listing_id, buyer_id, price, pay_type, status (0 unpaid, 1 paid),
 * add_time}. A paid order moves the sub-account to the buyer and credits the seller the price less
 * the fee (10 %, at least 10 yuan) in wan coin.
 */
class TradeActions {
    static final long LOCK = 15 * 60;

    static void register(StubServer s) {
        State st = s.state;
        for (JsonObject l : Catalog.rows(st, "listings")) {
            JsonArray urls = new JsonArray();
            for (JsonElement e : l.getAsJsonArray("images")) {
                String v = e.getAsString();
                urls.add(v.startsWith("http") ? v : Catalog.img(s, v, 180, 320));
            }
            l.add("images", urls);
        }

        // Games in which I have sub-accounts: data is the bare array of Game objects.
        s.actions.put("niutou/xiaohao/game_list", req -> {
            Member m = req.member();
            Set<String> ids = new LinkedHashSet<>();
            for (JsonObject a : Catalog.where(st, "sub_accounts", "member_id", m.id)) ids.add(s(a, "game_id"));
            List<JsonObject> games = new ArrayList<>();
            for (String id : ids) games.add(Catalog.game(st, id));
            return Catalog.page(req, Catalog.gameList(s, games, m));
        });
        // My sub-accounts in a game: bare array of {uid, name, money, status (1 sellable, 2 on a listing), game_id}.
        s.actions.put("niutou/xiaohao/xiaohao_list", req -> {
            Member m = req.member();
            String game = s(Catalog.game(st, req.require("game_id", "请选择游戏")), "id");
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject a : Catalog.where(st, "sub_accounts", "member_id", m.id)) {
                if (!s(a, "game_id").equals(game)) continue;
                out.add(map("id", s(a, "id"), "uid", s(a, "uid"), "name", s(a, "name"), "money", l(a, "money"),
                        "status", openListing(st, s(a, "uid")) == null ? 1 : 2, "game_id", game));
            }
            return out;
        });
        s.actions.put("niutou/xiaohao/sell_apply", req -> {
            Member m = req.member();
            if (m.mobile.isEmpty()) throw new StubServer.Fail("请先绑定手机号");
            JsonObject a = subAccount(st, m, req.require("uid", "请选择小号"));
            if (!s(a, "game_id").equals(req.get("game_id"))) throw new StubServer.Fail("小号与游戏不符");
            if (openListing(st, s(a, "uid")) != null) throw new StubServer.Fail("该小号已在出售中，不能重复出售");
            JsonObject draft = new JsonObject();
            fill(req, draft);
            JsonObject l = Catalog.add(st, "listings", "member_id", m.id, "game_id", s(a, "game_id"), "uid", s(a, "uid"),
                    "money", l(a, "money"), "status", 2, "remark", "", "add_time", Catalog.now(), "lock_member", "", "lock_until", 0);
            for (Map.Entry<String, JsonElement> e : draft.entrySet()) l.add(e.getKey(), e.getValue());
            return new StubServer.Reply("发布成功", null, null);
        });
        s.actions.put("niutou/xiaohao/sell_edit", req -> {
            Member m = req.member();
            JsonObject l = own(st, m, req.require("id", "请选择要编辑的小号"));
            int status = status(l);
            if (status != 1 && status != 2 && status != 7) throw new StubServer.Fail(status == 4 ? "小号交易中，不能编辑" : "该小号不能编辑");
            if (!req.get("uid").isEmpty() && !req.get("uid").equals(s(l, "uid"))) throw new StubServer.Fail("小号信息不符");
            fill(req, l);
            l.addProperty("status", 2);
            l.addProperty("remark", "");
            return new StubServer.Reply("修改成功", null, null);
        });
        s.actions.put("niutou/xiaohao/sell_cancel", req -> {
            Member m = req.member();
            JsonObject l = own(st, m, req.require("id", "请选择要取消的小号"));
            int status = status(l);
            if (status != 1 && status != 2 && status != 4 && status != 7) throw new StubServer.Fail("该交易不能取消");
            l.addProperty("status", 5);
            l.addProperty("lock_until", 0);
            return new StubServer.Reply("取消成功", null, null);
        });
        // On-sale listings: keyword in title, game name or server; sort 0 newest, 1 price up, 2 price down.
        s.actions.put("niutou/xiaohao/sell_list", req -> {
            String keyword = req.get("keyword");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject l : Catalog.rows(st, "listings")) {
                String text = s(l, "title") + " " + s(Catalog.game(st, s(l, "game_id")), "name") + " " + s(l, "server");
                if (status(l) == 2 && Catalog.contains(text, keyword)) found.add(l);
            }
            int sort = req.getInt("sort", 0);
            Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject l) -> l(l, "add_time"))
                    .thenComparingLong(l -> Long.parseLong(s(l, "id"))).reversed();
            found.sort(sort == 1 ? Comparator.comparingLong((JsonObject l) -> l(l, "price")).thenComparing(newest)
                    : sort == 2 ? Comparator.comparingLong((JsonObject l) -> -l(l, "price")).thenComparing(newest) : newest);
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject l : Catalog.page(req, found)) out.add(listingJson(s, l, false));
            return map("list", out);
        });
        s.actions.put("niutou/xiaohao/sell_detail", req ->
                map("list", listingJson(s, listing(st, req.require("id", "请选择小号")), false)));

        // The lock check before buying: ret 0 when the listing may be bought (or cancelled by its seller).
        s.actions.put("niutou/xh_order/check_create_order", req -> {
            Member m = req.member();
            buyable(st, m, listing(st, req.require("id", "请选择小号")));
            return null;
        });
        s.actions.put("niutou/xh_order/create_order_buy", req -> {
            Member m = req.member();
            JsonObject l = listing(st, req.require("id", "请选择小号"));
            buyable(st, m, l);
            if (s(l, "member_id").equals(m.id)) throw new StubServer.Fail("不能购买自己出售的小号");
            int payType = OrderActions.payType(req);
            long price = l(l, "price");
            if (payType == 1) OrderActions.checkPay(m, req.get("ali_password"), price);
            JsonObject o = Catalog.add(st, "trade_orders", "listing_id", s(l, "id"), "buyer_id", m.id, "price", price,
                    "pay_type", payType, "status", 0, "add_time", Catalog.now());
            o.addProperty("order_id", OrderActions.orderNo("XH", o));
            Map<String, Object> out = map("order_id", s(o, "order_id"));
            if (payType == 1) {
                OrderActions.coin(st, m, 2, price);
                sold(st, l, o);
                return new StubServer.Reply("购买成功", out, null);
            }
            l.addProperty("lock_member", m.id);
            l.addProperty("lock_until", Catalog.now() + LOCK);
            out.putAll(OrderActions.external(s, payType, s(o, "order_id"), price, "购买小号 " + s(l, "uid")));
            return new StubServer.Reply("下单成功", out, null);
        });
        s.actions.put("niutou/order/xh_check_status", req -> {
            Member m = req.member();
            String orderId = req.require("order_id", "请输入订单号");
            for (JsonObject o : Catalog.where(st, "trade_orders", "buyer_id", m.id)) {
                if (s(o, "order_id").equals(orderId)) return map("order_id", orderId, "status", i(o, "status"));
            }
            throw new StubServer.Fail("订单不存在");
        });

        // My paid purchases (id = the trade order's id), with the secondary password.
        s.actions.put("niutou/xiaohao/xh_order_buy", req -> {
            Member m = req.member();
            List<Map<String, Object>> out = new ArrayList<>();
            List<JsonObject> mine = Catalog.where(st, "trade_orders", "buyer_id", m.id);
            for (int n = mine.size() - 1; n >= 0; n--) {
                if (i(mine.get(n), "status") == 1) out.add(buyJson(s, mine.get(n)));
            }
            return Catalog.pageList(req, out);
        });
        s.actions.put("niutou/xiaohao/xh_order_detail", req -> {
            Member m = req.member();
            JsonObject o = Catalog.need(st, "trade_orders", req.require("id", "请选择订单"), "订单不存在");
            if (!s(o, "buyer_id").equals(m.id)) throw new StubServer.Fail("订单不存在");
            return map("list", buyJson(s, o));
        });
        // My listings (id = the listing's id) with their status and remark.
        s.actions.put("niutou/xiaohao/xh_xiaohao_trading", req -> {
            Member m = req.member();
            List<Map<String, Object>> out = new ArrayList<>();
            List<JsonObject> mine = Catalog.where(st, "listings", "member_id", m.id);
            for (int n = mine.size() - 1; n >= 0; n--) out.add(listingJson(s, mine.get(n), true));
            return Catalog.pageList(req, out);
        });
        s.actions.put("niutou/xiaohao/xh_trading_detail", req ->
                map("list", listingJson(s, own(st, req.member(), req.require("id", "请选择订单")), true)));
    }

    /** The listing's status, 4 while an unpaid order holds an on-sale one. */
    static int status(JsonObject l) {
        return i(l, "status") == 2 && l(l, "lock_until") > Catalog.now() ? 4 : i(l, "status");
    }

    /** The listing a sub-account is on that is not closed (sold, cancelled, taken down), or null. */
    private static JsonObject openListing(State st, String uid) {
        for (JsonObject l : Catalog.where(st, "listings", "uid", uid)) {
            int status = i(l, "status");
            if (status != 3 && status != 5 && status != 6) return l;
        }
        return null;
    }

    private static JsonObject subAccount(State st, Member m, String uid) {
        for (JsonObject a : Catalog.where(st, "sub_accounts", "uid", uid)) {
            if (s(a, "member_id").equals(m.id)) return a;
        }
        throw new StubServer.Fail("小号不存在");
    }

    private static JsonObject listing(State st, String id) {
        return Catalog.need(st, "listings", id, "该小号不存在");
    }

    /** My listing, or ret 1. */
    private static JsonObject own(State st, Member m, String id) {
        JsonObject l = listing(st, id);
        if (!s(l, "member_id").equals(m.id)) throw new StubServer.Fail("无权操作该小号");
        return l;
    }

    /** ret 1 unless the listing is on sale and not held by another buyer's order. */
    private static void buyable(State st, Member m, JsonObject l) {
        int status = status(l);
        if (status == 3) throw new StubServer.Fail("该小号已售出");
        if (status == 4 && !s(l, "lock_member").equals(m.id)) throw new StubServer.Fail("该小号正在交易中，请稍后再试");
        if (status != 2 && status != 4) throw new StubServer.Fail("该小号已下架");
    }

    /** The paid order: listing sold, sub-account to the buyer, the seller credited. */
    private static void sold(State st, JsonObject l, JsonObject o) {
        o.addProperty("status", 1);
        l.addProperty("status", 3);
        l.addProperty("buyer_id", s(o, "buyer_id"));
        l.addProperty("lock_until", 0);
        for (JsonObject a : Catalog.where(st, "sub_accounts", "uid", s(l, "uid"))) {
            a.addProperty("member_id", s(o, "buyer_id"));
        }
        long price = l(l, "price");
        long income = price <= 1000 ? 0 : price < 10000 ? price - 1000 : price * 9 / 10;
        Member seller = st.byId(s(l, "member_id"));
        if (seller != null && income > 0) OrderActions.coin(st, seller, 4, income);
    }

    /** Fields of sell_apply and sell_edit, checked, into the listing. */
    private static void fill(Req req, JsonObject l) {
        String title = req.require("title", "请输入标题");
        String server = req.require("server", "请输入所在区服");
        long price;
        try {
            price = Long.parseLong(req.require("price", "请输入出售价格"));
        } catch (NumberFormatException e) {
            throw new StubServer.Fail("出售价格不正确");
        }
        if (price < 1000) throw new StubServer.Fail("最低出售价格为 10 元");
        JsonArray images;
        try {
            images = new JsonParser().parse(req.get("images")).getAsJsonArray();
        } catch (RuntimeException e) {
            images = new JsonArray();
        }
        if (images.size() == 0) throw new StubServer.Fail("请上传游戏截图");
        if (req.get("description").length() > 100) throw new StubServer.Fail("描述不能超过100字");
        l.addProperty("title", title);
        l.addProperty("server", server);
        l.addProperty("price", price);
        l.addProperty("secondary_password", req.get("secondary_password"));
        l.addProperty("description", req.get("description"));
        l.add("images", images);
    }

    /** A listing as TradingAccount.create reads it; for its seller (TradeOrder) with status, remark, password. */
    private static Map<String, Object> listingJson(StubServer s, JsonObject l, boolean seller) {
        JsonObject g = Catalog.game(s.state, s(l, "game_id"));
        Map<String, Object> m = map("id", s(l, "id"), "img", Catalog.icon(s, g), "add_time", l(l, "add_time"),
                "title", s(l, "title"), "game_id", s(g, "id"), "game_name", s(g, "name"), "uid", s(l, "uid"),
                "server", s(l, "server"), "price", l(l, "price"), "money", l(l, "money"),
                "description", s(l, "description"), "images", l.get("images"), "member_id", s(l, "member_id"));
        if (seller) {
            m.put("status", status(l));
            m.put("remark", s(l, "remark"));
            m.put("secondary_password", s(l, "secondary_password"));
        }
        return m;
    }

    /** A purchase as TradeOrder.create reads it. */
    private static Map<String, Object> buyJson(StubServer s, JsonObject o) {
        Map<String, Object> m = listingJson(s, Catalog.find(s.state, "listings", s(o, "listing_id")), true);
        m.put("id", s(o, "id"));
        m.put("order_id", s(o, "order_id"));
        m.put("status", i(o, "status"));
        m.put("price", l(o, "price"));
        m.put("add_time", l(o, "add_time"));
        m.put("remark", "");
        return m;
    }
}
