/*
 * Base for list screens whose layout holds a SmartRefreshLayout (ptr_frame) and a RecyclerView
 * (recycler_view). A subclass calls setContentView with such a layout. The views are then bound,
 * initView wires pull-to-refresh and load-more to loadData, and a first loadData(true) runs.
 * Subclasses override loadData, where true means reload from the start and false means fetch more,
 * and onItemClick for row taps.
 */
package com.dormenix.agentapp.base;

import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dormenix.agentapp.R;

/**
 * 包含有SmartRefreshLayout和RecyclerView的列表页
 */


public abstract class BaseRecyclerViewActivity extends AppCompatActivity
        implements OnItemClickListener {

    @BindView(R.id.ptr_frame)
    protected SmartRefreshLayout ptrFrameLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding must come before initView, which dereferences ptrFrameLayout; both fields stay
        // null until this call.
        ButterKnife.bind(this);
        initView();
        loadData(true);
    }

    protected void initView() {
        ptrFrameLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadData(true);
                // The refresh indicator is closed as soon as loadData returns, not when any data
                // arrives.
                refreshlayout.finishRefresh();
            }
        });
        ptrFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                loadData(false);
                refreshlayout.finishLoadMore();
            }
        });
    }

    protected void loadData(boolean isRefresh) {
    }

    @Override
    public void onItemClick(View view, int position) {
    }
}
