/*
 * Shows games grouped by tag. onCreate binds the views, wires an empty pager and a vertical tab
 * strip, then asks GameService for the tag list. When the tags arrive on the main thread, they are
 * copied into the list the pager adapter was built with and the adapter is notified. A TabAdapter
 * is then installed so each tab shows a tag name. The single subscription is kept so that
 * onDestroy can cancel it.
 */
package com.dormenix.agentapp.game.ui.game;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;

public class FindGameActivity extends AppCompatActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    VerticalTabLayout tabLayout;

    /**
     * Created once and only refilled in place, so it stays the same object that initView passes to
     * the pager adapter.
     */
    private List<GameTag> gameTags = new ArrayList<>();

    private FragmentPagerAdapter fragmentPagerAdapter;

    private Disposable disposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_game);
        // Binding has to come before initView, which uses viewPager and tabLayout.
        ButterKnife.bind(this);
        // initView must run before loadData, because onNext calls notifyDataSetChanged on the
        // adapter that initView creates.
        initView();
        loadData();
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // disposable is null until onSubscribe runs. Disposing it stops a late response from
        // touching the views of a destroyed activity.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }

    private void initView() {
        fragmentPagerAdapter = new GameListFragmentPagerAdapter(getSupportFragmentManager(), gameTags);
        viewPager.setAdapter(fragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void loadData() {
        // The request and its mapping run on the io scheduler and the callbacks run on the main
        // thread, because onNext changes views.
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
                        // The parameter shadows the field, hence the qualified name. Clearing
                        // first means a repeated emission replaces the tags instead of appending
                        // to them.
                        FindGameActivity.this.gameTags.clear();
                        FindGameActivity.this.gameTags.addAll(gameTags);
                        fragmentPagerAdapter.notifyDataSetChanged();

                        // Installed only after the data arrives. Its getCount and getTitle read
                        // the response list captured here, not the field, though both hold the
                        // same tags at this point.
                        tabLayout.setTabAdapter(new TabAdapter() {
                            @Override
                            public int getCount() {
                                return gameTags.size();
                            }

                            @Override
                            public ITabView.TabBadge getBadge(int position) {
                                return null;
                            }

                            @Override
                            public ITabView.TabIcon getIcon(int position) {
                                return null;
                            }

                            @Override
                            public ITabView.TabTitle getTitle(int position) {
                                // Both colour arguments are R.color.text, so a selected title is
                                // coloured the same as the rest.
                                return new ITabView.TabTitle.Builder()
                                        .setContent(gameTags.get(position).getName())
                                        .setTextColor(getResources().getColor(R.color.text), getResources().getColor(R.color.text))
                                        .setTextSize(15)
                                        .build();
                            }

                            @Override
                            public int getBackground(int position) {
                                // Returns 0 for the background, and the badge and icon getters
                                // above return null, so a tab's content comes only from its title.
                                return 0;
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load leaves the tag list and pager empty and only shows the
                        // error message.
                        Toaster.show(FindGameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
