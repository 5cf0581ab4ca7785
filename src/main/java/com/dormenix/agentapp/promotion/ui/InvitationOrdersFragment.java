/*
 * Shows one paged list of invitation entries, either invited friends (type 0) or invitation income
 * (type 1), chosen by the "index" argument. initView sets the type, the adapter and the header.
 * loadData, overridden from the base class, asks PromotionService for a page of 20, then appends
 * to or replaces the shared orders list and toggles an empty hint. Subscriptions are collected and
 * disposed in onDestroy.
 */
package com.dormenix.agentapp.promotion.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment;
import com.dormenix.agentapp.promotion.model.PromotionOrder;
import com.dormenix.agentapp.promotion.service.PromotionService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class InvitationOrdersFragment extends BaseRecyclerViewFragment{
    @BindView(R.id.ll_new)
    LinearLayout llNew;
    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;

    private PromotionOrderAdapter promotionOrderAdapter;
    //标识展示数据的类型 0 , 邀请好友订单 1, 邀请收益订单
    private int itemType;
    private int page = 1;
    private int limit = 20;
    /**
     * The adapter holds this same list, so changing it and calling notifyDataSetChanged updates
     * the screen.
     */
    private List<PromotionOrder> orders = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState, R.layout.promotion_fragment_invitation_orders);
    }

    @Override
    protected void initView() {
        super.initView();
        //0 , 邀请好友订单 1, 邀请收益订单
        itemType = getArguments().getInt("index");
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        promotionOrderAdapter = new PromotionOrderAdapter(getContext(), orders, itemType);
        recyclerView.setAdapter(promotionOrderAdapter);
        handleTitle();
        // The fragment is the item click listener, but onItemClick does nothing.
        promotionOrderAdapter.setOnItemClickListener(this);
    }

    private void handleTitle(){
        //0 , 邀请好友订单 1, 邀请收益订单
        switch (itemType){
            case 0:
                llNew.setVisibility(View.VISIBLE);
                llOrder.setVisibility(View.GONE);
                break;
            case 1:
                llNew.setVisibility(View.GONE);
                llOrder.setVisibility(View.VISIBLE);
                break;
                default:
                    break;
        }
    }

    @Override
    protected void loadData(boolean refresh) {
        if (!refresh){
            // The page number is moved forward before the request and back if it fails, so the
            // next attempt asks for that page again.
            page ++;
        }else {
            // Example: after pages 1 to 3 have loaded, a refresh sets page back to 1, and the next
            // load-more asks for page 2.
            page = 1;
        }
        // Network work runs on the io scheduler and results are delivered on the main thread,
        // where the adapter and views are touched.
        PromotionService.getInstance().getListInvitation(page, limit, itemType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<PromotionOrder>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that onDestroy can dispose the request; after disposal the
                        // callbacks below no longer run.
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(List<PromotionOrder> promotionOrders) {
                        // A refresh replaces the list and a load-more appends, so an empty later
                        // page leaves earlier rows in place and the hint hidden.
                        if (refresh){
                            orders.clear();
                        }
                        orders.addAll(promotionOrders);
                        promotionOrderAdapter.notifyDataSetChanged();
                        if (orders.size() == 0){
                            tvNoData.setVisibility(View.VISIBLE);
                            if (itemType == 0){
                                tvNoData.setText("还没有邀请好友加入，马上邀请 >>");
                            }else {
                                tvNoData.setText("还没有通过邀请获得收益，马上邀请 >>");
                            }
                        }else {
                            tvNoData.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures show a toast and roll a load-more's page back; the empty hint is
                        // not changed.
                        if (!refresh) page--;
                        Toaster.show(getContext(),e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.tv_no_data)
    public void share(){
        getActivity().finish();
    }

    /**
     * Repeats the empty-hint logic from onNext against the current orders list, with the text
     * chosen by itemType.
     */
    public void changeData(){
        if (orders.size() == 0){
            tvNoData.setVisibility(View.VISIBLE);
            if (itemType == 0){
                tvNoData.setText("还没有邀请好友加入，马上邀请 >>");
            }else {
                tvNoData.setText("还没有通过邀请获得收益，马上邀请 >>");
            }
        }else {
            tvNoData.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the composite also disposes any later subscription added to it, so a loadData
        // after this point gets no callbacks.
        disposables.dispose();
    }

    @Override
    public void onItemClick(View view, int position) {

    }
}
