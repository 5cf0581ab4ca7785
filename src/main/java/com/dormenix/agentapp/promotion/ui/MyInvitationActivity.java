/*
 * Shows the user's invitations in two tabs, each backed by an InvitationOrdersFragment created by
 * the shared pager adapter. initView builds the pager and the tabs once from two fixed titles.
 * Whenever a page is selected, the fragment on that page is asked to refresh through changeData.
 */
package com.dormenix.agentapp.promotion.ui;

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

public class MyInvitationActivity extends AppCompatActivity {
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_activity_my_invitation);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // The list order fixes the page order: index 0 is new invitations, index 1 is order
        // details.
        List<String> titles = new ArrayList<>();
        titles.add("新增邀请");
        titles.add("订单详情");
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter<>(getSupportFragmentManager(), titles, InvitationOrdersFragment.class);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(adapter);
        // Page 0 is showing before any selection happens, so changeData is only called on pages
        // the user switches to.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The fragment is found by the tag built from the pager id and the current item;
                // this relies on the adapter storing its pages under that tag.
                InvitationOrdersFragment fragment = (InvitationOrdersFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + viewPager.getCurrentItem());
                fragment.changeData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }
}
