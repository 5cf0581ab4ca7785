/*
 * Tests the top-up form in several cases: opened from the home card with no account, in bind mode,
 * with its pay method list, with missing input, and for games it refuses. Tests seed server
 * records with add and open TopUpActivity with intents built by topUp or by hand. They click
 * through the form and read its TextViews, toasts or the server's member_orders and game_members
 * records.
 */
package com.dormenix.agentapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.order.ui.PayResultActivity;
import com.dormenix.agentapp.order.ui.TopUpActivity;
import com.dormenix.agentapp.storage.UserProfile;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Member;

public class TopUpTest extends PaySupport {

    private static String text(TopUpActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void fromTheHomeCardPickMyGameAccountAndFaceValueThenTheServerCreatesTheOrder() {
        Member m = payer(0);
        String account = "jpjx_" + m.id;
        // The member's own game account for pack 201, which the account list must show.
        add("game_members", "user_id", m.id, "game_source_id", "201", "member_name", account, "add_time", 1);
        // An empty "game_account" with no pack extras opens the form as the home card does, so it
        // starts with the account list.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), TopUpActivity.class).putExtra("game_account", "");
        TopUpActivity a = Robolectric.buildActivity(TopUpActivity.class, home).setup().get();

        RecyclerView accounts = a.findViewById(R.id.recycler_view);
        idleUntil(() -> visibleTexts(a).contains(account));
        // Clicking the first laid-out row picks the account; frames then lets the create-order
        // view show that account, the pack's 6.5 折 and its coupon text.
        click(accounts.getChildAt(0));
        frames();
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_create_order).getVisibility());
        assertEquals(account, text(a, R.id.edit_text_game_account));
        assertEquals("6.5 折", text(a, R.id.text_view_discount));
        idleUntil(() -> text(a, R.id.text_view_coupon_info).contains("首充享受超低折扣"));
        RecyclerView grid = a.findViewById(R.id.recycler_view_num);
        // The second preset face value costs 6.50 at 6.5 折; a typed face value of 100 costs 100 ×
        // 0.65 = 65.00.
        click(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radio_button_num));
        assertEquals("6.50", text(a, R.id.text_view_amount));
        ((EditText) a.findViewById(R.id.edit_text_face_value)).setText("100");
        assertEquals("65.00", text(a, R.id.text_view_amount));

        click(a.findViewById(R.id.btn_pay));
        idleUntil(() -> !row("member_orders", "member_id", m.id).isEmpty());
        JsonObject order = row("member_orders", "member_id", m.id).get(0);
        assertEquals(account, order.get("game_account").getAsString());
        assertEquals(100, order.get("denomination").getAsInt());
        // The server stores the 65.00 as 6500 fen.
        assertEquals(6500, order.get("money").getAsInt());
        assertEquals(4, order.get("pay_type").getAsInt());
    }

    @Test
    public void bindingAnAccountChargesTheFixedCentAndBindsIt() {
        Member m = payer(1000);
        payMethod(2);
        String account = "bind_" + m.id;
        // "from" 2 opens bind mode: title 绑定账号, and a fixed, disabled face value and amount of
        // 0.01.
        TopUpActivity a = Robolectric.buildActivity(TopUpActivity.class, topUp(2, "201", account)).setup().get();
        settle();
        assertEquals("绑定账号", text(a, R.id.text_view_title));
        assertEquals("0.01", text(a, R.id.edit_text_face_value));
        assertEquals("0.01", text(a, R.id.text_view_amount));
        assertFalse(a.findViewById(R.id.edit_text_face_value).isEnabled());

        click(a.findViewById(R.id.btn_pay));
        typePassword(a, PAY_PASSWORD);
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("result", false));
        // Paying 0.01 with wan coin takes 1 fen, 1000 - 1 = 999. The order is marked bind 1, and
        // the account is stored as the member's game account.
        assertEquals(999, m.balance);
        List<JsonObject> orders = row("member_orders", "member_id", m.id);
        assertEquals(1, orders.get(0).get("bind").getAsInt());
        assertEquals(account, row("game_members", "user_id", m.id).get(0).get("member_name").getAsString());
    }

    @Test
    public void thePayMethodChosenInTheListIsShownAndRemembered() {
        payer(12345);
        TopUpActivity a = Robolectric.buildActivity(TopUpActivity.class, topUp(1, "201", "acc")).setup().get();
        // With no stored choice the form shows 支付宝.
        assertEquals("支付宝", text(a, R.id.text_view_pay_method));
        click(a.findViewById(R.id.btn_pay_method));
        settle();
        // The list shows the balance of 12345 fen as 123.45.
        assertTrue(visibleTexts(a).contains("玩币（余额：123.45）"));

        // The list is searched for from the form's decor view. Item 1 is 微信, which is saved in
        // UserProfile and shown by a newly opened form.
        ListView list = findList(a.getWindow().getDecorView());
        list.performItemClick(list.getChildAt(1), 1, 1);
        settle();
        assertEquals("微信", text(a, R.id.text_view_pay_method));
        assertEquals(1, UserProfile.getInstance().getPayMethod());
        TopUpActivity again = Robolectric.buildActivity(TopUpActivity.class, topUp(1, "201", "acc")).setup().get();
        assertEquals("微信", text(again, R.id.text_view_pay_method));
    }

    @Test
    public void theFormRefusesAMissingAccountOrFaceValueAndAGameThatCannotBeToppedUpHere() {
        payer(0);
        TopUpActivity a = Robolectric.buildActivity(TopUpActivity.class, topUp(1, "201", "")).setup().get();
        // The account is checked first, so an empty account gives its toast even with a face
        // value; only after that is the emptied face value refused.
        click(a.findViewById(R.id.btn_pay));
        assertEquals("请输入游戏账号", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.edit_text_game_account)).setText("acc");
        ((EditText) a.findViewById(R.id.edit_text_face_value)).setText("");
        click(a.findViewById(R.id.btn_pay));
        assertEquals("请输入面额", ShadowToast.getTextOfLatestToast());

        // pack 212 does not take top-ups here: the level check closes the screen
        TopUpActivity refused = Robolectric.buildActivity(TopUpActivity.class, topUp(1, "212", "acc")).setup().get();
        // The refusal comes with a confirmButton, looked up once it exists; clicking it closes the
        // form.
        idleUntil(() -> find(refused, R.id.confirmButton) != null);
        assertTrue(visibleTexts(refused).contains("对不起，您无法在一起玩吧APP 完成该游戏充值。请前往游戏直接充值。"));
        click(find(refused, R.id.confirmButton));
        assertTrue(refused.isFinishing());
    }

    @Test
    public void aGamePickedThroughTheSearchGetsTheLevelCheckAndItsCoupon() {
        payer(0);
        Intent home = new Intent(RuntimeEnvironment.getApplication(), TopUpActivity.class).putExtra("game_account", "");
        TopUpActivity a = Robolectric.buildActivity(TopUpActivity.class, home).setup().get();
        click(a.findViewById(R.id.btn_search_game));
        // The search's answer comes back as result code 10100 with the picked game's names and
        // ids. Picking pack 212 this way must load its coupon text and give the same refusal as
        // opening it directly.
        Intent search = shadowOf(a).getNextStartedActivity();
        // pack 212 (source 1) does not take top-ups here
        shadowOf(a).receiveResult(search, 10100, new Intent().putExtra("game_name", "测试游戏")
                .putExtra("source_name", "一起玩吧").putExtra("source_id", "1").putExtra("game_source_id", "212"));
        idleUntil(() -> text(a, R.id.text_view_coupon_info).contains("首充享受超低折扣")
                && visibleTexts(a).contains("对不起，您无法在一起玩吧APP 完成该游戏充值。请前往游戏直接充值。"));
    }

    /**
     * Depth-first search of the view tree, the root included, returning the first ListView met, or
     * null if there is none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
