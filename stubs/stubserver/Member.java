/* Part of the stand-in backend (see StubServer): one member account. Money in fen. */
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

public class Member {
    public String id;
    public String username = "";
    public String password = "";
    public String mobile = "";
    public String qq = "";
    /** Wan coin balance in fen. */
    public long balance;
    /** Payment password; empty when not set. */
    public String payPassword = "";
    public boolean old;
    /** The promoter who invited this member, or "". */
    public String tuishouId = "";
    /** Epoch seconds. */
    public long addTime = System.currentTimeMillis() / 1000;

    /** The user object that login and basic_info answer. */
    public Map<String, Object> toJson(String token) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_id", id);
        m.put("token", token);
        m.put("username", username);
        m.put("mobile", mobile);
        m.put("qq", qq);
        m.put("balance", balance);
        m.put("ali_password", payPassword.isEmpty() ? 0 : 1);
        m.put("is_old", old ? 1 : 0);
        return m;
    }
}
