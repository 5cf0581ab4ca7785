/*
 * Drives the sell side of the trade screens under Robolectric: reaching the sellable sub-account
 * list through the login gate, then the SMS check or the bind-phone prompt, publishing the sale
 * form, and listing, paging, cancelling and editing sale orders. The static helpers at the top
 * build each screen the way the app opens it and wait on its adapter counts. The tests chain these
 * helpers and read results back from views and from the server's records in server().state. Prices
 * are stored times 100, so 25 typed in the form becomes 2500 and 19999 shows as 199.99.
 */
package com.dormenix.agentapp.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.trade.ui.AccountsCanBeSoldActivity;
import com.dormenix.agentapp.trade.ui.EditTradeOrderActivity;
import com.dormenix.agentapp.trade.ui.SaleSubAccountActivity;
import com.dormenix.agentapp.trade.ui.TradeOrderActivity;
import com.dormenix.agentapp.trade.ui.TradeOrdersActivity;
import com.dormenix.agentapp.trade.ui.TradeOrdersFragment;
import com.dormenix.agentapp.user.ui.SetMobileActivity;
import com.dormenix.agentapp.utils.StringUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import stubserver.Member;

/** Selling a sub-account, my trade orders, cancelling and editing a sale. */
public class SellTest extends TradeSupport {

    /** The form as AccountsCanBeSoldAdapter opens it for the sub-account. */
    static Activity saleForm(JsonObject account) {
        // Carries the same four extras that the first test checks the sellable list's confirm step
        // sends: game 101, and a sub-account label built from the uid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleSubAccountActivity.class)
                .putExtra("uid", str(account, "uid")).putExtra("game_id", "101").putExtra("game_name", "剑破九霄")
                .putExtra("sub_account", str(account, "uid") + "（小号）");
        // setup() runs create, start and resume, so the form is laid out and its fields can be
        // typed into at once.
        return Robolectric.buildActivity(SaleSubAccountActivity.class, intent).setup().get();
    }

