/*
 * Drives the login screens against the server: SMS-code login and its countdown, username login,
 * moving between the two screens, registering, resetting a password by SMS code, the agreement
 * page, and the login gate in front of the trade tab's sell button. Each login screen carries an
 * "event_msg" extra from its caller and passes it on when it opens another screen. After a
 * successful login, events records code 30004 with that message, which is how the caller resumes.
 * The last test checks that malformed input is refused locally before any request, while a
 * well-formed wrong code reaches the server.
 */
package com.dormenix.agentapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.trade.ui.AccountsCanBeSoldActivity;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.AgreementActivity;
import com.dormenix.agentapp.user.ui.ForgetPasswordActivity;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.dormenix.agentapp.user.ui.LoginByUsernameActivity;
import com.dormenix.agentapp.user.ui.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Member;

/** Logging in (SMS code, username), switching, registering, resetting the password, the agreement, the login gate. */
public class LoginTest extends UserTestBase {

    /**
     * Builds an explicit intent for the screen with one string extra, as a calling screen would
     * pass its message.
     */
    private static Intent withMsg(Class<?> cls, String key, String msg) {
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), cls).putExtra(key, msg);
    }

    @Test
    public void smsLoginCountsDownToTheEndAndPostsTheCallersMessage() {
        String mobile = newMobile();
        LoginActivity a = start(LoginActivity.class, withMsg(LoginActivity.class, "event_msg", "sale"));
        TextView codeButton = a.findViewById(R.id.btn_get_sms_code);
        type(a, R.id.edit_text_mobile, mobile);
        requestCode(a, mobile);
        // Requesting a code starts a 60-second countdown that disables the button until it ends.
        assertEquals("60秒后重试", codeButton.getText().toString());
        assertFalse(codeButton.isEnabled());

        // Advances the main looper's clock by 61 seconds, running every pending countdown tick, so
        // the countdown runs out and the button resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", codeButton.getText().toString());
        assertTrue(codeButton.isEnabled());
        // a second countdown counts one second per second: the first one has stopped
        String code = requestCode(a, mobile);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒后重试", codeButton.getText().toString());

        type(a, R.id.edit_text_sms_code, code);
        click(a, R.id.btn_login);
        idleUntil(a::isFinishing);
        // A successful login posts event 30004 carrying the caller's "sale" message, which the
        // caller uses to go on.
        assertTrue(events.has(30004, "sale"));
        Member m = server().state.byMobile(mobile);
        assertEquals(m.id, UserService.getInstance().getUser().getUserId());
        assertTrue(UserService.getInstance().isLogined());
    }

    @Test
    public void usernameLoginAndSwitchingBetweenTheLoginScreens() {
        Member m = newMember("secret1");
        // Opens the main screen first so the end of the test can check that logging in does not
        // finish it.
        MainActivity main = main(0);
        LoginByUsernameActivity a = start(LoginByUsernameActivity.class,
                withMsg(LoginByUsernameActivity.class, "event_msg", "record"));
        // Switching screens finishes the current one and forwards event_msg, here "record", to the
        // next.
        click(a, R.id.btn_login_by_mobile);
        assertTrue(a.isFinishing());
        Intent mobileLogin = lastStarted();
        assertEquals(LoginActivity.class.getName(), mobileLogin.getComponent().getClassName());
        assertEquals("record", mobileLogin.getStringExtra("event_msg"));

        LoginActivity b = start(mobileLogin);
        click(b, R.id.btn_login_by_username);
        assertTrue(b.isFinishing());
        LoginByUsernameActivity c = start(lastStarted());
        type(c, R.id.edit_text_username, m.username);
        type(c, R.id.edit_text_password, "secret1");
        click(c, R.id.btn_login);
        idleUntil(c::isFinishing);
        assertTrue(events.has(30004, "record"));
        assertEquals(m.username, UserService.getInstance().getUser().getUsername());
        assertFalse(main.isFinishing());
    }

    @Test
    public void registerLogsInAndClosesTheLoginScreenButATakenNameIsRefused() {
        // A fresh name such as id "42" giving "reg000042", nine characters, within the 6 to 11 the
        // register screen accepts; this needs newId to return a plain integer string.
        String name = String.format("reg%06d", Integer.parseInt(server().state.newId()));
        LoginActivity login = start(LoginActivity.class, withMsg(LoginActivity.class, "event_msg", "sale"));
        click(login, R.id.tv_register);
        Intent intent = lastStarted();
        // The login screen forwards its event_msg to registration under the key "msg".
        assertEquals("sale", intent.getStringExtra("msg"));
        RegisterActivity a = start(intent);
        type(a, R.id.edit_name, name);
        type(a, R.id.edit_password, "secret1");
        click(a, R.id.bt_register);
        idleUntil(a::isFinishing);
        assertEquals("登录成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("secret1", server().state.byUsername(name).password);
        assertEquals(name, UserService.getInstance().getUser().getUsername());
        idleUntil(() -> events.has(30004, "sale"));
        // Robolectric delivers the register screen's RESULT_OK to the login screen, which must
        // then finish itself.
        shadowOf(login).receiveResult(intent, Activity.RESULT_OK, new Intent());
        assertTrue(login.isFinishing());

        // Registering the same name again must fail with the server's message and leave the stored
        // password unchanged.
        RegisterActivity again = start(RegisterActivity.class);
        type(again, R.id.edit_name, name);
        type(again, R.id.edit_password, "other12");
        click(again, R.id.bt_register);
        idleUntilToast("用户名已存在");
        assertFalse(again.isFinishing());
        assertEquals("secret1", server().state.byUsername(name).password);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndTheNewOneLogsIn() {
        Member m = newMember("oldpass1");
        // Gives the member a fresh mobile number so the reset requests a code for it.
        m.mobile = newMobile();
        LoginByUsernameActivity login = start(LoginByUsernameActivity.class);
        click(login, R.id.tv_forget_password);
        Intent intent = lastStarted();
        assertEquals(ForgetPasswordActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPasswordActivity a = start(intent);
        type(a, R.id.edit_text_mobile, m.mobile);
        String code = requestCode(a, m.mobile);
        type(a, R.id.edit_text_sms_code, code);
        type(a, R.id.edit_text_password, "newpass1");
        click(a, R.id.btn_submit);
        idleUntil(a::isFinishing);
        assertEquals("密码已重置", toast());

        // The username screen is still open underneath the reset screen, so it is reused to log in
        // with the new password.
        type(login, R.id.edit_text_username, m.username);
        type(login, R.id.edit_text_password, "newpass1");
        click(login, R.id.btn_login);
        idleUntil(login::isFinishing);
        assertEquals(m.id, UserService.getInstance().getUser().getUserId());
    }

    @Test
    public void theAgreementOpensFromTheLoginScreen() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_user_agreement);
        AgreementActivity a = start(lastStarted());
        assertTrue(visibleTexts(a).contains("用户协议"));
        click(a, R.id.btn_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void theLoginGateOpensLoginAndTheAskingScreenGoesOnAfterIt() {
        Member m = newMember("secret1");
        MainActivity main = main(1);
        RecyclerView list = fragmentView(main, "trade").findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        View sale = row(list, 0).findViewById(R.id.saleButton);
        // Called once beforehand so the call after the tap reports the intent the tap started, not
        // an earlier start.
        lastStarted();
        sale.performClick();
        Intent intent = lastStarted();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("sale", intent.getStringExtra("event_msg"));

        LoginActivity login = start(intent);
        click(login, R.id.btn_login_by_username);
        LoginByUsernameActivity a = start(lastStarted());
        type(a, R.id.edit_text_username, m.username);
        type(a, R.id.edit_text_password, "secret1");
        click(a, R.id.btn_login);
        idleUntil(a::isFinishing);
        // After login the gated sell action continues on its own and opens the sell screen.
        assertEquals(AccountsCanBeSoldActivity.class.getName(), startedClass());
        // logged in, the gate lets the tap through
        sale.performClick();
        assertEquals(AccountsCanBeSoldActivity.class.getName(), startedClass());
    }

    @Test
    public void loginChecksRefuseBadInputWithoutAsking() {
        String mobile = newMobile();
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.btn_get_sms_code);
        assertEquals("请输入手机号", toast());
        // Ten digits are one too few: the mobile check refuses them before a code is requested.
        type(a, R.id.edit_text_mobile, mobile.substring(0, 10));
        click(a, R.id.btn_get_sms_code);
        assertEquals("手机号输入有误", toast());
        type(a, R.id.edit_text_mobile, mobile);
        type(a, R.id.edit_text_sms_code, "123");
        click(a, R.id.btn_login);
        assertEquals("请输入 4 位验证码", toast());
        settle();
        // None of the refused attempts asked the server for a code, so no code was stored for this
        // number.
        assertNull(server().state.smsCodes.get(mobile));
        assertFalse(a.isFinishing());

        LoginByUsernameActivity b = start(LoginByUsernameActivity.class);
        // Four characters fail the five-character minimum, and the five-character password then
        // fails the 6 to 14 rule.
        type(b, R.id.edit_text_username, "abcd");
        click(b, R.id.btn_login);
        assertEquals("请输入 5 位以上用户名", toast());
        type(b, R.id.edit_text_username, "abcde");
        type(b, R.id.edit_text_password, "12345");
        click(b, R.id.btn_login);
        assertEquals("密码要求 6-14 位字母或数字，注意区分大小写", toast());

        RegisterActivity c = start(RegisterActivity.class);
        type(c, R.id.edit_name, "abcde");
        click(c, R.id.bt_register);
        assertEquals("账号为6-11位数字或字母，区分大小写", toast());
        // Clears earlier toasts so the next wait can only match the server's reply.
        ShadowToast.reset();
        // a wrong code reaches the server and answers its message
        type(a, R.id.edit_text_sms_code, "0000");
        click(a, R.id.btn_login);
        idleUntilToast("验证码错误");
        assertFalse(UserService.getInstance().isLogined());
    }
}
