/*
 * Shows the invitation reward rules as one tab per game category fetched from the promotion
 * service. onCreate binds the views and posts loadData, which fetches the categories on an I/O
 * thread and hands them to showData on the main thread. showData fills the parallel title and
 * image lists from the response, then builds the pager and the tabs. It then pushes the category's
 * levels, name and type into the visible TabGameFragment, first for page 0 and again on each later
 * page change. The back button finishes the activity and the rule image opens RuleExplainActivity.
 */
package com.dormenix.agentapp.promotion.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.TabFragmentPagerAdapter;
import com.dormenix.agentapp.promotion.model.Proportions;
import com.dormenix.agentapp.promotion.service.PromotionService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InviteRuleActivity extends AppCompatActivity {
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    /**
     * Image paths and tab titles stay index-aligned with pros: entry i of each describes category
     * i, which is also pager page i and tab i.
     */
    private List<String> pics=new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Replaced wholesale by the list the service returns; page positions index into it directly.
     */
    private List<Proportions> pros=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_activity_invite_rule);
        ButterKnife.bind(this);
        initView();
        // showData looks up the first page, which a laid-out pager creates as soon as it gets its
        // adapter.
        viewPager.post(this::loadData);
    }

    /**
     * Results arrive on the main thread, so onNext can touch views directly; an error shows its
     * message and the tabs stay empty.
     */
    private void loadData(){
        PromotionService.getInstance().getPortions()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Proportions>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Proportions> proportions) {
                        pros=proportions;
                        showData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(InviteRuleActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    private void showData(){
        // With three categories the loop appends three titles and three image paths, so the
        // adapter below creates three pages.
        for (int i=0,len=pros.size();i<len;i++){
            Proportions p=pros.get(i);
            titles.add(p.getGameType());
            pics.add(p.getImgUr());
        }
        // One TabGameFragment page per title; the adapter receives the fragment class rather than
        // instances.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter<>(getSupportFragmentManager(), titles, TabGameFragment.class);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        // One custom tab view (icon and name) per category.
        for (int i = 0; i< pros.size(); i++) {
            // getTabAt(i) has a tab here because setupWithViewPager made one per adapter page, and
            // pics.get(i) exists because both lists were filled in the same loop.
            tabLayout.getTabAt(i).setCustomView(adapter.getTabView(this, i, pics.get(i)));
        }
        // With no category there is no page to fill.
        if (pros.isEmpty()) return;
        // The lookup depends on the pager's fragments being registered under the tag made of the
        // pager id and the page index. The listener below is added while page 0 is already
        // showing, so page 0 is filled here directly.
        TabGameFragment fragment = (TabGameFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + 0);
        fragment.changeTab(pros.get(0).getHighLevel(),pros.get(0).getSuperiorLevel(),
                pros.get(0).getGameType(),pros.get(0).getType());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Uses the same tag scheme for the page now showing and passes it the category at
                // the selected position.
                TabGameFragment fragment = (TabGameFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + viewPager.getCurrentItem());
                fragment.changeTab(pros.get(position).getHighLevel(),pros.get(position).getSuperiorLevel(),
                        pros.get(position).getGameType(),pros.get(position).getType());
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }
    private void initView() {
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    /**
     * Opens the rule explanation screen; the intent carries no data.
     */
    @OnClick(R.id.riv_show_rule)
    public void rule() {
        startActivity(new Intent(this, RuleExplainActivity.class));
    }
}
