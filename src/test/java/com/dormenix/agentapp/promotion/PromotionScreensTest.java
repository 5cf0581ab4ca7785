/*
 * Drives the promotion sub-screens under Robolectric against the stub server. Each test seeds rows
 * into the server's shared state, through PromotionTest.addRow or Member fields, then logs a
 * member in and builds an activity. It then waits with idleUntil until the lists or tabs reflect
 * those rows. Tests that change a shared server table or the global RxJava error handler put it
 * back in a finally block, so later tests see the seeded data and default error handling. The row,
 * text and page helpers read rendered views by adapter position, view id and pager position.
 */
package com.dormenix.agentapp.promotion;

import static com.dormenix.agentapp.promotion.PromotionTest.addRow;
import static com.dormenix.agentapp.promotion.PromotionTest.click;
import static com.dormenix.agentapp.promotion.PromotionTest.promoterWithOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dormenix.agentapp.AppTest;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.promotion.ui.InviteRuleActivity;
import com.dormenix.agentapp.promotion.ui.MyInvitationActivity;
import com.dormenix.agentapp.promotion.ui.RuleExplainActivity;
import com.dormenix.agentapp.promotion.ui.WithdrawRecordActivity;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.wxapi.WXEntryActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.swiftfintech.pay.MainApplication;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Member;

/** The screens behind the promotion tab: history, invitations, rules, and the WeChat callback. */
@Config(qualifiers = "w360dp-h800dp")
public class PromotionScreensTest extends AppTest {

