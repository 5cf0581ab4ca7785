/*
 * Lists the games of one section, identified by the "id" extra and titled by the "title" extra,
 * with pull-to-refresh and load-more. loadData asks GameService for a page on an IO thread. On the
 * main thread it clears or appends to games, which GameAdapter shows. Tapping a row opens
 * Yqwb2GameActivity with that game's id. The latest request's Disposable is kept so onDestroy can
 * cancel it.
 */
package com.dormenix.agentapp.game.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.OnItemClickListener;
import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class GameListActivity extends AppCompatActivity implements OnItemClickListener {
    @BindView(R.id.ptr_frame) SmartRefreshLayout ptrFrameLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.text_view_title) TextView titleTextView;

    /**
     * page is the last page requested, starting at 1; limit is the page size sent with each
     * request.
     */
    private int page = 1, limit = 10;
    private String title, id;
    private GameAdapter gameAdapter;
    /**
     * Handed to GameAdapter and afterwards only cleared and appended, so the adapter keeps showing
     * this same list object.
     */
    private List<Game> games = new ArrayList<>(10);
    /**
     * Holds only the newest request's subscription, because each loadData overwrites it in
     * onSubscribe.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // id is passed to the request exactly as the extra gives it, including null when the extra
        // is absent.
        id = intent.getStringExtra("id");
        title = intent.getStringExtra("title");

        // initView has to come before loadData, because onNext notifies gameAdapter, which
        // initView creates.
        initView();
        loadData(true);
    }

    private void initView() {
        titleTextView.setText(title);
        ptrFrameLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
                // finishRefresh is called right after the request starts, so the refresh indicator
                // stops before the data arrives.
                refreshLayout.finishRefresh();
            }
        });
        ptrFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
                // As with refresh, load-more finishes at once; an empty page still advances page.
                refreshLayout.finishLoadMore();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(GameListActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        gameAdapter = new GameAdapter(GameListActivity.this, games, Constants.ITEM_GAME_TYPE_0);
        recyclerView.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(this);
    }

    private void loadData(boolean isRefresh) {
        // Refresh restarts at page 1; load-more advances one page before the request, and a failed
        // load-more steps it back.
        page = isRefresh ? 1 : page + 1;
        // Example: after a refresh (page 1) and two load-mores, this asks for page 3 with limit
        // 10; if that request fails, page goes back to 2.
        GameService.getInstance().getGameListByGameSectionId(id, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Game>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<Game> newGames) {
                        // A refresh drops the old rows only once the new page arrives, so a failed
                        // refresh leaves the current list on screen.
                        if (isRefresh) {
                            games.clear();
                        }
                        games.addAll(newGames);
                        gameAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors only toast, with no retry; a failed load-more steps page back.
                        if (!isRefresh) page--;
                        Toaster.show(GameListActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes games directly, since the adapter shows that same list.
        Game game = games.get(position);
        Intent intent = new Intent(GameListActivity.this, Yqwb2GameActivity.class);
        intent.putExtra("id", game.getId());
        startActivity(intent);
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels only the most recent subscription; disposable stays null until a request has
        // subscribed.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
