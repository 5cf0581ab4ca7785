/* Part of the stand-in backend (see StubServer): the game area's actions: home sections, tags,
 * game lists and search, game detail, packs (a game on a source), the member's game accounts,
 * discounts, coupon info, the top-up check and a game's trade listings. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.Catalog.i;
import static stubserver.Catalog.map;
import static stubserver.Catalog.s;

class GameActions {
    static void register(StubServer s) {
        State st = s.state;
        // data is the bare array of sections {id, title, list:[Game]}.
        s.actions.put("niutou/game/home", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject sec : Catalog.page(req, Catalog.rows(st, "sections"))) {
                out.add(map("id", s(sec, "id"), "title", s(sec, "title"),
                        "list", Catalog.gameList(s, sectionGames(st, sec), req.memberOrNull())));
            }
            return out;
        });
        s.actions.put("niutou/game/zq_list", req -> {
            JsonObject sec = Catalog.need(st, "sections", req.require("id", "请选择专区"), "专区不存在");
            return Catalog.pageList(req, Catalog.gameList(s, sectionGames(st, sec), req.memberOrNull()));
        });
        s.actions.put("niutou/game/get_tag", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject t : Catalog.rows(st, "tags")) out.add(map("id", s(t, "id"), "name", s(t, "name")));
            return map("list", out);
        });
        s.actions.put("niutou/game/get_tag_game", req -> {
            String tag = req.require("id", "请选择分类");
            List<JsonObject> games = new ArrayList<>();
            for (JsonObject g : Catalog.rows(st, "games")) {
                for (JsonElement t : g.getAsJsonArray("tag_ids")) {
                    if (t.getAsString().equals(tag)) games.add(g);
                }
            }
            return Catalog.pageList(req, Catalog.gameList(s, games, req.memberOrNull()));
        });
        s.actions.put("niutou/game/search_by_name", req -> {
            String name = req.get("name");
            List<JsonObject> games = new ArrayList<>();
            for (JsonObject g : Catalog.rows(st, "games")) {
                if (Catalog.contains(s(g, "name"), name)) games.add(g);
            }
            return Catalog.pageList(req, Catalog.gameList(s, games, req.memberOrNull()));
        });
        // Other games: those sold on other sources too ("other": 1), for old members.
        s.actions.put("niutou/yqwb_game/get_tag_game", req -> {
            String name = req.get("game_name");
            List<JsonObject> games = new ArrayList<>();
            for (JsonObject g : Catalog.rows(st, "games")) {
                if (i(g, "other") == 1 && Catalog.contains(s(g, "name"), name)) games.add(g);
            }
            return Catalog.pageList(req, Catalog.gameList(s, games, req.memberOrNull()));
        });
        // GameActivity shows the VIP and server rows in a WebView, so this path answers them as HTML;
        // the yqwb_game path keeps the JSON that Yqwb2GameActivity parses.
        s.actions.put("niutou/game/get_game_by_game_id", req -> {
            Map<String, Object> g = Catalog.gameJson(s, Catalog.game(st, req.require("id", "请选择游戏")), req.memberOrNull());
            g.put("vip_content1", table((String) g.get("vip_content1")));
            g.put("open_content1", table((String) g.get("open_content1")));
            return g;
        });
        s.actions.put("niutou/yqwb_game/get_game_by_game_id", req ->
                Catalog.gameJson(s, Catalog.game(st, req.require("id", "请选择游戏")), req.memberOrNull()));
        // All packs of a game, one per source.
        s.actions.put("niutou/game/get_source_by_game_id", req -> {
            JsonObject g = Catalog.game(st, req.require("id", "请选择游戏"));
            return map("list", packs(s, Catalog.where(st, "game_packs", "game_id", s(g, "id"))));
        });
        // The packs of a game on this app's own sources ("own": 1).
        s.actions.put("niutou/yqwb_game/get_source_by_game_id", req -> {
            JsonObject g = Catalog.game(st, req.require("id", "请选择游戏"));
            List<JsonObject> own = new ArrayList<>();
            for (JsonObject p : Catalog.where(st, "game_packs", "game_id", s(g, "id"))) {
                if (i(Catalog.source(st, p), "own") == 1) own.add(p);
            }
            return map("list", packs(s, own));
        });
        // Packs whose game name contains the text, as GamePack.create2 reads them.
        s.actions.put("niutou/game/search_by_game_name", req -> {
            String name = req.get("name");
            List<Map<String, Object>> out = new ArrayList<>();
            for (JsonObject p : Catalog.rows(st, "game_packs")) {
                JsonObject g = Catalog.game(st, s(p, "game_id"));
                JsonObject src = Catalog.source(st, p);
                if (Catalog.contains(s(g, "name"), name)) {
                    out.add(map("id", s(p, "id"), "source_id", s(src, "id"), "game_id", s(g, "id"),
                            "first_sell_percent", i(p, "first_sell_percent"), "sell_percent", i(p, "sell_percent"),
                            "name", s(g, "name"), "img", Catalog.icon(s, g), "game_source_name", s(src, "name"),
                            "game_source_img", Catalog.sourceIcon(s, src)));
                }
            }
            return Catalog.pageList(req, out);
        });

        // The member's game accounts: records {id, user_id, game_source_id, member_name, add_time}
        // under "game_members" (orders that bind an account add to them).
        s.actions.put("niutou/yqwb_game/get_game_member", req -> {
            Member m = req.member();
            JsonObject p = Catalog.pack(st, req.require("game_source_id", "请选择游戏"));
            String account = "";
            for (JsonObject a : Catalog.where(st, "game_members", "user_id", m.id)) {
                if (s(a, "game_source_id").equals(s(p, "id"))) account = s(a, "member_name");
            }
            return map("game_account", account);
        });
        s.actions.put("niutou/member/game_relationship", req -> {
            Member m = req.member();
            List<JsonObject> mine = Catalog.where(st, "game_members", "user_id", m.id);
            List<Map<String, Object>> out = new ArrayList<>();
            for (int n = mine.size() - 1; n >= 0; n--) {
                JsonObject a = mine.get(n);
                JsonObject p = Catalog.find(st, "game_packs", s(a, "game_source_id"));
                if (p == null) continue;
                JsonObject g = Catalog.game(st, s(p, "game_id"));
                JsonObject src = Catalog.source(st, p);
                out.add(map("id", s(a, "id"), "source_id", s(src, "id"), "game_id", s(g, "id"),
                        "first_sell_percent", i(p, "first_sell_percent"), "sell_percent", i(p, "sell_percent"),
                        "game_name", s(g, "name"), "img", Catalog.icon(s, g), "game_source_name", s(src, "name"),
                        "game_source_img", Catalog.sourceIcon(s, src), "game_member_name", s(a, "member_name"),
                        "game_source_id", s(p, "id")));
            }
            return Catalog.pageList(req, out);
        });
        // Renewal discount for an account the member has bound on this pack, else first charge.
        s.actions.put("niutou/member/check_link", req -> {
            Member m = req.member();
            String account = req.require("member_name", "请输入游戏账号");
            JsonObject p = Catalog.pack(st, req.require("game_source_id", "请选择游戏"));
            boolean bound = false;
            for (JsonObject a : Catalog.where(st, "game_members", "user_id", m.id)) {
                bound |= s(a, "game_source_id").equals(s(p, "id")) && s(a, "member_name").equals(account);
            }
            return map("percent", i(p, bound ? "sell_percent" : "first_sell_percent"));
        });
        // Coupon info of a source: the HTML sits in a map under "list".
        s.actions.put("niutou/game/get_source_intro", req -> {
            JsonObject src = Catalog.need(st, "sources", req.require("id", "请选择渠道"), "渠道不存在");
            return map("list", map("intro", s(src, "intro")));
        });
        // ret 0 when the pack can be topped up here.
        s.actions.put("niutou/yqwb_game/check_agent_game", req -> {
            JsonObject p = Catalog.pack(st, req.require("id", "请选择游戏"));
            if (i(p, "recharge_has") == 2) {
                throw new StubServer.Fail("该游戏暂不支持在本平台充值");
            }
            return null;
        });
        // A game's sub-accounts on sale: the trade area's records under "listings" (status 2 = on sale).
        s.actions.put("niutou/yqwb_game/get_uid_trading", req -> {
            JsonObject g = Catalog.game(st, req.require("game_id", "请选择游戏"));
            List<Map<String, Object>> out = new ArrayList<>();
            List<JsonObject> listings = Catalog.where(st, "listings", "game_id", s(g, "id"));
            for (int n = listings.size() - 1; n >= 0; n--) {
                JsonObject l = listings.get(n);
                if (i(l, "status") != 2) continue;
                out.add(map("id", s(l, "id"), "img", Catalog.icon(s, g), "add_time", Catalog.l(l, "add_time"),
                        "title", s(l, "title"), "game_id", s(g, "id"), "game_name", s(g, "name"),
                        "uid", s(l, "uid"), "server", s(l, "server"), "price", Catalog.l(l, "price"),
                        "money", Catalog.l(l, "money"), "images", l.has("images") ? l.get("images") : new JsonArray(),
                        "description", s(l, "description"), "member_id", s(l, "member_id")));
            }
            return Catalog.pageList(req, out);
        });
    }

    private static List<JsonObject> sectionGames(State st, JsonObject sec) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement id : sec.getAsJsonArray("game_ids")) out.add(Catalog.game(st, id.getAsString()));
        return out;
    }

    /** Rows [{key, info}] as a plain HTML table. */
    private static String table(String rows) {
        StringBuilder html = new StringBuilder("<table>");
        for (JsonElement r : new JsonParser().parse(rows).getAsJsonArray()) {
            html.append("<tr><td>").append(s(r.getAsJsonObject(), "key")).append("</td><td>")
                    .append(s(r.getAsJsonObject(), "info")).append("</td></tr>");
        }
        return html.append("</table>").toString();
    }

    /** Packs as GamePack.create reads them. */
    private static List<Map<String, Object>> packs(StubServer s, List<JsonObject> packs) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject p : packs) {
            JsonObject g = Catalog.game(s.state, s(p, "game_id"));
            JsonObject src = Catalog.source(s.state, p);
            out.add(map("id", s(p, "id"), "source_id", s(src, "id"), "game_id", s(g, "id"),
                    "first_sell_percent", i(p, "first_sell_percent"), "sell_percent", i(p, "sell_percent"),
                    "game_name", s(g, "name"), "game_img", Catalog.icon(s, g), "source_name", s(src, "name"),
                    "source_img", Catalog.sourceIcon(s, src), "coupon_has", i(p, "coupon_has"),
                    "new_add_has", i(p, "new_add_has"), "recharge_has", i(p, "recharge_has")));
        }
        return out;
    }
}
