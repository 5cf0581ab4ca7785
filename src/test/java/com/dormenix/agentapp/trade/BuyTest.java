/*
 * Tests the trade tab's listing list and the listing detail screen against the stub server, using
 * TradeSupport helpers such as listing, tradeTab and loginOnScreen. Listings are seeded with a
 * title, a price in hundredths, a status and a time. Titles embed a fresh member id or the time,
 * so searches match only the current test's rows. A purchase opens the listing with detail, passes
 * the notice and picks a method with choosePayMethod, and enters the keypad password with
 * typePassword. The tests then read balances and the listing's status back from the seeded
 * objects, which the server changes.
 */
package com.dormenix.agentapp.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.order.ui.PayResultActivity;
import com.dormenix.agentapp.trade.service.TradeService;
import com.dormenix.agentapp.trade.ui.BrowseImageActivity;
import com.dormenix.agentapp.trade.ui.TradeRuleActivity;
import com.dormenix.agentapp.trade.ui.TradingAccountActivity;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.dormenix.agentapp.web.QidianActivity;
import com.dormenix.agentapp.web.WebActivity;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Member;

/** The trade tab and a listing's detail: browsing, searching, sorting, rules, buying, cancelling. */
public class BuyTest extends TradeSupport {

    /**
     * Opens a listing's detail by id and waits until its title is shown, so callers read a loaded
     * screen.
     */
    static TradingAccountActivity detail(JsonObject listing) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradingAccountActivity.class)
                .putExtra("id", str(listing, "id"));
        TradingAccountActivity activity = Robolectric.buildActivity(TradingAccountActivity.class, intent).setup().get();
        idleUntil(() -> text(activity.getWindow().getDecorView(), R.id.titleTextView2).equals(str(listing, "title")));
        return activity;
    }

    /** The button, the notice (已阅读), then the pay method row picked and 支付. */
    static void choosePayMethod(Activity activity, int row) {
        activity.findViewById(R.id.submitButton).performClick();
        // Waits for the purchase notice that must be confirmed before the pay methods appear.
        idleUntil(() -> visibleTexts(activity).contains("购买前请仔细阅读交易说明，因未阅读交易说明产生的纠纷，由用户自行承担！"));
        click(activity, R.id.confirmButton);
        // The pay-method list is found by searching the window's decor view for the first shown
        // ListView.
        ListView methods = listView(activity.getWindow().getDecorView());
        // performItemClick is given the adapter's own view for that row, and the row index as both
        // position and id.
        methods.performItemClick(methods.getAdapter().getView(row, null, methods), row, row);
        click(activity, R.id.payButton);
    }

    /**
     * Depth-first search that returns the first shown ListView, or null when none is shown.
     */
    static ListView listView(View view) {
        if (view instanceof ListView && view.isShown()) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listView(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    static void typePassword(Activity activity, String digits) {
        for (char c : digits.toCharArray()) {
            // Maps each character to a keypad button named btn_key_<char>; getIdentifier returns 0
            // for a character with no such id.
            click(activity, activity.getResources().getIdentifier("btn_key_" + c, "id", activity.getPackageName()));
        }
    }

    @Test
    public void browseListingsWithHeaderPagingAndEmptyView() {
        // A fresh member id makes the tag unique, so the searches below match only this test's
        // listings.
        String tag = "浏览" + newMember("x").id + "号";
        Member seller = newMember("pw123456");
        // Eleven listings priced 1990 to 2000, with times increasing with i, so tag + 10 is both
        // the newest and the dearest.
        for (int i = 0; i <= 10; i++) listing(seller, tag + i, 1990 + i, 2, now() + 100000 + i);

        MainActivity main = tradeTab();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // Eleven items: the header row at position 0 plus a first page of ten listings.
        idleUntil(() -> list.getAdapter().getItemCount() == 11);
        assertTrue(visibleTexts(main).containsAll(java.util.Arrays.asList("我要卖", "交易记录", "交易规则", "默认排序")));
        // Position 1 is the newest listing, tag + 10, whose 2000 shows as ￥20.00.
        View first = row(list, 1);
        assertEquals(tag + 10, text(first, R.id.titleTextView));
        assertEquals("剑破九霄", text(first, R.id.subAccountTextView));
        assertEquals("￥20.00", text(first, R.id.amountTextView));

        ((SmartRefreshLayout) main.findViewById(R.id.ptr_frame)).autoLoadMore();
        idleUntil(() -> list.getAdapter().getItemCount() > 11);
        // Position 11, on the second page, is the oldest listing, tag + 0.
        assertEquals(tag + 0, text(row(list, 11), R.id.titleTextView));
        first.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(TradingAccountActivity.class.getName(), open.getComponent().getClassName());

        EditText search = main.findViewById(R.id.edit_text_search);
        search.requestFocus();
        // A title that matches nothing leaves only the header (count 1) and shows the empty view.
        search.setText("无此小号" + tag);
        idleUntil(() -> main.findViewById(R.id.view_no_data).getVisibility() == View.VISIBLE);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadMoreOfListingsIsAskedForAgain() {
        String tag = "重试" + newMember("x").id + "号";
        Member seller = newMember("pw123456");
        // All eleven share one time; only the tag matters for this test.
        for (int i = 0; i <= 10; i++) listing(seller, tag + i, 1990, 2, now());

        MainActivity main = tradeTab();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        EditText search = main.findViewById(R.id.edit_text_search);
        search.requestFocus();
        search.setText(tag);
        // Header plus ten matching rows. The title check makes sure the filtered result is shown,
        // not the earlier unfiltered list.
        idleUntil(() -> list.getAdapter().getItemCount() == 11 && text(row(list, 1), R.id.titleTextView).startsWith(tag));
        SmartRefreshLayout ptr = main.findViewById(R.id.ptr_frame);
        loadMoreAgainAfterAFailure(ptr, "niutou/xiaohao/sell_list");
        // Twelve is the header plus all eleven tagged listings, so the failed page was fetched
        // again.
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void searchByKeywordThenSortByPrice() {
        String tag = "搜索" + newMember("x").id + "号";
        Member seller = newMember("pw123456");
        // Three on-sale listings (status 2) and one with status 5, which the count of 4 (header
        // plus three) shows is left out.
        listing(seller, tag + "甲", 30000, 2, now());
        listing(seller, tag + "乙", 15000, 2, now());
        listing(seller, tag + "丙", 20000, 2, now());
        listing(seller, tag + "丁", 10000, 5, now());

        MainActivity main = tradeTab();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        EditText search = main.findViewById(R.id.edit_text_search);
        search.requestFocus();
        search.setText(tag);
        idleUntil(() -> list.getAdapter().getItemCount() == 4);

        // The sort button lives in the header row at position 0 and opens the sort panel.
        row(list, 0).findViewById(R.id.sortButton).performClick();
        View sortView = main.findViewById(R.id.sortView);
        assertEquals(View.VISIBLE, sortView.getVisibility());
        // Option 1 hides the panel and sorts by ascending price: 乙 15000, 丙 20000, 甲 30000.
        sortView.findViewById(R.id.text_view_sort_1).performClick();
        assertEquals(View.GONE, sortView.getVisibility());
        idleUntil(() -> text(row(list, 1), R.id.titleTextView).equals(tag + "乙"));
        assertEquals(tag + "丙", text(row(list, 2), R.id.titleTextView));
        assertEquals(tag + "甲", text(row(list, 3), R.id.titleTextView));
        assertEquals("价格从低到高", text(row(list, 0), R.id.sortTitleTextView));

        row(list, 0).findViewById(R.id.sortButton).performClick();
        // Option 2 reverses the order, so 甲 comes first and 乙 sits last at position 3.
        sortView.findViewById(R.id.text_view_sort_2).performClick();
        idleUntil(() -> text(row(list, 1), R.id.titleTextView).equals(tag + "甲"));
        assertEquals(tag + "乙", text(row(list, 3), R.id.titleTextView));
    }

    @Test
    public void tradeRulesWithTheirIntroAndHelp() {
        MainActivity main = tradeTab();
        RecyclerView list = main.findViewById(R.id.recycler_view);
        // The rule button also sits in the header row and starts TradeRuleActivity.
        row(list, 0).findViewById(R.id.ruleButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TradeRuleActivity.class.getName(), intent.getComponent().getClassName());

        Activity rules = Robolectric.buildActivity(TradeRuleActivity.class, intent).setup().get();
        assertTrue(((TextView) rules.findViewById(R.id.introTextView)).getPaint().isUnderlineText());
        // Tapping the intro shows a dialog, which the confirm button closes.
        rules.findViewById(R.id.introView).performClick();
        pass();
        assertTrue(visibleTexts(rules).contains("我知道了"));
        click(rules, R.id.confirmButton);
        assertFalse(visibleTexts(rules).contains("我知道了"));
        click(rules, R.id.btn_back);
        assertTrue(rules.isFinishing());

        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen asked for meanwhile (permissions)
        }
        // The help button on the main screen opens customer service.
        main.findViewById(R.id.btn_get_help).performClick();
        assertEquals(QidianActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listingDetailForAGuestThenForItsSellerAfterLogin() {
        Member seller = memberWithMobile();
        JsonObject listing = listing(seller, "详情" + seller.id, 19999, 2, now());
        TradingAccountActivity activity = detail(listing);

        List<String> texts = visibleTexts(activity);
        // A guest sees the listing uid, game, server, description and a second amount. The price
        // 19999 shows as ￥199.99.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("小号ID：" + str(listing, "uid"), "剑破九霄",
                "S9 测试服", "￥199.99", "￥328.00", "描述详情" + seller.id)));
        RecyclerView shots = activity.findViewById(R.id.screenshotRecyclerView);
        assertEquals(2, shots.getAdapter().getItemCount());
        Button button = activity.findViewById(R.id.submitButton);
        assertEquals("立即购买", button.getText().toString());

        // A guest tapping buy is sent to the login screen.
        button.performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Logging in as the seller turns the same button, on the still-open detail, into the
        // cancel action with the bg_btn_6 background.
        loginOnScreen(login, seller);
        assertEquals("取消出售", button.getText().toString());
        assertEquals(R.drawable.bg_btn_6, shadowOf(button.getBackground()).getCreatedFromResId());
    }

    @Test
    public void aListingThatFailsToLoadSaysSoAndItsButtonWaits() {
        JsonObject listing = listing(newMember("pw123456"), "未载入" + now(), 19999, 2, now());
        login(newMember("pw123456"));
        // The first detail request fails, so the screen only shows the error toast.
        failNext("niutou/xiaohao/sell_detail", "网络错误");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradingAccountActivity.class)
                .putExtra("id", str(listing, "id"));
        TradingAccountActivity activity = Robolectric.buildActivity(TradingAccountActivity.class, intent).setup().get();
        idleUntil(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // With no detail loaded, tapping buy neither closes the screen nor crashes.
        activity.findViewById(R.id.submitButton).performClick();
        settle();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenshotsFullScreen() {
        JsonObject listing = listing(newMember("pw123456"), "截图" + now(), 19999, 2, now());
        TradingAccountActivity activity = detail(listing);
        // Tapping the second screenshot opens the full-screen browser at that index, hence item 1
        // and 2/2.
        row(activity.findViewById(R.id.screenshotRecyclerView), 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowseImageActivity.class.getName(), intent.getComponent().getClassName());

        Activity browse = Robolectric.buildActivity(BrowseImageActivity.class, intent).setup().get();
        ViewPager pager = browse.findViewById(R.id.viewPage);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("2/2", text(browse.getWindow().getDecorView(), R.id.titleTextView));
        pager.setCurrentItem(0);
        assertEquals("1/2", text(browse.getWindow().getDecorView(), R.id.titleTextView));

        View top = browse.findViewById(R.id.topRelativeLayout);
        assertTrue(pager.getChildAt(0) instanceof PhotoView);
        // A tap on the photo hides the top bar and sets the fullscreen window flag; a second tap
        // restores both.
        pager.getChildAt(0).performClick();
        assertEquals(View.INVISIBLE, top.getVisibility());
        assertTrue((browse.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        pager.getChildAt(0).performClick();
        assertEquals(View.VISIBLE, top.getVisibility());
        assertEquals(0, browse.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Test
    public void buyWithWanCoinAfterAWrongPaymentPassword() {
        Member seller = newMember("pw123456");
        JsonObject listing = listing(seller, "购买" + seller.id, 19999, 2, now());
        Member buyer = newMember("pw123456");
        // The pay password and balance are set directly on the stub member.
        buyer.payPassword = "123456";
        buyer.balance = 50000;
        login(buyer);
        TradingAccountActivity activity = detail(listing);

        // Row 2 is the balance method, which asks for the pay password on a keypad.
        choosePayMethod(activity, 2);
        assertEquals("￥199.99", ((TextView) shown(activity, R.id.text_view_amount)).getText().toString());
        // A wrong password toasts an error, keeps the keypad open and leaves the balance
        // untouched.
        typePassword(activity, "654321");
        idleUntil(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, shown(activity, R.id.layout_keyboard).getVisibility());
        assertEquals(50000, buyer.balance);

        typePassword(activity, "123456");
        idleUntil(activity::isFinishing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getBooleanExtra("result", false));
        assertEquals(1, result.getIntExtra("type", 0));
        // 50000 − 19999 leaves 30001.
        assertEquals(50000 - 19999, buyer.balance);
        // Status 3 marks the listing as sold.
        assertEquals(3, listing.get("status").getAsInt());
        // The seller gets 90 % in integer arithmetic: 19999 * 9 / 10 = 179991 / 10 = 17999.
        assertEquals(19999 * 9 / 10, seller.balance);

        // A search for the title now returns nothing, because the sold listing has left the list.
        assertTrue(TradeService.getInstance().getTradingAccountList(1, 10, str(listing, "title"), 0).blockingFirst().isEmpty());
        TradingAccountActivity again = detail(listing);
        // Buying the sold listing again is refused with the sold toast.
        again.findViewById(R.id.submitButton).performClick();
        idleUntil(() -> "该小号已售出".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buyWithAlipayOrWeChatStaysUnpaid() {
        JsonObject listing = listing(newMember("pw123456"), "外付" + now(), 19999, 2, now());
        Member buyer = newMember("pw123456");
        login(buyer);
        TradingAccountActivity activity = detail(listing);

        // Row 0 opens a result screen with result false and leaves the detail open.
        choosePayMethod(activity, 0);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent alipay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), alipay.getComponent().getClassName());
        assertFalse(alipay.getBooleanExtra("result", true));
        assertFalse(activity.isFinishing());

        // Row 1 opens a web page flagged for WeChat.
        choosePayMethod(activity, 1);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBooleanExtra("wechat", false));
        Activity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        page.findViewById(R.id.btn_back).performClick();
        // Hands the web page's result back to the detail screen, because separately built
        // activities do not return results to each other on their own.
        shadowOf(activity).receiveResult(web, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The payment stays unpaid: the listing remains on sale (status 2) and gains no buyer_id.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra("result", true));
        assertEquals(2, listing.get("status").getAsInt());
        assertNull(listing.get("buyer_id"));
    }

    @Test
    public void sellerCancelsTheListingFromItsDetail() {
        Member seller = newMember("pw123456");
        JsonObject listing = listing(seller, "取消" + seller.id, 19999, 2, now());
        login(seller);
        TradingAccountActivity activity = detail(listing);
        assertEquals("取消出售", ((TextView) activity.findViewById(R.id.submitButton)).getText().toString());

        // The seller's button asks for confirmation before cancelling.
        activity.findViewById(R.id.submitButton).performClick();
        idleUntil(() -> visibleTexts(activity).contains("确认取消本次交易？"));
        click(activity, R.id.confirmButton);
        idleUntil(activity::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        // The screen finishes with result code 10000, and the listing moves to status 5.
        assertEquals(10000, shadowOf(activity).getResultCode());
        assertEquals(5, listing.get("status").getAsInt());
    }
}
