/*
 * Lets the seller change a listed trade order. onCreate reads the order id, uid and game id from
 * the launching intent, wires the screenshot grid and the input listeners, then calls loadData,
 * which fetches the order on an io thread and fills the form on the main thread. The amount field
 * drives a live income line under a 10% fee with a 10 yuan minimum, computed the same way in the
 * watcher and after loading. Screenshots picked from the gallery are scaled by ImageUploader and
 * appended to the images list that the grid shows. onConfirmButtonClicked validates the form,
 * sends the edit with the price in fen, then broadcasts a reload event and closes.
 */
package com.dormenix.agentapp.trade.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.OnItemClickListener;
import com.dormenix.agentapp.event.TradeMessageEvent;
import com.dormenix.agentapp.network.ImageUploader;
import com.dormenix.agentapp.network.Result;
import com.dormenix.agentapp.trade.model.TradeOrder;
import com.dormenix.agentapp.trade.service.TradeService;
import com.dormenix.agentapp.utils.BigDecimalX;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen for editing an existing trade order, loaded by the "id" extra and resubmitted with the
 * "uid" and "game_id" extras. The amount field holds yuan with the fen (19.99); the service is
 * given and returns the price in fen, so every hand-off moves the point by two places.
 */
public class EditTradeOrderActivity extends AppCompatActivity implements OnItemClickListener {
    /**
     * The bound fields are package-private because EditTradeOrderActivity_ViewBinding, in the same
     * package, assigns them directly; making one private would break that assignment.
     */
    @BindView(R.id.gameNameTextView)
    TextView gameNameTextView;
    @BindView(R.id.subAccountTextView)
    TextView subAccountTextView;
    @BindView(R.id.titleEditText)
    EditText titleEditText;
    @BindView(R.id.serverEditText)
    EditText serverEditText;
    @BindView(R.id.passwordEditText)
    EditText passwordEditText;
    @BindView(R.id.amountEditText)
    EditText amountEditText;
    @BindView(R.id.incomeTextView)
    TextView incomeTextView;
    @BindView(R.id.descriptionEditText)
    EditText descriptionEditText;
    @BindView(R.id.imageRecyclerView)
    RecyclerView imageRecyclerView;
    @BindView(R.id.countTextView)
    TextView countTextView;

