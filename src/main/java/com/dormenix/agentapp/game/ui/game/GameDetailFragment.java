/*
 * Shows one paged list for a game in one of three modes set through setType: type 2 lists trading
 * accounts, and any other value lists gift packs fetched for that type. initView chooses the
 * adapter constructor by type. loadData fetches pages from GameService on an IO thread and, on the
 * main thread, clears or appends to the list the adapter was given before calling
 * notifyDataSetChanged. Taps open a detail dialog for types 0 and 1, or TradingAccountActivity for
 * any other type. The empty-state link routes by the same type.
 */
package com.dormenix.agentapp.game.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment;
import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.gift.model.GiftPack;
import com.dormenix.agentapp.gift.ui.GiftListActivity;
import com.dormenix.agentapp.main.MainActivity;
import com.dormenix.agentapp.trade.model.TradingAccount;
import com.dormenix.agentapp.trade.ui.TradingAccountActivity;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameDetailFragment extends BaseRecyclerViewFragment {
    /**
     * page is the 1-based page last requested; limit is the page size sent with every request.
     */
    private int page = 1, limit = 10;
    @BindView(R.id.ll_no_data) LinearLayout llNoData;
    /**
     * Link text inside llNoData; onNext sets its text by type when a loaded list is empty, and a
     * tap runs gift.
     */
    @BindView(R.id.tv_check_other) TextView tvNoDate;

    // 0: 礼包 1: 首充号 2: 小号交易
    private int type = 0;
    /**
     * Sent to GameService with every request; stays 0 until setType is called.
     */
    private int gameId = 0;
    /**
     * Built once in initView and bound to whichever of the two lists matches type.
     */
    private GameDetailAdapter mAdapter;
    /**
     * giftPacks backs types 0 and 1 and tradingAccounts backs type 2. These list objects are
     * handed to the adapter and afterwards only cleared and appended in place.
     */
    private List<GiftPack> giftPacks = new ArrayList<>();
    private List<TradingAccount> tradingAccounts = new ArrayList<>();

    /**
     * initView reads type and chooses the adapter only once, so call this before the view is
     * created; loadData and the click handlers read type again on each call.
     */
    public void setType(int type, int gameId) {
        this.type = type;
        this.gameId = gameId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Hands this fragment's layout to the base class's four-argument onCreateView, which
        // builds the view.
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.game_detail_fragment);
    }

    @Override
    protected void initView() {
        super.initView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Type 2 uses the trading-account constructor; every other value, including unexpected
        // ones, uses the gift-pack constructor, which also receives type.
        if (type == 2) {
            mAdapter = new GameDetailAdapter(getContext(), tradingAccounts);
        } else {
            mAdapter = new GameDetailAdapter(getContext(), type, giftPacks);
        }
        recyclerView.setAdapter(mAdapter);
        // Item taps come back to this fragment's onItemClick.
        mAdapter.setOnItemClickListener(this);
        recyclerView.setFocusable(false);
    }

    @Override
    protected void loadData(final boolean isRefresh) {
        // Refresh restarts at page 1; load-more advances one page, and onError steps it back when a
        // load-more fails, so that page is asked for again next time.
        page = isRefresh ? 1 : page + 1;
        // Type 2 asks for deal listings by gameId alone; other types ask for gift packs by both
        // type and gameId.
        if (type == 2) {
            // subscribeOn runs the request on the IO pool, and observeOn delivers the callbacks on
            // the main thread, where the views and the adapter's list are changed.
            GameService.getInstance().getDealList(gameId,page, limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<TradingAccount>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<TradingAccount> newAccounts) {
                            // A refresh replaces the list and a load-more appends to it. Example:
                            // with limit 10, a refresh returning 10 items followed by a load-more
                            // returning 4 leaves 14 rows.
                            if (isRefresh) {
                                tradingAccounts.clear();
                            }
                            tradingAccounts.addAll(newAccounts);
                            mAdapter.notifyDataSetChanged();

                            // The empty state checks the whole list, not the page. A load-more
                            // that returns nothing on top of existing rows therefore keeps the
                            // list visible.
                            if (tradingAccounts.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);
                                tvNoDate.setText("看看其他小号交易>>");
                            } else {
                                llNoData.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors toast and leave the list as it is.
                            if (!isRefresh) page--;
                            Toaster.show(getContext(), e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            GameService.getInstance().getGiftList(type, gameId, page, limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<List<GiftPack>>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(List<GiftPack> newPacks) {
                            if (isRefresh) {
                                giftPacks.clear();
                            }
                            giftPacks.addAll(newPacks);
                            mAdapter.notifyDataSetChanged();

                            if (giftPacks.size() == 0) {
                                llNoData.setVisibility(View.VISIBLE);
                                // Only type 1 gets its own link text; type 0 and any other gift
                                // type share the other text.
                                tvNoDate.setText(type == 1 ? "看看其他首充号>>" : "看看其他礼包>>");
                            } else {
                                llNoData.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // This is the same rollback as in the deal branch. Example: a
                            // load-more that fails on page 3 puts page back to 2, so the next
                            // load-more asks for page 3 again.
                            if (!isRefresh) page--;
                            Toaster.show(getContext(), e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Types 0 and 1 build a dialog from the tapped GiftPack; any other type opens the tapped
        // trading account by its id.
        if (type == 0) {
            GiftPack giftPack = giftPacks.get(position);
            // Inflated with a null root because the view is handed to DialogPlus instead of being
            // attached here.
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_intro_0, null, false);
            TextView textViewIntro = dialogView.findViewById(R.id.text_view_intro);
            TextView textViewPeriod = dialogView.findViewById(R.id.text_view_period);
            textViewIntro.setText(giftPack.getIntro());
            textViewPeriod.setText(giftPack.getPeriodStr());
            showDialog(dialogView);
        } else if (type == 1) {
            GiftPack giftPack = giftPacks.get(position);
            View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gift_intro_1, null, false);
            TextView textViewAmount = dialogView.findViewById(R.id.text_view_amount);
            TextView textViewPeriod = dialogView.findViewById(R.id.text_view_period);
            TextView textViewLimitation = dialogView.findViewById(R.id.text_view_limitation);
            // The type 1 dialog shows the money, period and valid-day strings in place of the
            // intro text.
            textViewAmount.setText(giftPack.getMoneyStr());
            textViewPeriod.setText(giftPack.getPeriodStr());
            textViewLimitation.setText(giftPack.getValidDayStr());
            showDialog(dialogView);
        } else {
            TradingAccount tradingAccount = tradingAccounts.get(position);
            Intent intent = new Intent(getContext(), TradingAccountActivity.class);
            // The account id travels under the key "id".
            intent.putExtra("id", tradingAccount.getId());
            startActivity(intent);
        }
    }

    private void showDialog(View view) {
        // Builds a centered DialogPlus around the given view on a transparent background, so the
        // inflated layout provides its own appearance.
        DialogPlus dialog = DialogPlus.newDialog(getContext())
                .setContentHolder(new ViewHolder(view))
                .setOnClickListener((clickedDialog, clickedView) -> {
                    // Only a view with id btn_dismiss closes the dialog; other taps inside it do
                    // nothing.
                    if (clickedView.getId() == R.id.btn_dismiss) {
                        clickedDialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .create();
        dialog.show();
    }

    /**
     * Runs when the empty-state link is tapped. Types 0 and 1 open GiftListActivity with index
     * equal to the type. Any other type posts a transaction event and then opens MainActivity.
     */
    @OnClick(R.id.tv_check_other)
    public void gift(View view) {
        if (type == 0) {
            Intent intent = new Intent(getContext(), GiftListActivity.class);
            intent.putExtra("index", 0);
            startActivity(intent);
        } else if (type == 1) {
            Intent intent = new Intent(getContext(), GiftListActivity.class);
            intent.putExtra("index", 1);
            startActivity(intent);
        } else {
            // The event goes out on the default EventBus before MainActivity is started.
            EventBus.getDefault().post(new UserMessageEvent(UserMessageEvent.MAIN_TRANSACTION,"transaction"));
            startActivity(new Intent(getContext(), MainActivity.class));
        }
    }
}
