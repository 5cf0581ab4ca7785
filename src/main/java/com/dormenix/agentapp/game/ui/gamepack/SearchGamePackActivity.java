/*
 * Search screen that looks up game packs by the typed game name, one page at a time, and returns
 * the tapped pack to the calling activity. Text changes and pull-down refresh both call
 * loadData(true), and pull-up calls loadData(false). loadData fetches from GameService on the io
 * scheduler and updates the shared gamePacks list on the main thread. The adapter holds that same
 * list, so every change is followed by notifyDataSetChanged. A tap builds a result Intent from the
 * pack at that position and finishes.
 */
package com.dormenix.agentapp.game.ui.gamepack;

import android.content.Intent;
import android.os.Bundle;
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
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.OnItemClickListener;
import com.dormenix.agentapp.game.model.GamePack;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.utils.Toaster;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchGamePackActivity extends AppCompatActivity implements OnItemClickListener {

    @BindView(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.edit_text_search)
    EditText searchEditText;
    @BindView(R.id.view_title)
    View titleView;
    @BindView(R.id.view_no_data)
    View noDataView;

    /**
     * Holds the latest search text. loadData reads it, and onNext compares it with the name each
     * request was made for.
     */
    private String gameName;

    private int page = 1;
    private int limit = 10;
    private List<GamePack> gamePacks = new ArrayList<>(10);
    private GamePackAdapter gamePackAdapter;
    /**
     * Only the most recent subscription is kept, and onDestroy disposes it.
     */
    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_game_pack);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleView.setVisibility(View.GONE);
        noDataView.setVisibility(View.GONE);
        // The header and footer are also registered as UI handlers, so they follow the pull state
        // they display.
        PtrClassicDefaultHeader headerView = new PtrClassicDefaultHeader(this);
        ptrFrameLayout.setHeaderView(headerView);
        PtrClassicDefaultFooter footerView = new PtrClassicDefaultFooter(this);
        ptrFrameLayout.setFooterView(footerView);
        ptrFrameLayout.addPtrUIHandler(headerView);
        ptrFrameLayout.addPtrUIHandler(footerView);
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadData(false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        // BOTH enables pull-down refresh and pull-up load-more.
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);

        searchEditText.addTextChangedListener(new TextWatcher() {

            // Every keystroke starts a new first-page query. Responses can arrive out of order; one
            // to an older query is dropped.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Logger.i(s + " " + start + " " + count + " " + before);
                gameName = String.valueOf(s);
                loadData(true);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        gamePackAdapter = new GamePackAdapter(this, gamePacks, Constants.ITEM_GAME_PACK_TYPE_0);
        recyclerView.setAdapter(gamePackAdapter);
        gamePackAdapter.setOnItemClickListener(this);
    }

    /**
     * refresh resets to page 1, otherwise the page advances. The page is incremented before the
     * request and stepped back when a load-more fails, so that page is asked for again.
     */
    private void loadData(final boolean refresh) {
        if (refresh) {
            page = 1;
        } else {
            page += 1;
        }

        // An empty query clears the results without a request. refreshComplete still runs so that
        // any pull indicator in progress is released.
        if (TextUtils.isEmpty(gameName)) {
            gamePacks.clear();
            gamePackAdapter.notifyDataSetChanged();
            ptrFrameLayout.refreshComplete();
            return;
        }

        // The name is captured so onNext can tell which query the reply belongs to.
        final String name = gameName;
        GameService.getInstance().getGamePackByGameName(gameName, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GamePack>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<GamePack> gamePackList) {
                        if (!TextUtils.equals(name, gameName)) return;
                        // A refresh replaces the list; a load-more appends to it.
                        if (refresh) {
                            gamePacks.clear();
                        }

                        gamePacks.addAll(gamePackList);
                        gamePackAdapter.notifyDataSetChanged();
                        // 加载完成
                        ptrFrameLayout.refreshComplete();
                        // The empty-state view shows only for an empty first page. An empty
                        // load-more page hides it because earlier results stay on screen. For
                        // example, a refresh with 0 packs shows it, but a later page with 0 packs
                        // does not.
                        int visibility = refresh && gamePackList.size() == 0 ? View.VISIBLE : View.GONE;
                        noDataView.setVisibility(visibility);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!refresh) page--;
                        Toaster.show(SearchGamePackActivity.this, e.getMessage());
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void back() {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the latest request from delivering callbacks after the views are gone.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes gamePacks, the same list the adapter draws.
        GamePack gamePack = gamePacks.get(position);

        Intent data = new Intent();
        data.putExtra("game_name", gamePack.getGameName());
        data.putExtra("source_name", gamePack.getSourceName());
        data.putExtra("game_id", gamePack.getGameId());
        data.putExtra("source_id", gamePack.getSourceId());
        data.putExtra("game_source_id", gamePack.getId());
        data.putExtra("game_icon", gamePack.getIcon());

        // The caller receives the pack's names, ids and icon in these extras together with
        // RESULT_CODE_TOP_UP_SEARCH.
        setResult(Constants.RESULT_CODE_TOP_UP_SEARCH, data);
        finish();
    }
}
