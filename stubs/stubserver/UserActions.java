/* Part of the stand-in backend (see StubServer): the user area's actions: SMS codes, logins,
 * registration, profile changes, feedback, liked games. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static stubserver.Catalog.map;
import static stubserver.Catalog.s;

/**
 * Registers one lambda per endpoint path in s.actions; each reads fields through Req, checks them,
 * changes the shared State, and either returns a Reply or data or throws Fail with a message. SMS
 * codes are random four-digit strings kept per mobile in st.smsCodes and checked by st.checkCode,
 * so send_code must come first for that number. A mobile login creates a member when none has the
 * number, naming it by the number unless that username is taken. Liked games are records under
 * collections: adding reuses an id that Catalog.collectionId finds, deleting takes a
 * comma-separated id list, and listing walks Catalog.where's result in reverse.
 */
class UserActions {
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        State st = s.state;
        s.actions.put("niutou/auth/send_code", req -> {
            String mobile = mobile(req);
            st.smsCodes.put(mobile, String.format("%04d", RANDOM.nextInt(10000)));
            return new StubServer.Reply("验证码已发送", null, null);
        });
        s.actions.put("niutou/xiaohao/check_code", req -> {
            st.checkCode(mobile(req), req.require("code", "请输入验证码"));
            return null;
        });
        s.actions.put("niutou/auth/mobile_login", req -> {
            String mobile = mobile(req);
            st.checkCode(mobile, req.require("code", "请输入验证码"));
            Member m = st.byMobile(mobile);
            if (m == null) {
                m = st.newMember();
                m.mobile = mobile;
                m.username = st.byUsername(mobile) == null ? mobile : "m" + m.id;
                m.tuishouId = req.get("tuishou_id");
            }
            return new StubServer.Reply("登录成功", st.login(m), null);
        });
        s.actions.put("niutou/auth/login", req -> {
            String username = req.require("username", "请输入用户名");
            String password = req.require("password", "请输入密码");
            Member m = st.byUsername(username);
            if (m == null || !m.password.equals(password)) {
                throw new StubServer.Fail("用户名或密码错误");
            }
            return new StubServer.Reply("登录成功", st.login(m), null);
        });
        s.actions.put("niutou/auth/regist", req -> {
            String username = req.require("username", "请输入用户名");
            String password = req.require("password", "请输入密码");
            if (st.byUsername(username) != null) {
                throw new StubServer.Fail("用户名已存在");
            }
            Member m = st.newMember();
            m.username = username;
            m.password = password;
            m.tuishouId = req.get("tuishou_id");
            return new StubServer.Reply("注册成功", null, null);
        });
        s.actions.put("niutou/auth/forget_password", req -> {
            String mobile = mobile(req);
            String code = req.require("code", "请输入验证码");
            String password = req.require("password", "请输入新密码");
            Member m = st.byMobile(mobile);
            if (m == null) {
                throw new StubServer.Fail("该手机号未注册");
            }
            st.checkCode(mobile, code);
            m.password = password;
            return new StubServer.Reply("密码已重置", null, null);
        });
        s.actions.put("niutou/member/basic_info", req -> req.member().toJson(req.get("token")));
        s.actions.put("niutou/game/support_center", req -> {
            JsonObject c = st.data.getAsJsonObject("support");
            return map("tel", s(c, "tel"), "qq", s(c, "qq"));
        });
        s.actions.put("niutou/member/change_name", req -> {
            Member m = req.member();
            String username = req.require("username", "请输入用户名");
            Member other = st.byUsername(username);
            if (other != null && other != m) {
                throw new StubServer.Fail("用户名已存在");
            }
            m.username = username;
            return new StubServer.Reply("修改成功", null, null);
        });
        s.actions.put("niutou/member/bind_mobile", req -> {
            Member m = req.member();
            String mobile = mobile(req);
            String code = req.require("code", "请输入验证码");
            Member other = st.byMobile(mobile);
            if (other != null && other != m) {
                throw new StubServer.Fail("该手机号已被其他账号绑定");
            }
            st.checkCode(mobile, code);
            m.mobile = mobile;
            return new StubServer.Reply("绑定成功", null, null);
        });
        s.actions.put("niutou/member/ali_password", req -> {
            Member m = req.member();
            String mobile = mobile(req);
            String code = req.require("code", "请输入验证码");
            String password = req.require("ali_password", "请输入支付密码");
            if (m.mobile.isEmpty()) {
                throw new StubServer.Fail("请先绑定手机号");
            }
            if (!m.mobile.equals(mobile)) {
                throw new StubServer.Fail("手机号与绑定的手机号不一致");
            }
            if (!password.matches("\\d{6}")) {
                throw new StubServer.Fail("支付密码须为6位数字");
            }
            st.checkCode(mobile, code);
            m.payPassword = password;
            return new StubServer.Reply("设置成功", null, null);
        });
        s.actions.put("niutou/member/set_qq", req -> {
            Member m = req.member();
            String qq = req.require("qq", "请输入QQ号");
            if (!qq.matches("\\d{5,12}")) {
                throw new StubServer.Fail("QQ号格式不正确");
            }
            m.qq = qq;
            return new StubServer.Reply("设置成功", null, null);
        });
        // Taken from guests too (the Mine tab offers it without login); a member's is marked as theirs.
        s.actions.put("niutou/member/member_feedback", req -> {
            Member m = req.memberOrNull();
            JsonObject f = Catalog.add(st, "feedbacks", "content", req.require("content", "请输入反馈内容"),
                    "contact", req.get("contact"), "add_time", Catalog.now());
            if (m != null) f.addProperty("member_id", m.id);
            return new StubServer.Reply("提交成功", null, null);
        });