    /**
     * Screenshot paths, first the order's own and then any added here. The list is handed to
     * ScreenshotAdapter at creation and afterwards only appended to, each time followed by
     * notifyDataSetChanged. The 10 is only a starting capacity, not a limit.
     */
    private List<String> images = new ArrayList<>(10);
    private ScreenshotAdapter screenshotAdapter;
    private ImageUploader imageUploader;
    /**
     * The order id is used both to load the order and to name it in the edit call; uid and gameId
     * are only passed through to edit.
     */
    private String id;
    private String uid;
    private String gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_activity_edit_trade_order);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        uid = intent.getStringExtra("uid");
        gameId = intent.getStringExtra("game_id");

        // The 0 is passed unchanged to ScreenshotAdapter; the grid shows three cells per row.
        screenshotAdapter = new ScreenshotAdapter(this, images, 0);
        screenshotAdapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.addItemDecoration(new SpaceItemDecoration(16));
        imageRecyclerView.setAdapter(screenshotAdapter);

        imageUploader = new ImageUploader(this);

        // On focus the cursor moves to the end of the text. The move is posted 10 ms later, so it
        // runs after this focus callback has returned; the server, password and amount fields
        // repeat the same handler.
        titleEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                EditText editText = (EditText) v;
                new Handler().postDelayed(() -> {
                    int pos = editText.length();
                    editText.setSelection(pos);
                }, 10L);
            }
        });

        serverEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                EditText editText = (EditText) v;
                new Handler().postDelayed(() -> {
                    int pos = editText.length();
                    editText.setSelection(pos);
                }, 10L);
            }
        });

        passwordEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                EditText editText = (EditText) v;
                new Handler().postDelayed(() -> {
                    int pos = editText.length();
                    editText.setSelection(pos);
                }, 10L);
            }
        });

        amountEditText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                EditText editText = (EditText) v;
                new Handler().postDelayed(() -> {
                    int pos = editText.length();
                    editText.setSelection(pos);
                }, 10L);
            }
        });

        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String inputAmount = amountEditText.getText().toString().trim();
                // Empty text or a lone point cannot be parsed, so the method returns early and the
                // previous income line stays.
                if (TextUtils.isEmpty(inputAmount) || ".".equals(inputAmount)) {
                    return;
                }

                // Seller income after a 10% fee with a minimum of 10
                float amount = Float.valueOf(inputAmount);
                BigDecimal income;
                // At 10 or less the whole amount goes to the minimum fee. Below 100 the fee is the
                // flat 10, and from 100 up 10% is at least 10. So 8 shows 0.00, 50 shows 40.00 and
                // 200 shows 180.00.
                if (amount <= 10) {
                    income = BigDecimal.ZERO;
                } else if (amount < 100) {
                    income = BigDecimalX.create(amount).subtract(10f).done();
                } else {
                    income = BigDecimalX.create("0.9").multiply(amount).done();
                }

                // The "0.00" pattern always prints two decimals, so an income of 40 shows as
                // "40.00".
                String incomeString = new DecimalFormat("0.00").format(income);
                incomeTextView.setText("手续费 10%（最低 10 元），售出将获得 " + incomeString + " 元");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Keeps the counter in step with each edit of the description; the /100 is only display
        // text, and nothing here limits the input.
        descriptionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                countTextView.setText("已输入 " + descriptionEditText.length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Called after every listener is attached, so filling the fields from the result also runs
        // the amount and description watchers.
        loadData();
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    /**
     * Fetches the order once on create and fills every field. The 1 is passed unchanged to
     * getTradeOrderById. A failed load shows the message and leaves the form blank.
     */
    private void loadData() {
        // The request runs on an io thread and the callbacks on the main thread, which the view
        // updates in onNext need.
        TradeService.getInstance()
                .getTradeOrderById(id, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TradeOrder>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TradeOrder order) {
                        // The order's uid fills the sub-account label, but the uid sent on save
                        // comes from the intent.
                        gameNameTextView.setText(order.getGameName());
                        subAccountTextView.setText(order.getUid());
                        titleEditText.setText(order.getTitle());
                        titleEditText.setSelection(titleEditText.length());
                        serverEditText.setText(order.getServer());
                        passwordEditText.setText(order.getPassword());
                        // The stored price is in fen, shown in yuan with the fen: 12345 becomes
                        // "123.45" and 12300 "123", so an unchanged edit re-sends the same price.
                        amountEditText.setText(StringUtil.formatStr(StringUtil.doubleToStr100(order.getPrice())));
                        amountEditText.setSelection(amountEditText.length());
                        descriptionEditText.setText(order.getDescription());
                        countTextView.setText("已输入 " + descriptionEditText.length() + "/100");

                        // Seller income after a 10% fee with a minimum of 10
                        float amount = order.getPrice() / 100f;
                        BigDecimal income;
                        if (amount <= 10) {
                            income = BigDecimal.ZERO;
                        } else if (amount < 100) {
                            income = BigDecimalX.create(amount).subtract(10f).done();
                        } else {
                            income = BigDecimalX.create("0.9").multiply(amount).done();
                        }

                        String incomeString = new DecimalFormat("0.00").format(income);
                        incomeTextView.setText("手续费 10%（最低 10 元），售出将获得 " + incomeString + " 元");

                        // The confirm check later needs at least one entry in this list.
                        images.addAll(order.getImages());
                        screenshotAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(EditTradeOrderActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.confirmButton)
    public void onConfirmButtonClicked(View view) {
        String title = titleEditText.getText().toString().trim();
        String server = serverEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        long price = 0;
        String amountString = amountEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(amountString) && !".".equals(amountString)) {
            // The yuan typed are turned into fen (19.99 gives 1999). An empty field stays 0 and
            // is rejected by the minimum-price check below.
            price = new BigDecimal(amountString).movePointRight(2).longValue();
        }

        String description = descriptionEditText.getText().toString().trim();

        // Checks run in the order title, server, price, screenshots. The first failure shows its
        // message and returns, so one tap gives at most one message.
        if (TextUtils.isEmpty(title)) {
            Toaster.show(this, "请输入标题");
            return;
        }

        if (TextUtils.isEmpty(server)) {
            Toaster.show(this, "请输入所在区服");
            return;
        }

        // 1000 fen is the 10 yuan floor: 9.99 becomes 999 and is refused, while 10 becomes 1000
        // and passes.
        if (price < 1000) {
            Toaster.show(this, "最低出售价格为 10 元");
            return;
        }

        if (images.size() == 0) {
            Toaster.show(this, "请上传游戏截图");
            return;
        }

        // Password and description are not checked, so they may be sent empty.
        TradeService.getInstance()
                .edit(id, uid, gameId, title, server, price, password, description, images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result response) {
                        // On success a RELOAD_ORDERS event goes to the default EventBus before the
                        // screen finishes, so its subscribers can refresh. On error the screen
                        // stays open with the form as typed.
                        Toaster.show(EditTradeOrderActivity.this, "发布成功");
                        EventBus.getDefault().post(new TradeMessageEvent(TradeMessageEvent.RELOAD_ORDERS));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(EditTradeOrderActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only a tap at the position one past the last image opens the gallery picker; taps on
     * existing images do nothing here. Request code 10000 must match the check in
     * onActivityResult.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (position == images.size()) {
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 10000);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled pick or any other request code is ignored. The chosen image is scaled on an
        // io thread, and the path it emits is appended to images on the main thread.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            imageUploader
                    .scaleImage(data.getData())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String path) {
                            images.add(path);
                            screenshotAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toaster.show(EditTradeOrderActivity.this, e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
