/*
 * Shows the user's withdrawal records in a list that loads pages of ten from PromotionService. The
 * activity's list is shared with WithdrawRecordAdapter, so loadData only changes that list and
 * then calls notifyDataSetChanged. Pull-to-refresh resets page to 1 and replaces the rows when the
 * response arrives. Load-more advances page and appends. Requests run on the IO scheduler and
 * results are handled on the main thread, so list and adapter are only touched there.
 */
package com.dormenix.agentapp.promotion.ui;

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
import com.dormenix.agentapp.promotion.model.WithdrawRecord;
import com.dormenix.agentapp.promotion.service.PromotionService;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class WithdrawRecordActivity extends AppCompatActivity {

    @BindView(R.id.ptr_frame)
    SmartRefreshLayout ptrFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView rv;

    private WithdrawRecordAdapter mAdapter;
    /**
     * Handed by reference to the adapter in initView, so it must be changed in place and never
     * reassigned, or the adapter would keep the old list.
     */
    private List<WithdrawRecord> list = new ArrayList<>(5);
    /**
     * One-based number of the page last requested; loadData updates it before each request.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_activity_withdraw_record);
        // Must run before initView, which uses the bound ptrFrameLayout and rv.
        ButterKnife.bind(this);

        initView();
        loadData(true);

    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        mAdapter = new WithdrawRecordAdapter(this, list);
        rv.setAdapter(mAdapter);

        ptrFrameLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(true);
                // loadData returns once the request is started, so the indicator closes before
                // results arrive.
                refreshLayout.finishRefresh();
            }
        });

        ptrFrameLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(false);
                // Page was already incremented; on an error it is moved back, so the next
                // load-more asks for that page again.
                refreshLayout.finishLoadMore();
            }
        });

    }

    private void loadData(final boolean refresh) {
        if (refresh) {
            // Example: the first load asks for page 1, two load-mores ask for pages 2 and 3, and a
            // refresh starts again at 1.
            page = 1;
        } else {
            page++;
        }
        // Page size is fixed at 10 here.
        PromotionService.getInstance().getWithdrawRecords(page, 10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<WithdrawRecord>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<WithdrawRecord> data) {
                        if (refresh) {
                            // Rows are cleared only when a response arrives, so old rows stay
                            // visible meanwhile and remain if the request fails.
                            list.clear();
                        }
                        list.addAll(data);
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures show a toast; the list keeps its current rows.
                        if (!refresh) page--;
                        Toaster.show(WithdrawRecordActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
