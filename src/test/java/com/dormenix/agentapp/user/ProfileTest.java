/*
 * Drives the profile screen end to end: each test logs a new member in, starts ProfileActivity and
 * works through its sub-screens. For each sub-screen it clicks a profile row, starts the intent
 * that click launched, fills and submits the form, then hands the sub-screen's result code back to
 * the profile. The assertions check the profile's text views, the fields of the server-side
 * Member, and, on logout, the cleared shared preferences and the posted user event. Call done only
 * after the sub-screen's submit, because done waits for that screen to finish.
 */
package com.dormenix.agentapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.ModifyUsernameActivity;
import com.dormenix.agentapp.user.ui.ProfileActivity;
import com.dormenix.agentapp.user.ui.SetMobileActivity;
import com.dormenix.agentapp.user.ui.SetPaymentPasswordActivity;
import com.dormenix.agentapp.user.ui.SetQQActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.Member;

/** The profile screen and its sub-screens: mobile, payment password, QQ, username, logout. */
public class ProfileTest extends UserTestBase {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the profile row, runs the sub-screen it opens and hands its result back to the profile. */
    private <T extends Activity> T open(ProfileActivity p, int row, Class<T> cls) {
        click(p, row);
        Intent intent = lastStarted();
        // lastStarted drops earlier starts, so this checks only the screen this click opened.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return start(intent);
    }

    /**
     * Waits for the sub-screen to finish itself and checks the code it set. It then delivers that
     * code to the profile as a return would, with null data, so the profile gets only the code.
     */
    private static void done(ProfileActivity p, Activity sub, int resultCode) {
        idleUntil(sub::isFinishing);
        assertEquals(resultCode, shadowOf(sub).getResultCode());
        shadowOf(p).receiveResult(new Intent(p, sub.getClass()), resultCode, null);
        settle();
    }

    @Test
    public void bindMobileAndSetThePaymentPassword() {
        Member m = newMember("secret1");
        login(m);
        ProfileActivity p = start(ProfileActivity.class);
        assertEquals(m.username, text(p, R.id.text_view_username));
        // A fresh member has neither a mobile nor a payment password, so both rows show the unset
        // label.
        assertEquals("去设置", text(p, R.id.text_view_mobile));
        assertEquals("去设置", text(p, R.id.text_view_password));

        String mobile = newMobile();
        SetMobileActivity s = open(p, R.id.btn_set_mobile, SetMobileActivity.class);
        type(s, R.id.edit_text_new_mobile, mobile);
        // Must come after typing the mobile, because requestCode reads the code the server stored
        // under that exact number.
        String code = requestCode(s, mobile);
        type(s, R.id.edit_text_sms_code, code);
        click(s, R.id.btn_submit);
        done(p, s, Constants.RESULT_CODE_BIND_MOBILE_SUCCESS);
        assertEquals(mobile, text(p, R.id.text_view_mobile));
        // Once a mobile is bound, the row's title switches from setting to changing the number.
        assertEquals("换绑手机号", text(p, R.id.text_view_mobile_title));
        assertEquals(mobile, m.mobile);

        SetPaymentPasswordActivity pw = open(p, R.id.btn_set_payment_passwod, SetPaymentPasswordActivity.class);
        // The payment-password screen shows the mobile bound above, so this part depends on the
        // binding having succeeded first.
        assertEquals("当前手机号：" + mobile, text(pw, R.id.text_view_mobile));
        code = requestCode(pw, mobile);
        type(pw, R.id.edit_text_password, "123456");
        type(pw, R.id.edit_text_sms_code, code);
        click(pw, R.id.btn_submit);
        done(p, pw, Constants.RESULT_CODE_SET_PAYMENT_PASSWORD_SUCCESS);
        assertEquals("已设置", text(p, R.id.text_view_password));
        assertEquals("123456", m.payPassword);
    }

    @Test
    public void setQqChangeUsernameAndLogOut() {
        Member m = newMember("secret1");
        login(m);
        ProfileActivity p = start(ProfileActivity.class);

        SetQQActivity qq = open(p, R.id.btn_set_qq, SetQQActivity.class);
        type(qq, R.id.edit_text_qq, "12");
        click(qq, R.id.btn_submit);
        // A two-digit QQ number is rejected with a toast, and the screen must stay open for
        // another try.
        idleUntilToast("QQ号格式不正确");
        assertFalse(qq.isFinishing());
        // The number is made unique per member: for example, id 7 gives 100017.
        type(qq, R.id.edit_text_qq, "10001" + m.id);
        click(qq, R.id.btn_submit);
        done(p, qq, Constants.RESULT_CODE_SET_QQ_SUCCESS);
        assertEquals("10001" + m.id, m.qq);

        String name = "new" + m.id + "abc";
        ModifyUsernameActivity u = open(p, R.id.btn_set_username, ModifyUsernameActivity.class);
        assertEquals(m.username, text(u, R.id.text_view_username));
        type(u, R.id.edit_text_username, name);
        click(u, R.id.btn_submit);
        done(p, u, Constants.RESULT_CODE_MODIFY_USERNAME_SUCCESS);
        assertEquals(name, text(p, R.id.text_view_username));
        assertEquals(name, m.username);
        // The profile also sets the username result on itself, presumably so that its own caller
        // can refresh.
        assertEquals(Constants.RESULT_CODE_MODIFY_USERNAME_SUCCESS, shadowOf(p).getResultCode());

        click(p, R.id.btn_logout);
        assertFalse(UserService.getInstance().isLogined());
        SharedPreferences stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("user_profile", Context.MODE_PRIVATE);
        // Logout must clear the stored id, token and username, not just the in-memory login state.
        assertNull(stored.getString("user_id", null));
        assertNull(stored.getString("token", null));
        assertNull(stored.getString("username", null));
        // Logout must also post a user event with this code and a null message, which Events
        // records.
        assertEquals(true, events.has(30002, null));
    }
}
