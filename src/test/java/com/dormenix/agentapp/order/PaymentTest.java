/*
 * Covers the four ways the top-up screen pays and the payment result screen: wan coin with a
 * six-digit password, Alipay, WeChat H5 in a web page, and the WeChat mini program. Each test logs
 * in a payer and stores a pay method. It opens the form for pack 201 or 211 with face value 10,
 * clicks pay and follows the intent the screen starts. It then checks the server's member, order
 * and coin records. The started intent's "result" extra tells success, and an unpaid answer keeps
 * the form open.
 */
package com.dormenix.agentapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.order.ui.MyOrderListActivity;
import com.dormenix.agentapp.order.ui.PayResultActivity;
import com.dormenix.agentapp.order.ui.TopUpActivity;
import com.dormenix.agentapp.trade.ui.TradeOrdersActivity;
import com.dormenix.agentapp.web.WebActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Member;

public class PaymentTest extends PaySupport {

    /** The top-up form for pack 201 (first charge 4.5 折) with face value 10, ready to pay. */
    private static TopUpActivity form(ActivityController<TopUpActivity> controller) {
        // Waits for the pack's discount before filling in the face value, so the form has the
        // pack's terms first; at 4.5 折 a face value of 10 costs 4.50, that is 450 fen.
        TopUpActivity a = controller.setup().get();
        idleUntil(() -> visibleTexts(a).contains("4.5 折"));
        ((EditText) a.findViewById(R.id.edit_text_face_value)).setText("10");
        return a;
    }

    /**
     * Waits until the server holds an order of the member and returns the first; it is the
     * server's own stored object, so later reads see status changes.
     */
    private static JsonObject order(Member m) {
        idleUntil(() -> !row("member_orders", "member_id", m.id).isEmpty());
        return row("member_orders", "member_id", m.id).get(0);
    }

    /**
     * peekNextStartedActivity waits without consuming, then getNextStartedActivity takes the
     * intent off the queue.
     */
    private static Intent nextStarted(TopUpActivity a) {
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void wanCoinTakesTheSixDigitPasswordAndTheServerDebitsTheBalance() {
        // 10000 fen less the 450 fen price leaves 9550, and the coin record notes those 450.
        Member m = payer(10000);
        payMethod(2);
        TopUpActivity a = form(Robolectric.buildActivity(TopUpActivity.class, topUp(1, "201", "coin_" + m.id)));
        click(a.findViewById(R.id.btn_pay));
        assertTrue(visibleTexts(a).contains("￥4.50"));
        typePassword(a, PAY_PASSWORD);

        assertTrue(nextStarted(a).getBooleanExtra("result", false));
        assertTrue(a.isFinishing());
        assertEquals(9550, m.balance);
        assertEquals(1, order(m).get("status").getAsInt());
        assertEquals(450, row("coin_records", "member_id", m.id).get(0).get("coin").getAsInt());
    }

    @Test
    public void aRefusedWanCoinPaymentShowsTheServersMessageAndTheUserTypesAgain() {
        // 100 fen is less than the 450 price. A wrong password gets the server's message and the
        // keyboard stays up. The right one then gets the low-balance message, with no order and no
        // debit. Raising the balance to 1000 lets the third try pass, leaving 1000 - 450 = 550.
        Member m = payer(100);
        payMethod(2);
        TopUpActivity a = form(Robolectric.buildActivity(TopUpActivity.class, topUp(1, "201", "coin_" + m.id)));
        click(a.findViewById(R.id.btn_pay));
        typePassword(a, "111111");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, find(a, R.id.layout_keyboard).getVisibility());

        typePassword(a, PAY_PASSWORD);
        idleUntil(() -> "玩币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, m.balance);
        assertTrue(row("member_orders", "member_id", m.id).isEmpty());

        m.balance = 1000;
        typePassword(a, PAY_PASSWORD);
        assertTrue(nextStarted(a).getBooleanExtra("result", false));
        assertEquals(550, m.balance);
    }

    @Test
    public void alipayAnswersUnpaidAndTheResultScreenSaysSo() {
        Member m = payer(0);
        payMethod(0);
        TopUpActivity a = form(Robolectric.buildActivity(TopUpActivity.class, topUp(1, "201", "ali_" + m.id)));
        click(a.findViewById(R.id.btn_pay));

        Intent result = nextStarted(a);
        assertFalse(result.getBooleanExtra("result", true));
        // Unlike a wan coin success, the unpaid answer leaves the form open, and the order keeps
        // status 0.
        assertFalse(a.isFinishing());
        assertEquals(0, order(m).get("status").getAsInt());
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertTrue(visibleTexts(screen).contains("支付失败"));
    }

    @Test
    public void weChatH5OpensTheServersPayPageAndTheStatusCheckAnswersUnpaid() {
        Member m = payer(0);
        payMethod(1);
        TopUpActivity a = form(Robolectric.buildActivity(TopUpActivity.class, topUp(1, "201", "wx_" + m.id)));
        click(a.findViewById(R.id.btn_pay));

        // The started intent opens the web page with the server's order id, which the loaded URL
        // under the server's base URL must contain.
        Intent page = nextStarted(a);
        JsonObject order = order(m);
        assertEquals(order.get("order_id").getAsString(), page.getStringExtra("order_id"));
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        assertTrue(visibleTexts(web).contains("微信支付"));
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server().baseUrl()) && url.contains(page.getStringExtra("order_id")));
        click(web.findViewById(R.id.btn_back));
        // The back button closes the web page with result code 10101; once that result is handed
        // back to the form, the form starts a result screen with result false.
        assertEquals(10101, shadowOf(web).getResultCode());

