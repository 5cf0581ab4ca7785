/*
 * Base for fragment list pages with the same SmartRefreshLayout and RecyclerView pair. A
 * subclass's own onCreateView should return the four-argument onCreateView here, passing its
 * layout id. The first call inflates, binds views, wires refresh and load-more to loadData, and
 * loads the first page. The root view is kept in rootView and reused whenever the fragment's view
 * is created again, so its views and data survive and no reload happens.
 */
package com.dormenix.agentapp.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public abstract class BaseRecyclerViewFragment extends Fragment
        implements OnItemClickListener {

    @BindView(R.id.ptr_frame)
    protected SmartRefreshLayout ptrFrameLayout;
    @BindView(R.id.recycler_view)
    protected RecyclerView recyclerView;
    protected View rootView;

    /**
     * This is an overload taking a layout id, not an override of Fragment.onCreateView, so the
     * framework never calls it by itself.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int layoutId) {
        if (rootView == null) {
            rootView = inflater.inflate(layoutId, container, false);
            ButterKnife.bind(this, rootView);
            initView();
            loadData(true);
        }
        // A view can have only one parent. When the cached rootView is still attached to an
        // earlier container, it is detached here so the framework can add it again without an
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected void initView() {
        ptrFrameLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // As in the activity, finishRefresh runs right after loadData returns.
                loadData(true);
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
