/*
 * Searches games by name as the user types, showing paged results with pull-to-refresh and
 * load-more. onCreate sets the layout, binds the views and wires listeners in initView; nothing
 * loads until text is entered. When the text is empty, loadData clears the list without making a
 * request. Otherwise it asks GameService.getGameListByName for a page on an io thread and applies
 * the reply on the main thread, unless the text has changed since. Tapping a result opens
 * Yqwb2GameActivity with the game's id.
 */
package com.dormenix.agentapp.game.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.OnItemClickListener;
import com.dormenix.agentapp.game.model.Game;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.utils.SystemUtils;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchGameActivity extends AppCompatActivity implements OnItemClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.ptr_frame)
    SmartRefreshLayout ptrFrameLayout;
    @BindView(R.id.edit_text_search)
    EditText searchEditText;
    @BindView(R.id.view_title)
    View titleView;
    @BindView(R.id.view_no_data)
    View noDataView;

    /**
     * One-based number of the last page requested.
     */
    private int page = 1;
    private int limit = 10;
    private List<Game> games = new ArrayList<>(limit);
    private GameAdapter gameAdapter;
    /**
     * Latest search text; null until the first text change, which loadData treats the same as
     * empty.
     */
    private String gameName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_game);
        // Binding must follow setContentView and come before initView, which uses the bound views.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Both views stay hidden until a reply for non-empty text arrives.
        titleView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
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
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.i(s + " " + start + " " + count + " " + before);
                // Each keystroke starts a fresh first-page search; a reply to an older text is
                // dropped when it comes.
                gameName = String.valueOf(s);
                loadData(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        gameAdapter = new GameAdapter(this, games, Constants.ITEM_GAME_TYPE_0);
        recyclerView.setAdapter(gameAdapter);
        gameAdapter.setOnItemClickListener(this);
    }

    private void loadData(boolean isRefresh) {
        // Refresh resets the page to 1 and load-more increments it first. The page is set even
        // when the empty-text branch below returns, and any new text starts again from page 1.
        page = isRefresh ? 1 : ++page;
        // For empty or null text, the list and the no-data view are cleared and no request is
        // made; the title view keeps its current visibility.
        if (TextUtils.isEmpty(gameName)) {
            games.clear();
            gameAdapter.notifyDataSetChanged();
            noDataView.setVisibility(View.GONE);
            return;
        }
        // Captured so onNext can tell whether this reply still matches the field.
        final String name = gameName;
        GameService.getInstance().getGameListByName(gameName, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Game>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Game> newGames) {
                        // Example: if the reply for "ga" arrives after the field reads "gam", it
                        // is dropped, and the "gam" reply fills the list instead.
                        if (!TextUtils.equals(name, gameName)) return;
                        if (isRefresh) {
                            SearchGameActivity.this.games.clear();
                        }
                        SearchGameActivity.this.games.addAll(newGames);
                        gameAdapter.notifyDataSetChanged();
                        // Any accepted reply shows the title view, even an empty one.
                        titleView.setVisibility(View.VISIBLE);
                        // No-data appears only for an empty first page; an empty load-more leaves
                        // the existing rows.
                        noDataView.setVisibility(isRefresh && newGames.size() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Rolls back the load-more increment so the same page is retried next
                        // time.
                        if (!isRefresh) page--;
                        Toaster.show(SearchGameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        // Hides the soft keyboard before finishing.
        SystemUtils.hideSoftInput(this);
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes games, the list the adapter was built with.
        Game game = games.get(position);
        Intent intent = new Intent(this, Yqwb2GameActivity.class);
        intent.putExtra("id", game.getId());
        startActivity(intent);
    }
}
