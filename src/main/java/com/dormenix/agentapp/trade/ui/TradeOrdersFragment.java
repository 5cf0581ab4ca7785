/*
 * Lists one kind of trade order, chosen by the "index" argument, and loads it page by page through
 * TradeService. loadData fetches a page off the main thread and merges it into tradeOrders, which
 * TradeOrderAdapter renders directly. Tapping an item opens TradeOrderActivity. The fragment stays
 * registered on EventBus from onCreate to onDestroy, so a cancel posted from a sale row (code
 * 40000) reloads the sale list from page 1. loadData's callbacks use the adapter and noDataView,
 * so initView must have run before any results arrive.
 */
package com.dormenix.agentapp.trade.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment;
import com.dormenix.agentapp.event.TradeMessageEvent;
import com.dormenix.agentapp.trade.model.TradeOrder;
import com.dormenix.agentapp.trade.service.TradeService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TradeOrdersFragment extends BaseRecyclerViewFragment {

    /**
     * Next page to request, starting at 1; a refresh resets it.
     */
    private int page = 1;
    private int limit = 10;
    private int itemType;
    /**
     * Shared with the adapter, so it is changed in place and never reassigned.
     */
    private List<TradeOrder> tradeOrders = new ArrayList<>(limit);
    private TradeOrderAdapter tradeOrderAdapter;
    private Disposable disposable;

    @BindView(R.id.noDataView) View noDataView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Paired with the unregister in onDestroy, so events are received for the fragment's whole
        // life, not just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (disposable != null) disposable.dispose();

        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.trade_fragment_trade_orders);
    }

    @Override
    protected void initView() {
        super.initView();
        noDataView.setVisibility(View.GONE);
        // The arguments must hold an "index" int; 0 means purchase orders and 1 means sale orders,
        // as TradeOrderAdapter reads it.
        itemType = getArguments().getInt("index");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        tradeOrderAdapter = new TradeOrderAdapter(getContext(), tradeOrders, itemType);
        recyclerView.setAdapter(tradeOrderAdapter);
        tradeOrderAdapter.setOnItemClickListener(this);
    }

    @Override
    public void loadData(boolean refresh) {
        // A load-more moves to the next page before requesting it; for example, after pages 1 and
        // 2 it asks for page 3.
        if(!refresh) page++;
        else page = 1;
        TradeService.getInstance().getOrderList(page, limit, itemType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TradeOrder>>(){
                    @Override
                    public void onError(Throwable error){
                        // A failed load-more steps the page back so the next one asks for it again.
                        if(!refresh) page--;
                        Toaster.show(getContext(), error.getMessage());
                    }

                    @Override
                    public void onComplete(){}

                    @Override
                    public void onSubscribe(Disposable d){ disposable = d; }

                    @Override
                    public void onNext(List<TradeOrder> newOrders){
                        // The list is cleared only when the results arrive, so the old rows stay
                        // visible while a refresh is in flight.
                        if(refresh) tradeOrders.clear();
                        tradeOrders.addAll(newOrders);
                        tradeOrderAdapter.notifyDataSetChanged();
                        // The empty view appears only for purchase orders, and only on a refresh
                        // that returned nothing. An empty load-more page or an empty sale list
                        // leaves it hidden.
                        noDataView.setVisibility(itemType == 0 && refresh && newOrders.size() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @OnClick(R.id.backButton)
    public void back(View view){
        getActivity().finish();
    }

    @Override
    public void onItemClick(View view, int i) {
        // i indexes tradeOrders directly, matching the adapter's positions.
        TradeOrder tradeOrder = tradeOrders.get(i);
        Intent intent = new Intent(getContext(), TradeOrderActivity.class);
        intent.putExtra("id", tradeOrder.getId());
        intent.putExtra("order_type", itemType);
        int status = tradeOrder.getStatus();
        // show_button is added only for sale orders in status 1, 2, 4 or 7, the same statuses for
        // which a list row shows a cancel button.
        if(itemType == 1 && (status == 1 || status == 4 || status == 2 || status == 7)){
            intent.putExtra("show_button",true);
        }
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TradeMessageEvent tradeMessageEvent){
        // The cancel action in TradeOrderAdapter posts code 40000, and only the sale list reloads
        // on it. ThreadMode.MAIN keeps loadData and the adapter calls on the UI thread.
        if(itemType == 1 && tradeMessageEvent.getCode() == TradeMessageEvent.RELOAD_ORDERS){
            loadData(true);
        }
    }

}