        shadowOf(a).receiveResult(page, 10101, shadowOf(web).getResultIntent());
        assertFalse(nextStarted(a).getBooleanExtra("result", true));
        // order is the server's live record, so status 0 here is the server's state after the
        // check.
        assertEquals(0, order.get("status").getAsInt());
    }

    @Test
    public void theMiniProgramAnswersUnpaidAndTheStatusIsCheckedOnReturn() {
        Member m = payer(0);
        payMethod(1);
        // pack 211 takes WeChat payments through the mini program (token_id)
        ActivityController<TopUpActivity> controller = Robolectric.buildActivity(TopUpActivity.class, topUp(1, "211", "mini_" + m.id));
        TopUpActivity a = controller.setup().get();
        idleUntil(() -> visibleTexts(a).contains("4.0 折"));
        click(a.findViewById(R.id.btn_pay));
        // order(m) waits for the order to be created; settle then shows that the mini program path
        // starts no activity at once.
        order(m);
        settle();
        assertNull(shadowOf(a).peekNextStartedActivity());

        // Stopping and restarting the form through to resume, as on return from the mini program,
        // is what makes it start the result screen.
        controller.pause().stop().restart().start().resume();
        assertFalse(nextStarted(a).getBooleanExtra("result", true));
        assertEquals(0, order(m).get("status").getAsInt());
    }

    @Test
    public void theResultScreenLeadsHomeOrToTheOrdersAndHidesBothOnFailure() {
        // On a paid result the home button asks MainActivity for action 10000 with
        // FLAG_ACTIVITY_CLEAR_TOP, and the orders button opens the member order list and finishes
        // the screen.
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class).putExtra("result", true);
        PayResultActivity ok = Robolectric.buildActivity(PayResultActivity.class, paid).setup().get();
        assertTrue(visibleTexts(ok).contains("支付成功"));
        click(ok.findViewById(R.id.btn_go_home));
        Intent home = shadowOf(ok).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(10000, home.getIntExtra("action", 0));
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        click(ok.findViewById(R.id.btn_go_orders));
        assertEquals(MyOrderListActivity.class.getName(), shadowOf(ok).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ok.isFinishing());

        // With "type" 1 the orders button opens the trade orders instead.
        PayResultActivity trade = Robolectric.buildActivity(PayResultActivity.class, new Intent(paid).putExtra("type", 1)).setup().get();
        click(trade.findViewById(R.id.btn_go_orders));
        assertEquals(TradeOrdersActivity.class.getName(), shadowOf(trade).getNextStartedActivity().getComponent().getClassName());

        // A failed result hides both buttons.
        Intent failed = new Intent(paid).putExtra("result", false);
        PayResultActivity ko = Robolectric.buildActivity(PayResultActivity.class, failed).setup().get();
        assertTrue(visibleTexts(ko).contains("支付失败"));
        assertEquals(View.GONE, ko.findViewById(R.id.btn_go_home).getVisibility());
        assertEquals(View.GONE, ko.findViewById(R.id.btn_go_orders).getVisibility());
    }
}
