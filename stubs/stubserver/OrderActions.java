/* Part of the stand-in backend (see StubServer): the order and finance areas' actions: top-up
 * orders and account binding with their payments, order status, my orders, the wan coin log.
 * Payments: Alipay (4) answers an alipay_str and WeChat (5) the url of an H5 pay page the server
 * serves (or, for a pack with "wechat_mini": 1, a mini-program token_id), all staying unpaid (no
 * gateway here); wan coin (1) checks the payment password
 * and the balance, debits it, records it in the coin log and marks the order paid. */
package stubserver;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Catalog.i;
import static stubserver.Catalog.l;
import static stubserver.Catalog.map;
import static stubserver.Catalog.s;

/**
 * Records: "member_orders" {id, order_id, member_id, game_source_id, game_account, denomination
 * (yuan), percent, money (fen paid), pay_type, status (0 unpaid, 1 paid), bind (1 = the 0.01
 * binding charge), add_time}; "coin_records" {id, member_id, type (1 充值, 2 消费, 3 退款, 4 其他),
 * coin, balance (fen, after the change), add_time}. Seeded ones in data.json name their member by
 * username ("member"); so do "invited_members", members created here with their tuishou_id.
 */
class OrderActions {
    static void register(StubServer s) {
        State st = s.state;
        seedMembers(st);

        s.actions.put("niutou/order/create_member_order", req -> createOrder(s, req, false));
        s.actions.put("niutou/order/bind_game_member", req -> createOrder(s, req, true));
        s.actions.put("niutou/order/check_status", req -> {
            Member m = req.member();
            JsonObject o = order(st, m, req.require("order_id", "请输入订单号"));
            return map("order_id", s(o, "order_id"), "status", i(o, "status"));
        });
        s.actions.put("niutou/member/member_order_list", req -> {
            Member m = req.member();
            List<Map<String, Object>> out = new ArrayList<>();
            List<JsonObject> mine = Catalog.where(st, "member_orders", "member_id", m.id);
            for (int n = mine.size() - 1; n >= 0; n--) out.add(orderJson(s, mine.get(n)));
            return Catalog.pageList(req, out);
        });
        s.actions.put("niutou/member/member_coin_list", req -> {
            Member m = req.member();
            List<Map<String, Object>> out = new ArrayList<>();
            List<JsonObject> mine = Catalog.where(st, "coin_records", "member_id", m.id);
            for (int n = mine.size() - 1; n >= 0; n--) {
                JsonObject c = mine.get(n);
                out.add(map("id", s(c, "id"), "type", i(c, "type"), "coin", l(c, "coin"), "balance", l(c, "balance"),
                        "add_time", l(c, "add_time")));
            }
            Map<String, Object> data = Catalog.pageList(req, out);
            data.put("total", m.balance);
            return data;
        });
    }

    /** create_member_order, or bind_game_member (fixed 0.01 charge, binds the account once paid). */
    private static Object createOrder(StubServer s, Req req, boolean bind) {
        State st = s.state;
        Member m = req.member();
        String account = req.require("member_name", "请输入游戏账号");
        JsonObject pack = Catalog.pack(st, req.require("game_source_id", "请选择游戏"));
        int denomination = req.getInt("denomination", 0);
        int payType = payType(req);
        if (i(pack, "recharge_has") == 2) throw new StubServer.Fail("该游戏暂不支持在本平台充值");
        if (bind && bound(st, m, pack, account)) throw new StubServer.Fail("该游戏账号已绑定");
        if (!bind && (denomination <= 0 || denomination > 100000)) throw new StubServer.Fail("请输入正确的面额");
        int percent = bind ? 100 : i(pack, bound(st, m, pack, account) ? "sell_percent" : "first_sell_percent");
        long money = bind ? 1 : (long) percent * denomination;
        if (payType == 1) checkPay(m, req.get("ali_password"), money);
        JsonObject o = Catalog.add(st, "member_orders", "member_id", m.id, "game_source_id", s(pack, "id"),
                "game_account", account, "denomination", bind ? 0 : denomination, "percent", percent, "money", money,
                "pay_type", payType, "status", 0, "bind", bind ? 1 : 0, "add_time", Catalog.now());
        o.addProperty("order_id", orderNo("Y", o));
        Map<String, Object> out;
        if (payType == 1) {
            coin(st, m, 2, money);
            o.addProperty("status", 1);
            link(st, m, pack, account);
            out = orderJson(s, o);
        } else {
            out = orderJson(s, o);
            if (payType == 5 && i(pack, "wechat_mini") == 1) {
                // This pack's WeChat payments go through the mini program: a SwiftPass token.
                out.put("token_id", "stub_token_" + s(o, "order_id"));
            } else {
                out.putAll(external(s, payType, s(o, "order_id"), money, bind ? "绑定游戏账号" : "游戏充值"));
            }
        }
        return new StubServer.Reply(payType == 1 ? "支付成功" : "下单成功", out, null);
    }

    /** The member's order with that order number, or ret 1. */
    private static JsonObject order(State st, Member m, String orderId) {
        for (JsonObject o : Catalog.where(st, "member_orders", "member_id", m.id)) {
            if (s(o, "order_id").equals(orderId)) return o;
        }
        throw new StubServer.Fail("订单不存在");
    }

