/*
 * Shows one listed game sub-account for sale and lets the viewer buy it, cancel it if they are the
 * seller, or log in first. loadData fetches the listing, fills the labels and screenshot list, and
 * sets status, which submit and doSubmit use to pick the action; a login event received through
 * EventBus recomputes it. Buying runs as a chain of dialogs: rules confirmation, pay method
 * choice, then for the coin type a payment password, ending in createOrder. The server's answer
 * picks Alipay, a WeChat web page or a WeChat mini program, and each path reports its outcome
 * through showPayResult.
 */
package com.dormenix.agentapp.trade.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.swiftfintech.pay.MainApplication;
import com.swiftfintech.pay.activity.PayPlugin;
import com.swiftfintech.pay.bean.RequestMsg;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.OnItemClickListener;
import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.finance.model.AlipayResult;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.network.Result;
import com.dormenix.agentapp.order.ui.PayMethodAdapter;
import com.dormenix.agentapp.order.ui.PayMethodListHolder;
import com.dormenix.agentapp.order.ui.PayResultActivity;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.trade.model.TradingAccount;
import com.dormenix.agentapp.trade.service.TradeService;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.user.ui.LoginActivity;
import com.dormenix.agentapp.utils.DateUtils;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.utils.Toaster;
import com.dormenix.agentapp.view.InputPaymentPasswordView;
import com.dormenix.agentapp.web.WebActivity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 小号详情页面
 */
public class TradingAccountActivity extends AppCompatActivity implements OnItemClickListener {

    /**
     * The what value of the Handler message that carries an Alipay result.
     */
    private static final int SDK_PAY_FLAG = 1;

    @BindView(R.id.timeTextView)
    TextView timeTextView;

    @BindView(R.id.subAccountTextView)
    TextView subAccountTextView;

    @BindView(R.id.iconImageView)
    ImageView iconImageView;

    @BindView(R.id.titleTextView2)
    TextView titleTextView2;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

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

    private ScreenshotAdapter screenshotAdapter;

    /**
     * Null until loadData's response arrives; submit, the login event and the payment steps read
     * its id and amount.
     */
    private TradingAccount tradingAccount;

    /**
     * Maps a pay method index to a pay type; the index comes both from the stored user preference
     * and from the row position in the pay method dialog, so this order must match that dialog's
     * rows.
     */
    private int[] payTypes = {Constants.PAY_TYPE_ALIPAY, Constants.PAY_TYPE_WECHAT, Constants.PAY_TYPE_WAN_COIN};

    /**
     * Screenshot URLs: given to screenshotAdapter in onCreate, appended to by loadData, and copied
     * into the intent by onItemClick.
     */
    private List<String> images = new ArrayList<>(10);

    //订单状态,0可购买,1需登录,2自己出售的小号
    private int status;
    //是否准备购买
    private boolean goBuy;
    //购买方式
    private int payType = 0;
    //是否准备支付
    private boolean isGoingToPay;
    //微信小程序
    private boolean goWeChatMini;
    //订单编号
    private String orderId;

