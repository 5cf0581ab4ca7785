/*
 * Shows one tag's games as a paged list with pull-to-refresh and load-more, reading the tag id
 * from the fragment's "id" argument. onCreateView inflates and binds the view once, wires the
 * refresh layout and adapter through initView, and starts the first page load; later calls reuse
 * that view. loadData asks GameService for a page on an io thread. Back on the main thread, it
 * either replaces or extends the games list and then notifies the adapter. Tapping a row opens
 * Yqwb2GameActivity with that game's id, and onDestroy disposes the latest request.
 */
package com.dormenix.agentapp.game.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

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

public class GameListFragment extends Fragment implements OnItemClickListener {

    /**
     * Kept across onCreateView calls so the inflated view, its bindings and the loaded list are
     * reused rather than rebuilt.
     */
    private View rootView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_frame)
    SmartRefreshLayout ptrFrameLayout;
    private String id;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Cleared and appended in place and never reassigned; the position in onItemClick indexes this
     * list.
     */
    private List<Game> games = new ArrayList<>(limit);
    private GameAdapter gameAdapter;
    /**
     * Holds only the most recent request's subscription; each loadData call overwrites it.
     */
    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and starts loading page 1.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_game_list, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            loadData(true);
        }
        // A reused view may still be attached to the container from an earlier call; detaching it
        // lets the caller add it again without the child-already-has-a-parent exception.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        ptrFrameLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadData(true);
                // Called right after the request starts, so the refresh indicator stops before the
                // reply arrives.
                layout.finishRefresh();
            }
        });
        ptrFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                loadData(false);
                layout.finishLoadMore();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        gameAdapter = new GameAdapter(getContext(), games, Constants.ITEM_GAME_TYPE_0);
        recyclerView.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(this);
    }

    /**
     * Example: after pages 1 and 2 are shown, a load-more requests page 3 and appends it, while a
     * refresh requests page 1 and replaces everything.
     */
    private void loadData(boolean isRefresh) {
        // Load-more increments page before the request; onError steps it back, so a failed page is
        // asked for again on the next load-more.
        page = isRefresh ? 1 : ++page;
        // Needs arguments holding "id"; a fragment created with no arguments gets null from
        // getArguments() and fails here.
        id = getArguments().getString("id");
        GameService.getInstance().getGameListByTag(id, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Game>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<Game> games) {
                        // The old items are cleared only when the new page arrives, so they stay
                        // on screen during a refresh.
                        if (isRefresh) {
                            GameListFragment.this.games.clear();
                        }
                        GameListFragment.this.games.addAll(games);
                        gameAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isRefresh) page--;
                        Toaster.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onItemClick(View view, int position) {
        Game game = games.get(position);
        Intent intent = new Intent(getContext(), Yqwb2GameActivity.class);
        intent.putExtra("id", game.getId());
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        // Stops a pending reply from updating the adapter after the fragment is destroyed.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
