/*
 * Checks the wallet screen MyWanCoinActivity against coin records written directly into
 * server().state. record appends one record under the state's lock. Each test then opens the
 * screen, waits for the list to hold the expected count and compares the texts on screen.
 */
package com.dormenix.agentapp.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.dormenix.agentapp.AppTest;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.finance.ui.MyWanCoinActivity;
import com.google.gson.JsonObject;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.Member;

public class MyWanCoinTest extends AppTest {

    /**
     * Every record gets a fresh id from the state and the same add_time; type, coin and balance
     * come from the caller.
     */
    private static void record(Member m, int type, int coin, int balance) {
        JsonObject o = new JsonObject();
        o.addProperty("id", server().state.newId());
        o.addProperty("member_id", m.id);
        o.addProperty("type", type);
        o.addProperty("coin", coin);
        o.addProperty("balance", balance);
        o.addProperty("add_time", 1717200000);
        synchronized (server().state) {
            server().state.array("coin_records").add(o);
        }
    }

    @Test
    public void myWanCoinShowsTheServersBalanceAndMyIncomeAndExpenses() {
        Member m = newMember("pw1234");
        m.balance = 20000;
        login(m);
        record(m, 1, 20000, 20000);
        // Amounts are in hundredths: type 2 with coin 7655 shows as "消费" and "-76.55", and type 1
        // with coin 20000 shows as "充值" and "+200.00".
        record(m, 2, 7655, 12345);
        // the server's balance has changed since the login
        m.balance = 12345;

        // The header must read "123.45", the balance the server holds now, not the 20000 from
        // login time.
        MyWanCoinActivity a = Robolectric.buildActivity(MyWanCoinActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        settle();
        List<String> texts = visibleTexts(a);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList(
                "123.45", "消费", "-76.55", "余额：123.45", "充值", "+200.00", "余额：200.00")));
    }

    @Test
    public void aRecordOfUnknownTypeShowsAsOtherAndAFailedLoadMoreIsAskedForAgain() {
        Member m = newMember("pw1234");
        login(m);
        // Eleven records are written: ten of type 1 and one of type 0. The first page holds 10,
        // which leaves one for load-more.
        for (int i = 1; i <= 10; i++) record(m, 1, 100, 100 * i);
        record(m, 0, 100, 1100);

        MyWanCoinActivity a = Robolectric.buildActivity(MyWanCoinActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        settle();
        // The type 0 record is labelled "其他".
        assertTrue(visibleTexts(a).contains("其他"));

        SmartRefreshLayout ptr = a.findViewById(R.id.ptr_frame);
        // The load-more request to member_coin_list fails once and is asked again; afterwards all
        // 11 rows are listed.
        loadMoreAgainAfterAFailure(ptr, "niutou/member/member_coin_list");
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }
}
