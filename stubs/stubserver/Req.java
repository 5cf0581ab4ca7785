/* Part of the stand-in backend (see StubServer): one niutouAPP call's form fields. */
package stubserver;

import java.util.Map;

public class Req {
    public final StubServer server;
    public final Map<String, String> params;

    Req(StubServer server, Map<String, String> params) {
        this.server = server;
        this.params = params;
    }

    /** The field, or "" when absent. */
    public String get(String name) {
        String v = params.get(name);
        return v == null ? "" : v.trim();
    }

    /** The field; a missing or empty one answers ret 1 with the given message. */
    public String require(String name, String msg) {
        String v = get(name);
        if (v.isEmpty()) {
            throw new StubServer.Fail(msg);
        }
        return v;
    }

    public int getInt(String name, int def) {
        try {
            return (int) Double.parseDouble(get(name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in member named by user_id and token; a bad token answers ret 403. */
    public Member member() {
        Member m = memberOrNull();
        if (m == null) {
            throw new StubServer.Fail(403, "登录已失效，请重新登录");
        }
        return m;
    }

    /** The logged-in member, or null when the call carries no valid token. */
    public Member memberOrNull() {
        Member m = server.state.tokens.get(get("token"));
        return m != null && m.id.equals(get("user_id")) ? m : null;
    }
}
