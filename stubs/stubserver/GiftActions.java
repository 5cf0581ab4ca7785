/* Part of the stand-in backend (see StubServer): the gift area's actions: gift packs (礼包) with
 * their codes and first-charge accounts (首充号), listing, claiming, and the member's claims. */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Catalog.i;
import static stubserver.Catalog.l;
import static stubserver.Catalog.map;
import static stubserver.Catalog.s;

/**
 * Catalogue: "gift_packs" {id, game_id, name, intro, start_time, end_time, codes:[...]} and
 * "first_charge" {id, game_id, name, intro, app_type, money, valid_day, start_time, end_time,
 * add_time, accounts:[...]}. Claims are runtime records: "gift_claims" {id, member_id, pack_id,
 * code, add_time} and "card_claims" {id, member_id, card_id, account, add_time}.
 */
class GiftActions {
    static void register(StubServer s) {
        State st = s.state;
        s.actions.put("niutou/game/li_bao_list", req -> Catalog.pageList(req, packs(s, req, "", "")));
        s.actions.put("niutou/game/search_by_lb_name", req -> Catalog.pageList(req, packs(s, req, keyword(req), "")));
        s.actions.put("niutou/game/detail_li_bao", req ->
                Catalog.pageList(req, packs(s, req, "", s(Catalog.game(st, req.require("game_id", "请选择游戏")), "id"))));
        s.actions.put("niutou/game/shouchong", req -> Catalog.pageList(req, cards(s, req, keyword(req), "")));
        s.actions.put("niutou/game/detail_shouchong", req ->
                Catalog.pageList(req, cards(s, req, "", s(Catalog.game(st, req.require("game_id", "请选择游戏")), "id"))));

        s.actions.put("niutou/member/receive_li_bao", req -> {
            Member m = req.member();
            JsonObject p = Catalog.need(st, "gift_packs", req.require("libao_id", "请选择礼包"), "礼包不存在");
            if (claim(st, "gift_claims", "pack_id", p, m) != null) {
                throw new StubServer.Fail("您已领取过该礼包");
            }
            String code = unclaimed(st, "gift_claims", "pack_id", "code", p, "codes");
            if (code == null) {
                throw new StubServer.Fail("礼包已领完");
            }
            Catalog.add(st, "gift_claims", "member_id", m.id, "pack_id", s(p, "id"), "code", code, "add_time", Catalog.now());
            return new StubServer.Reply("领取成功", map("codes", code), null);
        });
        StubServer.Action receiveCard = req -> {
            Member m = req.member();
            JsonObject c = Catalog.need(st, "first_charge", req.require("ma_id", "请选择首充号"), "首充号不存在");
            if (claim(st, "card_claims", "card_id", c, m) != null) {
                throw new StubServer.Fail("您已领取过该首充号");
            }
            String account = unclaimed(st, "card_claims", "card_id", "account", c, "accounts");
            if (account == null) {
                throw new StubServer.Fail("首充号已领完");
            }
            Catalog.add(st, "card_claims", "member_id", m.id, "card_id", s(c, "id"), "account", account, "add_time", Catalog.now());
            return new StubServer.Reply("领取成功", map("names", account, "list", account), null);
        };
        s.actions.put("niutou/member/receive_ma_card", receiveCard);
        s.actions.put("niutou/member/receive_ma", receiveCard);

        s.actions.put("niutou/member/my_libao", req -> {
            Member m = req.member();
            List<Map<String, Object>> out = new ArrayList<>();
            List<JsonObject> mine = Catalog.where(st, "gift_claims", "member_id", m.id);
            for (int n = mine.size() - 1; n >= 0; n--) {
                JsonObject p = Catalog.find(st, "gift_packs", s(mine.get(n), "pack_id"));
                if (p != null) out.add(packJson(s, p, m));
            }
            return Catalog.pageList(req, out);
        });
        s.actions.put("niutou/member/my_shouchong", req -> {
            Member m = req.member();
            List<Map<String, Object>> out = new ArrayList<>();
            List<JsonObject> mine = Catalog.where(st, "card_claims", "member_id", m.id);
            for (int n = mine.size() - 1; n >= 0; n--) {
                JsonObject c = Catalog.find(st, "first_charge", s(mine.get(n), "card_id"));
                if (c != null) out.add(cardJson(s, c, m));
            }
            return Catalog.pageList(req, out);
        });
    }

