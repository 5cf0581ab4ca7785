/*
 * Drives the game detail page of several games through its header, its five tabs and its buttons.
 * open starts the page and waits for the game name. tab reaches one tab's fragment view, and list
 * waits for that tab's rows and lays them out so that getChildAt reaches them. Records a test
 * needs are added with record, with the member id in titles and names so that this test's rows
 * stay distinct in server().state. Logins come from newMember and login. Started intents, dialogs,
 * toasts and the clipboard are read through Robolectric shadows.
 */
package com.dormenix.agentapp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.download.Downloadable;
import com.dormenix.agentapp.game.ui.game.SearchGameActivity;
import com.dormenix.agentapp.game.ui.game.Yqwb2GameActivity;
import com.dormenix.agentapp.order.ui.TopUpActivity;
import com.dormenix.agentapp.promotion.ui.InviteRuleActivity;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.dormenix.agentapp.web.QidianActivity;
import com.dormenix.agentapp.trade.ui.BrowseImageActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.Member;

/** Job 6: the game detail screen (Yqwb2GameActivity), its tabs and its actions. */
public class GameDetailTest extends GameTests {

    private static Yqwb2GameActivity open(String id) {
        // The game id goes into the "id" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Yqwb2GameActivity.class).putExtra("id", id);
        Yqwb2GameActivity activity = start(Yqwb2GameActivity.class, intent);
        // The game name appears only once the game's data has arrived.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.text_view_game_name)).length() > 0);
        settle();
        return activity;
    }

    /** The page's view of tab i (详情, VIP表, 礼包, 首充号, 交易). */
    private static View tab(Yqwb2GameActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // Returns the fragment's root view, so findViewById searches only that tab.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** The page's list once it has rows, laid out whole. */
    private static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        // Width is fixed at 720 and height is left unspecified, so each row takes its own height.
        // The 4000-pixel layout gives room for rows below one screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        list.layout(0, 0, 720, 4000);
        return list;
    }

    private static Intent next(Activity activity, int viewId) {
        // Delegates to the View overload from GameTests.
        return next(activity, activity.findViewById(viewId));
    }