    /**
     * Receives the Alipay result map that goAlipay's worker thread posts, and turns it into a
     * success or failure result on the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        showPayResult(true);
                    } else {
                        // Any other status, including a missing one, counts as failure and leaves
                        // this page open.
                        showPayResult(false);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_trading_account);
        ButterKnife.bind(this);
        // Labels start empty and stay so until loadData's response fills them.
        timeTextView.setText("");
        subAccountTextView.setText("");
        titleTextView.setText("");
        titleTextView2.setText("");
        serverTextView.setText("");
        priceTextView.setText("");
        moneyTextView.setText("");
        descriptionTextView.setText("");

        screenshotAdapter = new ScreenshotAdapter(this, images, 1);
        screenshotAdapter.setOnItemClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        screenshotRecyclerView.setLayoutManager(layoutManager);
        screenshotRecyclerView.setAdapter(screenshotAdapter);

        // The stored pay method index preselects payType, so a user who never taps a row in the
        // pay method dialog pays with the saved choice.
        int selectedType = UserProfile.getInstance().getPayMethod();
        payType = payTypes[selectedType];
        // Stays registered until onDestroy, so a login finished in LoginActivity updates status
        // and the button.
        EventBus.getDefault().register(this);
        String tradingAccountId = getIntent().getStringExtra("id");
        loadData(tradingAccountId);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UserMessageEvent eventType) {
        // Event 30004 (login) applies the seller check of loadData: the seller gets 取消出售 in the
        // grey style, anyone else the buyable state with the default button style.
        if (eventType.getCode() == UserMessageEvent.LOGIN_SUCCESS) {
            // When the listing has not loaded yet, tradingAccount is null and the viewer is
            // treated as a buyer.
            if (tradingAccount != null && tradingAccount.getMemberId().equals(UserService.getInstance().getUser().getUserId())) {
                status = 2;
                submitButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_6));
                submitButton.setTextColor(getResources().getColor(R.color.white));
                submitButton.setText("取消出售");
                return;
            }
            submitButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_0));
            submitButton.setTextColor(getResources().getColor(R.color.text));
            status = 0;
        }
    }

    /**
     * Fetches the listing on the io scheduler and applies it on the main thread; on error only a
     * toast appears, tradingAccount stays null, and submit then does nothing.
     */
    private void loadData(String id) {
        Observer<TradingAccount> observer = new Observer<TradingAccount>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TradingAccount tradingAccount) {
                TradingAccountActivity.this.tradingAccount = tradingAccount;
                timeTextView.setText(DateUtils.formatShortTimestamp2(tradingAccount.getTime()));
                subAccountTextView.setText("小号ID：" + tradingAccount.getUid());
                ImageLoader.load(TradingAccountActivity.this, tradingAccount.getIcon(), iconImageView);
                titleTextView.setText(tradingAccount.getGameName());
                titleTextView2.setText(tradingAccount.getTitle());
                serverTextView.setText(tradingAccount.getServer());
                // Amounts are in fen and shown in yuan with the fen: 1999 shows as "￥19.99".
                priceTextView.setText("￥" + StringUtil.doubleToStr100(tradingAccount.getAmount()));
                moneyTextView.setText("￥" + StringUtil.doubleToStr100(tradingAccount.getMoney()));
                descriptionTextView.setText(tradingAccount.getDescription());
                // New screenshots are appended to the list handed to the adapter in onCreate, then
                // the adapter is told to redraw.
                images.addAll(tradingAccount.getImages());
                screenshotAdapter.notifyDataSetChanged();

                // status is decided here: 1 when no one is logged in, 2 when the logged-in user is
                // the seller (memberId equals the user id), otherwise 0; submit and doSubmit
                // branch on it.
                status = 0;
                if (!UserService.getInstance().isLogined()) {
                    status = 1;
                    // Logged-out viewers get the same bg_btn_6 style as the seller but keep the
                    // layout's button text.
                    submitButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_6));
                    submitButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    // A logged-in buyer keeps status 0 and the layout's button look.
                    if (tradingAccount.getMemberId().equals(UserService.getInstance().getUser().getUserId())) {
                        status = 2;
                        submitButton.setBackground(getResources().getDrawable(R.drawable.bg_btn_6));
                        submitButton.setTextColor(getResources().getColor(R.color.white));
                        submitButton.setText("取消出售");
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                Toaster.show(TradingAccountActivity.this, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        };

        TradeService.getInstance().getTradingAccountById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }


