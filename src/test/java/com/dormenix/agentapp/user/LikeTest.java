/*
 * Tests the liked-games screen against the server's "collections" rows for a logged-in member. The
 * cases are a token the server has dropped, paging 16 likes at 15 per page, opening a game,
 * unliking one row, unliking all from edit mode, and replies to unlike requests that arrive out of
 * order. Rows are seeded directly into server state under its lock, and likes(m) reads back what
 * the server holds, so each UI change is checked against server data as well as the list.
 */
package com.dormenix.agentapp.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.ui.game.Yqwb2GameActivity;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.LikeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.Member;
import stubserver.State;

/** My liked games: paging, opening one, unliking one, and unliking all in edit mode. */
public class LikeTest extends UserTestBase {

    /** The member's liked-game record ids on the server. */
    private static List<String> likes(Member m) {
        // Collects in array order the ids of collection rows whose member_id equals the member's
        // id, so index 15 is the 16th row appended; the lock keeps the server thread from changing
        // the array mid-scan.
        List<String> ids = new ArrayList<>();
        State st = server().state;
        synchronized (st) {
            for (JsonElement e : st.array("collections")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("member_id").getAsString().equals(m.id)) ids.add(o.get("id").getAsString());
            }
        }
        return ids;
    }

    @Test
    public void aTokenTheServerNoLongerKnowsShowsItsMessageAndIsDropped() {
        Member m = newMember("secret1");
        login(m);
        synchronized (server().state) {
            // Removes every token that maps to this member, so the token the app still holds is
            // unknown to the server on its next request.
            server().state.tokens.values().removeIf(m::equals);
        }
        start(LikeActivity.class);
        idleUntilToast("登录已失效，请重新登录");
        // The app clears its own copy of the token after the server refuses it.
        assertNull(UserService.getInstance().getUser().getToken());
    }

    @Test
    public void pageOpenUnlikeOneAndUnlikeAllInEditMode() {
        Member m = newMember("secret1");
        login(m);
        State st = server().state;
        synchronized (st) {
            JsonArray collections = st.array("collections");
            // Seeds 16 likes whose game_id cycles through 101 to 108 (i % 8) and whose add_time
            // rises with i, so i = 15 is the newest and points at game 108.
            for (int i = 0; i < 16; i++) {
                JsonObject o = new JsonObject();
                o.addProperty("id", st.newId());
                o.addProperty("member_id", m.id);
                o.addProperty("game_id", String.valueOf(101 + i % 8));
                o.addProperty("add_time", 1700000000L + i);
                collections.add(o);
            }
        }
        LikeActivity a = start(LikeActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The first page holds 15 rows; autoLoadMore asks for the second page, which adds the one
        // remaining row for 16.
        idleUntil(() -> list.getAdapter().getItemCount() == 15);
        ((SmartRefreshLayout) a.findViewById(R.id.smart_refresh)).autoLoadMore();
        idleUntil(() -> list.getAdapter().getItemCount() == 16);

        // the newest like comes first: game 101 + 15 % 8 = 108
        String name = server().state.array("games").get(7).getAsJsonObject().get("name").getAsString();
        // The top row must show the name of games entry 7, which the comment above pairs with game
        // 108.
        assertEquals(name, ((TextView) row(list, 0).findViewById(R.id.text_view_name)).getText().toString());
        row(list, 0).findViewById(R.id.rl_item).performClick();
        Intent game = lastStarted();
        assertEquals(Yqwb2GameActivity.class.getName(), game.getComponent().getClassName());
        // The extra is compared through String.valueOf so the check holds whatever type the app
        // stores the id as.
        assertEquals("108", String.valueOf(game.getExtras().get("id")));

        // likes(m) index 15 is the last row appended, i = 15, which is the newest and therefore
        // the top row about to be unliked.
        String first = likes(m).get(15);
        row(list, 0).findViewById(R.id.bt_delete).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 15);
        assertEquals("取消收藏成功", toast());
        assertEquals(15, likes(m).size());
        assertFalse(likes(m).contains(first));

        click(a, R.id.tv_edit);
        assertEquals("完成", ((TextView) a.findViewById(R.id.tv_edit)).getText().toString());
        // the rows hold check_box views too: the select-all box is the one in the delete bar
        CheckBox all = a.findViewById(R.id.rl_delete).findViewById(R.id.check_box);
        all.performClick();
        settle();
        assertTrue(all.isChecked());
        click(a, R.id.ll_delete);
        // Deleting all asks for confirmation first, and only the positive button sends the
        // requests.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(likes(m).isEmpty());
        // Once the list is empty the screen leaves edit mode and the toggle shows its original
        // label again.
        assertEquals("编辑", ((TextView) a.findViewById(R.id.tv_edit)).getText().toString());
    }

    @Test
    public void aLateUnlikeReplyRemovesTheRowThatWasTapped() {
        Member m = newMember("secret1");
        login(m);
        for (int i = 0; i < 3; i++) {
            // Three likes for games 101, 102 and 103 with rising add_time, so after the
            // newest-first sort, row 0 is game 103 and row 2 is game 101.
            addRow("collections", "member_id", m.id, "game_id", String.valueOf(101 + i), "add_time", 1700000000L + i);
        }
        LikeActivity a = start(LikeActivity.class);
        RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        String kept = name(row(list, 2));

        // the second row's unlike is answered after the first row's
        String delete = "niutou/member_collection/delete";
        // Delays only the next delete request. Waiting until the entry is consumed ensures row 1's
        // request took the delay before row 0 is tapped, so row 0's reply arrives first and shifts
        // the rows before row 1's reply lands.
        server().delayNext.put(delete, 1000);
        row(list, 1).findViewById(R.id.bt_delete).performClick();
        idleUntil(() -> !server().delayNext.containsKey(delete));
        row(list, 0).findViewById(R.id.bt_delete).performClick();
        idleUntil(() -> likes(m).size() == 1 && list.getAdapter().getItemCount() == 1);
        // The surviving row must be the untouched one, showing each reply removed the row that was
        // tapped and not whatever row held its old position.
        assertEquals(kept, name(row(list, 0)));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.text_view_name)).getText().toString();
    }
}
