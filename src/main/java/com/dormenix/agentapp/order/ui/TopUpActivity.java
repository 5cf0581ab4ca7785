/*
 * Runs a game top-up screen: the user picks a game (from intent extras, a search screen or a paged
 * list of saved game accounts), enters an account and a face value, and pays by Alipay, WeChat
 * (web page or mini program) or wan coin. Edits to the account field are debounced through
 * mHandler so getDiscount runs about 800 ms after the last change, and each discount or face-value
 * change recomputes paidStr as discount / 100 × denomination. createOrder sends the order, then
 * dispatches on Order.goPay() to one payment path. Each path ends in showPayResult, either
 * directly, through an Alipay result message, or through checkOrderStatus after returning from
 * WeChat. The chosen-game fields (carrierGameId, carrierId and the display values) are shared
 * state read by the coupon, level, discount and order calls.
 */
package com.dormenix.agentapp.order.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.dormenix.agentapp.finance.model.AlipayResult;
import com.dormenix.agentapp.game.model.GameAccount;
import com.dormenix.agentapp.game.service.GameService;
import com.dormenix.agentapp.game.ui.gameaccount.GameAccountAdapter;
import com.dormenix.agentapp.game.ui.gamepack.SearchGamePackActivity;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.network.ImageLoader;
import com.dormenix.agentapp.network.Result;
import com.dormenix.agentapp.order.model.Order;
import com.dormenix.agentapp.order.service.OrderService;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.BigDecimalX;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.utils.Toaster;
import com.dormenix.agentapp.view.InputPaymentPasswordView;
import com.dormenix.agentapp.web.QidianActivity;
import com.dormenix.agentapp.web.WebActivity;
import com.zzhoujay.richtext.RichText;

import in.srain.cube.views.ptr.PtrClassicDefaultFooter;
import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements OnItemClickListener so taps in the saved game account list arrive at onItemClick.
 */