    /**
     * Reads the item view bound at an adapter position. The holder exists only once that position
     * has been laid out, so callers first wait for enough children; an unbound position makes this
     * throw a NullPointerException.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Assumes the id resolves to a TextView under the given view; a missing id throws rather than
     * returning an empty string.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalHistoryPagesWithStatusTextsAndColours() {
        Member member = newMember("pw123456");
        // Add and finish times are Unix seconds, and DateUtils formats them for the reached-time
        // line.
        long t = 1700000000L;
        // Nine rows with add times t to t + 8; the status alternates 1, 2, 1, and so on, because 1
        // + n % 2 is 1 for even n and 2 for odd n.
        for (int n = 0; n < 9; n++) {
            addRow("cash_records", "member_id", member.id, "account", "13800138000", "money", 10000, "t_money", 10000,
                    "status", 1 + n % 2, "add_time", t + n, "finish_time", 0);
        }
        // A status 3 row whose paid amount (19800) differs from the requested one (20000) and
        // which has a finish time, to feed the real-amount and reached-time fields.
        addRow("cash_records", "member_id", member.id, "account", "13800138000", "money", 20000, "t_money", 19800,
                "status", 3, "add_time", t + 50, "finish_time", t + 100);
        // The newest row (t + 60), status 4, on a different account, so the account line can be
        // told apart.
        addRow("cash_records", "member_id", member.id, "account", "13900139000", "money", 30000, "t_money", 30000,
                "status", 4, "add_time", t + 60, "finish_time", 0);
        login(member);
        Activity activity = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Eleven rows exist but only ten are shown, which confirms a page size of ten. Requiring
        // more than two children makes sure rows 0 to 2 are bound before they are read.
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 2);

        // Row 0 is the status 4 row, the latest add time, so the list runs newest first. Its 30000
        // renders as 300.00 because amounts are in hundredths.
        View failed = row(list, 0);
        assertEquals("提现失败", text(failed, R.id.tv_status));
        assertEquals(activity.getResources().getColor(R.color.red), ((TextView) failed.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals("提现账号：13900139000", text(failed, R.id.tv_no));
        assertEquals("提现金额：￥ 300.00", text(failed, R.id.tv_amount));
        // Row 1 is the status 3 row at t + 50. Its t_money of 19800 shows as 198.00, and its
        // finish time feeds the reached-time line.
        View done = row(list, 1);
        assertEquals("提现成功", text(done, R.id.tv_status));
        assertEquals(activity.getResources().getColor(R.color.green_3), ((TextView) done.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals("到账时间：" + DateUtils.formatShortTimestamp2(t + 100), text(done, R.id.tv_reach_time));
        assertEquals("￥ 198.00", text(done, R.id.tv_real_amount));
        // Row 2 is n = 8: add time t + 8, and status 1 because 8 % 2 is 0. With finish_time 0, its
        // reached-time line is hidden.
        View pending = row(list, 2);
        assertEquals("提现中", text(pending, R.id.tv_status));
        assertEquals(activity.getResources().getColor(R.color.yellow_0), ((TextView) pending.findViewById(R.id.tv_status)).getCurrentTextColor());
        assertEquals(View.GONE, pending.findViewById(R.id.tv_reach_time).getVisibility());

        ((SmartRefreshLayout) activity.findViewById(R.id.ptr_frame)).autoLoadMore();
        // Loading more fetches the one remaining row, bringing the count to eleven.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /**
     * Finds a pager page by the tag FragmentPagerAdapter gives its fragments,
     * android:switcher:<pager id>:<position>. Returns null until that page has been created.
     */
    static Fragment page(AppCompatActivity activity, int index) {
        return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + index);
    }

    @Test
    public void myInvitationsListInviteesAndEarningsWithPagingAndEmptyTexts() {
        Member friend = newMember("pw123456");
        // The friend's 3000 top-up earns the promoter 5 %, which is the 150.00 expected on the
        // earnings tab.
        Member promoter = promoterWithOrder(friend, 3000);
        friend.addTime = 1700000000L;
        // Twenty more invitees with later add times, making 21 with the friend: one more than a
        // page.
        for (int n = 1; n <= 20; n++) {
            Member other = newMember("pw123456");
            other.tuishouId = promoter.id;
            other.addTime = 1700000000L + n;
        }
        login(promoter);
        AppCompatActivity activity = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        // Waits for page 1 to exist before the getView calls below read either page.
        idleUntil(() -> page(activity, 1) != null);
        RecyclerView invitees = page(activity, 0).getView().findViewById(R.id.recycler_view);
        RecyclerView earnings = page(activity, 1).getView().findViewById(R.id.recycler_view);
        // The first page holds 20 of the 21 invitees, and the earnings list holds the single
        // order.
        idleUntil(() -> invitees.getAdapter().getItemCount() == 20 && earnings.getAdapter().getItemCount() == 1);
        ((SmartRefreshLayout) page(activity, 0).getView().findViewById(R.id.ptr_frame)).autoLoadMore();
        // Loading more adds the 21st invitee.
        idleUntil(() -> invitees.getAdapter().getItemCount() == 21);

        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // Selecting the earnings tab lets its first row be bound before it is read.
        idleUntil(() -> earnings.findViewHolderForAdapterPosition(0) != null);
        // The row shows the friend's username passed through StringUtil.formatNo, not the raw
        // name.
        assertEquals(StringUtil.formatNo(friend.username), text(row(earnings, 0), R.id.tv_no));
        assertEquals("￥ 150.00", text(row(earnings, 0), R.id.tv_amount));
        assertEquals(View.VISIBLE, page(activity, 1).getView().findViewById(R.id.ll_order).getVisibility());

        // A fresh member has no invitees and no orders, so both pages fall back to their no-data
        // texts.
        login(newMember("pw123456"));
        AppCompatActivity empty = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        idleUntil(() -> page(empty, 1) != null && page(empty, 0).getView().findViewById(R.id.tv_no_data).isShown()
                && page(empty, 1).getView().findViewById(R.id.tv_no_data).isShown());
        assertEquals("还没有邀请好友加入，马上邀请 >>", text(page(empty, 0).getView(), R.id.tv_no_data));
        assertEquals("还没有通过邀请获得收益，马上邀请 >>", text(page(empty, 1).getView(), R.id.tv_no_data));
        // Tapping the invitee no-data text closes the screen, as the next assertion checks.
        click(page(empty, 0).getView().findViewById(R.id.tv_no_data));
        assertTrue(empty.isFinishing());
    }

    @Test
    public void invitationsLoadAFailedPageAgain() {
        Member promoter = newMember("pw123456");
        // Twenty-one invitees, so after the first page of 20 the load-more has exactly one row to
        // add.
        for (int n = 1; n <= 21; n++) {
            newMember("pw123456").tuishouId = promoter.id;
        }
        login(promoter);
        AppCompatActivity activity = Robolectric.buildActivity(MyInvitationActivity.class).setup().get();
        idleUntil(() -> page(activity, 0) != null);
        View view = page(activity, 0).getView();
        RecyclerView invitees = view.findViewById(R.id.recycler_view);
        idleUntil(() -> invitees.getAdapter().getItemCount() == 20);
        // The invitee endpoint is named so that load-more fails there once. The later count of 21
        // shows the failed page was asked for again.
        loadMoreAgainAfterAFailure((SmartRefreshLayout) view.findViewById(R.id.ptr_frame), "niutou/tuishou/get_t_members");
        idleUntil(() -> invitees.getAdapter().getItemCount() == 21);
    }

    @Test
    public void leavingMyInvitationsBeforeTheListFailsIsQuiet() {
        login(newMember("pw123456"));
        // The request is held 500 ms and then failed, so the failure arrives after the activity
        // below is already destroyed.
        server().delayNext.put("niutou/tuishou/get_t_members", 500);
        failNext("niutou/tuishou/get_t_members", "邀请列表失败");
        List<Throwable> crashes = new ArrayList<>();
        // Collects errors RxJava could not deliver instead of letting them crash the test thread.
        // The assertion then shows that nothing reached it.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // Runs the lifecycle through to destroy at once, before the delayed failure arrives.
            Robolectric.buildActivity(MyInvitationActivity.class).setup().pause().stop().destroy();
            // Two settle calls give the delayed failure time to arrive and be handled after
            // destruction.
            settle();
            settle();
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            // The handler is global, so it is cleared here; otherwise it would swallow errors in
            // later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void commissionRulesWithNoCategoryShowNoTab() {
        JsonArray rows;
        // Holds the shared state's lock so the swap does not interleave with a server read of the
        // same table.
        synchronized (server().state) {
            // Keeps the original rows, returned by remove, so finally can put them back.
            rows = server().state.data.remove("income_allot").getAsJsonArray();
            server().state.data.add("income_allot", new JsonArray());
        }
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            AppCompatActivity activity = Robolectric.buildActivity(InviteRuleActivity.class).setup().get();
            settle();
            // An empty category table must leave the tab strip empty and raise no error.
            assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabCount());
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
            // Restores the original rows under the same lock so later tests see the seeded
            // categories.
            synchronized (server().state) {
                server().state.data.add("income_allot", rows);
            }
        }
    }

    @Test
    public void commissionRulesHaveOneTabPerCategory() {
        // Appends a fifth category after the four already seeded, hence five tabs below. The row
        // reference is kept so finally removes exactly this row.
        JsonObject fifth = addRow("income_allot", "name", "卡牌", "type", 2, "first", 8, "renew", 20);
        try {
            AppCompatActivity activity = Robolectric.buildActivity(InviteRuleActivity.class).setup().get();
            TabLayout tabs = activity.findViewById(R.id.tab_layout);
            idleUntil(() -> tabs.getTabCount() == 5 && page(activity, 0) != null);
            String[] names = {"仙侠", "传奇", "角色扮演", "休闲", "卡牌"};
            for (int i = 0; i < 5; i++) {
                // Each tab uses a custom view whose tv_game_type holds the category name, in table
                // order with the new row last.
                assertEquals(names[i], text(tabs.getTabAt(i).getCustomView(), R.id.tv_game_type));
            }
            View first = page(activity, 0).getView();
            assertEquals("仙侠：收益受到首续充折扣的影响", text(first, R.id.tv_game_name));
            // The first category's list holds 20 games.
            assertEquals(20, ((RecyclerView) first.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

            tabs.getTabAt(2).select();
            settle();
            RecyclerView grid = page(activity, 2).getView().findViewById(R.id.recycler_view);
            // Measures the grid at an exact 720 px width and lays it out, so its children exist
            // and getChildAt can reach items 8 and 9.
            grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            grid.layout(0, 0, 720, 2000);
            // 1% to 5% of the first charge (100) and of the renewal (328)
            assertEquals("1-5", text(grid.getChildAt(8), R.id.tv_portion));
            // The renewal range prints 16.4 with no trailing zero, so portions are not padded to
            // two decimals.
            assertEquals("3.28-16.4", text(grid.getChildAt(9), R.id.tv_portion));

            // The fourth category has no portions, so the no-portion layout replaces the portion
            // list.
            tabs.getTabAt(3).select();
            settle();
            View none = page(activity, 3).getView();
            assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_portion).getVisibility());
            assertEquals(View.GONE, none.findViewById(R.id.rl_portion).getVisibility());

            // The rule icon starts RuleExplainActivity. Robolectric only records the start, so
            // that screen is built separately next.
            click(activity.findViewById(R.id.riv_show_rule));
            assertEquals(RuleExplainActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            Activity explain = Robolectric.buildActivity(RuleExplainActivity.class).setup().get();
            // The explain screen sets a white status bar, and its back button finishes it.
            assertEquals(Color.WHITE, explain.getWindow().getStatusBarColor());
            click(explain.findViewById(R.id.btn_back));
            assertTrue(explain.isFinishing());
        } finally {
            synchronized (server().state) {
                // Removes only the added row, under the lock, leaving the four seeded categories.
                server().state.data.getAsJsonArray("income_allot").remove(fifth);
            }
        }
    }

    /** The WeChat SDK hands WXEntryActivity the response through its IWXAPIEventHandler callback. */
    @Test
    public void weChatCallbackToastsTheShareResultAndCloses() {
        // Codes and toasts are paired by index. A new activity is built for each code because
        // every response closes the one it was given.
        int[] codes = {BaseResp.ErrCode.ERR_OK, BaseResp.ErrCode.ERR_USER_CANCEL, BaseResp.ErrCode.ERR_AUTH_DENIED};
        String[] toasts = {"分享成功", "分享取消", "分享被拒绝"};
        for (int i = 0; i < codes.length; i++) {
            WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
            SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
            resp.errCode = codes[i];
            activity.onResp(resp);
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertTrue(activity.isFinishing());
        }

        // With the static MINI_PROGRAM_TAG set, the activity finishes during setup without any
        // response. The flag is static, so finally resets it for later tests.
        MainApplication.MINI_PROGRAM_TAG = true;
        try {
            assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
        } finally {
            MainApplication.MINI_PROGRAM_TAG = false;
        }
    }
}
