/*
 * Shows the home screen as a paged list of game sections, with a search bar that appears after
 * scrolling and buttons for help, sharing and downloads. initView builds the list, the adapter and
 * the scroll listener. loadData fetches pages on an I/O thread and fills the shared gameSections
 * list on the main thread, where the adapter reads it. The accumulated scroll offset drives both
 * the search-bar visibility and the margin of the adapter's search view. onResume redraws the list
 * when the user's isOld value flips, and onDestroy disposes the latest load.
 */
package com.dormenix.agentapp.main;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment;
import com.dormenix.agentapp.download.DownloadableManagerActivity;
import com.dormenix.agentapp.game.model.GameSection;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.game.ui.game.SearchGameActivity;
import com.dormenix.agentapp.game.ui.gamesection.GameSectionAdapter;
import com.dormenix.agentapp.promotion.ui.ShareFriendDialog;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.dormenix.agentapp.utils.SystemUtils;
import com.dormenix.agentapp.utils.Toaster;
import com.dormenix.agentapp.web.QidianActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseRecyclerViewFragment {

    /**
     * Current page, starting at 1. limit is the number of sections requested per page.
     */
    private int page = 1;
    private int limit = 5;


    /**
     * This is the same instance the adapter was given, so loadData clears it and appends to it
     * rather than replacing it.
     */
    private List<GameSection> gameSections = new ArrayList<>(10);
    private GameSectionAdapter adapter;
    /**
     * Holds only the most recent load's subscription, because each loadData call overwrites it.
     */
    private Disposable disposable;

    @BindView(R.id.view_search)
    View searchView;
    private ValueAnimator animator;
    /**
     * Whether the adapter's search view currently has the 72dp right margin. This lets
     * scaleSearchView act only when the threshold is crossed.
     */
    private boolean searchViewScaled;

    /**
     * Running sum of vertical scroll deltas in pixels, which gives the distance scrolled from the
     * top.
     */
    private int offsetY;

    /**
     * The isOld value seen at initView or at the last change, compared in onResume.
     */
    private boolean lastUserType;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.fragment_home);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Relies on the adapter created in initView. When isOld differs from the remembered value
        // the whole list is redrawn; an unchanged value does nothing.
        boolean userType = UserService.getInstance().getUser().isOld();
        if (lastUserType != userType) {
            lastUserType = userType;

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Stays hidden until the list has scrolled 110dp.
        searchView.setVisibility(View.GONE);

        searchView.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), SearchGameActivity.class);
            getContext().startActivity(intent);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GameSectionAdapter(getContext(), gameSections);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // dy is positive when scrolling down and negative when scrolling up, so the sum
                // rises and falls with the list position.
                offsetY += dy;

                Logger.d(offsetY);

                // The comparison is in dp so the threshold is the same at any screen density. For
                // example, 330px at 3x density is 110dp, which shows the bar.
                searchView.setVisibility(SystemUtils.px2dp(getContext(), offsetY) >= 110 ? View.VISIBLE : View.GONE);

                scaleSearchView(offsetY);
            }
        });

        // Seeded after setup, so the first onResume only redraws if isOld has changed since then.
        lastUserType = UserService.getInstance().getUser().isOld();
    }

    @Override
    protected void loadData(final boolean refresh) {
        // Refresh restarts at page 1; otherwise advance, e.g. 1 -> 2 on the first load-more, and
        // step back if that load-more fails.
        page = refresh ? 1 : page + 1;

        // Runs on the I/O scheduler and delivers on the main thread, so onNext may safely touch
        // the list and the adapter.
        GameService.getInstance()
                .getGameSectionList(page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameSection>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<GameSection> result) {
                        // A refresh replaces the list, while a load-more appends to what is
                        // already shown.
                        if (refresh) {
                            gameSections.clear();
                        }

                        gameSections.addAll(result);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure shows the error message; a failed load-more steps page back.
                        if (!refresh) page--;
                        Toaster.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.btn_get_help)
    public void getHelp(View v) {
        startActivity(new Intent(getContext(), QidianActivity.class));
    }

    /**
     * Adds or removes a 72dp right margin on the adapter's search view around an 80dp scroll
     * threshold. The early return skips work when the state already matches. For example,
     * scrolling from 90dp to 120dp keeps the margin and does nothing, while dropping back to 50dp
     * clears it.
     */
    private void scaleSearchView(int top) {
        int dpValue = 0;
        boolean scale = SystemUtils.px2dp(getContext(), top) >= 80;

        if (scale && !searchViewScaled) {
            dpValue = 72;
            searchViewScaled = true;
        } else if (!scale && searchViewScaled) {
            dpValue = 0;
            searchViewScaled = false;
        } else {
            return;
        }

        View view = adapter.getSearchView();

        // Copies the current width and height into new params. setMargins then sets all four
        // margins, so any other margin the view had becomes 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.MarginLayoutParams(view.getLayoutParams()));
        layoutParams.setMargins(0, 0, SystemUtils.dp2px(getContext(), dpValue), 0);//4个参数按顺序分别是左上右下
        view.setLayoutParams(layoutParams);
    }

    @OnClick(R.id.shareButton)
    public void share() {
        // Signed-in users get the share dialog; everyone else is sent to the login screen instead.
        if (UserService.getInstance().isLogined()) {
            new ShareFriendDialog(getContext(), R.style.dialog).show();
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    @OnClick(R.id.downloadButton)
    public void onDownloadButtonClicked(View view) {
        startActivity(new Intent(getContext(), DownloadableManagerActivity.class));
    }

    @Override
    public void onDestroy() {
        // Disposing stops the latest load from calling back into this fragment after it is
        // destroyed.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