public class TopUpActivity extends AppCompatActivity implements OnItemClickListener {
    /**
     * Message codes for mHandler: DISCOUNT triggers the debounced discount fetch, and SDK_PAY_FLAG
     * carries an Alipay result map.
     */
    private static final int DISCOUNT = 2;
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.text_view_title)
    TextView titleView;
    @BindView(R.id.recycler_view_num)
    RecyclerView rvNum;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout ptrFrameLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.view_create_order)
    View createOrderView;

    @BindView(R.id.view_discount)
    View discountView;

    @BindView(R.id.divider_discount)
    View dividerDiscount;

    @BindView(R.id.imageView6)
    ImageView arrowImageView;

    @BindView(R.id.image_view_icon)
    ImageView iconImageView;
    @BindView(R.id.text_view_game_name)
    TextView gameNameTextView;
    @BindView(R.id.text_view_carrier)
    TextView carrierTextView;

    @BindView(R.id.edit_text_game_account)
    EditText gameAccountEditText;
    @BindView(R.id.edit_text_face_value)
    EditText faceValueEditText;

    @BindView(R.id.text_view_discount)
    TextView discountTextView;
    @BindView(R.id.text_view_amount)
    TextView amountTextView;

    @BindView(R.id.text_view_pay_method)
    TextView payMethodTextView;

    @BindView(R.id.view_my_game_account)
    View myGameAccountView;

    @BindView(R.id.text_view_coupon_info)
    TextView couponInfoTextView;
    @BindView(R.id.view_coupon_info)
    View couponInfoView;

    private OrderNumAdapter numAdapter;
    private int selNum = 6;
    /**
     * Indexed by the saved pay method in onCreate and by the dialog position in selectPayMethod,
     * so its order must match Constants.PAY_METHOD_TITLES and the PayMethodAdapter rows.
     */
    private int[] payTypes = new int[]{Constants.PAY_TYPE_ALIPAY, Constants.PAY_TYPE_WECHAT, Constants.PAY_TYPE_WAN_COIN};
    private int payType = Constants.PAY_TYPE_ALIPAY;
    /**
     * Face value in whole units. It starts at 6 to match the "6" that initView writes into the
     * face value field, and only the face value watcher changes it.
     */
    private int denomination = 6;
    /**
     * Amount to pay, shown in amountTextView and passed to the password dialog; formatted with two
     * decimals whenever it is recomputed.
     */
    private String paidStr = "6";
    /**
     * Discount as an integer over 100: 100 is full price and 95 means 0.95 of the face value. It
     * stays 0 until getDiscount or onItemClick sets it, so amounts computed before then show 0.00.
     */
    private int discount;
    /**
     * Entry source from the "from" extra; it selects between the main, my-order and bind-account
     * flows.
     */
    private int from;

    /**
     * Current page of the game account list, 1-based; limit is the page size.
     */
    private int page = 1;
    private int limit = 10;

    private List<GameAccount> gameAccounts = new ArrayList<>(limit);
    private String gameAccount;
    private GameAccountAdapter gameAccountAdapter;

    private String gameName;
    private String gameIcon;
    private String gameId;
    private String carrierGameId;
    private String carrierName;
    private String carrierId;
    private String orderId;
    /**
     * When false, the search button does nothing; shiftView(true) clears it once a game is chosen.
     */
    private boolean canPay = true;
    /**
     * When 1, shiftView(true) keeps the carrier label visible; it comes from the "old" extra or is
     * set by onItemClick.
     */
    private int old =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up);
        // Binding must run before any bound view is touched, including inside initView.
        ButterKnife.bind(this);

        discountTextView.setText("");
        // The stored pay method is an index into payTypes and PAY_METHOD_TITLES, so it has to be
        // 0, 1 or 2.
        int method = UserProfile.getInstance().getPayMethod();
        payType = payTypes[method];
        payMethodTextView.setText(Constants.PAY_METHOD_TITLES[method]);

        Intent intent = getIntent();
        from = intent.getIntExtra("from", Constants.TOP_UP_FROM_MAIN);
        old = intent.getIntExtra("old",0);
        gameAccount = intent.getStringExtra("game_account");
        // initView runs before the text watchers are added below, so its setText("6") and the
        // later setText calls in onCreate do not trigger those watchers.
        initView();

        gameAccountEditText.setText(gameAccount);

        gameAccountEditText.setFocusable(true);
        // Any source other than the main screen supplies the game in extras, so the order form is
        // shown at once and the coupon and level checks start. The main screen shows the account
        // list instead and loads its first page.
        if (from != Constants.TOP_UP_FROM_MAIN) {
            gameName = intent.getStringExtra("game_name");
            carrierName = intent.getStringExtra("source_name");
            gameIcon = intent.getStringExtra("game_icon");
            carrierGameId = intent.getStringExtra("game_source_id");
            carrierId = intent.getStringExtra("source_id");

            ImageLoader.load(this, gameIcon, iconImageView);
            gameNameTextView.setText(gameName);
            carrierTextView.setText(carrierName);
            shiftView(true);
            getCouponInfo();
            checkGameLevel();
        } else {
            gameNameTextView.setText("请选择要充值的游戏");
            gameNameTextView.setTextColor(getResources().getColor(R.color.placeholder));
            carrierTextView.setVisibility(View.GONE);
            shiftView(false);

            loadData(true);
        }

        if (from == Constants.TOP_UP_FROM_MY_ORDER) {
            gameAccountEditText.setText(gameAccount);
        } else if (from == Constants.TOP_UP_FROM_BIND_GAME_ACCOUNT) {
            paidStr = "0.01";
            rvNum.setVisibility(View.GONE);
            faceValueEditText.setText(paidStr);
            faceValueEditText.setEnabled(false);
            discountTextView.setText("");
            amountTextView.setText(paidStr);
            this.titleView.setText("绑定账号");
            discountView.setVisibility(View.GONE);
            dividerDiscount.setVisibility(View.GONE);
        }

        // Fetches a discount up front when an account was passed in; the bind flow never asks for
        // one.
        if (from != Constants.TOP_UP_FROM_BIND_GAME_ACCOUNT && !TextUtils.isEmpty(gameAccount)) {
            getDiscount();
        }

        // Leaving the account field fetches the discount at once, in addition to the debounced
        // fetch from the watcher below.
        gameAccountEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus && from != Constants.TOP_UP_FROM_BIND_GAME_ACCOUNT) {
                getDiscount();
            }
        });

        gameAccountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (runnable != null) {
                    // 每次editText有变化的时候，则移除上次发出的延迟线程
                    mHandler.removeCallbacks(runnable);
                }
                // Each edit replaces the pending runnable, so typing several characters quickly
                // sends a single getDiscount about 800 ms after the last keystroke.
                if (from != Constants.TOP_UP_FROM_BIND_GAME_ACCOUNT) {
                    mHandler.postDelayed(runnable, 800);
                }
            }
        });
        faceValueEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // changeSelItem runs only while isSoftShowing reports the keyboard as up. This
                // separates typing in the field from a grid tap, because change() hides the
                // keyboard before it writes the field.
                if (isSoftShowing()) {
                    numAdapter.changeSelItem();
                    numAdapter.notifyDataSetChanged();
                }
                String countNum = faceValueEditText.getText().toString().trim();
                // An empty field shows 0.00 but leaves denomination at its last value.
                if (TextUtils.isEmpty(countNum)) {
                    paidStr = "0.00";
                    amountTextView.setText(paidStr);
                    return;
                }
                // Worked example: with discount 95 and a field of "6", the amount is 95 / 100 × 6
                // = 5.70, shown as "5.70".
                denomination = Integer.valueOf(countNum);
                DecimalFormat df = new DecimalFormat("0.00");
                BigDecimal amount = BigDecimalX.create(discount).divide("100").multiply(denomination).done();
                paidStr = df.format(amount);
                amountTextView.setText(paidStr);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Sets up pull-to-refresh in both directions for the game account list, and the 4-column face
     * value grid.
     */
    private void initView() {

        PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(this);
        ptrFrameLayout.setHeaderView(header);
        PtrClassicDefaultFooter footer = new PtrClassicDefaultFooter(this);
        ptrFrameLayout.setFooterView(footer);
        ptrFrameLayout.addPtrUIHandler(header);
        ptrFrameLayout.addPtrUIHandler(footer);
        // Pulling down reloads page 1, and pulling up loads the next page.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                loadData(false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(true);
            }
        });
        ptrFrameLayout.setMode(PtrFrameLayout.Mode.BOTH);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        gameAccountAdapter = new GameAccountAdapter(this, gameAccounts);
        recyclerView.setAdapter(gameAccountAdapter);
        gameAccountAdapter.setOnItemClickListener(this);

        numAdapter = new OrderNumAdapter(this, new OrderNumAdapter.listener() {
            @Override
            public void change(int faceValue) {
                // Both fields are hidden from the keyboard because either one may hold focus when
                // a grid cell is tapped.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (isSoftShowing()) {
                    imm.hideSoftInputFromWindow(faceValueEditText.getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(gameAccountEditText.getWindowToken(), 0);
                }
                selNum = faceValue;
                numAdapter.notifyDataSetChanged();
                // The grid passes the face value itself. Writing it to the text field triggers the
                // watcher, which updates denomination and the amount.
                faceValueEditText.setText(String.valueOf(faceValue));
            }
        });
        rvNum.setLayoutManager(new GridLayoutManager(this, 4));
        rvNum.setAdapter(numAdapter);
        rvNum.setFocusable(false);

        // The bind flow keeps the "0.01" that onCreate writes later instead of this default face
        // value.
        if (from != Constants.TOP_UP_FROM_BIND_GAME_ACCOUNT) {
            faceValueEditText.setText("6");
        }
    }

    /**
     * Uses integer math. With a decor height of 1920 the threshold is 1280, so a visible bottom of
     * 1100 counts as the keyboard showing and 1800 does not.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();

        //获取View可见区域的bottom
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        //若屏幕内容高度大于rect的bottom，说明键盘显示出来了
        if (screenHeight * 2/3 > rect.bottom) {
            return true;
        }
        return false;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread. Both message kinds therefore run on the UI thread, including
     * Alipay results sent from the worker thread in goAlipay.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                @SuppressWarnings("unchecked")
                AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                payResult.getResult();

                String resultStatus = payResult.getResultStatus();
                // resultStatus 为“9000”代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    showPayResult(true);
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    showPayResult(false);
                }
            }
            // DISCOUNT messages come only from runnable, which the account field watcher posts.
            if (msg.what == DISCOUNT) {
                getDiscount();
            }
        }
    };

    /**
     * Declared after onCreate, but as a field initializer it exists before onCreate runs and is
     * never reassigned, so the watcher's null check passes every time.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            mHandler.sendEmptyMessage(DISCOUNT);
        }
    };

    /**
     * Shows the HTML cached in UserProfile for carrierId at once, then fetches a fresh copy. A
     * non-empty reply is cached and rendered; errors and empty replies leave the cached text in
     * place.
     */
    private void getCouponInfo() {
        String html = UserProfile.getInstance().getCouponInfo(carrierId);
        if (!TextUtils.isEmpty(html)) {
            RichText.fromHtml(html).into(couponInfoTextView);
        }
        GameService.getInstance()
                .getCouponInfo(carrierId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {

                    @Override
                    public void onNext(String value) {
                        if (!TextUtils.isEmpty(value)) {
                            UserProfile.getInstance().setCouponInfo(carrierId, value).save();
                            RichText.fromHtml(value).into(couponInfoTextView);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    /**
     * Only onError acts: any failure, including a network error, shows the blocking dialog that
     * closes the screen. A successful reply is ignored.
     */
    private void checkGameLevel() {
        GameService.getInstance()
                .checkGameLevel(carrierGameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {

                    @Override
                    public void onError(Throwable e) {
                        showCannotTopUpDialog();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(Result value) {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }

    private void showCannotTopUpDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_2, null);
        TextView titleTextView = contentView.findViewById(R.id.titleTextView);
        Button confirmButton = contentView.findViewById(R.id.confirmButton);
        titleTextView.setText("对不起，您无法在一起玩吧APP 完成该游戏充值。请前往游戏直接充值。");
        confirmButton.setText("确定");

        // The dialog cannot be cancelled, so the confirm button is the only way out, and that
        // button finishes the activity.
        DialogPlus dialog = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(contentView))
                .setOnClickListener((dialogPlus, view) -> {
                    if (view.getId() == R.id.confirmButton) {
                        dialogPlus.dismiss();
                        finish();
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .setCancelable(false)
                .create();
        dialog.show();
    }

    private void loadData(boolean isFresh) {
        // A refresh resets to page 1 and clears the list when the response arrives. Load-more
        // advances the page and appends; onError rolls the page back if a load-more fails.
        page = isFresh ? 1 : page + 1;
        GameService.getInstance()
                .getMyGameAccountList(page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<GameAccount>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GameAccount> value) {
                        // A refresh clears the list only here, after a successful reply, so a
                        // failed refresh keeps the old entries.
                        if (isFresh) {
                            gameAccounts.clear();
                        }
                        gameAccounts.addAll(value);
                        gameAccountAdapter.notifyDataSetChanged();
                        // refreshComplete ends whichever pull, header or footer, started this
                        // load.
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: on page 2, a load-more advances page to 3. If it fails, page
                        // returns to 2, so the next pull asks for page 3 again.
                        if (!isFresh) page--;
                        Toaster.show(TopUpActivity.this, e.getMessage());
                        ptrFrameLayout.refreshComplete();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * true shows the order form for a chosen game, locks game search and hides the arrow; false
     * shows the saved account list with the arrow and allows search.
     */
    private void shiftView(boolean top) {
        if (top) {
            createOrderView.setVisibility(View.VISIBLE);
            myGameAccountView.setVisibility(View.GONE);
            canPay = false;
            arrowImageView.setVisibility(View.GONE);
            if(1 != old){
                carrierTextView.setVisibility(View.GONE);
            }
        } else {
            createOrderView.setVisibility(View.GONE);
            myGameAccountView.setVisibility(View.VISIBLE);
            arrowImageView.setVisibility(View.VISIBLE);
            canPay = true;
        }
    }

    @OnClick(R.id.btn_back)
    public void back(View v) {
        this.finish();
    }

    @OnClick(R.id.btn_search_game)
    public void searchGame(View v) {
        // After a game is chosen canPay is false, so tapping search again does nothing.
        if (canPay) {
            Intent intent = new Intent(this, SearchGamePackActivity.class);
            startActivityForResult(intent, Constants.REQUEST_CODE_TOP_UP_SEARCH);
        }

    }

    /**
     * Reads the account from the field, fetches the discount for it and carrierGameId, then
     * recomputes the amount with the current denomination, using the same formula as the face
     * value watcher. On error the previous discount stays.
     */
    private void getDiscount() {
        gameAccount = gameAccountEditText.getText().toString().trim();
        GameService.getInstance()
                .getDiscount(gameAccount, carrierGameId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {
                        discount = value;
                        String text = StringUtil.numberStr10(discount) + " 折";
                        discountTextView.setText(text);
                        DecimalFormat df = new DecimalFormat("0.00");
                        BigDecimal amount = BigDecimalX.create(discount).divide("100").multiply(denomination).done();
                        paidStr = df.format(amount);
                        amountTextView.setText(paidStr);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(TopUpActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.btn_pay_method)
    public void selectPayMethod(View v) {

        PayMethodAdapter adapter = new PayMethodAdapter(this);

        DialogPlus.newDialog(this)
                .setHeader(R.layout.dialog_pay_method_header)
                .setContentHolder(new PayMethodListHolder())
                .setAdapter(adapter)
                .setOnItemClickListener((dialog, item, view, position) -> {
                    adapter.onSelected(position);
                    payMethodTextView.setText((String) item);
                    // position indexes payTypes directly, so the dialog rows must be listed in
                    // payTypes order.
                    payType = payTypes[position];

                    dialog.dismiss();
                })
                .create()
                .show();
    }

    private InputPaymentPasswordView inputPaymentPasswordView;
    private DialogPlus inputPaymentPasswordDialog;

    /**
     * Checks that the account and face value fields are filled. For wan coin it asks for the
     * payment password in a dialog and creates the order from that dialog's callback; every other
     * method creates the order at once with no password.
     */
    @OnClick(R.id.btn_pay)
    public void pay(View v) {
        gameAccount = gameAccountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(gameAccount)) {
            Toaster.show(this, "请输入游戏账号");
            return;
        }
        if (TextUtils.isEmpty(faceValueEditText.getText().toString().trim())) {
            Toaster.show(this, "请输入面额");
            return;
        }

        if (payType == Constants.PAY_TYPE_WAN_COIN) {
            inputPaymentPasswordView = (InputPaymentPasswordView) LayoutInflater.from(this).inflate(R.layout.dialog_input_payment_password, null);
            // The dialog shows paidStr, the discounted amount, not the face value.
            inputPaymentPasswordView.setAmount(paidStr);

            inputPaymentPasswordView.setInputPaymentPasswordListener(password -> {
                createOrder(password);
            });
            // Clicks inside the dialog are forwarded to the password view's own onClick.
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
     * Sends the account, carrierGameId, denomination, payType and the optional password; the last
     * argument marks a bind-account order. The loading dialog is skipped for wan coin because the
     * password dialog is already on screen.
     */
    private void createOrder(String password) {
        if (payType != Constants.PAY_TYPE_WAN_COIN) {
            LoadingDialog.show(this);
        }
        OrderService.getInstance()
                .createOrder(gameAccount, carrierGameId, denomination, payType, password, from == Constants.TOP_UP_FROM_BIND_GAME_ACCOUNT)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Order>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Order value) {
                        // goPay() picks the payment path. The mini-program case stores orderId
                        // before leaving the app, because onStart reads it on return.
                        int code = value.goPay();
                        switch (code) {
                            case Constants.GO_ALIPAY:
                                goAlipay(value.getAlipayStr());
                                break;
                            case Constants.GO_WECHAT_H5:
                                goWeChatH5(value.getWeChatUrl(), value.getOrderId());
                                break;
                            case Constants.GO_WECHAT_MINI:
                                orderId = value.getOrderId();
                                goWeChatMini(value.getWeChatTokenId());
                                break;
                            default:
                                // Only a wan-coin order (payType 1) is paid without an external
                                // app; its password dialog was created in pay(). Success is shown
                                // at once and the local balance is reduced without a later status
                                // check.
                                if (payType != Constants.PAY_TYPE_WAN_COIN) {
                                    break;
                                }
                                inputPaymentPasswordDialog.dismiss();
                                BigDecimal total = BigDecimalX.create(discount).multiply(denomination).done();
                                UserService.getInstance().getUser().minusBalance(total.intValue());
                                showPayResult(true);
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // For wan coin, the password dialog stays open and its view gets
                        // shiftView(true); for other methods, the loading dialog is hidden.
                        Toaster.show(TopUpActivity.this, e.getMessage());
                        if (payType == Constants.PAY_TYPE_WAN_COIN) {
                            inputPaymentPasswordView.shiftView(true);
                        } else {
                            LoadingDialog.hide();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // RxJava ends a stream with either onError or onComplete, so the loading
                        // dialog is hidden once on either path.
                        if (payType != Constants.PAY_TYPE_WAN_COIN) {
                            LoadingDialog.hide();
                        }
                    }
                });
    }

    /**
     * payV2 runs on a new thread, and its result map is posted to mHandler as SDK_PAY_FLAG, where
     * it becomes a showPayResult call on the main thread.
     */
    public void goAlipay(String info) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(TopUpActivity.this);
            Map<String, String> result = alipay.payV2(info, true);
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
     * Opens the WeChat payment URL in WebActivity. onActivityResult then checks the order status
     * using the order_id that activity returns.
     */
    public void goWeChatH5(String info, String orderId) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("title", "微信支付");
        intent.putExtra("url", info);
        intent.putExtra("wechat", true);
        intent.putExtra("order_id", orderId);
        startActivityForResult(intent, Constants.REQUEST_CODE_TOP_UP_WECHAT_H5);
    }

    /**
     * Sets goWeChatMini before handing off to PayPlugin, so that when the activity is started
     * again after the mini program, onStart checks the order's status.
     */
    public void goWeChatMini(String tokenId) {
        goWeChatMini = true;
        RequestMsg msg = new RequestMsg();
        msg.setTokenId(tokenId);
        msg.setAppId("YOUR_WECHAT_APP_ID");
        msg.setMiniProgramId("YOUR_MINI_PROGRAM_ID");
        msg.setMiniProgramType(0);
        msg.setTradeType(MainApplication.PAY_MINI_PROGRAM);
        PayPlugin.unifiedH5Pay(this, msg);
    }

    /**
     * Shows the loading dialog and treats a server value of 1 as paid; any other value shows the
     * failure screen.
     */
    public void checkOrderStatus(String orderId) {
        LoadingDialog.show(this);
        OrderService.getInstance()
                .checkOrderStatus(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Integer value) {
                        showPayResult(value == 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        Toaster.show(TopUpActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                    }
                });
    }

    /**
     * On success the activity finishes, so back does not return to the paid form. On failure it
     * stays open for another try.
     */
    private void showPayResult(boolean result) {
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra("result", result);
        startActivity(intent);
        if (result) {
            finish();
        }
    }

    /**
     * Set by goWeChatMini and cleared by onStart before the status check, so each mini-program
     * payment is checked once.
     */
    private boolean goWeChatMini;

    @Override
    protected void onStart() {
        super.onStart();
        if (goWeChatMini) {
            goWeChatMini = false;
            checkOrderStatus(orderId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A search result fills the same game fields that the extras fill in onCreate and switches
        // to the order form. old is not changed here, so shiftView hides the carrier label again
        // unless old is already 1.
        if (requestCode == Constants.REQUEST_CODE_TOP_UP_SEARCH && resultCode == Constants.RESULT_CODE_TOP_UP_SEARCH) {
            gameName = data.getStringExtra("game_name");
            carrierName = data.getStringExtra("source_name");
            gameId = data.getStringExtra("game_id");
            carrierId = data.getStringExtra("source_id");
            carrierGameId = data.getStringExtra("game_source_id");
            carrierId = data.getStringExtra("source_id");
            gameIcon = data.getStringExtra("game_icon");

            ImageLoader.load(this, gameIcon, iconImageView);
            gameNameTextView.setText(gameName);
            gameNameTextView.setTextColor(getResources().getColor(R.color.text));
            carrierTextView.setText(carrierName);
            carrierTextView.setVisibility(View.VISIBLE);
            shiftView(true);
            getCouponInfo();
            checkGameLevel();

        } else if (requestCode == Constants.REQUEST_CODE_TOP_UP_WECHAT_H5 && resultCode == Constants.RESULT_CODE_TOP_UP_WECHAT_H5) {
            // The H5 flow reports back with an order id, which is then checked with the server.
            checkOrderStatus(data.getStringExtra("order_id"));
        }
    }

    @OnClick(R.id.btn_get_help)
    public void getHelp(View v) {
        startActivity(new Intent(this, QidianActivity.class));
    }

    /**
     * Fills the game fields from the tapped saved account and computes the amount from its stored
     * discount without a network call. Writing the username into the account field also fires the
     * debounced watcher, so getDiscount can replace this discount about 800 ms later.
     */
    @Override
    public void onItemClick(View view, int position) {
        GameAccount ga = gameAccounts.get(position);
        gameName = ga.getGameName();
        carrierName = ga.getSourceName();
        gameId = ga.getGameId();
        carrierId = ga.getSourceId();
        carrierGameId = ga.getGameSourceId();
        carrierId = ga.getSourceId();
        gameIcon = ga.getIcon();

        ImageLoader.load(this, gameIcon, iconImageView);
        gameNameTextView.setText(gameName);
        gameNameTextView.setTextColor(getResources().getColor(R.color.text));
        carrierTextView.setText(carrierName);
        carrierTextView.setVisibility(View.VISIBLE);
        // Set before shiftView so the carrier label stays visible.
        old = 1;
        shiftView(true);
        gameAccount = ga.getUsername();
        gameAccountEditText.setText(gameAccount);

        discount = ga.getDiscountC();
        String text = StringUtil.numberStr10(discount) + " 折";
        discountTextView.setText(text);
        DecimalFormat df = new DecimalFormat("0.00");
        BigDecimal amount = BigDecimalX.create(discount).divide("100").multiply(denomination).done();
        paidStr = df.format(amount);
        amountTextView.setText(paidStr);

        getCouponInfo();
        checkGameLevel();
    }
}
