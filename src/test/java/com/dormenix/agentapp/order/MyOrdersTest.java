/*
 * Drives the member order list, its paging and its top-up-again button, and every customer service
 * entry. It runs against server records that each test seeds through PaySupport.add. Each test
 * builds activities with Robolectric and waits on the main looper with idleUntil until the
 * server's answer shows. It then reads row views or the intent an activity started.
 * getNextStartedActivity consumes each intent, so each check sees only what the last click
 * started.
 */
package com.dormenix.agentapp.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.ui.game.Yqwb2GameActivity;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.order.ui.MyOrderListActivity;
import com.dormenix.agentapp.order.ui.TopUpActivity;
import com.dormenix.agentapp.user.ui.HelpActivity;
import com.dormenix.agentapp.web.QidianActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.Member;

public class MyOrdersTest extends PaySupport {

    /**
     * Reads a TextView inside one list row; an id that is no TextView there fails with a
     * ClassCastException.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myOrdersPageWithTheirStatusAndTopUpAgain() {
        Member m = payer(0);
        String account = "acc_" + m.id;
        // Eleven orders, i from 0 to 10, are one more than the ten the first page waits for, so
        // the eleventh comes only through load more. Only the last has status 1 and the largest
        // add_time, and it is expected at position 0, so the list runs newest first.
        for (int i = 0; i <= 10; i++) {
            add("member_orders", "order_id", "Y" + m.id + "_" + i, "member_id", m.id, "game_source_id", "201",
                    "game_account", account, "denomination", 10, "percent", 45, "money", 450, "pay_type", 4,
                    "status", i == 10 ? 1 : 0, "bind", 0, "add_time", 1717200000 + i);
        }
        MyOrderListActivity a = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        // Lets layout run so the first rows have view holders to look up.
        frames();
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Y" + m.id + "_10", text(newest, R.id.text_view_order_id));
        assertEquals("成功", text(newest, R.id.text_view_order_status));
        // money 450 shows as 450 / 100 = "4.50".
        assertEquals("4.50", text(newest, R.id.text_view_amount));
        assertEquals("处理中", text(list.findViewHolderForAdapterPosition(1).itemView, R.id.text_view_order_status));
        ((SmartRefreshLayout) a.findViewById(R.id.ptr_frame)).autoLoadMore();
        idleUntil(() -> list.getAdapter().getItemCount() == 11);

        click(newest.findViewById(R.id.btn_top_up));
        Intent again = shadowOf(a).getNextStartedActivity();
        // The top-up screen opened again must carry "from" 3; once loaded it shows the order's
        // percent 45 as "4.5 折" and has the order's game account filled in.
        assertEquals(3, again.getIntExtra("from", 0));
        TopUpActivity topUp = Robolectric.buildActivity(TopUpActivity.class, again).setup().get();
        idleUntil(() -> visibleTexts(topUp).contains("4.5 折"));
        assertEquals(account, ((TextView) topUp.findViewById(R.id.edit_text_game_account)).getText().toString());
        assertTrue(visibleTexts(topUp).contains(again.getStringExtra("game_name")));
    }

    @Test
    public void aFailedLoadMoreOfMyOrdersIsAskedForAgain() {
        Member m = payer(0);
        for (int i = 0; i <= 10; i++) {
            add("member_orders", "order_id", "R" + m.id + "_" + i, "member_id", m.id, "game_source_id", "201",
                    "game_account", "acc", "denomination", 10, "percent", 45, "money", 450, "pay_type", 4,
                    "status", 0, "bind", 0, "add_time", 1717200000 + i);
        }
        MyOrderListActivity a = Robolectric.buildActivity(MyOrderListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        SmartRefreshLayout ptr = a.findViewById(R.id.ptr_frame);
        // The AppTest helper is given the refresh layout and the order list's path; afterwards the
        // eleventh order must still arrive.
        loadMoreAgainAfterAFailure(ptr, "niutou/member/member_order_list");
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
    }

    /**
     * Finds the view through the decor view, clicks it and takes the next started intent, which
     * must name QidianActivity.
     */
    private static void assertOpensCustomerService(Activity activity, int id) {
        click(find(activity, id));
        Intent cs = shadowOf(activity).getNextStartedActivity();
        assertEquals(QidianActivity.class.getName(), cs.getComponent().getClassName());
    }

    @Test
    public void everyCustomerServiceEntryOpensTheQidianPage() {
        payer(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Throws away any intent the main activity started while setting up, so the first check
        // sees only its own click's intent.
        shadowOf(main).getNextStartedActivity();
        FragmentTabHost tabs = main.findViewById(R.id.tab_host);
        // Only tabs 0 to 2 are checked; each is switched to and settled before its help button is
        // clicked.
        for (int tab : new int[]{0, 1, 2}) {
            tabs.setCurrentTab(tab);
            settle();
            assertOpensCustomerService(main, R.id.btn_get_help);
        }
        assertOpensCustomerService(Robolectric.buildActivity(MyOrderListActivity.class).setup().get(), R.id.btn_get_help);
        assertOpensCustomerService(Robolectric.buildActivity(TopUpActivity.class, topUp(1, "201", "acc")).setup().get(), R.id.btn_get_help);
        assertOpensCustomerService(Robolectric.buildActivity(HelpActivity.class).setup().get(), R.id.btn_customer_service);
        Intent game = new Intent(RuntimeEnvironment.getApplication(), Yqwb2GameActivity.class).putExtra("id", "101");
        assertOpensCustomerService(Robolectric.buildActivity(Yqwb2GameActivity.class, game).setup().get(), R.id.ll_help);

        QidianActivity qidian = Robolectric.buildActivity(QidianActivity.class).setup().get();
        assertEquals(Constants.QIDIAN_CS_URL, shadowOf((WebView) qidian.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
