/*
 * Tests the gift-pack and first-charge lists, claiming from them and from a game's detail page,
 * and the member's own gifts reached from the Mine tab, all against the shared test server. Rows
 * the tests need go into the server state through addOwnRow, which records them in added so
 * removeRows takes them out after each test. Names get a fresh id through unique, so each test
 * searches for names of its own. Screens are found by the text of a list row with rowWith, and
 * claims are checked in the server state with claimed.
 */
package com.dormenix.agentapp.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dormenix.agentapp.AppTest;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.ui.game.Yqwb2GameActivity;
import com.dormenix.agentapp.gift.ui.GiftListActivity;
import com.dormenix.agentapp.gift.ui.GiftListFragment;
import com.dormenix.agentapp.gift.ui.MyGiftListActivity;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Member;

/** Gift packs and first-charge accounts: the lists, the claims from them and the game detail, my gifts. */
public class GiftTest extends AppTest {
    /** Rows this test added to the shared server, removed again after it. */
    private final List<Object[]> added = new ArrayList<>();

    /**
     * Runs after every test, including failed ones, and locks the same state object as claimed.
     * JsonArray.remove drops the first element equal to the row, comparing members rather than
     * identity.
     */
    @After
    public void removeRows() {
        synchronized (server().state) {
            for (Object[] row : added) server().state.array((String) row[0]).remove((JsonObject) row[1]);
        }
    }

    /** A record of kind in the server's state, removed again after the test. */
    private JsonObject addOwnRow(String kind, Object... kv) {
        // Every row passed back here is also queued for removal, so a test must add through this
        // method for its rows to be cleaned up.
        JsonObject o = addRow(kind, kv);
        added.add(new Object[]{kind, o});
        return o;
    }

    /** A gift pack of 梦回仙境 (game 104, no packs of its own), valid 2024/03/01 to 2030/06/30. */
    private JsonObject pack(String name, String... codes) {
        // All packs belong to game 104, so the detail-page test finds them on that game's tabs.
        return addOwnRow("gift_packs", "game_id", "104", "name", name, "intro", name + "内容",
                "start_time", 1709294400, "end_time", 1909051200, "codes", codes);
    }

    /** An iOS first-charge account of 梦回仙境 (game 104) worth 25 yuan. */
    private JsonObject card(String name, String... accounts) {
        // The tests expect app_type 2 to show as iOS, money 2500 to show as 25, and valid_day 7 to
        // appear as a seven-day limit in the dialog.
        return addOwnRow("first_charge", "game_id", "104", "name", name, "intro", name, "app_type", 2,
                "money", 2500, "valid_day", 7, "start_time", 1709294400, "end_time", 1909051200,
                "add_time", 1709294400, "accounts", accounts);
    }

    /**
     * newId makes each call's name different, so a search for it matches only the rows this test
     * added.
     */
    private String unique(String prefix) {
        return prefix + server().state.newId();
    }

    /** The list screen once its first page has come, so no late first page overwrites a search. */
    private static GiftListActivity giftList(int index) {
        // Index 0 opens the gift-pack list and index 1 the first-charge list, as the title
        // assertions show.
        Intent intent = new Intent().putExtra("index", index);
        GiftListActivity activity = Robolectric.buildActivity(GiftListActivity.class, intent).setup().get();
        // Waiting for the first page stops it from arriving later and replacing the results of a
        // search typed afterwards.
        idleUntil(() -> rows(activity) > 0);
        return activity;
    }

    /**
     * Typing starts the search on its own; the wait ends once a row with the shown text appears.
     */
    private static void search(Activity activity, String text, String shown) {
        ((EditText) activity.findViewById(R.id.edit_text_search)).setText(text);
        idleUntil(() -> rowWith(activity, shown) != null);
    }

