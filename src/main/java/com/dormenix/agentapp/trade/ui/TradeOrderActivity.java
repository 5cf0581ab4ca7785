/*
 * Shows one trade order's details and, when asked, lets the user cancel it. The caller passes the
 * order id, the order type and whether to show the submit button as intent extras. onCreate blanks
 * the text fields, sets up a read-only screenshot list over images, and starts loadData, which
 * fills the views on the main thread once the order arrives. The submit button opens a confirm
 * dialog whose confirm path calls doCancel, which reports the outcome, posts a reload event for
 * order lists and closes the screen. Tapping a screenshot opens an image browser at that index.
 */
package com.dormenix.agentapp.trade.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.OnItemClickListener;
import com.dormenix.agentapp.event.TradeMessageEvent;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.network.Result;
import com.dormenix.agentapp.trade.model.TradeOrder;
import com.dormenix.agentapp.trade.service.TradeService;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TradeOrderActivity extends AppCompatActivity implements OnItemClickListener {
    @BindView(R.id.titleBarTextView)
    TextView titleBarTextView;
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    @BindView(R.id.subAccountTextView)
    TextView subAccountTextView;
    @BindView(R.id.iconImageView)
    ImageView iconImageView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.titleTextView2)
    TextView titleTextView2;
    @BindView(R.id.serverTextView)
    TextView serverTextView;
    @BindView(R.id.priceTextView)
    TextView priceTextView;
    @BindView(R.id.moneyTextView)
    TextView moneyTextView;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.screenshotRecyclerView)
    RecyclerView screenshotRecyclerView;
    @BindView(R.id.submitButton)
    Button submitButton;

    /**
     * Null until loadData succeeds; the cancel dialog checks it before using its id.
     */
    private TradeOrder tradeOrder;
    /**
     * Shared with screenshotAdapter, which reads it directly, so it is filled in place and
     * followed by a notify call.
     */
    private List<String> images = new ArrayList<>(10);
    private ScreenshotAdapter screenshotAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_trade_order);
        ButterKnife.bind(this);

        // Cleared so the fields show nothing until the order loads.
        timeTextView.setText("");
        subAccountTextView.setText("");
        titleTextView.setText("");
        titleTextView2.setText("");
        serverTextView.setText("");
        priceTextView.setText("");
        moneyTextView.setText("");
        descriptionTextView.setText("");

        // The submit button stays hidden unless the caller passes show_button as true.
        boolean showSubmitButton = getIntent().getBooleanExtra("show_button", false);
        submitButton.setVisibility(showSubmitButton ? View.VISIBLE : View.GONE);

        // Mode 1 makes the adapter read-only, with no delete icons and no add tile.
        screenshotAdapter = new ScreenshotAdapter(this, images, 1);
        screenshotAdapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        screenshotRecyclerView.setLayoutManager(linearLayoutManager);
        screenshotRecyclerView.setAdapter(screenshotAdapter);

        // A missing id extra comes back as null and is passed to the service as it is.
        String id = getIntent().getStringExtra("id");
        int orderType = getIntent().getIntExtra("order_type", 0);    // 0:购买订单，1：出售订单
        // Any order_type other than 0 gets the sale title; a missing extra defaults to 0 and gets
        // the purchase title.
        String title = (orderType == 0) ? "购买详情" : "出售详情";
        titleBarTextView.setText(title);
        loadData(id, orderType);
    }

    private void loadData(String id, int orderType) {
        TradeService.getInstance().getTradeOrderById(id, orderType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TradeOrder>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TradeOrder order) {
                        tradeOrder = order;
                        timeTextView.setText(DateUtils.formatShortTimestamp2(order.getAddTime()));
                        subAccountTextView.setText("小号ID：" + order.getUid());
                        ImageLoader.load(TradeOrderActivity.this, order.getImg(), iconImageView);
                        titleTextView.setText(order.getGameName());
                        titleTextView2.setText(order.getTitle());
                        serverTextView.setText(order.getServer());
                        // Amounts are in fen and shown in yuan with the fen: 1999 shows as ￥19.99.
                        priceTextView.setText("￥"+StringUtil.doubleToStr100(order.getPrice()));
                        moneyTextView.setText("￥"+StringUtil.doubleToStr100(order.getMoney()));
                        descriptionTextView.setText(order.getDescription());
                        // Appended to the list the adapter shares; loadData runs once from
                        // onCreate, so the list starts out empty.
                        images.addAll(order.getImages());
                        screenshotAdapter.notifyDataSetChanged();
                    }

                    // A failed load shows the message and leaves the fields empty.
                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(TradeOrderActivity.this, e.getMessage());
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

    @OnClick(R.id.submitButton)
    public void submit(View view) {
        // The dialog layout is inflated without a parent and handed to DialogPlus as its content.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_1, null);
        TextView titleTextView = contentView.findViewById(R.id.titleTextView);
        TextView msgTextView = contentView.findViewById(R.id.msgTextView);
        Button cancelButton = contentView.findViewById(R.id.cancelButton);
        Button confirmButton = contentView.findViewById(R.id.confirmButton);
        titleTextView.setText("确认取消本次交易？");
        msgTextView.setText("取消后，交易将直接关闭。");
        cancelButton.setText("取消");
        confirmButton.setText("确定");

        DialogPlus dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(contentView))
                .setOnClickListener((dialog, v) -> {
                    // One listener handles both buttons by view id, and clicks on other views in
                    // the dialog do nothing.
                    if (v.getId() == R.id.confirmButton) {
                        // tradeOrder is only set once the load succeeds; confirming before then
                        // only closes the dialog.
                        if (tradeOrder != null) doCancel(tradeOrder.getId());
                        dialog.dismiss();
                    } else if (v.getId() == R.id.cancelButton) {
                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .create();
        dialogPlus.show();
    }

    private void doCancel(String id) {
        // Cancels on an IO thread and reports back on the main thread.
        TradeService.getInstance().cancel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The Result body is not examined; success is judged by the stream completing.
                    @Override
                    public void onNext(Result result) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open, so the user can try again.
                        Toaster.show(TradeOrderActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Toaster.show(TradeOrderActivity.this, "取消成功");
                        // Posted so that any subscriber for RELOAD_ORDERS can reload before this
                        // screen closes.
                        EventBus.getDefault().post(new TradeMessageEvent(TradeMessageEvent.RELOAD_ORDERS));
                        finish();
                    }
                });
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes images directly, since the read-only adapter has no extra rows.
        Intent intent = new Intent(this, BrowseImageActivity.class);
        intent.putExtra("index", position);
        // A copy is passed because putStringArrayListExtra needs an ArrayList, and the browser
        // receives the images as they are at the moment of the tap.
        intent.putStringArrayListExtra("images", new ArrayList<String>(images));
        startActivity(intent);
    }
}
