/*
 * Puts a sub-account up for sale. onCreate shows the game name and sub-account passed in the
 * intent, keeps uid and game id for the request, and wires the screenshot grid and the input
 * listeners. The amount is entered in whole yuan, and its watcher shows the seller's income after
 * a 10% fee with a 10 yuan minimum. Gallery picks are scaled by ImageUploader and appended to the
 * images list the grid shows. onConfirmButtonClicked validates the form, sends the sale with the
 * price turned into fen, then broadcasts a reload event and closes.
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
import com.dormenix.agentapp.trade.service.TradeService;
import com.dormenix.agentapp.utils.BigDecimalX;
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

public class SaleSubAccountActivity extends AppCompatActivity implements OnItemClickListener {
    /**
     * These fields are filled by ButterKnife.bind in onCreate, so no view field may be used before
     * that call.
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
     * Screenshot paths added on this screen. The list is handed to ScreenshotAdapter at creation
     * and afterwards only appended to, each time followed by notifyDataSetChanged. The 10 is just
     * a starting capacity.
     */
    private List<String> images = new ArrayList<>(10);
    private ScreenshotAdapter screenshotAdapter;
    private ImageUploader imageUploader;
    /**
     * Both values come from the intent and are only passed through to sell; no order id exists yet
     * on this screen.
     */
    private String uid;
    private String gameId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trade_activity_sale_sub_account);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
        gameId = intent.getStringExtra("game_id");

        // The game name and sub-account are shown as the intent gives them; nothing is loaded from
        // the service.
        String gameName = intent.getStringExtra("game_name");
        String subAccount = intent.getStringExtra("sub_account");
        gameNameTextView.setText(gameName);
        subAccountTextView.setText(subAccount);

        // Each focus listener posts a move of the cursor to the end of the text 10 ms later, after
        // the focus callback has returned.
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

        // A three-column grid over the shared images list; the 0 is passed unchanged to
        // ScreenshotAdapter.
        screenshotAdapter = new ScreenshotAdapter(this, images, 0);
        screenshotAdapter.setOnItemClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.addItemDecoration(new SpaceItemDecoration(16));
        imageRecyclerView.setAdapter(screenshotAdapter);

        imageUploader = new ImageUploader(this);

        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty or non-digit input (such as a decimal) leaves the last income text
                // unchanged; the field's 8-digit limit keeps the value within int.
                String inputAmount = amountEditText.getText().toString().trim();
                if (TextUtils.isEmpty(inputAmount) || !TextUtils.isDigitsOnly(inputAmount)) {
                    return;
                }

                // Seller income after a 10% fee with a minimum of 10
                int amount = Integer.valueOf(inputAmount);
                BigDecimal income;
                // With whole yuan, 10 or less shows 0.00 and 11 to 99 shows the amount minus 10,
                // so 50 gives 40.00. From 100 up it shows 90%, so 150 gives 135.00.
                if (amount <= 10) {
                    income = BigDecimal.ZERO;
                } else if (amount < 100) {
                    income = BigDecimalX.create(amount).subtract(10f).done();
                } else {
                    income = BigDecimalX.create("0.9").multiply(amount).done();
                }

                String incomeString = new DecimalFormat("0.00").format(income);
                incomeTextView.setText("手续费 10%（最低 10 元），售出将获得 " + incomeString + " 元");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The counter text follows each edit of the description; nothing here stops input past
        // 100.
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
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.confirmButton)
    public void onConfirmButtonClicked(View view) {
        String title = titleEditText.getText().toString().trim();
        String server = serverEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        long price = 0;
        String amountString = amountEditText.getText().toString().trim();
        if (!TextUtils.isEmpty(amountString) && TextUtils.isDigitsOnly(amountString)) {
            // The price is parsed as a long, so price * 100 below stays in range. Non-digit text
            // stays 0, like an empty field, and is refused by the minimum-price check below.
            price = Long.parseLong(amountString);
        }

        String description = descriptionEditText.getText().toString().trim();

        // Checks run in the order title, server, price, screenshots. The first failing check shows
        // its message and returns.
        if (TextUtils.isEmpty(title)) {
            Toaster.show(this, "请输入标题");
            return;
        }

        if (TextUtils.isEmpty(server)) {
            Toaster.show(this, "请输入所在区服");
            return;
        }

        // The price is still in whole yuan here, so the floor is 10, not 1000: 9 is refused and 10
        // passes.
        if (price < 10L) {
            Toaster.show(this, "最低出售价格为 10 元");
            return;
        }

        if (images.size() == 0) {
            Toaster.show(this, "请上传游戏截图");
            return;
        }

        // The price becomes fen only at this call, so 150 yuan is sent as 15000. Password and
        // description go as typed and may be empty.
        TradeService.getInstance()
                .sell(gameId, uid, title, server, price * 100, password, description, images)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Result>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Result response) {
                        Toaster.show(SaleSubAccountActivity.this, "发布成功");
                        // Success posts RELOAD_SUBACCOUNTS, not the order reload the edit screen
                        // sends, and then finishes. An error leaves the form open.
                        EventBus.getDefault().post(new TradeMessageEvent(TradeMessageEvent.RELOAD_SUBACCOUNTS));
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(SaleSubAccountActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Only the position one past the last image opens the gallery, with request code 10000, which
     * onActivityResult checks for.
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
        // Anything other than an OK result for request 10000 is ignored. The image is scaled on an
        // io thread and handled on the main thread.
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
                            // Each emitted path is appended in pick order, so the grid and the
                            // sell request list the screenshots in that order.
                            images.add(path);
                            screenshotAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Toaster.show(SaleSubAccountActivity.this, e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }
}
