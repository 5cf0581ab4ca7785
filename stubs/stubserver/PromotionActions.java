/* Part of the stand-in backend (see StubServer): the promotion area's actions: the promoter's
 * earnings from the orders of the members it invited (their tuishou_id), withdrawals, the
 * invitees and their orders, and the commission rules per game category. */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Catalog.i;
import static stubserver.Catalog.l;
import static stubserver.Catalog.map;
import static stubserver.Catalog.s;

/**
 * Commission of a paid top-up order (OrderActions' "member_orders", not the 0.01 binding) of an
 * invited member, per its game's "allot": type 1 (first/renewal-charge based) 5 % of the face
 * value, type 2 (fixed share) allot.min % of it; none without allot. What can be withdrawn is the
 * sum of those less the withdrawals not failed. Records: "cash_records" {id, member_id, account,
 * name, money, t_money (fen), status (1 申请中, 2 处理中, 3 成功, 4 失败), add_time, finish_time}.
 * The rules of the categories come from data.json "income_allot" {name, type, first, renew}.
 */
class PromotionActions {
    static final long MIN_CASH = 10000;

    static void register(StubServer s) {
        State st = s.state;
        // Recent orders of invited members (any promoter), newest first; no paging.
        s.actions.put("niutou/tuishou/ts_order_list", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            List<JsonObject> all = Catalog.rows(st, "member_orders");
            for (int n = all.size() - 1; n >= 0 && out.size() < 100; n--) {
                JsonObject o = all.get(n);
                Member buyer = st.byId(s(o, "member_id"));
                if (buyer == null || buyer.tuishouId.isEmpty() || i(o, "status") != 1 || i(o, "bind") == 1) continue;
                out.add(map("add_time", l(o, "add_time"), "member_id", buyer.id,
                        "denomination", i(o, "denomination"), "member_name", buyer.username));
            }
            return map("list", out);
        });
        s.actions.put("niutou/tuishou/member_profit", req -> {
            Member m = req.member();
            return map("total", String.valueOf(total(st, m)), "tx_abled", String.valueOf(withdrawable(st, m)));
        });
        // My invitees, newest first; add_time as a string.
        s.actions.put("niutou/tuishou/get_t_members", req -> {
            Member m = req.member();
            List<Member> mine = invitees(st, m);
            mine.sort((a, b) -> Long.compare(b.addTime, a.addTime));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Member t : mine) {
                out.add(map("member_id", t.id, "username", t.username, "add_time", String.valueOf(t.addTime)));
            }
            return Catalog.pageList(req, out);
        });
        // My invitees' paid orders with what each earned me (member_money, fen).
        s.actions.put("niutou/tuishou/get_t_order", req -> {
            Member m = req.member();
            List<Map<String, Object>> out = new ArrayList<>();
            List<JsonObject> orders = promoted(st, m);
            for (int n = orders.size() - 1; n >= 0; n--) {
                JsonObject o = orders.get(n);
                out.add(map("add_time", l(o, "add_time"), "member_id", s(o, "member_id"),
                        "member_money", commission(st, o), "username", st.byId(s(o, "member_id")).username,
                        "denomination", i(o, "denomination")));
            }
            return Catalog.pageList(req, out);
        });

        s.actions.put("niutou/member_cash/cash", req -> map("money", withdrawable(st, req.member())));
        // Withdraws all that can be withdrawn to the Alipay account given.
        s.actions.put("niutou/member_cash/cash_submit", req -> {
            Member m = req.member();
            String account = req.require("account", "请输入支付宝账号");
            String name = req.require("name", "请输入姓名");
            if (!account.matches("1\\d{10}") && !account.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
                throw new StubServer.Fail("支付宝账号格式不正确");
            }
            if (!name.matches("[\\u4e00-\\u9fa5·a-zA-Z ]{2,20}")) throw new StubServer.Fail("请输入正确的姓名");
            long money = withdrawable(st, m);
            if (money < MIN_CASH) throw new StubServer.Fail("满100元才能申请提现");
            Catalog.add(st, "cash_records", "member_id", m.id, "account", account, "name", name, "money", money,
                    "t_money", money, "status", 1, "add_time", Catalog.now(), "finish_time", 0);
            return new StubServer.Reply("提现申请已提交", null, null);
        });
        s.actions.put("niutou/member_cash/cash_record", req -> {
            Member m = req.member();
            List<Map<String, Object>> out = new ArrayList<>();
            List<JsonObject> mine = Catalog.where(st, "cash_records", "member_id", m.id);
            for (int n = mine.size() - 1; n >= 0; n--) {
                JsonObject c = mine.get(n);
                out.add(map("id", s(c, "id"), "add_time", l(c, "add_time"), "status", i(c, "status"),
                        "account", s(c, "account"), "money", l(c, "money"), "t_money", l(c, "t_money"),
                        "finish_time", l(c, "finish_time")));
            }
            return Catalog.pageList(req, out);
        });

        // The commission rules per game category: class_3 "2" first charge, "3" renewal (doubles).
        s.actions.put("niutou/game/income_allot", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject c : Catalog.rows(st, "income_allot")) {
                out.add(map("name", s(c, "name"), "icon", Catalog.img(s, "allot_class_" + s(c, "id"), 48, 48),
                        "type", i(c, "type"), "class_3", map("2", c.get("first").getAsDouble(), "3", c.get("renew").getAsDouble())));
            }
            return map("list", out);
        });
    }

    private static List<Member> invitees(State st, Member m) {
        List<Member> out = new ArrayList<>();
        for (Member t : st.members) {
            if (t.tuishouId.equals(m.id)) out.add(t);
        }
        return out;
    }

    /** Paid top-up orders of the member's invitees, oldest first. */
    private static List<JsonObject> promoted(State st, Member m) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : Catalog.rows(st, "member_orders")) {
            Member buyer = st.byId(s(o, "member_id"));
            if (buyer != null && buyer.tuishouId.equals(m.id) && i(o, "status") == 1 && i(o, "bind") != 1) out.add(o);
        }
        return out;
    }

    /** What the order earned its buyer's promoter, in fen. */
    static long commission(State st, JsonObject order) {
        JsonObject pack = Catalog.find(st, "game_packs", s(order, "game_source_id"));
        JsonObject game = pack == null ? null : Catalog.find(st, "games", s(pack, "game_id"));
        if (game == null || !game.has("allot")) return 0;
        JsonObject a = game.getAsJsonObject("allot");
        long rate = i(a, "type") == 1 ? 5 : i(a, "min");
        return i(order, "denomination") * rate;
    }

    static long total(State st, Member m) {
        long sum = 0;
        for (JsonObject o : promoted(st, m)) sum += commission(st, o);
        return sum;
    }

    static long withdrawable(State st, Member m) {
        long left = total(st, m);
        for (JsonObject c : Catalog.where(st, "cash_records", "member_id", m.id)) {
            if (i(c, "status") != 4) left -= l(c, "money");
        }
        return Math.max(0, left);
    }
}
