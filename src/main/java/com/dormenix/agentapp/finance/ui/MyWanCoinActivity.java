/*
 * Shows the member's coin balance and a paged list of income and expense records, with
 * pull-to-refresh and load-more. onCreate binds the views, then initView shows the cached balance
 * and wires the refresh layout, then the first page is loaded. loadData picks the page, runs the
 * FinanceService request on an io thread and handles the result on the main thread. A refresh
 * replaces the shared record list and a load-more appends to it. The balance is then reread from
 * the cached user, which FinanceService has already updated.
 */
package com.dormenix.agentapp.finance.ui;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.finance.model.InExRecord;
import com.dormenix.agentapp.finance.model.MyCoin;
import com.dormenix.agentapp.finance.service.FinanceService;
import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MyWanCoinActivity extends AppCompatActivity {
    /**
     * Page size sent to the server on every request.
     */
    private int limit = 10;
    /**
     * 1-based page number of the last requested page.
     */
    private int page = 1;
    /**
     * Shared with the adapter, so changes here show only after notifyDataSetChanged.
     */
    private List<InExRecord> inExRecords = new ArrayList<>(10);
    private InExRecordAdapter inExRecordAdapter;
    /**
     * Only the subscription from the most recent loadData call is kept, since each onSubscribe
     * overwrites it.
     */
    private Disposable disposable;

    @BindView(R.id.ptr_frame) SmartRefreshLayout ptrFrameLayout;
    @BindView(R.id.recycler_view) RecyclerView recyclerView;
    @BindView(R.id.text_view_balance) TextView balanceTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wan_coin);
        ButterKnife.bind(this);

        initView();
        loadData(true);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops result delivery, so onNext cannot touch views after the activity is
        // gone.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }

    private void initView(){
        User user = UserService.getInstance().getUser();
        // Shows the cached balance at once, before the first page arrives.
        balanceTextView.setText(user.getBalanceStr());

        ptrFrameLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
                refreshLayout.finishRefresh();
            }
        });
        ptrFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
                // Load-more advances the page; a failed load-more steps it back in onError.
                refreshLayout.finishLoadMore();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        inExRecordAdapter = new InExRecordAdapter(this, inExRecords);
        recyclerView.setAdapter(inExRecordAdapter);
    }

    private void loadData(final boolean isRefresh){
        // Refresh restarts at page 1; load-more asks for the next page. For example, with page 3 a
        // load-more requests page 4, and a refresh requests page 1.
        page = isRefresh ? 1 : page + 1;
        // observeOn(mainThread) is needed because the callbacks below change views and the
        // adapter.
        FinanceService.getInstance().getMyInExRecordList(page, limit)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MyCoin>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(MyCoin myCoin) {
                        // Clearing only on refresh makes pull-to-refresh replace the list, while
                        // load-more appends its page after the existing rows.
                        if(isRefresh){
                            inExRecords.clear();
                        }
                        inExRecords.addAll(myCoin.getInExRecords());
                        inExRecordAdapter.notifyDataSetChanged();

                        // FinanceService has already written the new balance onto this cached user
                        // before onNext runs.
                        User user = UserService.getInstance().getUser();
                        balanceTextView.setText(user.getBalanceStr());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load-more steps the page back, so the next one asks for it again.
                        if (!isRefresh) page--;
                        Toaster.show(MyWanCoinActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Bound to btn_back and closes the screen.
     */
    @OnClick(R.id.btn_back)
    public void back(View view){
        finish();
    }
}