    /** The search text (name, or keyword: the app sends both). */
    private static String keyword(Req req) {
        return req.get("name").isEmpty() ? req.get("keyword") : req.get("name");
    }

    /** Gift packs whose name or game name contains the keyword, of one game when gameId is set. */
    private static List<Map<String, Object>> packs(StubServer s, Req req, String keyword, String gameId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject p : Catalog.rows(s.state, "gift_packs")) {
            if (matches(s.state, p, keyword, gameId)) out.add(packJson(s, p, req.memberOrNull()));
        }
        return out;
    }

    private static List<Map<String, Object>> cards(StubServer s, Req req, String keyword, String gameId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : Catalog.rows(s.state, "first_charge")) {
            if (matches(s.state, c, keyword, gameId)) out.add(cardJson(s, c, req.memberOrNull()));
        }
        return out;
    }

    private static boolean matches(State st, JsonObject o, String keyword, String gameId) {
        JsonObject g = Catalog.game(st, s(o, "game_id"));
        return (gameId.isEmpty() || gameId.equals(s(g, "id")))
                && (Catalog.contains(s(o, "name"), keyword) || Catalog.contains(s(g, "name"), keyword));
    }

    /** A gift pack as GiftPack.create reads it; codes is the member's claimed code, if any. */
    private static Map<String, Object> packJson(StubServer s, JsonObject p, Member m) {
        JsonObject claim = claim(s.state, "gift_claims", "pack_id", p, m);
        return map("id", s(p, "id"), "name", s(p, "name"), "intro", s(p, "intro"),
                "img", Catalog.icon(s, Catalog.game(s.state, s(p, "game_id"))),
                "percent", rest(s.state, "gift_claims", "pack_id", p, "codes"),
                "start_time", l(p, "start_time"), "end_time", l(p, "end_time"),
                "codes", claim == null ? "" : s(claim, "code"));
    }

    /** A first-charge account as GiftPack.create2 reads it; names is the member's account, if any. */
    private static Map<String, Object> cardJson(StubServer s, JsonObject c, Member m) {
        JsonObject claim = claim(s.state, "card_claims", "card_id", c, m);
        return map("id", s(c, "id"), "name", s(c, "name"), "intro", s(c, "intro"),
                "game_img", Catalog.icon(s, Catalog.game(s.state, s(c, "game_id"))),
                "percent", rest(s.state, "card_claims", "card_id", c, "accounts"),
                "start_time", l(c, "start_time"), "end_time", l(c, "end_time"), "valid_day", i(c, "valid_day"),
                "app_type", i(c, "app_type"), "money", l(c, "money"),
                "names", claim == null ? "" : s(claim, "account"),
                "add_time", claim == null ? l(c, "add_time") : l(claim, "add_time"));
    }

    /** The member's claim on the pack, or null. */
    private static JsonObject claim(State st, String kind, String field, JsonObject pack, Member m) {
        if (m == null) return null;
        for (JsonObject c : Catalog.where(st, kind, "member_id", m.id)) {
            if (s(c, field).equals(s(pack, "id"))) return c;
        }
        return null;
    }

    /** The first of the pack's items that no claim holds, or null. */
    private static String unclaimed(State st, String kind, String field, String item, JsonObject pack, String items) {
        List<String> taken = new ArrayList<>();
        for (JsonObject c : Catalog.where(st, kind, field, s(pack, "id"))) taken.add(s(c, item));
        for (JsonElement e : pack.getAsJsonArray(items)) {
            if (!taken.contains(e.getAsString())) return e.getAsString();
        }
        return null;
    }

    /** The share of the pack's items still unclaimed, in percent. */
    private static int rest(State st, String kind, String field, JsonObject pack, String items) {
        int total = pack.getAsJsonArray(items).size();
        return total == 0 ? 0 : (total - Catalog.where(st, kind, field, s(pack, "id")).size()) * 100 / total;
    }
}