    @Test
    public void detailShowsHeaderDiscountServersPromotionAndItsTabs() {
        Member seller = newMember("123456");
        // Adds one listing for game 101; price 1999 is shown as "￥19.99", since amounts are in
        // hundredths.
        record("listings", "member_id", seller.id, "game_id", "101", "uid", "t" + seller.id, "title", "测试小号" + seller.id,
                "server", "S1 青云", "price", 1999, "money", 6000, "status", 2, "add_time", 1717000000, "images", new JsonArray());
        Yqwb2GameActivity activity = open("101");

        List<String> texts = visibleTexts(activity);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("剑破九霄", "23856人在玩", "下载(512M)",
                "仙侠 角色扮演", "4.5 折", "6.5 折", "S2 紫霄", "今日 20:00", "S3 凌霄", "明日 10:00",
                "详情", "VIP表", "礼包", "首充号", "交易")));
        // the promotion dialog of a game with a commission
        List<String> promotion = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // For game 101 the dialog shows the commission range "￥6.48～￥32.4收益".
        assertTrue(promotion.toString(), promotion.contains("￥6.48～￥32.4收益"));

        View info = tab(activity, 0);
        assertTrue(texts(info).toString(), texts(info).toString().contains("《剑破九霄》是一款东方仙侠题材的角色扮演手游。"));
        // Tapping info row 1 opens the image viewer at index 1 of the game's 3 images.
        click(list(info).getChildAt(1));
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseImageActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(1, browse.getIntExtra("index", 0));
        assertEquals(3, browse.getStringArrayListExtra("images").size());

        // Tabs 1 to 3 show the VIP rows, the gift pack and the first-charge entry of game 101.
        assertTrue(texts(list(tab(activity, 1))).containsAll(Arrays.asList("VIP1", "累计充值6元", "VIP5", "累计充值648元")));
        assertTrue(texts(list(tab(activity, 2))).contains("剑破九霄新手礼包"));
        assertTrue(texts(list(tab(activity, 3))).contains("安卓 面额：10"));
        // The first trade row is the listing added above.
        List<String> deal = texts(list(tab(activity, 4)).getChildAt(0));
        assertTrue(deal.toString(), deal.containsAll(Arrays.asList("测试小号" + seller.id, "￥19.99")));

        // "tv_check_more" opens a dialog whose list holds S2 to S4 but not S1 青云.
        click(activity.findViewById(R.id.tv_check_more));
        List<String> servers = texts(list(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(servers.toString(), servers.containsAll(Arrays.asList("S2 紫霄", "S3 凌霄", "S4 九天")));
        assertTrue(servers.toString(), !servers.contains("S1 青云"));
    }

    @Test
    public void aTradePageThatFailedToLoadIsAskedAgain() {
        Member seller = newMember("123456");
        // Twelve listings for game 105 make a first page of 10, then 2 more after the retried
        // load-more.
        for (int i = 0; i < 12; i++) {
            record("listings", "member_id", seller.id, "game_id", "105", "uid", "u" + i, "title", "萌宠小号" + i,
                    "server", "S1", "price", 100, "money", 100, "status", 2, "add_time", 1717000000, "images", new JsonArray());
        }
        Yqwb2GameActivity activity = open("105");
        RecyclerView list = list(tab(activity, 4));
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout ptr = tab(activity, 4).findViewById(R.id.ptr_frame);
        // The load-more request to get_uid_trading fails once and is asked again.
        loadMoreAgainAfterAFailure(ptr, "niutou/yqwb_game/get_uid_trading");
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void scrollingAndLikingBeforeTheGameArrivesDoNothing() {
        login(newMember("123456"));
        // The game's answer is held back 2000 ms, so the scroll and the like click both happen
        // before any game data exists.
        server().delayNext.put("niutou/yqwb_game/get_game_by_game_id", 2000);
        Yqwb2GameActivity activity = start(Yqwb2GameActivity.class, "id", "102");
        activity.findViewById(R.id.scroll_view).scrollTo(0, 3000);
        assertTrue(activity.findViewById(R.id.scroll_view).getScrollY() > 0);
        click(activity.findViewById(R.id.ll_like));
        // The title bar stays empty after the scroll, since no game data has arrived yet.
        assertEquals("", ((TextView) activity.findViewById(R.id.text_view_title)).getText().toString());
        // Waits for the late answer, so the test ends only after it has been handled.
        idleUntil(() -> ((TextView) activity.findViewById(R.id.text_view_game_name)).length() > 0);
    }

    @Test
    public void buttonsHandTheDownloadOnAndOpenMenuHelpRulesAndShare() {
        Yqwb2GameActivity activity = open("101");

        // For game 101 the download button starts pack_201.apk under the game's name.
        click(activity.findViewById(R.id.ll_download));
        Downloadable task = startedDownload();
        assertEquals("剑破九霄", task.getName());
        assertTrue(task.getUrl().endsWith("pack_201.apk"));

        // The "more" menu is a dialog; its search entry opens SearchGameActivity.
        click(activity.findViewById(R.id.iv_more));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_search));
        assertEquals(SearchGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(QidianActivity.class.getName(), next(activity, R.id.ll_help).getComponent().getClassName());
        assertEquals(InviteRuleActivity.class.getName(), next(activity, R.id.promotionImageView).getComponent().getClassName());
        // Share without a login leads to LoginActivity.
        assertEquals(LoginActivity.class.getName(), next(activity, R.id.iv_share).getComponent().getClassName());
    }

    @Test
    public void likeAsksForLoginFirstThenLikesAndUnlikes() {
        Yqwb2GameActivity activity = open("105");
        click(activity.findViewById(R.id.ll_like));
        // Liking while logged out opens LoginActivity for a result.
        ShadowActivity.IntentForResult gate = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());

        Member member = newMember("123456");
        login(member);
        // Returning RESULT_OK from the login screen lets the next click like the game.
        shadowOf(activity).receiveResult(gate.intent, Activity.RESULT_OK, null);
        settle();
        ImageView icon = activity.findViewById(R.id.iv_like);
        click(activity.findViewById(R.id.ll_like));
        idleUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The icon switches between drawables: yellow after liking, plain after unliking.
        assertEquals(R.drawable.game_detail_like_yellow, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(1, likes(member));

        click(activity.findViewById(R.id.ll_like));
        idleUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.game_detail_like, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(0, likes(member));
    }

    /**
     * Counts the collections entries for this member and game 105 under the state lock; the count
     * is 1 after liking and 0 after unliking.
     */
    private static int likes(Member member) {
        int n = 0;
        synchronized (server().state) {
            for (JsonElement c : server().state.array("collections")) {
                com.google.gson.JsonObject o = c.getAsJsonObject();
                if (o.get("member_id").getAsString().equals(member.id) && o.get("game_id").getAsString().equals("105")) n++;
            }
        }
        return n;
    }

    @Test
    public void topUpOpensTheTopUpScreenWithMyAccountOnThisPack() {
        Member member = newMember("123456");
        // Links the member to pack 201 under the account name "jp_" plus the member id; the top-up
        // screen receives that name.
        record("game_members", "user_id", member.id, "game_source_id", "201", "member_name", "jp_" + member.id,
                "add_time", 1717000000);
        Yqwb2GameActivity activity = open("101");
        click(activity.findViewById(R.id.tv_pay));
        settle();
        // Logged out, the pay button starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        login(member);
        Intent topUp = next(activity, R.id.tv_pay);
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());
        // The top-up intent carries from 1, the game name, pack 201, source "1" and the member's
        // account.
        assertEquals(1, topUp.getIntExtra("from", 0));
        assertEquals("剑破九霄", topUp.getStringExtra("game_name"));
        assertEquals("201", topUp.getStringExtra("game_source_id"));
        assertEquals("1", topUp.getStringExtra("source_id"));
        assertEquals("jp_" + member.id, topUp.getStringExtra("game_account"));
    }

    @Test
    public void giftTabClaimsACodeToCopyAndTheFirstChargeTabAnAccount() {
        Member member = newMember("123456");
        // One code and one account, each tagged with the member id, are added for game 104.
        JsonArray codes = new JsonArray();
        codes.add("TEST-" + member.id);
        record("gift_packs", "game_id", "104", "name", "测试礼包" + member.id, "intro", "测试", "start_time", 1704067200,
                "end_time", 1924905600, "codes", codes);
        JsonArray accounts = new JsonArray();
        accounts.add("sc_" + member.id);
        record("first_charge", "game_id", "104", "name", "测试首充号" + member.id, "intro", "测试", "app_type", 1,
                "money", 600, "valid_day", 30, "start_time", 1704067200, "end_time", 1924905600,
                "add_time", 1714521600, "accounts", accounts);
        login(member);
        Yqwb2GameActivity activity = open("104");
        View decor = activity.getWindow().getDecorView();

        // btn_look claims the code; the dialog is found through the window's decor view once
        // btn_copy exists.
        click(row(list(tab(activity, 2)), "测试礼包" + member.id).findViewById(R.id.btn_look));
        idleUntil(() -> decor.findViewById(R.id.btn_copy) != null);
        assertEquals("TEST-" + member.id, ((TextView) decor.findViewById(R.id.text_view_code)).getText().toString());
        click(decor.findViewById(R.id.btn_copy));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("TEST-" + member.id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        settle();
        // Claiming the same pack again yields the toast "您已领取过该礼包".
        click(row(list(tab(activity, 2)), "测试礼包" + member.id).findViewById(R.id.btn_look));
        idleUntil(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));

        // On the first-charge tab, btn_look shows the account "sc_" plus the member id.
        click(row(list(tab(activity, 3)), "测试首充号" + member.id).findViewById(R.id.btn_look));
        idleUntil(() -> decor.findViewById(R.id.bt_sure) != null);
        assertTrue(texts(decor).contains("sc_" + member.id));
    }

    /**
     * Searches only the rows that are laid out; on failure the message lists every text found.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        throw new AssertionError(title + " not in " + texts(list));
    }
}
