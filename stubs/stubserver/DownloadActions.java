/* Part of the stand-in backend (see StubServer): the download area's actions: the URL of a game
 * package and the app update check. At start it stores a generated package file for each game
 * pack and the APK of the app's latest version, which the server then serves (Range → 206). */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Random;

import static stubserver.Catalog.i;
import static stubserver.Catalog.map;
import static stubserver.Catalog.s;

class DownloadActions {
    static void register(StubServer s) {
        State st = s.state;
        for (JsonObject p : Catalog.rows(st, "game_packs")) {
            s.files.put(packFile(p), bytes(Long.parseLong(s(p, "id")), 256 * 1024 + i(p, "id") * 97));
        }
        JsonObject latest = st.data.getAsJsonObject("app_version");
        s.files.put(appFile(latest), bytes(1, 384 * 1024));

        s.actions.put("niutou/game/get_url", req -> {
            JsonObject p = Catalog.pack(st, req.require("game_source_id", "请选择游戏"));
            if (i(p, "new_add_has") == 2) {
                throw new StubServer.Fail("该游戏暂不提供下载");
            }
            return map("url", s.fileUrl(packFile(p)));
        });
        // A newer version than the app's (ver): update 1 with its title, HTML description, APK url
        // and mandatory 1 when the app's version is below mandatory_below; otherwise update 0.
        s.actions.put("niutou/game/app_up", req -> {
            String ver = req.require("ver", "缺少版本号");
            String latestVer = s(latest, "ver");
            if (compare(ver, latestVer) >= 0) {
                return new StubServer.Reply("已是最新版本", map("update", 0, "ver", latestVer), null);
            }
            return map("update", 1, "ver", latestVer, "title", s(latest, "title"),
                    "description", s(latest, "description"), "url", s.fileUrl(appFile(latest)),
                    "mandatory", compare(ver, s(latest, "mandatory_below")) < 0 ? 1 : 0);
        });
    }

    private static String packFile(JsonObject pack) {
        return "pack_" + s(pack, "id") + ".apk";
    }

    private static String appFile(JsonObject latest) {
        return "app_" + s(latest, "ver") + ".apk";
    }

    /** Repeatable content for a file: the same seed gives the same bytes. */
    private static byte[] bytes(long seed, int size) {
        byte[] b = new byte[size];
        new Random(seed).nextBytes(b);
        b[0] = 'P';
        b[1] = 'K';
        b[2] = 3;
        b[3] = 4;
        return b;
    }

    /** Compares dotted version numbers ("1.2" < "1.10" < "2"); missing parts count as 0. */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int n = 0; n < Math.max(x.length, y.length); n++) {
            int d = Integer.compare(part(x, n), part(y, n));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] parts, int n) {
        return n < parts.length && !parts[n].isEmpty() ? Integer.parseInt(parts[n]) : 0;
    }
}
