/*
 * Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.listener.OnRefreshListener
 * (1.1.x): called when the user pulls down to refresh.
 */
package com.scwang.smartrefresh.layout.listener;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(@NonNull RefreshLayout refreshLayout);
}
