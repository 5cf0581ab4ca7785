/*
 * Checks the Mine tab and the screens it opens. As a guest the tab shows the login label and a
 * zero balance, and its entries lead to login. After login and a 30004 event it shows the user's
 * name and balance, and each entry opens its own screen. Logging out returns it to the guest
 * labels. A second test checks that the help page shows the support phone and QQ fetched from the
 * server, that the about page shows the package version, and that feedback sent as a guest is
 * stored on the server.
 */
package com.dormenix.agentapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.download.DownloadableManagerActivity;
import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.finance.ui.MyWanCoinActivity;
import com.dormenix.agentapp.gift.ui.MyGiftListActivity;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.order.ui.MyOrderListActivity;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.AboutUsActivity;
import com.dormenix.agentapp.user.ui.FeedbackActivity;
import com.dormenix.agentapp.user.ui.HelpActivity;
import com.dormenix.agentapp.user.ui.LikeActivity;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.dormenix.agentapp.user.ui.ProfileActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.List;

import stubserver.Member;

/** The Mine tab, and the feedback, help and about-us screens it opens. */
public class MineTest extends UserTestBase {

    @Test
    public void mineTabShowsTheUserRefreshesOnLoginAndLogoutAndOpensEachEntry() {
        Member m = newMember("secret1");
        // The balance is kept in hundredths: 12345 is shown as "123.45".
        m.balance = 12345;
        MainActivity main = main(3);
        View mine = fragmentView(main, "mine");
        TextView name = mine.findViewById(R.id.text_view_mobile);
        TextView balance = mine.findViewById(R.id.text_view_balance);
        assertEquals("登录", name.getText().toString());
        assertEquals("0", balance.getText().toString());
        // Clears earlier starts so startedClass reports the intent from the next tap.
        lastStarted();
        mine.findViewById(R.id.btn_coin).performClick();
        assertEquals(LoginActivity.class.getName(), startedClass());

        login(m);
        // Logging in alone does not refresh the tab; the 30004 event does, and the checks right
        // after post need that refresh to run during the post.
        EventBus.getDefault().post(new UserMessageEvent(30004, null));
        assertEquals(m.username, name.getText().toString());
        assertEquals("123.45", balance.getText().toString());

        // entries and screens are paired by index, so both arrays must keep the same order and
        // length.
        int[] entries = {R.id.btn_profile, R.id.btn_coin, R.id.btn_order, R.id.btn_gift, R.id.btn_like,
                R.id.btn_download, R.id.btn_feedback, R.id.btn_help, R.id.btn_about_us};
        Class<?>[] screens = {ProfileActivity.class, MyWanCoinActivity.class, MyOrderListActivity.class,
                MyGiftListActivity.class, LikeActivity.class, DownloadableManagerActivity.class,
                FeedbackActivity.class, HelpActivity.class, AboutUsActivity.class};
        for (int i = 0; i < entries.length; i++) {
            mine.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), startedClass());
        }

        // Logout resets the tab's labels on its own, with no event posted.
        UserService.getInstance().logout();
        assertEquals("登录", name.getText().toString());
        assertEquals("0", balance.getText().toString());
    }

    @Test
    public void feedbackReachesTheServerAndHelpAndAboutShowTheirTexts() throws Exception {
        Member m = newMember("secret1");
        login(m);
        main(0);
        // Opening the main screen starts the fetch of support details into UserProfile; the QQ
        // value being set shows it has arrived before the help page is opened.
        idleUntil(() -> !UserProfile.getInstance().getCustomerServiceQQ().isEmpty());
        JsonObject support = server().state.data.getAsJsonObject("support");
        List<String> help = visibleTexts(start(HelpActivity.class));
        assertTrue(help.toString(), help.contains(support.get("tel").getAsString()));
        assertTrue(help.toString(), help.contains(support.get("qq").getAsString()));

        AboutUsActivity about = start(AboutUsActivity.class);
        // The expected version is read from PackageManager so the check follows the built package.
        String version = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertTrue(visibleTexts(about).contains("版本号：" + version));

        // the Mine tab offers feedback to guests too
        UserService.getInstance().logout();
        FeedbackActivity f = start(FeedbackActivity.class);
        click(f, R.id.btn_submit);
        assertEquals("请输入反馈内容", toast());
        // Adding the member id makes the content unique, so a match below can only be this test's
        // feedback.
        String content = "下载太慢了 " + m.id;
        type(f, R.id.edit_text_content, content);
        click(f, R.id.btn_submit);
        idleUntil(f::isFinishing);
        assertEquals("提交成功", toast());
        boolean stored = false;
        synchronized (server().state) {
            for (JsonElement e : server().state.array("feedbacks")) {
                JsonObject o = e.getAsJsonObject();
                // Ends true if any stored feedback matches, not only the last one.
                stored |= o.get("content").getAsString().equals(content);
            }
        }
        assertTrue(stored);
        // The same fetch also stored the support phone number.
        assertFalse(UserProfile.getInstance().getCustomerServiceTel().isEmpty());
    }
}
