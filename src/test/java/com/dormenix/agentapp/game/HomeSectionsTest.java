/*
 * Tests the home tab of MainActivity: its paged list of sections, the quick entries on the search
 * card at the top, and the logged-out state. The list is reached through the fragment tagged
 * "home". The local click overload clicks, settles and returns the next activity started, so each
 * quick entry is checked by the screen and extras it opens. Loading a second page is tested both
 * directly and after a failed request.
 */
package com.dormenix.agentapp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.ui.game.FindGameActivity;
import com.dormenix.agentapp.game.ui.game.GameListActivity;
import com.dormenix.agentapp.game.ui.game.OtherGameListActivity;
import com.dormenix.agentapp.game.ui.game.SearchGameActivity;
import com.dormenix.agentapp.gift.ui.GiftListActivity;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.order.ui.TopUpActivity;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.Member;

/** Job 1: the home tab's sections (paged) and the quick entries of its search card. */
public class HomeSectionsTest extends GameTests {

    /**
     * Throws NullPointerException if no fragment is tagged "home" or it has no view yet.
     */
    private static RecyclerView homeList(MainActivity activity) {
        View home = activity.getSupportFragmentManager().findFragmentByTag("home").getView();
        return home.findViewById(R.id.recycler_view);
    }

    /**
     * Overloads the inherited click with a MainActivity argument; it settles instead of idling the
     * looper and takes the next started intent off the queue, so each call sees only what its own
     * click started, or null if nothing started.
     */
    private static Intent click(MainActivity activity, View view) {
        view.performClick();
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void sectionsPageAndQuickEntriesOpenTheirScreens() {
        Member member = newMember("123456");
        // Marked old before login; in that state the other-games entry is expected visible,
        // whereas logged out it stays GONE.
        member.old = true;
        login(member);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeList(activity);
        // the search card and the first page of 5 sections of the data file
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        assertTrue(visibleTexts(activity).containsAll(java.util.Arrays.asList("热门推荐", "剑破九霄")));

        ((SmartRefreshLayout) activity.getSupportFragmentManager().findFragmentByTag("home").getView()
                .findViewById(R.id.ptr_frame)).autoLoadMore();
        // Loading more adds one section, taking the list from 6 to 7 rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 7);

        // Position 0 is the search card, so every quick entry below is looked up inside it.
        View card = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(SearchGameActivity.class.getName(),
                click(activity, card.findViewById(R.id.btn_search)).getComponent().getClassName());
        assertEquals(FindGameActivity.class.getName(),
                click(activity, card.findViewById(R.id.findGameView)).getComponent().getClassName());
        // Gifts and game accounts open the same list screen, told apart by the index extra: 0 for
        // gifts, 1 for game accounts.
        Intent gifts = click(activity, card.findViewById(R.id.giftView));
        assertEquals(GiftListActivity.class.getName(), gifts.getComponent().getClassName());
        assertEquals(0, gifts.getIntExtra("index", -1));
        assertEquals(1, click(activity, card.findViewById(R.id.gameAccountView)).getIntExtra("index", -1));
        Intent topUp = click(activity, card.findViewById(R.id.topUpView));
        assertEquals(TopUpActivity.class.getName(), topUp.getComponent().getClassName());
        // Top-up from the home card starts with an empty account.
        assertEquals("", topUp.getStringExtra("game_account"));
        View other = card.findViewById(R.id.otherEnterImageView);
        assertEquals(View.VISIBLE, other.getVisibility());
        assertEquals(OtherGameListActivity.class.getName(), click(activity, other).getComponent().getClassName());

        // Position 1 is the first section; its all button passes that section's id and title on to
        // the game list.
        Intent all = click(activity, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.all_button));
        assertEquals(GameListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("1", all.getStringExtra("id"));
        assertEquals("热门推荐", all.getStringExtra("title"));
    }

    @Test
    public void aPageOfSectionsThatFailedToLoadIsAskedAgain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeList(activity);
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        SmartRefreshLayout ptr = activity.getSupportFragmentManager().findFragmentByTag("home").getView()
                .findViewById(R.id.ptr_frame);
        // The shared helper takes the home endpoint; after it the second page must still arrive,
        // taking the count from 6 to 7.
        loadMoreAgainAfterAFailure(ptr, "niutou/game/home");
        idleUntil(() -> list.getAdapter().getItemCount() == 7);
    }

    @Test
    public void loggedOutTopUpAsksForLoginAndOtherGamesStayHidden() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = homeList(activity);
        // Waits only for some section to appear, enough for the card to be bound.
        idleUntil(() -> list.getAdapter().getItemCount() > 1);
        View card = list.findViewHolderForAdapterPosition(0).itemView;

        // Logged out, the other-games entry is hidden and top-up opens the login screen instead.
        assertEquals(View.GONE, card.findViewById(R.id.otherEnterImageView).getVisibility());
        assertEquals(LoginActivity.class.getName(),
                click(activity, card.findViewById(R.id.topUpView)).getComponent().getClassName());
    }
}
