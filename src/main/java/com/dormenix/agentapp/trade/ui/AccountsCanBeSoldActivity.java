/*
 * Shows a paged, pull-to-refresh list of games from the trading game list and expands a tapped
 * game to show its sub-accounts. onCreate binds the views, wires refresh and load-more to
 * loadData, loads page 1 and registers on EventBus. onDestroy unregisters and disposes every
 * pending request through the shared CompositeDisposable. Each Game keeps its sub-accounts after
 * the first fetch, and every change to games or sub-accounts is followed by updateData and then
 * notifyDataSetChanged on the adapter. A RELOAD_SUBACCOUNTS event fetches again the sub-accounts
 * of the game expanded last.
 */
package com.dormenix.agentapp.trade.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.OnItemClickListener;
import com.dormenix.agentapp.event.TradeMessageEvent;
import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.trade.model.SubAccount;
import com.dormenix.agentapp.trade.service.TradeService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountsCanBeSoldActivity extends AppCompatActivity implements OnItemClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.view_no_data)
    View noDataView;
    @BindView(R.id.ptr_frame)
    SmartRefreshLayout ptrFrameLayout;

    /**
     * Pages are 1-based; a refresh always resets to 1.
     */
    private int page = 1;
    private int limit = 10;

    /**
     * Passed to the adapter at construction and afterwards only cleared or appended to, never
     * replaced.
     */
    private List<Game> games = new ArrayList<>(10);
    private AccountsCanBeSoldAdapter accountsCanBeSoldAdapter;
    /**
     * Set on each expand and not cleared on collapse, so a reload event can refetch a game that is
     * currently collapsed.
     */
    private Game currentGame;
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_accounts_can_be_sold);
        ButterKnife.bind(this);
        initView();
        loadData(true);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Disposing cancels requests still in flight, so no callback touches views after the
        // activity is gone.
        disposables.dispose();
        super.onDestroy();
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    private void initView() {
        noDataView.setVisibility(View.GONE);
        ptrFrameLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
                // The indicator is finished as soon as the request starts, before any data
                // arrives.
                refreshLayout.finishRefresh();
            }
        });

        ptrFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
                refreshLayout.finishLoadMore();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        accountsCanBeSoldAdapter = new AccountsCanBeSoldAdapter(this, games);
        accountsCanBeSoldAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(accountsCanBeSoldAdapter);
    }

    private void loadData(boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            // The page is advanced before the request and rolled back in onError, so a failed
            // load-more asks for that page again next time.
            page += 1;
        }

        TradeService.getInstance().getTradingGameList(page, limit).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Game>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<Game> list) {
                // Clearing happens only once the response is in, so the old rows stay visible
                // until the new page replaces them; load-more appends instead.
                if (refresh) {
                    games.clear();
                }

                games.addAll(list);
                accountsCanBeSoldAdapter.updateData();
                accountsCanBeSoldAdapter.notifyDataSetChanged();

                int visibility = View.GONE;
                // The empty view appears only for an empty first page; an empty load-more page,
                // e.g. page 4, hides it and keeps the rows shown.
                if (refresh && list.size() == 0) {
                    visibility = View.VISIBLE;
                }

                noDataView.setVisibility(visibility);
            }

            @Override
            public void onError(Throwable e) {
                // Undoes the increment in loadData: a load-more that moved page from 2 to 3 and
                // failed puts it back to 2.
                if (!refresh) page--;
                Toaster.show(AccountsCanBeSoldActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position is the adapter row, and the item there is cast to Game.
        Game game = (Game) accountsCanBeSoldAdapter.getObject(position);

        View imageView = view.findViewWithTag("image_view");

        // The arrow's rotation is the expanded flag: 180 means expanded, so this tap collapses the
        // game.
        if (imageView.getRotation() == 180) {
            imageView.setRotation(0);
            game.setShowSubAccounts(false);
            accountsCanBeSoldAdapter.updateData();
            accountsCanBeSoldAdapter.notifyDataSetChanged();
        } else {
            imageView.setRotation(180);
            game.setShowSubAccounts(true);
            currentGame = game;
            // 如果本地已经有了数据,那么直接更新data显示就好了
            if (game.getSubAccounts() != null) {
                accountsCanBeSoldAdapter.updateData();
                accountsCanBeSoldAdapter.notifyDataSetChanged();
            } else {
                getSubAccounts(game);
            }
        }
    }

    private void getSubAccounts(Game game) {
        TradeService.getInstance().getSubAccountList(game.getId(), game.getName()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SubAccount>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(List<SubAccount> list) {
                // Stores the list on the game, so a later expand shows it from the cache; a reload
                // event overwrites it.
                game.setSubAccounts(list);
                accountsCanBeSoldAdapter.updateData();
                accountsCanBeSoldAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                Toaster.show(AccountsCanBeSoldActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TradeMessageEvent event) {
        // 收到 40001 事件时重新加载当前游戏的小号
        if (event.getCode() == TradeMessageEvent.RELOAD_SUBACCOUNTS) {
            // currentGame is null until a game has been expanded once, and then the event is
            // ignored.
            if (currentGame != null) {
                getSubAccounts(currentGame);
            }
        }
    }
}