        // Liked games: records {id, member_id, game_id, add_time} under "collections".
        s.actions.put("niutou/member_collection/add", req -> {
            Member m = req.member();
            JsonObject g = Catalog.game(st, req.require("game_id", "请选择游戏"));
            int id = Catalog.collectionId(st, m, s(g, "id"));
            if (id == 0) {
                id = Integer.parseInt(s(Catalog.add(st, "collections", "member_id", m.id, "game_id", s(g, "id"),
                        "add_time", Catalog.now()), "id"));
            }
            return new StubServer.Reply("收藏成功", map("id", String.valueOf(id)), null);
        });
        s.actions.put("niutou/member_collection/delete", req -> {
            Member m = req.member();
            List<String> ids = Arrays.asList(req.require("id", "请选择要删除的收藏").split(","));
            JsonArray all = Catalog.kind(st, "collections");
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject c = all.get(i).getAsJsonObject();
                if (s(c, "member_id").equals(m.id) && ids.contains(s(c, "id"))) {
                    all.remove(i);
                }
            }
            return new StubServer.Reply("删除成功", null, null);
        });
        s.actions.put("niutou/member_collection/get_list", req -> {
            Member m = req.member();
            List<JsonObject> mine = Catalog.where(st, "collections", "member_id", m.id);
            List<Map<String, Object>> rows = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JsonObject c = mine.get(i);
                JsonObject g = Catalog.find(st, "games", s(c, "game_id"));
                if (g == null) continue;
                List<Map<String, Object>> tags = new ArrayList<>();
                for (String t : Catalog.tagNames(st, g)) tags.add(map("name", t));
                rows.add(map("id", s(c, "id"), "game_id", s(g, "id"), "game_name", s(g, "name"),
                        "game_img", Catalog.icon(s, g), "percent", Catalog.minPercent(st, g),
                        "show_play_member", Catalog.i(g, "show_play_member"),
                        "size", (int) Double.parseDouble(s(g, "size")), "tags", tags,
                        "allot", Catalog.allot(s, g)));
            }
            return Catalog.pageList(req, rows);
        });
    }

    /** The mobile field: required, 11 digits starting with 1. */
    private static String mobile(Req req) {
        String mobile = req.require("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) {
            throw new StubServer.Fail("手机号格式不正确");
        }
        return mobile;
    }
}
