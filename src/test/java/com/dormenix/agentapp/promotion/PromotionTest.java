/*
 * Exercises the promotion tab of MainActivity, and the dialogs and activities it opens, for guests
 * and logged-in promoters. Tests build a promoter with a paid invitee order through
 * promoterWithOrder and open the tab with promotionTab. They tap through click so button
 * debouncing is cleared between taps. They then check rendered text, started intents, toasts and
 * the server's cash_records rows. PromotionScreensTest imports addRow, click and
 * promoterWithOrder, so their seeding and timing rules apply to both classes.
 */
package com.dormenix.agentapp.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dormenix.agentapp.AppTest;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.main.OneApplication;
import com.dormenix.agentapp.promotion.ui.FirstRuleDialog;
import com.dormenix.agentapp.promotion.ui.InvitationStepDialog;
import com.dormenix.agentapp.promotion.ui.ShareFriendDialog;
import com.dormenix.agentapp.promotion.ui.WithdrawActivity;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.web.QidianActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import stubserver.Member;

/** The promotion tab and the screens it opens: earnings, withdrawing, sharing, help. */
@Config(qualifiers = "w360dp-h800dp")
public class PromotionTest extends AppTest {


    /** A promoter whose invitee paid a top-up of that face value (剑破九霄: 5 % of it is earned). */
    static Member promoterWithOrder(Member friend, int denomination) {
        Member promoter = newMember("pw123456");
        // Linking the friend to the promoter is what credits the order below to the promoter's
        // earnings.
        friend.tuishouId = promoter.id;
        // A status 1 order stamped with the current time in seconds. Its denomination drives the
        // earning, for example 3000 giving 150.00 and 1000 giving 50.00.
        addRow("member_orders", "member_id", friend.id, "game_source_id", "201", "denomination", denomination,
                "status", 1, "bind", 0, "add_time", System.currentTimeMillis() / 1000);
        return promoter;
    }

    static Activity promotionTab() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Robolectric's TabHost keeps the indicators out of the TabWidget: select the tab as a tap does.
        ((FragmentTabHost) activity.findViewById(R.id.tab_host)).setCurrentTabByTag("promotion");
        // Lets the tab's fragment load before the caller reads its views.
        settle();
        // Drops starts queued while the main screen set up, so a test's getNextStartedActivity
        // sees only what its own taps started.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** A tap: ButterKnife's click debouncing waits for the main looper before the next tap counts. */
    static void click(View view) {
        // performClick returns false when the view has no click listener, so tapping an inert view
        // fails here rather than later.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void tabShowsEarningsAndOrdersWhenLoggedInAndQuestionMarksForGuests() {
        Member friend = newMember("pw123456");
        Member promoter = promoterWithOrder(friend, 3000);

        // The guest opens the tab first. The first-visit rule dialog shows, and closing it clears
        // UserProfile's first flag.
        Activity guest = promotionTab();
        Dialog rule = ShadowDialog.getLatestDialog();
        assertTrue(rule instanceof FirstRuleDialog && rule.isShowing());
        click(rule.findViewById(R.id.btn_close));
        assertFalse(rule.isShowing());
        assertFalse(UserProfile.getInstance().getFirst());
        // Without a login the amounts show question marks, yet the order list still loads and
        // lists the friend's order at its full face value.
        assertEquals("?", text(guest, R.id.tv_all_amount));
        assertEquals("可提现:  ?", text(guest, R.id.tv_real_amount));
        idleUntil(() -> visibleTexts(guest).contains(StringUtil.formatNo(friend.username)));
        assertTrue(visibleTexts(guest).contains("￥ 3000.00"));
        click(guest.findViewById(R.id.ll_withdraw));
        // Withdrawing as a guest sends the user to the login screen instead of the withdraw
        // screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        login(promoter);
        Activity activity = promotionTab();
        // Logged in, the total is 5 % of 3000, that is 150.00, and all of it is withdrawable.
        idleUntil(() -> text(activity, R.id.tv_all_amount).equals("150.00"));
        assertEquals("可提现 150.00", text(activity, R.id.tv_real_amount));
        // No new dialog is shown: the first flag was cleared above, so the latest dialog is still
        // the closed one.
        assertTrue(ShadowDialog.getLatestDialog() == rule);
    }

    @Test
    public void resumingTwiceWhileTheOrdersLoadListsEachOrderOnce() {
        login(promoterWithOrder(newMember("pw123456"), 3000));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((FragmentTabHost) controller.get().findViewById(R.id.tab_host)).setCurrentTabByTag("promotion");
        settle();
        RecyclerView orders = controller.get().findViewById(R.id.rv_invite_record);
        idleUntil(() -> orders.getAdapter().getItemCount() > 0);
        // Records the count after the first load, which the duplicate check below compares
        // against.
        int shown = orders.getAdapter().getItemCount();
        // Holds the next order-list response for 800 ms, so the two resumes that follow happen
        // while it is still pending.
        server().delayNext.put("niutou/tuishou/ts_order_list", 800);
        // Two pause and resume pairs in a row. The unchanged count at the end shows that
        // overlapping loads do not append the same orders twice.
        controller.pause().resume();
        controller.pause().resume();
        // Three settle calls let the delayed response arrive and be applied before counting.
        settle();
        settle();
        settle();
        assertEquals(shown, orders.getAdapter().getItemCount());
    }

    @Test
    public void stepsDialogOpensAndCloses() {
        Activity activity = promotionTab();
        click(activity.findViewById(R.id.iv_steps));
        Dialog steps = ShadowDialog.getLatestDialog();
        assertTrue(steps instanceof InvitationStepDialog && steps.isShowing());
        click(steps.findViewById(R.id.btn_dismiss));
        assertFalse(steps.isShowing());
    }

