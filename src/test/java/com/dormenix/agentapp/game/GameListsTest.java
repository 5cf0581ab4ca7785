/*
 * Covers the game list screens: a section's list, FindGameActivity's tag tabs, search by name, and
 * the other-games list leading to GameActivity with its packs. Each test starts a screen with
 * start, waits with idleUntil for the list or tabs to fill, then reads texts and started intents.
 * Several tests set server().delayNext for one endpoint so that its answer arrives late. This
 * checks how a screen that was closed, a text that was changed, or a newer answer that was already
 * shown handles the late answer. The test that adds its own section removes it in finally, so
 * later tests do not see it.
 */
package com.dormenix.agentapp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.download.Downloadable;
import com.dormenix.agentapp.game.ui.game.FindGameActivity;
import com.dormenix.agentapp.game.ui.game.GameActivity;
import com.dormenix.agentapp.game.ui.game.GameListActivity;
import com.dormenix.agentapp.game.ui.game.GameListFragment;
import com.dormenix.agentapp.game.ui.game.OtherGameListActivity;
import com.dormenix.agentapp.game.ui.game.SearchGameActivity;
import com.dormenix.agentapp.game.ui.game.Yqwb2GameActivity;
import com.dormenix.agentapp.game.ui.gamepack.GamePackFragment;
import com.dormenix.agentapp.order.ui.TopUpActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 2-5: a section's games, games by tag, search by name, other games with the multi-source detail. */
public class GameListsTest extends GameTests {