    private static int rows(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** The list row (a RecyclerView child) holding a TextView with exactly that text, or null. */
    static View rowWith(Activity activity, String text) {
        return rowWith(activity.getWindow().getDecorView(), text);
    }

    /**
     * Searches depth-first and returns the first match. The text must be exactly equal, with no
     * trimming. From a matching TextView it climbs parents until the view is a direct child of a
     * RecyclerView. A match outside any list, such as the search field, yields null for that
     * branch and the search goes on with its siblings.
     */
    private static View rowWith(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            View row = view;
            while (row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            return row.getParent() instanceof RecyclerView ? row : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = rowWith(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Throws NullPointerException if nothing has been copied yet.
     */
    private static String clip(Activity activity) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /**
     * Claims are matched by member id and by the pack or card id, compared as strings. It returns
     * the code for gift_claims and the account for card_claims, or null when this member has no
     * claim on that row.
     */
    private static String claimed(String kind, Member member, JsonObject pack) {
        String field = kind.equals("gift_claims") ? "pack_id" : "card_id";
        synchronized (server().state) {
            for (com.google.gson.JsonElement e : server().state.array(kind)) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("member_id").getAsString().equals(member.id)
                        && c.get(field).getAsString().equals(pack.get("id").getAsString())) {
                    return c.get(kind.equals("gift_claims") ? "code" : "account").getAsString();
                }
            }
        }
        return null;
    }

    @Test
    public void giftPacksPageAndTypingReloadsFromPageOne() {
        String prefix = unique("翻页礼包");
        // Eleven packs with one shared prefix give a full first page of 10 and one row on the
        // second.
        for (int i = 1; i <= 11; i++) pack(prefix + "-" + i, "C" + i);
        GiftListActivity activity = giftList(0);
        // Waits for the first pack already in the server state before searching, so the unsearched
        // first page has finished loading.
        String first = server().state.array("gift_packs").get(0).getAsJsonObject().get("name").getAsString();
        idleUntil(() -> rowWith(activity, first) != null);
        assertEquals("礼包", text(activity, R.id.titleTextView));

        // A new search text reloads from page one, so exactly 10 rows show; loading more then adds
        // the eleventh.
        search(activity, prefix, prefix + "-1");
        assertEquals(10, rows(activity));
        ((com.scwang.smartrefresh.layout.SmartRefreshLayout) activity.findViewById(R.id.ptr_frame)).autoLoadMore();
        idleUntil(() -> rows(activity) == 11);

        // The name ending -11 matches one row. That pack's single code is unclaimed, so its row
        // reads 100% remaining.
        search(activity, prefix + "-11", prefix + "-11");
        assertEquals(1, rows(activity));
        assertNotNull(rowWith(activity, "剩余 100%"));
        ((EditText) activity.findViewById(R.id.edit_text_search)).setText(prefix + "-无");
        // A text that matches nothing must empty the list and show the no-data view.
        idleUntil(() -> activity.findViewById(R.id.view_no_data).isShown());
        assertEquals(0, rows(activity));
    }

    /** A search text typed while the reply to the one before it is still on its way. */
    private static void typeOverALateSearch(EditText search, String first, String second) {
        // Delays the reply to the first text, so it lands after the reply to the second.
        server().delayNext.put("niutou/game/search_by_lb_name", 800);
        search.setText(first);
        search.setText(second);
    }

    @Test
    public void aLateReplyToAnOlderSearchLeavesTheNewerList() {
        String prefix = unique("慢搜礼包");
        pack(prefix + "-甲", "S1");
        pack(prefix + "-乙", "S2");
        GiftListActivity activity = giftList(0);
        typeOverALateSearch(activity.findViewById(R.id.edit_text_search), prefix, prefix + "-乙");
        idleUntil(() -> rows(activity) == 1);
        // Repeated settles give the delayed older reply time to land; the list must still hold
        // only the newer result.
        settle();
        settle();
        settle();
        assertEquals(1, rows(activity));
        assertNotNull(rowWith(activity, prefix + "-乙"));
    }

    /** GiftListFragment of gift packs shown over a first-charge list screen, once its first page has come. */
    private static View giftFragment() {
        // The fragment is given index 0, so it lists gift packs, and is added over a first-charge
        // list screen.
        GiftListFragment fragment = new GiftListFragment();
        Bundle args = new Bundle();
        args.putInt("index", 0);
        fragment.setArguments(args);
        // commitNow makes the fragment's view exist straight away, so its list can be read on the
        // next line.
        giftList(1).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() > 0);
        return fragment.getView();
    }

    @Test
    public void giftFragmentKeepsTheNewerSearchOverALateOlderReply() {
        String prefix = unique("碎片慢搜");
        pack(prefix + "-甲", "T1");
        pack(prefix + "-乙", "T2");
        View view = giftFragment();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        typeOverALateSearch(view.findViewById(R.id.edit_text_search), prefix, prefix + "-乙");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        settle();
        settle();
        settle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void giftFragmentLoadsAFailedPageAgain() {
        String prefix = unique("碎片翻页");
        for (int i = 1; i <= 11; i++) pack(prefix + "-" + i, "P" + i);
        View view = giftFragment();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        ((EditText) view.findViewById(R.id.edit_text_search)).setText(prefix);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // The failing page is the fragment's search endpoint, since a search text is active.
        loadMoreAgainAfterAFailure((SmartRefreshLayout) view.findViewById(R.id.ptr_frame), "niutou/game/search_by_lb_name");
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void firstChargeAccountsListAndSearch() {
        GiftListActivity activity = giftList(1);
        // The first card already in the server state; its row shows once the first page has
        // loaded.
        String first = server().state.array("first_charge").get(0).getAsJsonObject().get("name").getAsString();
        idleUntil(() -> rowWith(activity, first) != null);
        assertEquals("首充号", text(activity, R.id.titleTextView));

        String name = unique("搜索首充号");
        // Added after the list loaded, so only the search request can bring it in.
        card(name, "acc1");
        search(activity, name, name);
        assertEquals(1, rows(activity));
        View row = rowWith(activity, name);
        assertEquals("iOS", ((TextView) row.findViewById(R.id.text_view_app_type)).getText().toString());
        assertEquals("25", ((TextView) row.findViewById(R.id.text_view_amount)).getText().toString());
    }

    @Test
    public void rowsOpenTheirIntroDialogs() {
        String name = unique("详情礼包");
        pack(name, "D1");
        GiftListActivity packs = giftList(0);
        search(packs, name, name);
        // Clicking the row itself, not its look button, opens the intro dialog; the dismiss button
        // must close it again.
        rowWith(packs, name).performClick();
        settle();
        List<String> texts = visibleTexts(packs);
        assertTrue(texts.toString(), texts.contains(name + "内容") && texts.contains("2024/03/01 至 2030/06/30"));
        packs.findViewById(R.id.btn_dismiss).performClick();
        settle();
        assertFalse(visibleTexts(packs).contains("2024/03/01 至 2030/06/30"));

        String cardName = unique("详情首充号");
        card(cardName, "d1");
        GiftListActivity cards = giftList(1);
        search(cards, cardName, cardName);
        rowWith(cards, cardName).performClick();
        settle();
        texts = visibleTexts(cards);
        // The card dialog adds the amount and the seven-day limit taken from valid_day.
        assertTrue(texts.toString(), texts.contains("25") && texts.contains("2024/03/01 至 2030/06/30")
                && texts.contains("自领取日起 7 天内"));
    }

    @Test
    public void claimingAPackCodeLogsInFirstThenShowsAndCopiesTheCode() {
        String name = unique("领取礼包");
        JsonObject pack = pack(name, "CODE-1", "CODE-2");
        Member member = newMember("pw123456");
        // Built before the list, because the login screen is expected to start from the main
        // activity, not from the list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GiftListActivity activity = giftList(0);
        search(activity, name, name);

        rowWith(activity, name).findViewById(R.id.btn_look).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // A logged-out click must store no claim.
        assertNull(claimed("gift_claims", member, pack));

        login(member);
        rowWith(activity, name).findViewById(R.id.btn_look).performClick();
        idleUntil(() -> visibleTexts(activity).contains("CODE-1"));
        // The first claim takes the first code in the pack's list.
        assertEquals("CODE-1", claimed("gift_claims", member, pack));
        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals("CODE-1", clip(activity));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void claimingAFirstChargeAccountShowsTheAccount() {
        String name = unique("领取首充号");
        JsonObject card = card(name, "acc-" + name);
        Member member = newMember("pw123456");
        login(member);
        GiftListActivity activity = giftList(1);
        search(activity, name, name);

        rowWith(activity, name).findViewById(R.id.btn_look).performClick();
        idleUntil(() -> visibleTexts(activity).contains("acc-" + name));
        assertEquals("acc-" + name, claimed("card_claims", member, card));
        // The confirm button must close the account dialog.
        activity.findViewById(R.id.bt_sure).performClick();
        settle();
        assertFalse(visibleTexts(activity).contains("acc-" + name));
    }

    @Test
    public void claimsFromTheGameDetailGiftAndFirstChargeTabs() {
        String packName = unique("详情页礼包");
        JsonObject pack = pack(packName, "GD-1");
        String cardName = unique("详情页首充号");
        JsonObject card = card(cardName, "gd-acc");
        Member member = newMember("pw123456");
        login(member);
        // Opens game 104, whose gift and first-charge tabs hold the rows added above.
        Intent intent = new Intent().putExtra("id", "104");
        Yqwb2GameActivity activity = Robolectric.buildActivity(Yqwb2GameActivity.class, intent).setup().get();
        idleUntil(() -> rowWith(activity, packName) != null && rowWith(activity, cardName) != null);

        rowWith(activity, packName).findViewById(R.id.btn_look).performClick();
        idleUntil(() -> visibleTexts(activity).contains("GD-1"));
        assertEquals("GD-1", claimed("gift_claims", member, pack));
        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals("GD-1", clip(activity));
        // Moves the clock on a second after copying, before the next claim on the first-charge
        // tab.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        rowWith(activity, cardName).findViewById(R.id.btn_look).performClick();
        idleUntil(() -> visibleTexts(activity).contains("gd-acc"));
        assertEquals("gd-acc", claimed("card_claims", member, card));
    }

    @Test
    public void theServerRefusesASecondClaimAndAnEmptyPack() {
        String name = unique("限量礼包");
        // The pack holds a single code, so one claim empties it.
        JsonObject pack = pack(name, "ONLY-1");
        String cardName = unique("限量首充号");
        card(cardName, "only-acc");
        Member first = newMember("pw123456");
        login(first);
        GiftListActivity packs = giftList(0);
        search(packs, name, name);
        rowWith(packs, name).findViewById(R.id.btn_look).performClick();
        idleUntil(() -> visibleTexts(packs).contains("ONLY-1"));
        // A second claim by the same member must be refused with the already-claimed toast.
        rowWith(packs, name).findViewById(R.id.btn_look).performClick();
        idleUntil(() -> "您已领取过该礼包".equals(ShadowToast.getTextOfLatestToast()));

        GiftListActivity cards = giftList(1);
        search(cards, cardName, cardName);
        rowWith(cards, cardName).findViewById(R.id.btn_look).performClick();
        idleUntil(() -> visibleTexts(cards).contains("only-acc"));
        rowWith(cards, cardName).findViewById(R.id.btn_look).performClick();
        idleUntil(() -> "您已领取过该首充号".equals(ShadowToast.getTextOfLatestToast()));

        Member second = newMember("pw123456");
        login(second);
        // The pack list stays open while the second member logs in; the next click claims for that
        // member and must hit the emptied pack.
        rowWith(packs, name).findViewById(R.id.btn_look).performClick();
        idleUntil(() -> "礼包已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(claimed("gift_claims", second, pack));
    }

    /** Opens the Mine tab and taps 我的礼包; answers the activity started. */
    private static Intent mineGiftEntry() {
        // Tab 3 is the Mine tab; btn_gift is only in the view tree after switching to it and
        // settling.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) main.findViewById(R.id.tab_host)).setCurrentTab(3);
        settle();
        main.findViewById(R.id.btn_gift).performClick();
        settle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void myGiftPacksFromTheMineTabShowAndCopyTheirCodes() {
        // Logged out, the entry opens the login screen instead of the member's gift list.
        assertEquals(LoginActivity.class.getName(), mineGiftEntry().getComponent().getClassName());

        String name = unique("我的礼包");
        JsonObject pack = pack(name, "MY-1");
        Member member = newMember("pw123456");
        // The claim is written into the server state directly, so the list has a row without any
        // claim request.
        addOwnRow("gift_claims", "member_id", member.id, "pack_id", pack.get("id").getAsString(), "code", "MY-1",
                "add_time", 1716206400);
        login(member);
        Intent intent = mineGiftEntry();
        assertEquals(MyGiftListActivity.class.getName(), intent.getComponent().getClassName());
        MyGiftListActivity activity = Robolectric.buildActivity(MyGiftListActivity.class, intent).setup().get();
        idleUntil(() -> rowWith(activity, name) != null);
        View row = rowWith(activity, name);
        // The period column is formatted from the pack's start and end times.
        assertEquals("2024/03/01-2030/06/30", ((TextView) row.findViewById(R.id.text_view_period)).getText().toString());

        row.findViewById(R.id.btn_look).performClick();
        settle();
        assertTrue(visibleTexts(activity).contains("MY-1"));
        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals("MY-1", clip(activity));
    }

    @Test
    public void myGiftPacksLoadAFailedPageAgain() {
        Member member = newMember("pw123456");
        for (int i = 1; i <= 11; i++) {
            JsonObject pack = pack(unique("我的翻页礼包"), "MP" + i);
            addOwnRow("gift_claims", "member_id", member.id, "pack_id", pack.get("id").getAsString(), "code", "MP" + i,
                    "add_time", 1716206400);
        }
        login(member);
        MyGiftListActivity activity = Robolectric.buildActivity(MyGiftListActivity.class).setup().get();
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so this
        // finds the first tab's fragment once the pager has made it.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0") != null);
        View view = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        RecyclerView list = view.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Eleven claims fill one page of 10, so the failed and repeated request is for the
        // eleventh.
        loadMoreAgainAfterAFailure((SmartRefreshLayout) view.findViewById(R.id.ptr_frame), "niutou/member/my_libao");
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void myFirstChargeAccountsShowTheClaimedAccount() {
        String name = unique("我的首充号");
        JsonObject card = card(name, "mine-acc");
        Member member = newMember("pw123456");
        addOwnRow("card_claims", "member_id", member.id, "card_id", card.get("id").getAsString(), "account", "mine-acc",
                "add_time", 1716206400);
        login(member);
        MyGiftListActivity activity = Robolectric.buildActivity(MyGiftListActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idleUntil(() -> rowWith(activity, name) != null);
        View row = rowWith(activity, name);
        // On this tab the look button's text is the claimed account itself.
        assertEquals("mine-acc", ((TextView) row.findViewById(R.id.btn_look)).getText().toString());
        assertEquals("iOS", ((TextView) row.findViewById(R.id.text_view_app_type)).getText().toString());

        row.performClick();
        settle();
        List<String> texts = visibleTexts(activity);
        // The detail dialog shows the claim date formatted from add_time, together with the
        // seven-day limit.
        assertTrue(texts.toString(), texts.contains("2024/05/20") && texts.contains("自领取日起 7 天内"));
    }
}