    @Test
    public void withdrawAllToAlipayFromTheTab() {
        Member promoter = promoterWithOrder(newMember("pw123456"), 3000);
        login(promoter);
        Activity tab = promotionTab();
        idleUntil(() -> text(tab, R.id.tv_all_amount).equals("150.00"));
        // 150.00 clears the minimum, so the tap starts WithdrawActivity with the amount as a
        // double extra.
        click(tab.findViewById(R.id.ll_withdraw));
        Intent intent = shadowOf(tab).getNextStartedActivity();
        assertEquals(WithdrawActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(150.0, intent.getDoubleExtra("amount", 0), 0.001);

        // Built from the intent the tab produced, so it receives the same amount extra.
        Activity activity = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        assertEquals("￥ 150.00", text(activity, R.id.tv_withdraw_amount));
        // The withdrawable amount is fetched rather than taken from the extra, hence the wait.
        idleUntil(() -> text(activity, R.id.tv_real_amount).equals("￥ 150.00"));
        ((TextView) activity.findViewById(R.id.et_zfb_no)).setText("13800138000");
        ((TextView) activity.findViewById(R.id.et_name)).setText("张三");
        // With an account and a name filled in, submitting finishes the screen and toasts success.
        click(activity.findViewById(R.id.tv_withdraw));
        idleUntil(activity::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        List<JsonObject> records = cashRecords(promoter);
        assertEquals(1, records.size());
        assertEquals("13800138000", records.get(0).get("account").getAsString());
        // Stored in hundredths: 150.00 becomes 15000.
        assertEquals(15000, records.get(0).get("money").getAsLong());

        // Reopening with the same intent shows 0.00 withdrawable, because the whole balance was
        // taken.
        Activity again = Robolectric.buildActivity(WithdrawActivity.class, intent).setup().get();
        idleUntil(() -> text(again, R.id.tv_real_amount).equals("￥ 0.00"));
    }

    @Test
    public void withdrawalsTheChecksRefuse() {
        // A 1000 order earns 50.00, under the 100 minimum, so the tap toasts and starts nothing.
        Member low = promoterWithOrder(newMember("pw123456"), 1000);
        login(low);
        Activity tab = promotionTab();
        idleUntil(() -> text(tab, R.id.tv_all_amount).equals("50.00"));
        click(tab.findViewById(R.id.ll_withdraw));
        assertEquals("满100才能申请提现", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tab).getNextStartedActivity());

        Member promoter = promoterWithOrder(newMember("pw123456"), 3000);
        login(promoter);
        // Opens the withdraw screen directly with an amount extra, skipping the tab.
        Activity activity = Robolectric.buildActivity(WithdrawActivity.class,
                new Intent().putExtra("amount", 150.0)).setup().get();
        TextView account = activity.findViewById(R.id.et_zfb_no);
        TextView name = activity.findViewById(R.id.et_name);
        // Both fields are empty, and the account is checked first.
        click(activity.findViewById(R.id.tv_withdraw));
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        // A whitespace-only account counts as empty.
        account.setText("  ");
        name.setText("张三");
        click(activity.findViewById(R.id.tv_withdraw));
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        account.setText("13800138000");
        // A whitespace-only name counts as empty.
        name.setText(" ");
        click(activity.findViewById(R.id.tv_withdraw));
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // A malformed account passes the empty checks. Its message is awaited with idleUntil
        // rather than read at once, and the screen stays open.
        account.setText("not-an-account");
        name.setText("张三");
        click(activity.findViewById(R.id.tv_withdraw));
        idleUntil(() -> "支付宝账号格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // None of the refused attempts wrote a cash record.
        assertTrue(cashRecords(promoter).isEmpty());
    }

    @Test
    public void shareInviteLinkToWeChatAndQq() {
        Member promoter = newMember("pw123456");
        login(promoter);
        Activity activity = promotionTab();
        // The expected link combines the app's agent id and the promoter's member id.
        String url = "http://www.share.example/?id=" + OneApplication.getInstance().getAgentId() + "&t=" + promoter.id;

        click(activity.findViewById(R.id.tv_invite));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareFriendDialog && dialog.isShowing());
        // The WeChat row closes the dialog and shares the link as a webpage with a fixed title.
        click(dialog.findViewById(R.id.ll_we_chat));
        assertFalse(dialog.isShowing());
        Platform.ShareParams wechat = ShareSDK.getPlatform(Wechat.NAME).getLastShared();
        assertEquals(url, wechat.getUrl());
        assertEquals(Platform.SHARE_WEBPAGE, wechat.getShareType());
        assertEquals("一起玩吧", wechat.getTitle());

        click(activity.findViewById(R.id.tv_invite));
        dialog = ShadowDialog.getLatestDialog();
        // The dialog is reopened for QQ, which carries the link as its title URL rather than as a
        // page URL.
        click(dialog.findViewById(R.id.ll_qq));
        assertFalse(dialog.isShowing());
        assertEquals(url, ShareSDK.getPlatform(QQ.NAME).getLastShared().getTitleUrl());
    }

    @Test
    public void helpOpensCustomerService() {
        Activity activity = promotionTab();
        click(activity.findViewById(R.id.btn_get_help));
        assertEquals(QidianActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Reads a member's withdrawal rows straight from the stub server under its state lock,
     * comparing member_id as a string with the member's id.
     */
    static List<JsonObject> cashRecords(Member member) {
        List<JsonObject> out = new java.util.ArrayList<>();
        synchronized (server().state) {
            for (JsonElement e : server().state.array("cash_records")) {
                if (e.getAsJsonObject().get("member_id").getAsString().equals(member.id)) out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}
