/*
 * Stand-in for SmartRefreshLayout's com.scwang.smartrefresh.layout.api.RefreshLayout (1.1.x):
 * the handle the refresh and load-more listeners get, to end the spinner.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    /** Ends a refresh started by a pull or autoRefresh(). */
    RefreshLayout finishRefresh();

    /** Ends a load-more started by a pull-up or autoLoadMore(). */
    RefreshLayout finishLoadMore();
}
