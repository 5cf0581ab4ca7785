/*
 * Lists trading accounts page by page, with search, sorting and an empty-result view, and opens
 * account details and other trade screens. The fragment is registered with EventBus from onCreate
 * to onDestroy, so login events can open the sale or order screens. initView wires the search box,
 * the sort view and the adapter. loadData fetches a page for the current keyword and sort on an IO
 * thread, then replaces or extends the tradingAccounts list that the adapter shows, on the main
 * thread. Both the sort view and the adapter are handed this fragment, and sortBy writes to
 * sortTitleTextView, which setSortTitleTextView must have supplied beforehand.
 */
package com.dormenix.agentapp.trade.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment;
import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.trade.model.TradingAccount;
import com.dormenix.agentapp.trade.service.TradeService;
import com.dormenix.agentapp.utils.Toaster;
import com.dormenix.agentapp.view.SortView;
import com.dormenix.agentapp.web.QidianActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeFragment extends BaseRecyclerViewFragment {
    @BindView(R.id.view_no_data)
    View noDataView;
    @BindView(R.id.edit_text_search)
    EditText searchEditText;
    @BindView(R.id.sortView)
    SortView sortView;
    /**
     * Not bound from the layout; it stays null until setSortTitleTextView is called, and sortBy
     * dereferences it.
     */
    TextView sortTitleTextView;

    /**
     * page is the last page requested; loadData resets it to 1 or moves it forward by one before
     * each request.
     */
    private int page = 1, limit = 10;
    private List<TradingAccount> tradingAccounts = new ArrayList<>(10);
    private TradingAccountAdapter tradingAccountAdapter;
    /**
     * Sort code passed to the service unchanged; sortBy replaces it.
     */
    private int sort = 0;
    private String keyword; // 查询关键字

    public TradeFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than with the view, so events reach the fragment even while its
        // view is destroyed, until onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.trade_fragment_trade);
    }

    @Override
    protected void initView() {
        super.initView();
        noDataView.setVisibility(View.GONE);
        sortView.setVisibility(View.GONE);
        sortView.setTradeFragment(this);
        // The tag records whether the search box has focus. Starting it at false means text set
        // while unfocused does not start a search, and the Boolean cast in onTextChanged always
        // finds a value.
        searchEditText.setTag(false);
        searchEditText.setOnFocusChangeListener((view, focused) -> searchEditText.setTag(focused));
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only typing while focused searches, and every change while focused starts a new
                // page-1 request, with no delay between keystrokes.
                if (!(boolean) searchEditText.getTag()) {
                    return;
                }
                Logger.i(s + " " + start + " " + count + " " + before);
                // The keyword is kept as typed; clearing the box gives an empty string, not null.
                keyword = String.valueOf(s);
                loadData(true);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        tradingAccountAdapter = new TradingAccountAdapter(getContext(), tradingAccounts);
        recyclerView.setAdapter(tradingAccountAdapter);

        // Item clicks come back to onItemClick below with adapter positions.
        tradingAccountAdapter.setOnItemClickListener(this);
        tradingAccountAdapter.setSortView(sortView);
        tradingAccountAdapter.setTradeFragment(this);
    }

    @Override
    protected void loadData(boolean setPage1) {
        // true restarts from page 1 and replaces the list; false asks for the next page and
        // appends to it.
        if (setPage1) {
            page = 1;
        } else {
            page++;
        }

        // Captured so onNext can compare it with the keyword that is current when the reply
        // arrives.
        final String query = keyword;
        TradeService.getInstance().getTradingAccountList(page, limit, keyword, sort)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TradingAccount>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<TradingAccount> accounts) {
                        // A reply for a keyword that has since changed is dropped.
                        if (!TextUtils.equals(query, keyword)) return;
                        if (setPage1) {
                            tradingAccounts.clear();
                        }
                        tradingAccounts.addAll(accounts);
                        tradingAccountAdapter.notifyDataSetChanged();
                        // The empty view shows only when a first page comes back empty, while an
                        // empty later page leaves the list visible. For example, a search with no
                        // matches returns 0 accounts on page 1, so noDataView becomes VISIBLE.
                        int visibility = (setPage1 && accounts.size() == 0) ? View.VISIBLE : View.GONE;
                        noDataView.setVisibility(visibility);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more steps the page back so the next one asks for it again.
                        if (!setPage1) page--;
                        Toaster.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Changing the sort restarts from the first page with the new code and shows the given title.
     */
    public void sortBy(int sort, String title) {
        this.sort = sort;
        sortTitleTextView.setText(title);
        page = 1;
        loadData(true);
    }

    public void setSortTitleTextView(TextView sortTitleTextView) {
        this.sortTitleTextView = sortTitleTextView;
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // Position 0 is not an account, so position n maps to tradingAccounts.get(n - 1); tapping
        // position 3 opens the third account.
        if (position > 0) {
            TradingAccount tradingAccount = tradingAccounts.get(position - 1);
            Intent intent = new Intent(getContext(), TradingAccountActivity.class);
            intent.putExtra("id", tradingAccount.getId());
            // 10000 is the request code that onActivityResult checks for.
            startActivityForResult(intent, 10000);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The list reloads from page 1 only when the detail screen also finishes with result code
        // 10000; any other result leaves the list as it was.
        if (requestCode == 10000 && resultCode == 10000) {
            loadData(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserMessageEvent userMessageEvent) {
        // Only LOGIN_SUCCESS is handled. Its message names the screen to open after login, "sale"
        // or "record", and any other message opens nothing.
        switch (userMessageEvent.getCode()) {
            case UserMessageEvent.LOGIN_SUCCESS:
                String message = userMessageEvent.getMessage();
                if ("sale".equals(message)) {
                    startActivity(new Intent(getContext(), AccountsCanBeSoldActivity.class));
                } else if ("record".equals(message)) {
                    startActivity(new Intent(getContext(), TradeOrdersActivity.class));
                }
                break;
        }
    }

    /**
     * Bound through the view binding's debounced listener on btn_get_help.
     */
    @OnClick(R.id.btn_get_help)
    public void getHelp(View view) {
        startActivity(new Intent(getContext(), QidianActivity.class));
    }
}