    @Test
    public void sectionListShowsItsGamesAndOpensTheDetail() {
        // Section "2" lists 4 games.
        GameListActivity activity = start(GameListActivity.class, "id", "2", "title", "新游首发");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList("新游首发", "萌宠大作战", "问道长生")));

        // Row 1 of that section opens game 106's detail.
        Intent detail = clickRow(activity, list, 1);
        assertEquals(Yqwb2GameActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("106", detail.getStringExtra("id"));
    }

    @Test
    public void sectionListAsksAgainForAPageThatFailedToLoad() {
        JsonArray ids = new JsonArray();
        // Ids cycle through 101 to 108: i%8 gives 0 to 7, then 0 to 3, so 12 entries with repeats.
        for (int i = 0; i < 12; i++) ids.add(String.valueOf(101 + i % 8));
        // A fresh id after "9" gives each run a new section id.
        JsonObject section = record("sections", "id", "9" + server().state.newId(), "title", "测试专区", "game_ids", ids);
        try {
            GameListActivity activity = start(GameListActivity.class, "id", section.get("id").getAsString(), "title", "测试专区");
            RecyclerView list = activity.findViewById(R.id.recycler_view);
            idleUntil(() -> list.getAdapter().getItemCount() == 10);
            SmartRefreshLayout ptr = activity.findViewById(R.id.ptr_frame);
            // The load-more request to zq_list fails once and is asked again, bringing the count
            // from 10 to 12.
            loadMoreAgainAfterAFailure(ptr, "niutou/game/zq_list");
            idleUntil(() -> list.getAdapter().getItemCount() == 12);
        } finally {
            synchronized (server().state) {
                server().state.array("sections").remove(section);
            }
        }
    }

    @Test
    public void findGameHasOneTabPerTagWithThatTagsGames() {
        FindGameActivity activity = start(FindGameActivity.class);
        // The tab strip's first child holds one view per tag.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout)).getChildAt(0);
        idleUntil(() -> tabs.getChildCount() == 6);
        assertEquals(Arrays.asList("角色扮演", "仙侠", "策略", "卡牌", "传奇", "休闲"), texts(tabs));

        // Tapping the third tag moves the pager to item 2. Its list fragment is then found among
        // all fragments by its "id" argument.
        click(tabs.getChildAt(2));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(2, pager.getCurrentItem());
        Fragment page = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameListFragment && "3".equals(f.getArguments().getString("id"))) page = f;
        }
        RecyclerView list = page.getView().findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list).containsAll(Arrays.asList("三国群英志", "问道长生", "星海舰队")));
    }

    @Test
    public void findGameClosedBeforeItsTagsArriveIsLeftAlone() {
        // The tag answer is held back 200 ms, so the activity is destroyed before it arrives.
        server().delayNext.put("niutou/game/get_tag", 200);
        ActivityController<FindGameActivity> controller = Robolectric.buildActivity(FindGameActivity.class).setup();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) controller.get().findViewById(R.id.tab_layout)).getChildAt(0);
        controller.pause().stop().destroy();
        settle();
        // The late answer adds no tabs to the destroyed screen.
        assertEquals(0, tabs.getChildCount());
    }

    @Test
    public void searchByNameFindsGamesClearsOnEmptyAndShowsTheEmptyView() {
        SearchGameActivity activity = start(SearchGameActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        EditText search = activity.findViewById(R.id.edit_text_search);
        View noData = activity.findViewById(R.id.view_no_data);

        search.setText("九霄");
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(visibleTexts(activity).contains("剑破九霄"));
        assertEquals("101", clickRow(activity, list, 0).getStringExtra("id"));

        // an empty text clears at once and asks nothing (the server would answer every game)
        search.setText("");
        // Checked at once, and again after settle, to show that nothing refilled the list.
        assertEquals(0, list.getAdapter().getItemCount());
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
        // The empty view stays hidden for an empty text.
        assertEquals(View.GONE, noData.getVisibility());

        search.setText("没有这个游戏");
        // A text matching no game shows the empty view.
        idleUntil(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(0, list.getAdapter().getItemCount());

        // a late answer to a text since cleared is dropped
        server().delayNext.put("niutou/game/search_by_name", 200);
        // The text is set and cleared before the delayed answer arrives; after settle, the list is
        // still empty.
        search.setText("九霄");
        search.setText("");
        settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    private static String html(Fragment table) {
        // Reads the HTML last passed to the tab's WebView through loadDataWithBaseURL.
        return shadowOf((WebView) table.getView().findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void otherGamesOpenTheMultiSourceDetailWithItsPacks() {
        OtherGameListActivity others = start(OtherGameListActivity.class);
        RecyclerView list = others.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        ((EditText) others.findViewById(R.id.edit_text_search)).setText("龙城");
        // Filtering by "龙城" leaves one game, whose row opens GameActivity.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        Intent open = clickRow(others, list, 0);
        assertEquals(GameActivity.class.getName(), open.getComponent().getClassName());

        // an answer to an older text that comes last does not replace the current one's
        server().delayNext.put("niutou/yqwb_game/get_tag_game", 200);
        ((EditText) others.findViewById(R.id.edit_text_search)).setText("三");
        ((EditText) others.findViewById(R.id.edit_text_search)).setText("问道");
        // Waits for the newer text's answer, then settles so that the older "三" answer, delayed
        // 200 ms, also arrives; the list must still show the newer one.
        idleUntil(() -> texts(list).contains("问道长生"));
        settle();
        assertTrue(texts(list).toString(), texts(list).contains("问道长生"));

        login(newMember("123456"));
        // The same intent that the row click produced.
        GameActivity activity = start(GameActivity.class, open);
        idleUntil(() -> visibleTexts(activity).contains("龙城霸业"));
        assertTrue(visibleTexts(activity).containsAll(Arrays.asList("充值/下载", "游戏详情", "VIP 表", "开服表", "传奇")));
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter();
        assertTrue(texts(pages.getItem(1).getView()).toString().contains("《龙城霸业》还原经典三职业传奇玩法。"));
        // the VIP and server tabs show the rows as an HTML table
        assertTrue(html(pages.getItem(2)).contains("<td>VIP1</td><td>累计充值10元</td>"));
        assertTrue(html(pages.getItem(3)).contains("<td>双线2区 沙城</td>"));
        RecyclerView packs = null;
        // The pack list lives in the GamePackFragment.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GamePackFragment) packs = f.getView().findViewById(R.id.recycler_view);
        }
        RecyclerView rows = packs;
        idleUntil(() -> rows.getAdapter().getItemCount() == 3);
        // The first text of each row is the pack's source name, in order.
        assertEquals(Arrays.asList("一起玩吧", "九游", "当乐"), Arrays.asList(
                texts(rows.getChildAt(0)).get(0), texts(rows.getChildAt(1)).get(0), texts(rows.getChildAt(2)).get(0)));
        // pack 203 offers no new accounts, pack 204 no renewal top-up
        assertFalse(rows.getChildAt(1).findViewById(R.id.btn_download).isEnabled());
        assertFalse(rows.getChildAt(2).findViewById(R.id.btn_top_up).isEnabled());

        // Top-up for pack 202 passes from 1; binding an account passes from 2.
        Intent topUp = next(activity, rows.getChildAt(0).findViewById(R.id.btn_top_up));
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());
        assertEquals(1, topUp.getIntExtra("from", 0));
        assertEquals("202", topUp.getStringExtra("game_source_id"));
        assertEquals(2, next(activity, rows.getChildAt(0).findViewById(R.id.btn_bind_acount)).getIntExtra("from", 0));

        click(rows.getChildAt(0).findViewById(R.id.btn_download));
        // The first pack's download button starts pack_202.apk.
        assertTrue(startedDownload().getUrl().endsWith("pack_202.apk"));
    }
}