    /**
     * Logged-out viewers go straight to login; otherwise the server's lock check for this listing
     * must complete without error before doSubmit shows any dialog.
     */
    @OnClick(R.id.submitButton)
    public void submit(View view) {
        if (status == 1) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }
        // Until the listing has loaded there is nothing to buy or cancel.
        if (tradingAccount == null) {
            return;
        }
        LoadingDialog.show(this);
        TradeService.getInstance().checkOrderLockStatus(tradingAccount.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The result body is ignored; only completion versus error matters.
                    @Override
                    public void onNext(Result result) {

                    }

                    // An error shows its message and stops the flow here; no dialog opens.
                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        Toaster.show(TradingAccountActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                        doSubmit();
                    }
                });
    }

    /**
     * Opens the dialog for the current status: the rules confirmation for a buyer, the cancel
     * confirmation for the seller, or login for a logged-out viewer.
     */
    private void doSubmit() {
        if (status == 0) {
            // goBuy is reset each time so the dismiss listener starts buy only after 已阅读 is tapped
            // in this showing of the dialog; cancelling closes it without buying.
            goBuy = false;
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_0, null);
            TextView titleTextView = view.findViewById(R.id.titleTextView);
            Button cancelButton = view.findViewById(R.id.cancelButton);
            Button confirmButton = view.findViewById(R.id.confirmButton);
            titleTextView.setText("购买前请仔细阅读交易说明，因未阅读交易说明产生的纠纷，由用户自行承担！");
            cancelButton.setText("取消");
            confirmButton.setText("已阅读");
            DialogPlus dialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(view))
                    .setOnClickListener((dialogPlus, view1) -> {
                        if (view1.getId() == R.id.confirmButton) {
                            goBuy = true;
                            dialogPlus.dismiss();
                        } else if (view1.getId() == R.id.cancelButton) {
                            dialogPlus.dismiss();
                        }
                    })
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(android.R.color.transparent)
                    .setOnDismissListener(dialog1 -> {
                        if (goBuy) {
                            buy();
                        }
                    })
                    .create();
            dialog.show();
        } else if (status == 1) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else {
            // The seller's branch: a two-line confirmation whose confirm button cancels the
            // listing.
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_1, null);
            TextView titleTextView = view.findViewById(R.id.titleTextView);
            TextView msgTextView = view.findViewById(R.id.msgTextView);
            Button cancelButton = view.findViewById(R.id.cancelButton);
            Button confirmButton = view.findViewById(R.id.confirmButton);
            titleTextView.setText("确认取消本次交易？");
            msgTextView.setText("取消后，交易将直接关闭。");
            cancelButton.setText("取消");
            confirmButton.setText("确定");
            DialogPlus dialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(view))
                    .setOnClickListener((dialogPlus, view1) -> {
                        if (view1.getId() == R.id.confirmButton) {
                            // The cancel request is sent and the dialog closed at once; doCancel
                            // reports the outcome itself.
                            doCancel(tradingAccount.getId());
                            dialogPlus.dismiss();
                        } else if (view1.getId() == R.id.cancelButton) {
                            dialogPlus.dismiss();
                        }

                    })
                    .setGravity(Gravity.CENTER)
                    .setContentBackgroundResource(android.R.color.transparent)
                    .create();
            dialog.show();
        }
    }

    /**
     * Shows the pay method list; tapping a row selects it and sets payType, and the pay button
     * marks the choice confirmed before closing.
     */
    private void buy() {
        PayMethodAdapter adapter = new PayMethodAdapter(this);
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setHeader(R.layout.dialog_pay_method_header)
                .setFooter(R.layout.dialog_pay_method_footer)
                .setContentHolder(new PayMethodListHolder())
                .setAdapter(adapter)
                .setOnClickListener((dialogPlus, view) -> {
                    if (view.getId() == R.id.payButton) {
                        isGoingToPay = true;
                        dialogPlus.dismiss();
                    }
                })
                .setOnItemClickListener((dialogPlus, item, view, position) -> {
                    // Both the adapter's highlight and payType follow the tapped row, so the pay
                    // button uses the last row tapped.
                    adapter.onSelected(position);
                    payType = payTypes[position];
                })
                .setOnDismissListener(dialog1 -> {
                    pay();
                })
                .create();
        dialog.show();
    }

    private InputPaymentPasswordView inputPaymentPasswordView;

    private DialogPlus inputPaymentPasswordDialog;

    private void pay() {
        // The flag is cleared once read, so only the dismissal caused by the pay button leads to
        // payment.
        if (!isGoingToPay) return;
        isGoingToPay = false;
        // The coin type asks for a payment password first and creates the order from the password
        // listener; other types create the order at once with a null password.
        if (payType == Constants.PAY_TYPE_WAN_COIN) {
            inputPaymentPasswordView = (InputPaymentPasswordView) LayoutInflater.from(this)
                    .inflate(R.layout.dialog_input_payment_password, null);
            // Amount is shown in yuan with the fen, as on the price label.
            inputPaymentPasswordView.setAmount(StringUtil.doubleToStr100(tradingAccount.getAmount()));
            inputPaymentPasswordView.setInputPaymentPasswordListener(paymentPassword -> {
                createOrder(paymentPassword);
            });
            inputPaymentPasswordDialog = DialogPlus.newDialog(this)
                    .setContentHolder(new ViewHolder(inputPaymentPasswordView))
                    .setOnClickListener(inputPaymentPasswordView::onClick)
                    .create();
            inputPaymentPasswordDialog.show();
        } else {
            createOrder(null);
        }
    }

    /**
     * Only non-coin types show the loading dialog; for the coin type the password dialog stays up
     * while the request runs.
     */
    private void createOrder(String paymentPassword) {
        if (payType != Constants.PAY_TYPE_WAN_COIN) {
            LoadingDialog.show(this);
        }
        TradeService.getInstance().createOrder(tradingAccount.getId(), payType, paymentPassword)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {
                        // orderId is stored before the branch so onStart can check it after the
                        // mini program returns.
                        orderId = result.getString("order_id");
                        // The response fields are checked in order, alipay_str, url, then
                        // token_id, and the first non-empty one picks the payment path.
                        String alipayStr = result.getString("alipay_str");
                        if (!TextUtils.isEmpty(alipayStr)) {
                            goAlipay(alipayStr);
                            return;
                        }
                        String url = result.getString("url");
                        if (!TextUtils.isEmpty(url)) {
                            goWeChatH5(url, orderId);
                            return;
                        }
                        String tokenId = result.getString("token_id");
                        if (!TextUtils.isEmpty(tokenId)) {
                            goWeChatMini(tokenId);
                            return;
                        }

                        // No external payment field means the order was paid from the balance: the
                        // password dialog closes, the amount is taken off the cached user balance
                        // as an int, and success is shown.
                        inputPaymentPasswordDialog.dismiss();
                        UserService.getInstance().getUser().minusBalance((int) tradingAccount.getAmount());
                        showPayResult(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(TradingAccountActivity.this, e.getMessage());
                        // The coin path has no loading dialog to hide, so the error is passed to
                        // the password view via shiftView(true), and the password dialog stays
                        // open for another try.
                        if (payType == Constants.PAY_TYPE_WAN_COIN) {
                            inputPaymentPasswordView.shiftView(true);
                        } else {
                            LoadingDialog.hide();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (payType != Constants.PAY_TYPE_WAN_COIN) {
                            LoadingDialog.hide();
                        }
                    }
                });
    }

    /**
     * PayTask.payV2 waits for the payment flow to end, so it runs on a new thread and hands the
     * result map to mHandler to continue on the main thread.
     */
    public void goAlipay(String orderInfo) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(TradingAccountActivity.this);
            Map<String, String> result = alipay.payV2(orderInfo, true);
            Log.i("msp", result.toString());

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Opens the payment page in WebActivity with request code 10101; onActivityResult checks the
     * order only when the same code comes back as the result code.
     */
    public void goWeChatH5(String url, String orderId) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "微信支付");
        intent.putExtra("url", url);
        intent.putExtra("wechat", true);
        intent.putExtra("order_id", orderId);
        startActivityForResult(intent, 10101);
    }

    public void goWeChatMini(String tokenId) {
        // Set before leaving for the mini program so onStart, run when this activity becomes
        // visible again, checks the order status.
        goWeChatMini = true;
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        msg.setAppId("YOUR_WECHAT_APP_ID");//应用ID
        msg.setMiniProgramId("YOUR_MINI_PROGRAM_ID");//拉起微信支付的小程序ID
        msg.setMiniProgramType(0);
        //微信支付
        msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
        PayPlugin.unifiedH5Pay(this, msg);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart also runs on first launch and other returns, but the flag is true only after
        // goWeChatMini, and clearing it keeps the check to once per payment.
        if (goWeChatMini) {
            goWeChatMini = false;
            checkOrderStatus(orderId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The order id is read from the returned intent, not from the orderId field.
        if (requestCode == 10101 && resultCode == 10101) {
            String orderId = data.getStringExtra("order_id");
            checkOrderStatus(orderId);
        }
    }

    /**
     * Asks the server for the order's status; 1 counts as paid and any other value as not paid,
     * and an error only shows a toast.
     */
    public void checkOrderStatus(String orderId) {
        LoadingDialog.show(this);
        TradeService.getInstance().checkOrderStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer orderStatus) {
                        // Both the WeChat web page and mini program paths end here.
                        showPayResult(orderStatus == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        Toaster.show(TradingAccountActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                    }
                });
    }

    /**
     * Opens PayResultActivity with the outcome and type 1; only on success does this page close,
     * so after a failure the user is back on the listing and can try again.
     */
    private void showPayResult(boolean result) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("type", 1);
        startActivity(intent);
        if (result) {
            finish();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The browser gets the tapped position and its own copy of the screenshot URLs.
        Intent intent = new Intent(this, BrowseImageActivity.class);
        intent.putExtra("index", position);
        intent.putStringArrayListExtra("images", new ArrayList<>(images));
        startActivity(intent);
    }

    /**
     * Sends the cancel request; on completion it toasts 取消成功, returns result code 10000 to the
     * caller and closes, while an error only shows a toast and keeps the page open.
     */
    private void doCancel(String id) {
        TradeService.getInstance().cancel(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result result) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(TradingAccountActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Toaster.show(TradingAccountActivity.this, "取消成功");
                        setResult(10000);
                        finish();
                    }
                });
    }
}
