/* Part of the stand-in backend (see StubServer): state shared by all areas, kept in memory. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    /** The catalogue read from data.json. */
    public final JsonObject data;
    public final List<Member> members = new ArrayList<>();
    public final Map<String, Member> tokens = new HashMap<>();
    /** Last SMS code sent per mobile. */
    public final Map<String, String> smsCodes = new HashMap<>();
    private int nextId = 1;

    State(JsonObject data) {
        this.data = data;
        JsonArray seed = data.has("members") ? data.getAsJsonArray("members") : new JsonArray();
        for (JsonElement e : seed) {
            JsonObject o = e.getAsJsonObject();
            Member m = new Member();
            m.id = o.get("user_id").getAsString();
            m.username = str(o, "username");
            m.password = str(o, "password");
            m.mobile = str(o, "mobile");
            m.payPassword = str(o, "pay_password");
            m.balance = o.has("balance") ? o.get("balance").getAsLong() : 0;
            m.old = o.has("is_old") && o.get("is_old").getAsInt() == 1;
            m.tuishouId = str(o, "tuishou_id");
            members.add(m);
            nextId = Math.max(nextId, Integer.parseInt(m.id) + 1);
        }
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) ? o.get(k).getAsString() : "";
    }

    /** A new id, unique across the server's records. */
    public synchronized String newId() {
        return String.valueOf(nextId++);
    }

    public Member newMember() {
        Member m = new Member();
        m.id = newId();
        members.add(m);
        return m;
    }

    public Member byMobile(String mobile) {
        for (Member m : members) {
            if (!mobile.isEmpty() && m.mobile.equals(mobile)) return m;
        }
        return null;
    }

    public Member byUsername(String username) {
        for (Member m : members) {
            if (!username.isEmpty() && m.username.equals(username)) return m;
        }
        return null;
    }

    public Member byId(String id) {
        for (Member m : members) {
            if (m.id.equals(id)) return m;
        }
        return null;
    }

    /** Gives the member a new token and answers the user object. */
    public Map<String, Object> login(Member m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, m);
        return m.toJson(token);
    }

    /** Checks and consumes the SMS code last sent to the mobile. */
    public void checkCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(smsCodes.get(mobile))) {
            throw new StubServer.Fail("验证码错误");
        }
        smsCodes.remove(mobile);
    }

    /** The catalogue's array of that name, or an empty one. */
    public JsonArray array(String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }
}