    /** The order as order/model/Order.create reads it; money as the yuan text the list shows. */
    static Map<String, Object> orderJson(StubServer s, JsonObject o) {
        JsonObject pack = Catalog.pack(s.state, s(o, "game_source_id"));
        JsonObject game = Catalog.game(s.state, s(pack, "game_id"));
        JsonObject src = Catalog.source(s.state, pack);
        boolean bind = i(o, "bind") == 1;
        return map("id", s(o, "id"), "order_id", s(o, "order_id"), "status", i(o, "status"),
                "add_time", l(o, "add_time"), "source_id", s(src, "id"), "game_account", s(o, "game_account"),
                "game_id", s(game, "id"), "money", String.format("%.2f", l(o, "money") / 100.0),
                "source_name", s(src, "name"), "name", s(game, "name"), "img", Catalog.icon(s, game),
                "game_source_id", s(pack, "id"), "shouchong", !bind && i(o, "percent") == i(pack, "first_sell_percent") ? 1 : 0,
                "remark", bind ? "绑定游戏账号" : "充值 " + i(o, "denomination") + " 元", "platform", 1,
                "denomination", i(o, "denomination"), "pay_type", i(o, "pay_type"));
    }

    /** The member has bound (or topped up) that account on the pack. */
    private static boolean bound(State st, Member m, JsonObject pack, String account) {
        for (JsonObject a : Catalog.where(st, "game_members", "user_id", m.id)) {
            if (s(a, "game_source_id").equals(s(pack, "id")) && s(a, "member_name").equals(account)) return true;
        }
        return false;
    }

    /** A paid order makes the account one of the member's game accounts. */
    private static void link(State st, Member m, JsonObject pack, String account) {
        if (!bound(st, m, pack, account)) {
            Catalog.add(st, "game_members", "user_id", m.id, "game_source_id", s(pack, "id"), "member_name", account,
                    "add_time", Catalog.now());
        }
    }

    // ---- shared with the trade area ----

    /** pay_type: 1 wan coin, 4 Alipay, 5 WeChat. */
    static int payType(Req req) {
        int t = req.getInt("pay_type", 0);
        if (t != 1 && t != 4 && t != 5) throw new StubServer.Fail("请选择支付方式");
        return t;
    }

    /** A wan-coin payment's checks: the payment password, then the balance. */
    static void checkPay(Member m, String password, long amount) {
        if (m.payPassword.isEmpty()) throw new StubServer.Fail("请先设置支付密码");
        if (password.isEmpty()) throw new StubServer.Fail("请输入支付密码");
        if (!password.equals(m.payPassword)) throw new StubServer.Fail("支付密码错误");
        if (m.balance < amount) throw new StubServer.Fail("玩币余额不足");
    }

    /** Changes the balance (type 2 debits, others credit) and records it in the coin log. */
    static void coin(State st, Member m, int type, long amount) {
        m.balance += type == 2 ? -amount : amount;
        Catalog.add(st, "coin_records", "member_id", m.id, "type", type, "coin", amount, "balance", m.balance,
                "add_time", Catalog.now());
    }

    /** An order number: prefix, time, record id. */
    static String orderNo(String prefix, JsonObject o) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s(o, "id");
    }

    /** What the app needs to pay outside: alipay_str for Alipay, url of the H5 page for WeChat. */
    static Map<String, Object> external(StubServer s, int payType, String orderId, long money, String subject) {
        String yuan = String.format("%.2f", money / 100.0);
        if (payType == 4) {
            String biz = "{\"out_trade_no\":\"" + orderId + "\",\"total_amount\":\"" + yuan + "\",\"subject\":\"" + subject + "\"}";
            try {
                return map("alipay_str", "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&biz_content="
                        + URLEncoder.encode(biz, "UTF-8") + "&sign_type=RSA2&sign=stub");
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        String name = "wxpay_" + orderId + ".html";
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>微信支付</title></head><body>"
                + "<h3>微信支付</h3><p>" + subject + "</p><p>订单号：" + orderId + "</p><p>金额：￥" + yuan + "</p>"
                + "<p>请在微信中完成支付</p></body></html>";
        s.files.put(name, page.getBytes(StandardCharsets.UTF_8));
        return map("url", s.fileUrl(name));
    }

    // ---- seed ----

    /** Adds "invited_members" as members and turns every seed's "member" username into member_id. */
    private static void seedMembers(State st) {
        for (JsonObject o : Catalog.rows(st, "invited_members")) {
            Member m = st.newMember();
            m.username = s(o, "username");
            m.password = s(o, "password");
            Member inviter = st.byUsername(s(o, "tuishou"));
            m.tuishouId = inviter == null ? "" : inviter.id;
            m.addTime = l(o, "add_time");
        }
        for (String kind : new String[]{"member_orders", "coin_records", "sub_accounts", "listings", "trade_orders", "cash_records"}) {
            for (JsonObject o : Catalog.rows(st, kind)) {
                for (String k : new String[]{"member", "buyer"}) {
                    Member m = o.has(k) ? st.byUsername(s(o, k)) : null;
                    if (m != null) o.addProperty(k + "_id", m.id);
                }
            }
        }
    }
}
