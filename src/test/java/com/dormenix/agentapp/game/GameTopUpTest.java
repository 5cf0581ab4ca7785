/*
 * Tests the top-up screen and its game-pack picker under Robolectric against the shared test
 * server. Each test builds TopUpActivity through topUp, drives it with clicks or typed text, and
 * waits on the UI until the server's replies show. The picker is built separately from the intent
 * the top-up screen sent, and its result is delivered back by hand through receiveResult. The
 * tests cover a search reply that arrives late, bound accounts against unbound ones, and a pack
 * that refuses top-ups.
 */
package com.dormenix.agentapp.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.ui.gamepack.SearchGamePackActivity;
import com.dormenix.agentapp.order.ui.TopUpActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import stubserver.Member;

/** Jobs 7 and 8: the pack picker and the game services behind the top-up screen. */
public class GameTopUpTest extends GameTests {

    /**
     * Tests pass from 0 with both ids null when no pack is chosen yet, and from 1 with a pack id
     * and source id when the screen opens on a given pack; game_account always starts empty.
     */
    private static TopUpActivity topUp(int from, String gameSourceId, String sourceId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopUpActivity.class)
                .putExtra("from", from).putExtra("game_account", "")
                .putExtra("game_name", "剑破九霄").putExtra("source_name", "一起玩吧")
                .putExtra("game_source_id", gameSourceId).putExtra("source_id", sourceId);
        return Robolectric.buildActivity(TopUpActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(TopUpActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void packPickerAnswersThePickedPackToTheTopUpScreen() {
        login(newMember("123456"));
        TopUpActivity topUp = topUp(0, null, null);
        // The search button starts the picker for a result; the same code is then expected back
        // from the picker as its result code.
        click(topUp.findViewById(R.id.btn_search_game));
        ShadowActivity.IntentForResult pick = shadowOf(topUp).getNextStartedActivityForResult();
        assertEquals(10100, pick.requestCode);

        // Built from the exact intent the top-up screen started, so the picker sees the extras
        // that screen sent.
        SearchGamePackActivity picker = Robolectric.buildActivity(SearchGamePackActivity.class, pick.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        ((EditText) picker.findViewById(R.id.edit_text_search)).setText("三国");
        // Typing starts the search with no button press; the test waits for both matching packs to
        // be listed.
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(list.getChildAt(1)).containsAll(Arrays.asList("三国群英志", "九游")));
        // Clicking the second row must set the result with that pack's source id and finish the
        // picker.
        click(list.getChildAt(1));
        assertEquals(10100, shadowOf(picker).getResultCode());
        assertEquals("206", shadowOf(picker).getResultIntent().getStringExtra("game_source_id"));
        assertTrue(picker.isFinishing());

        // Hands the picker's answer to the top-up screen by hand; the name and carrier fields only
        // change after this call.
        shadowOf(topUp).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("三国群英志", text(topUp, R.id.text_view_game_name));
        assertEquals("九游", text(topUp, R.id.text_view_carrier));
    }

    @Test
    public void packPickerKeepsTheAnswerToTheCurrentTextWhenAnOlderOneComesLast() {
        SearchGamePackActivity picker = Robolectric.buildActivity(SearchGamePackActivity.class).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        // Delays the reply to the first search text, so it arrives after the reply to the second;
        // after the extra settle the list must still hold the second search's two rows.
        server().delayNext.put("niutou/game/search_by_game_name", 200);
        ((EditText) picker.findViewById(R.id.edit_text_search)).setText("剑");
        ((EditText) picker.findViewById(R.id.edit_text_search)).setText("三国");
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void myGameAccountsGiveTheRenewalDiscountAndAnotherAccountTheFirstCharge() {
        Member member = newMember("123456");
        // Binds an account of pack 205 to this member before login, so the account list shows
        // exactly one row.
        record("game_members", "user_id", member.id, "game_source_id", "205", "member_name", "sg_" + member.id);
        login(member);
        TopUpActivity activity = topUp(0, null, null);
        RecyclerView accounts = activity.findViewById(R.id.recycler_view);
        idleUntil(() -> accounts.getAdapter().getItemCount() == 1);
        assertTrue(texts(accounts.getChildAt(0)).containsAll(Arrays.asList("三国群英志", "sg_" + member.id)));

        // Clicking the bound account fills the game name and the account and shows the renewal
        // discount.
        click(accounts.getChildAt(0));
        assertEquals("三国群英志", text(activity, R.id.text_view_game_name));
        assertEquals("sg_" + member.id, text(activity, R.id.edit_text_game_account));
        assertEquals("6.8 折", text(activity, R.id.text_view_discount));

        // an account not bound on this pack: check_link answers the first-charge discount
        ((EditText) activity.findViewById(R.id.edit_text_game_account)).setText("new_" + member.id);
        // Moves the main looper's clock on a second so delayed work posted by the text change can
        // run; then the first-charge discount must replace the renewal one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idleUntil(() -> text(activity, R.id.text_view_discount).equals("4.8 折"));
    }

    @Test
    public void aGivenPackShowsItsCouponInfoAndOneClosedToTopUpsIsRefused() {
        login(newMember("123456"));
        // Pack 201 is open to top-ups, so its coupon text loads; pack 212 should bring up the
        // refusal text, and confirming it must finish the screen.
        TopUpActivity open = topUp(1, "201", "1");
        idleUntil(() -> text(open, R.id.text_view_coupon_info).contains("首充享受超低折扣"));

        TopUpActivity closed = topUp(1, "212", "1");
        idleUntil(() -> visibleTexts(closed).contains("对不起，您无法在一起玩吧APP 完成该游戏充值。请前往游戏直接充值。"));
        click(closed.getWindow().getDecorView().findViewById(R.id.confirmButton));
        assertTrue(closed.isFinishing());
    }
}
