/*
 * A fragment form of the tag-based game list. It builds its view once, fills a pager of per-tag
 * pages from GameService's tag list, and hands back the same view whenever the host asks again.
 * The pager uses the child fragment manager because its pages live inside this fragment. The
 * subscription is kept so onDestroy can cancel a pending load.
 */
package com.dormenix.agentapp.game.ui.game;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.model.GameTag;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FindGameFragment extends Fragment {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Kept across onCreateView calls, so binding, adapter setup and the tag request happen only
     * the first time.
     */
    private View rootView;

    private List<GameTag> gameTags = new ArrayList<>();

    private FragmentPagerAdapter fragmentPagerAdapter;

    private Disposable disposable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_find_game, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            loadData();
        }

        // A view can have only one parent. Detaching the cached view from its old container avoids
        // Android's exception when the new container adds it.
        ViewGroup viewGroup = (ViewGroup) rootView.getParent();
        if (null != viewGroup) {
            viewGroup.removeView(rootView);
        }
        return rootView;
    }

    private void initView() {
        // Handed the same gameTags list that onNext later refills in place.
        fragmentPagerAdapter = new GameListFragmentPagerAdapter(getChildFragmentManager(), gameTags);
        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadData() {
        GameService.getInstance().getGameTagList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameTag>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(List<GameTag> gameTags) {
                        FindGameFragment.this.gameTags.clear();
                        FindGameFragment.this.gameTags.addAll(gameTags);
                        fragmentPagerAdapter.notifyDataSetChanged();
                        // Rebuilds the tabs from the refreshed adapter so the strip has one tab
                        // per tag.
                        tabLayout.setTabsFromPagerAdapter(fragmentPagerAdapter);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(getContext(), e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Disposed in onDestroy rather than when the view goes, matching the view being kept for
        // the fragment's whole life.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