    /**
     * Setting the text still fires the field's text watchers, which is how the income and
     * character-count lines update in the tests below.
     */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String toast() {
        // Only the latest toast is visible, so callers compare it inside waitFor or idleUntil
        // rather than once.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the add tile, picks an image in the gallery and waits for its upload. */
    static void pickScreenshot(Activity activity) {
        // The add tile is the last tile of the grid. Its count before the pick is kept so the wait
        // at the end knows when the new image is in.
        RecyclerView grid = activity.findViewById(R.id.imageRecyclerView);
        int tiles = grid.getAdapter().getItemCount();
        row(grid, tiles - 1).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The tile count goes into the content URI, so each pick in a test gets its own URI.
        Uri uri = Uri.parse("content://media/external/images/media/" + tiles);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 40×30 PNG is registered for that URI, so the form can open and decode it like a
        // gallery file.
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the gallery's answer to the activity's onActivityResult, as if the user had
        // chosen the image.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // For a first pick the grid goes from 1 tile to 2.
        idleUntil(() -> grid.getAdapter().getItemCount() == tiles + 1);
    }

    /** The game and sub-account list, its first game unfolded to n rows in all. */
    static RecyclerView unfold(Activity sold, int rows) {
        RecyclerView list = sold.findViewById(R.id.recycler_view);
        // Collapsed, the list holds one row per game. Clicking the game row unfolds its
        // sub-accounts beneath it, so one game with one sub-account gives 2 rows.
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        row(list, 0).performClick();
        idleUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    static AppCompatActivity orders(Intent intent) {
        AppCompatActivity orders = Robolectric.buildActivity(TradeOrdersActivity.class, intent).setup().get();
        // pass() lets the tab fragments attach and their first requests and animations run before
        // callers look for tabs.
        pass();
        return orders;
    }

    static AppCompatActivity orders() {
        return orders(new Intent(RuntimeEnvironment.getApplication(), TradeOrdersActivity.class));
    }

    static TradeOrdersFragment tab(AppCompatActivity orders, int index) {
        // Tabs are told apart by the int "index" argument each fragment carries. The tests use 0
        // for the purchase tab and 1 for the sale tab.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof TradeOrdersFragment && f.getArguments().getInt("index") == index) return (TradeOrdersFragment) f;
        }
        // Fails the test, rather than returning null, when no fragment with that index is
        // attached.
        throw new AssertionError("no tab " + index);
    }

    /** The sale tab's list with its first page of n rows loaded. */
    static RecyclerView saleList(AppCompatActivity orders, int rows) {
        RecyclerView list = tab(orders, 1).getView().findViewById(R.id.recycler_view);
        // Waits for an exact count, so a first page of 10 out of 11 listings is confirmed before
        // load-more is tried.
        idleUntil(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    static int statusIcon(View row) {
        // Robolectric's drawable shadow remembers the resource a drawable was created from, which
        // lets tests compare status icons with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.statusImageView)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void sellStep1BehindTheGateWithTheSmsCheckOrTheBindPrompt() {
        // The member needs a mobile both for the on-screen login and for the SMS check that the
        // sale step asks for.
        Member member = memberWithMobile();
        JsonObject account = subAccount(member, "101");
        MainActivity main = tradeTab();
        // Tapping sale while logged out opens the login screen first. After login, the gate starts
        // the sellable list, which is the next started activity.
        row(main.findViewById(R.id.recycler_view), 0).findViewById(R.id.saleButton).performClick();
        loginOnScreen(shadowOf(main).getNextStartedActivity(), member);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountsCanBeSoldActivity.class.getName(), intent.getComponent().getClassName());

        Activity sold = Robolectric.buildActivity(AccountsCanBeSoldActivity.class, intent).setup().get();
        RecyclerView list = unfold(sold, 2);
        assertEquals("剑破九霄", text(row(list, 0), R.id.titleTextView));
        assertEquals(str(account, "uid"), text(row(list, 1), R.id.nameTextView));
        // The sub-account's money of 6800 from subAccount() is shown as 68.00.
        assertEquals("68.00", text(row(list, 1), R.id.amountTextView));
        row(list, 1).findViewById(R.id.saleButton).performClick();
        pass();
        // The sale button opens a dialog that names the member's mobile as StringUtil.formatNo
        // formats it. The pass() before this check lets the dialog finish opening.
        assertTrue(visibleTexts(sold).contains("手机验证：" + StringUtil.formatNo(member.mobile)));
        click(sold, R.id.btn_get_sms_code);
        // The code must exist on the server before the toast and the sent-to line are checked; it
        // is read back from server().state below.
        idleUntil(() -> server().state.smsCodes.containsKey(member.mobile));
        waitFor(() -> "验证码已发送".equals(toast())
                && visibleTexts(sold).contains("已发送验证码到：" + StringUtil.formatNo(member.mobile)));
        ((TextView) shown(sold, R.id.edit_text_sms_code)).setText("12");
        click(sold, R.id.confirmButton);
        waitFor(() -> "请输入 4 位验证码".equals(toast()));
        ((TextView) shown(sold, R.id.edit_text_sms_code)).setText(server().state.smsCodes.get(member.mobile));
        click(sold, R.id.confirmButton);
        waitFor(() -> visibleTexts(sold).contains("出售前请仔细阅读交易说明，因未阅读交易说明产生的纠纷，由用户自行承担！"));
        click(sold, R.id.confirmButton);
        // Confirming the notice starts the sale form with the same extras that saleForm() builds.
        Intent sale = shadowOf(sold).getNextStartedActivity();
        assertEquals(SaleSubAccountActivity.class.getName(), sale.getComponent().getClassName());
        assertEquals(str(account, "uid"), sale.getStringExtra("uid"));
        assertEquals("101", sale.getStringExtra("game_id"));
        assertEquals("剑破九霄", sale.getStringExtra("game_name"));
        assertEquals(str(account, "uid") + "（小号）", sale.getStringExtra("sub_account"));

        // A member without a mobile takes the other branch: instead of the SMS check, a prompt to
        // bind a phone appears, and its confirm opens SetMobileActivity.
        Member noMobile = newMember("pw123456");
        subAccount(noMobile, "101");
        login(noMobile);
        // Built without an intent, since login() has already logged this member in.
        Activity other = Robolectric.buildActivity(AccountsCanBeSoldActivity.class).setup().get();
        row(unfold(other, 2), 1).findViewById(R.id.saleButton).performClick();
        pass();
        assertTrue(visibleTexts(other).contains("出售账号之前需要先绑定手机"));
        click(other, R.id.confirmButton);
        assertEquals(SetMobileActivity.class.getName(), shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sellStep2PublishesTheListingOnce() {
        Member member = memberWithMobile();
        JsonObject account = subAccount(member, "101");
        login(member);
        Activity sale = saleForm(account);
        // The game name and sub-account label passed in saleForm's extras appear on the form.
        assertTrue(visibleTexts(sale).containsAll(Arrays.asList("剑破九霄", str(account, "uid") + "（小号）")));
        type(sale, R.id.titleEditText, "出售" + member.id);
        type(sale, R.id.serverEditText, "S1 青云");
        type(sale, R.id.passwordEditText, "8899");
        type(sale, R.id.amountEditText, "25");
        // The fee is 10% but at least 10, so 25 gives max(2.50, 10) = 10 in fees and 15.00 to the
        // seller.
        assertEquals("手续费 10%（最低 10 元），售出将获得 15.00 元", text(sale.getWindow().getDecorView(), R.id.incomeTextView));
        type(sale, R.id.descriptionEditText, "满级");
        // The counter follows the description: two characters give 2 of 100.
        assertEquals("已输入 2/100", text(sale.getWindow().getDecorView(), R.id.countTextView));
        pickScreenshot(sale);

        sale.findViewById(R.id.confirmButton).performClick();
        // The form closes itself when publishing succeeds, so finishing marks the end of the
        // publish request.
        idleUntil(sale::isFinishing);
        assertEquals("发布成功", toast());
        JsonObject listing = null;
        // Scans every listing and keeps the last one whose uid matches this sub-account.
        for (JsonElement e : server().state.data.getAsJsonArray("listings")) {
            if (str(e.getAsJsonObject(), "uid").equals(str(account, "uid"))) listing = e.getAsJsonObject();
        }
        assertEquals("出售" + member.id, str(listing, "title"));
        // The 25 typed in the form is stored as 2500.
        assertEquals(2500, listing.get("price").getAsLong());
        assertEquals("8899", str(listing, "secondary_password"));
        String image = listing.getAsJsonArray("images").get(0).getAsString();
        // The listing keeps a URL whose last path segment must name a file the server received.
        assertTrue(server().files.containsKey(image.substring(image.lastIndexOf('/') + 1)));

        Activity sold = Robolectric.buildActivity(AccountsCanBeSoldActivity.class).setup().get();
        // Back on the sellable list, the sub-account now on sale has its sale button disabled.
        assertFalse(row(unfold(sold, 2), 1).findViewById(R.id.saleButton).isEnabled());
    }

    @Test
    public void theSaleFormRefusesMissingOrLowInput() {
        Member member = memberWithMobile();
        JsonObject account = subAccount(member, "101");
        login(member);
        Activity sale = saleForm(account);
        // The checks run in a fixed order, one toast at a time: title, server, minimum price,
        // screenshot. Each field is filled only after its toast, so the next check is reached.
        click(sale, R.id.confirmButton);
        waitFor(() -> "请输入标题".equals(toast()));
        type(sale, R.id.titleEditText, "标题");
        click(sale, R.id.confirmButton);
        waitFor(() -> "请输入所在区服".equals(toast()));
        type(sale, R.id.serverEditText, "S1");
        // 9 is below the minimum price of 10.
        type(sale, R.id.amountEditText, "9");
        sale.findViewById(R.id.confirmButton).performClick();
        waitFor(() -> "最低出售价格为 10 元".equals(toast()));
        type(sale, R.id.amountEditText, "10");
        // 10 passes the price check and leaves 10 − max(1.00, 10) = 0.00 for the seller.
        assertEquals("手续费 10%（最低 10 元），售出将获得 0.00 元", text(sale.getWindow().getDecorView(), R.id.incomeTextView));
        click(sale, R.id.confirmButton);
        waitFor(() -> "请上传游戏截图".equals(toast()));
        // The amount 12.5 also gets the minimum-price toast.
        type(sale, R.id.amountEditText, "12.5");
        click(sale, R.id.confirmButton);
        waitFor(() -> "最低出售价格为 10 元".equals(toast()));
        // settle() lets any late work finish before the test checks that the form stayed open and
        // no listing reached the server.
        settle();
        assertFalse(sale.isFinishing());
        for (JsonElement e : server().state.data.getAsJsonArray("listings")) {
            assertFalse(str(e.getAsJsonObject(), "uid").equals(str(account, "uid")));
        }
    }

    @Test
    public void myTradeOrdersBehindTheGateWithBothTabsPagingAndEmptyView() {
        Member member = memberWithMobile();
        Member seller = newMember("pw123456");
        // The bought listing costs 12000, shown as ￥120.00 in the purchase row. The order row
        // added next links it to this member as buyer.
        JsonObject bought = listing(seller, "已购" + member.id, 12000, 3, now());
        addRow("trade_orders", "order_id", "XH" + member.id, "listing_id", str(bought, "id"), "buyer_id", member.id,
                "price", 12000, "pay_type", 1, "status", 1, "add_time", now());
        // Eleven listings, one more than a first page holds. Only the first, with i == 0, has
        // status 3; the rest have status 2.
        for (int i = 0; i <= 10; i++) listing(member, "在售" + i, 1500, i == 0 ? 3 : 2, now());

        MainActivity main = tradeTab();
        // The record button also sits behind the login gate, which hands over to
        // TradeOrdersActivity after login.
        row(main.findViewById(R.id.recycler_view), 0).findViewById(R.id.recordButton).performClick();
        loginOnScreen(shadowOf(main).getNextStartedActivity(), member);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(TradeOrdersActivity.class.getName(), intent.getComponent().getClassName());

        AppCompatActivity orders = orders(intent);
        assertTrue(visibleTexts(orders).containsAll(Arrays.asList("购买订单", "出售订单")));
        RecyclerView buy = tab(orders, 0).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> buy.getAdapter().getItemCount() == 1);
        View purchase = row(buy, 0);
        assertEquals("小号ID：" + str(bought, "uid"), text(purchase, R.id.subAccountTextView));
        // The purchase row shows the secondary password 6688 that listing() sets.
        assertEquals("二级密码：6688", text(purchase, R.id.passwordTextView));
        assertEquals("￥120.00", text(purchase, R.id.amountTextView));
        purchase.performClick();
        Intent detail = shadowOf(orders).getNextStartedActivity();
        // A purchase opens the detail as order_type 0 without the action button. A later test
        // checks that sale rows set show_button.
        assertEquals(0, detail.getIntExtra("order_type", -1));
        assertFalse(detail.getBooleanExtra("show_button", false));

        RecyclerView sales = saleList(orders, 10);
        // Row 0 is a status-2 listing with an edit button. The status-3 listing created first
        // comes last, at position 10, once load-more has run.
        assertEquals(R.drawable.trade_icon_status_2, statusIcon(row(sales, 0)));
        assertEquals(View.VISIBLE, row(sales, 0).findViewById(R.id.editButton).getVisibility());
        ((SmartRefreshLayout) tab(orders, 1).getView().findViewById(R.id.ptr_frame)).autoLoadMore();
        idleUntil(() -> sales.getAdapter().getItemCount() == 11);
        assertEquals(R.drawable.trade_icon_status_3, statusIcon(row(sales, 10)));
        // A status-3 row hides its whole button bar.
        assertEquals(View.GONE, row(sales, 10).findViewById(R.id.buttonLinearLayout).getVisibility());

        // A fresh member has no orders, so the purchase tab shows its no-data view instead of
        // rows.
        login(newMember("pw123456"));
        AppCompatActivity empty = orders();
        View noData = tab(empty, 0).getView().findViewById(R.id.noDataView);
        idleUntil(() -> noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void saleOrderDetailWithCancel() {
        Member member = newMember("pw123456");
        // 19999 shows as ￥199.99 on the detail screen, and the listing's money of 32800 as
        // ￥328.00.
        JsonObject listing = listing(member, "订单" + member.id, 19999, 2, now());
        login(member);
        AppCompatActivity orders = orders();
        row(saleList(orders, 1), 0).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(TradeOrderActivity.class.getName(), intent.getComponent().getClassName());
        // Sale rows open the detail with show_button set, so the screen offers the cancel button.
        assertTrue(intent.getBooleanExtra("show_button", false));

        Activity detail = Robolectric.buildActivity(TradeOrderActivity.class, intent).setup().get();
        idleUntil(() -> visibleTexts(detail).contains("订单" + member.id));
        assertTrue(visibleTexts(detail).containsAll(Arrays.asList("出售详情", "小号ID：" + str(listing, "uid"), "剑破九霄",
                "S9 测试服", "￥199.99", "￥328.00")));
        detail.findViewById(R.id.submitButton).performClick();
        // pass() lets the confirmation dialog open before its confirm button is searched for.
        pass();
        assertTrue(visibleTexts(detail).contains("确认取消本次交易？"));
        click(detail, R.id.confirmButton);
        idleUntil(detail::isFinishing);
        assertEquals("取消成功", toast());
        // The JsonObject that addRow returned reflects the server's change: status goes from 2 to
        // 5.
        assertEquals(5, listing.get("status").getAsInt());
    }

    @Test
    public void aSaleOrderDetailThatFailsToLoadSaysSoAndItsCancelWaits() {
        Member member = newMember("pw123456");
        JsonObject listing = listing(member, "未载入" + member.id, 19999, 2, now());
        login(member);
        // The detail request is made to fail with this message, which the screen then shows as a
        // toast.
        failNext("niutou/xiaohao/xh_trading_detail", "网络错误");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TradeOrderActivity.class)
                .putExtra("id", str(listing, "id")).putExtra("order_type", 1).putExtra("show_button", true);
        Activity detail = Robolectric.buildActivity(TradeOrderActivity.class, intent).setup().get();
        idleUntil(() -> "网络错误".equals(toast()));
        detail.findViewById(R.id.submitButton).performClick();
        pass();
        click(detail, R.id.confirmButton);
        settle();
        // With no detail loaded, confirming the cancel leaves the screen open and the listing at
        // status 2.
        assertFalse(detail.isFinishing());
        assertEquals(2, listing.get("status").getAsInt());
    }

    @Test
    public void aFailedLoadMoreOfMySalesIsAskedForAgain() {
        Member member = newMember("pw123456");
        // Eleven listings make a first page of 10 and leave an eleventh row for load-more.
        for (int i = 0; i <= 10; i++) listing(member, "重试" + i, 1500, 2, now());
        login(member);
        AppCompatActivity orders = orders();
        RecyclerView sales = saleList(orders, 10);
        SmartRefreshLayout ptr = tab(orders, 1).getView().findViewById(R.id.ptr_frame);
        loadMoreAgainAfterAFailure(ptr, "niutou/xiaohao/xh_xiaohao_trading");
        // After the failed and repeated load-more, the list must still reach its eleventh row.
        idleUntil(() -> sales.getAdapter().getItemCount() == 11);
    }

    @Test
    public void cancelASaleFromTheOrderList() {
        Member member = newMember("pw123456");
        JsonObject listing = listing(member, "列表取消" + member.id, 19999, 2, now());
        login(member);
        AppCompatActivity orders = orders();
        RecyclerView sales = saleList(orders, 1);
        // The row's own cancel button opens a dialog warning that the trade will close at once.
        // The confirm clicked next is the last one shown, in that dialog.
        row(sales, 0).findViewById(R.id.cancelButton).performClick();
        pass();
        assertTrue(visibleTexts(orders).contains("取消后，交易将直接关闭。"));
        click(orders, R.id.confirmButton);
        // The row is updated in place: its buttons go, its icon becomes the status-5 one, and the
        // server's listing status becomes 5.
        idleUntil(() -> row(sales, 0).findViewById(R.id.buttonLinearLayout).getVisibility() == View.GONE);
        assertEquals("取消成功", toast());
        assertEquals(R.drawable.trade_icon_status_5, statusIcon(row(sales, 0)));
        assertEquals(5, listing.get("status").getAsInt());
    }

    @Test
    public void editASaleListingPrefilledFromTheServer() {
        Member member = newMember("pw123456");
        JsonObject listing = listing(member, "编辑前" + member.id, 19999, 2, now());
        login(member);
        AppCompatActivity orders = orders();
        // The edit button starts the edit screen. Its fields are then filled from the server,
        // which is why the test waits on the title.
        row(saleList(orders, 1), 0).findViewById(R.id.editButton).performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(EditTradeOrderActivity.class.getName(), intent.getComponent().getClassName());

        Activity edit = Robolectric.buildActivity(EditTradeOrderActivity.class, intent).setup().get();
        View root = edit.getWindow().getDecorView();
        idleUntil(() -> text(root, R.id.titleEditText).equals("编辑前" + member.id));
        assertEquals("S9 测试服", text(root, R.id.serverEditText));
        assertEquals("6688", text(root, R.id.passwordEditText));
        assertEquals("199.99", text(root, R.id.amountEditText));
        // The fee on 199.99 rounds to 20.00, above the 10 minimum, leaving 179.99.
        assertEquals("手续费 10%（最低 10 元），售出将获得 179.99 元", text(root, R.id.incomeTextView));
        // Three tiles: the listing's two screenshots plus the add tile, which pickScreenshot
        // treats as the last tile.
        assertEquals(3, ((RecyclerView) edit.findViewById(R.id.imageRecyclerView)).getAdapter().getItemCount());

        type(edit, R.id.titleEditText, "编辑后" + member.id);
        // Only the title changes, so the saved listing keeps its price of 19999.
        edit.findViewById(R.id.confirmButton).performClick();
        idleUntil(edit::isFinishing);
        assertEquals("发布成功", toast());
        assertEquals("编辑后" + member.id, str(listing, "title"));
        assertEquals(19999, listing.get("price").getAsLong());
    }
}
