/*
 * Opens a two-tab screen of the user's gifts: a TabFragmentPagerAdapter built from two titles and
 * the MyGiftListFragment class feeds the ViewPager, and the TabLayout is linked to it. Views must
 * be bound before initView runs, since it uses viewPager and tabLayout. The back button finishes
 * the activity.
 */
package com.dormenix.agentapp.gift.ui;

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

import java.util.ArrayList;
import java.util.List;

public class MyGiftListActivity extends AppCompatActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_gift_list);
        // Binding must follow setContentView, because the views are looked up in the content just
        // set.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    private void initView() {
        List<String> titles = new ArrayList<>();
        // The order of the titles gives the tab order.
        titles.add("礼包");
        titles.add("首充号");
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, MyGiftListFragment.class);
        viewPager.setAdapter(tabFragmentPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(tabFragmentPagerAdapter);
    }
}
