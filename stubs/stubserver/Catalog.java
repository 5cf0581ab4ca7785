/* Part of the stand-in backend (see StubServer): helpers over the catalogue (data.json) for the
 * areas' actions: record look-ups, paging, reply maps, the Game object, generated images. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

class Catalog {
    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A reply map from key, value pairs, in order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int i(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0;
    }

    static long l(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsLong() : 0;
    }

    /** The records of one kind, as objects (a live view: changes go into the state). */
    static List<JsonObject> rows(State st, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : kind(st, kind)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The records of one kind whose field equals the value. */
    static List<JsonObject> where(State st, String kind, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows(st, kind)) {
            if (s(o, field).equals(value)) out.add(o);
        }
        return out;
    }

    /** The record of that kind with that id, or null. */
    static JsonObject find(State st, String kind, String id) {
        List<JsonObject> l = where(st, kind, "id", id);
        return l.isEmpty() ? null : l.get(0);
    }

    /** The record, or ret 1 with the message. */
    static JsonObject need(State st, String kind, String id, String msg) {
        JsonObject o = find(st, kind, id);
        if (o == null) throw new StubServer.Fail(msg);
        return o;
    }

    /** The state's array of that kind, created empty when the data file has none (runtime records). */
    static JsonArray kind(State st, String kind) {
        if (!st.data.has(kind)) st.data.add(kind, new JsonArray());
        return st.data.getAsJsonArray(kind);
    }

    /** Adds a runtime record with a new id and the given fields. */
    static JsonObject add(State st, String kind, Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("id", st.newId());
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else o.addProperty((String) kv[i], String.valueOf(v));
        }
        kind(st, kind).add(o);
        return o;
    }

    /** The page the request asks for (page from 1, limit default 10). */
    static <T> List<T> page(Req req, List<T> all) {
        int page = Math.max(1, req.getInt("page", 1));
        int limit = Math.max(1, req.getInt("limit", 10));
        int from = Math.min(all.size(), (page - 1) * limit);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + limit)));
    }

    /** {"list": the requested page}. */
    static Map<String, Object> pageList(Req req, List<?> all) {
        return map("list", page(req, all));
    }

    static boolean contains(String text, String part) {
        return text.toLowerCase().contains(part.toLowerCase());
    }

    // ---- games ----

    static JsonObject game(State st, String id) {
        return need(st, "games", id, "游戏不存在");
    }

    static String icon(StubServer s, JsonObject game) {
        return img(s, "game_" + s(game, "id"), 96, 96);
    }

    /** Tag names of a game, as its tag_ids list them. */
    static List<String> tagNames(State st, JsonObject game) {
        List<String> out = new ArrayList<>();
        for (JsonElement id : game.getAsJsonArray("tag_ids")) {
            JsonObject t = find(st, "tags", id.getAsString());
            if (t != null) out.add(s(t, "name"));
        }
        return out;
    }

    /** The lowest first-charge discount over the game's packs (tenths of 折), 100 when none. */
    static int minPercent(State st, JsonObject game) {
        int min = 100;
        for (JsonObject p : where(st, "game_packs", "game_id", s(game, "id"))) {
            min = Math.min(min, i(p, "first_sell_percent"));
        }
        return min;
    }

    /** The member's collection row id for the game, 0 when none. */
    static int collectionId(State st, Member m, String gameId) {
        if (m == null) return 0;
        for (JsonObject c : where(st, "collections", "member_id", m.id)) {
            if (s(c, "game_id").equals(gameId)) return Integer.parseInt(s(c, "id"));
        }
        return 0;
    }

    /** allot: the promotion commission of a game ({} when it has none). */
    static Map<String, Object> allot(StubServer s, JsonObject game) {
        if (!game.has("allot")) return map();
        JsonObject a = game.getAsJsonObject("allot");
        return map("icon", img(s, "allot_" + i(a, "type"), 48, 48), "type", i(a, "type"),
                "class_3", map("2", i(a, "min"), "3", i(a, "max")));
    }

    /** The Game object as game/model/Game.create reads it. */
    static Map<String, Object> gameJson(StubServer s, JsonObject g, Member m) {
        State st = s.state;
        String id = s(g, "id");
        List<String> tags = tagNames(st, g);
        List<Map<String, Object>> vips = new ArrayList<>();
        for (JsonObject v : where(st, "vips", "game_id", id)) {
            vips.add(map("key", s(v, "key"), "info", s(v, "info")));
        }
        List<Map<String, Object>> servers = new ArrayList<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        for (JsonObject v : where(st, "servers", "game_id", id)) {
            String date = day.format(new Date(System.currentTimeMillis() + i(v, "day") * 86400000L));
            servers.add(map("key", s(v, "name"), "info", date + " " + s(v, "time")));
        }
        List<Map<String, Object>> shots = new ArrayList<>();
        for (int n = 1; n <= i(g, "screenshots"); n++) {
            shots.add(map("url", img(s, "shot_" + id + "_" + n, 180, 320)));
        }
        return map("id", id, "name", s(g, "name"), "img", icon(s, g), "size", s(g, "size"),
                "min_percent", minPercent(st, g), "tag", String.join(" ", tags), "score", i(g, "score"),
                "vip_content1", StubServer.GSON.toJson(vips), "open_content1", StubServer.GSON.toJson(servers),
                "short_intro", s(g, "short_intro"), "intro", s(g, "intro"), "show_img", shots,
                "show_play_member", i(g, "show_play_member"), "collection_id", collectionId(st, m, id),
                "allot", allot(s, g));
    }

    static List<Map<String, Object>> gameList(StubServer s, List<JsonObject> games, Member m) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject g : games) out.add(gameJson(s, g, m));
        return out;
    }

    // ---- packs (a game on a source) ----

    static JsonObject pack(State st, String id) {
        return need(st, "game_packs", id, "游戏包不存在");
    }

    static JsonObject source(State st, JsonObject pack) {
        return find(st, "sources", s(pack, "source_id"));
    }

    static String sourceIcon(StubServer s, JsonObject source) {
        return img(s, "source_" + s(source, "id"), 48, 48);
    }

    // ---- generated images (solid-colour PNGs the server serves) ----

    /** The URL of a generated w x h PNG named NAME.png, stored on first use. */
    static String img(StubServer s, String name, int w, int h) {
        String file = name + ".png";
        if (!s.files.containsKey(file)) {
            s.files.put(file, png(w, h, 0x404040 | (name.hashCode() & 0xbfbfbf)));
        }
        return s.fileUrl(file);
    }

    static byte[] png(int w, int h, int rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                byte[] row = new byte[1 + w * 3];
                for (int x = 0; x < w; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < h; y++) z.write(row);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(head);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", head.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
