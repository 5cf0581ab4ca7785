/*
 * Shows the user's orders in pages of limit items: pull-to-refresh reloads page 1 and load-more
 * appends the next page. loadData is the single path for both. It sets page, calls OrderService on
 * an IO thread, then on the main thread either replaces or extends orders, the same list the
 * adapter draws from. The empty-state view appears only when a refresh returns no orders.
 * ButterKnife binds the views and the back and help buttons in onCreate.
 */
package com.dormenix.agentapp.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.order.model.Order;
import com.dormenix.agentapp.order.service.OrderService;
import com.dormenix.agentapp.utils.Toaster;
import com.dormenix.agentapp.web.QidianActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListActivity extends AppCompatActivity {

    @BindView(R.id.ptr_frame)
    SmartRefreshLayout ptrFrameLayout;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.view_no_data)
    View noDataView;

    /**
     * 1-based number of the last page requested.
     */
    private int page = 1;
    private int limit = 10;
    /**
     * Shared with MyOrderAdapter by reference, so it must be cleared and refilled in place and
     * never reassigned, or the adapter would keep drawing the old list.
     */
    private List<Order> orders = new ArrayList<>(10);
    private MyOrderAdapter myOrderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_list);
        // Must run after setContentView and before initView, since initView uses the bound fields.
        ButterKnife.bind(this);
        initView();
        loadData(true);
    }

    private void initView() {

        noDataView.setVisibility(View.GONE);

        ptrFrameLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
                // finishRefresh is called right after the request starts, so the indicator closes
                // before the data arrives; the list changes later in onNext.
                refreshLayout.finishRefresh();
            }
        });
        ptrFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
                refreshLayout.finishLoadMore();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        myOrderAdapter = new MyOrderAdapter(this, orders);
        recyclerView.setAdapter(myOrderAdapter);
    }

    private void loadData(boolean refresh) {
        // A refresh resets to page 1. Load-more moves the page forward before the request, and
        // onError moves it back if that request fails.
        page = refresh ? 1 : page + 1;
        OrderService.getInstance()
                .getMyOrderList(page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Order>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Order> orderList) {
                        // Clearing happens only inside onNext, so a failed refresh keeps the old
                        // rows on screen.
                        if (refresh) {
                            orders.clear();
                        }
                        orders.addAll(orderList);
                        myOrderAdapter.notifyDataSetChanged();
                        // Example: a refresh that returns 0 orders shows the empty view. A
                        // load-more that returns 0 leaves it hidden even though nothing was added,
                        // and any non-empty result hides it.
                        int visibility = (refresh && orderList.size() == 0)
                                ? View.VISIBLE
                                : View.GONE;
                        noDataView.setVisibility(visibility);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list is left as it is and a failed load-more steps the page
                        // back; the only feedback is a toast with the message.
                        if (!refresh) page--;
                        Toaster.show(MyOrderListActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.btn_get_help)
    public void getHelp(View view) {
        startActivity(new Intent(this, QidianActivity.class));
    }
}
