/*
 * Searches another game list by name as the user types, showing results in the recycler view
 * supplied by BaseRecyclerViewActivity. initView hides the title and no-data views, turns each
 * text change into a first-page loadData, and attaches a GameAdapter over the games list. loadData
 * pages through GameService.getOtherGameListByName on an io thread and applies replies on the main
 * thread. Any reply whose search text is no longer current is dropped. Tapping a result opens
 * GameActivity with the game's id.
 */
package com.dormenix.agentapp.game.ui.game;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewActivity;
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

public class OtherGameListActivity extends BaseRecyclerViewActivity {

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
    /**
     * Cleared and appended in place; row positions in onItemClick index it directly.
     */
    private List<Game> games = new ArrayList<>(limit);
    private GameAdapter gameAdapter;
    /**
     * Latest search text; null until the first text change, and sent to the service as it stands,
     * empty or not.
     */
    private String gameName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_game_list);
    }

    @Override
    protected void initView() {
        // Both views stay hidden until a reply for the current text arrives.
        titleView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.i(s + " " + start + " " + count + " " + before);
                gameName = String.valueOf(s);
                // Each keystroke starts a new first-page request with nothing cancelled; a reply
                // to an older text is dropped when it comes.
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

    @Override
    protected void loadData(boolean isRefresh) {
        // One-based page; load-more increments it before the request, and onError steps it back.
        page = isRefresh ? 1 : ++page;
        // Text this request was sent for, compared with the current text when the reply arrives.
        final String name = gameName;
        GameService.getInstance().getOtherGameListByName(gameName, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Game>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Game> newGames) {
                        // Example: typing "ab" then "abc" sends two requests; if the "ab" reply
                        // lands after gameName became "abc", it is ignored and cannot overwrite
                        // newer results.
                        if (!TextUtils.equals(name, gameName)) return;
                        if (isRefresh) {
                            OtherGameListActivity.this.games.clear();
                        }
                        OtherGameListActivity.this.games.addAll(newGames);
                        gameAdapter.notifyDataSetChanged();

                        // The no-data view shows only when a first page comes back empty; an empty
                        // load-more keeps the earlier items and hides it.
                        boolean isDisplay = isRefresh && newGames.size() == 0;
                        noDataView.setVisibility(isDisplay ? View.VISIBLE : View.GONE);

                        // The title view follows the current text and is hidden while the field is
                        // empty.
                        isDisplay = !TextUtils.isEmpty(gameName);
                        titleView.setVisibility(isDisplay ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Undoes the load-more increment so the next load-more asks for the same
                        // page again.
                        if (!isRefresh) page--;
                        Toaster.show(OtherGameListActivity.this, e.getMessage());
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
        Intent intent = new Intent(this, GameActivity.class);
        intent.putExtra("id", game.getId());
        startActivity(intent);
    }
}
