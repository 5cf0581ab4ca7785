/*
 * Shows a two-tab screen, with purchase orders first and sale orders second, each tab a
 * TradeOrdersFragment in a ViewPager. onCreate sets the layout and binds views through ButterKnife
 * before building the pager, because initView uses the bound fields.
 */
package com.dormenix.agentapp.trade.ui;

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

public class TradeOrdersActivity extends AppCompatActivity {

    @BindView(R.id.view_pager) ViewPager viewPager;
    @BindView(R.id.tab_layout) TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_trade_orders);

        ButterKnife.bind(this);

        initView();
    }

    private void initView(){
        List<String> titles = new ArrayList<>();
        titles.add("购买订单");
        titles.add("出售订单");

        // The adapter gets the fragment class and the tab titles; each fragment reads its order
        // type from its "index" argument.
        TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), titles, TradeOrdersFragment.class);
        viewPager.setAdapter(tabFragmentPagerAdapter);

        // Links the tabs to the pager, so selecting a tab and swiping a page stay in step.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabsFromPagerAdapter(tabFragmentPagerAdapter);
    }

    @OnClick(R.id.btn_back)
    public void back(View view){
        finish();
    }
    
}
