/*
 * Withdrawal screen: it shows the total passed in the "amount" intent extra and fetches the
 * withdrawable amount from PromotionService. It then submits a withdrawal using an account and a
 * name the user types. Both requests run on the io scheduler and deliver on the main thread, where
 * results update views or show a toast. A successful withdrawal closes the screen, while an error
 * shows the exception message and leaves it open.
 */
package com.dormenix.agentapp.promotion.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.promotion.service.PromotionService;
import com.dormenix.agentapp.utils.StringUtil;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WithdrawActivity extends AppCompatActivity {

    @BindView(R.id.et_zfb_no)
    EditText etZfb;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_real_amount)
    TextView tvRealAmount;
    @BindView(R.id.tv_withdraw_amount)
    TextView tvAllAmount;

    /**
     * Defaults to 0 when the launching intent has no "amount" extra; it is only displayed, never
     * sent with the withdrawal.
     */
    private double amount = 0;                      // 所有可提现金额

    private Disposable amountDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.promotion_activity_withdraw);
        ButterKnife.bind(this);

        amount = getIntent().getDoubleExtra("amount", 0);
        tvAllAmount.setText("￥ " + StringUtil.doubleToStr(amount));

        // Called after binding because onNext writes to tvRealAmount.
        loadData();
    }

    private void loadData() {

        PromotionService.getInstance().getAmount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        amountDisposable = d;
                    }

                    @Override
                    public void onNext(String realAmount) {

                        // The server's string is shown as given after the currency sign, unlike
                        // the total, which is formatted with doubleToStr.
                        tvRealAmount.setText("￥ " + realAmount);
                    }

                    @Override
                    public void onError(Throwable e) {

                        // On failure tvRealAmount keeps whatever text the layout gave it.
                        Toaster.show(WithdrawActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the amount request is dropped; a withdrawal already sent is left to finish.
        amountDisposable.dispose();
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {

        finish();
    }

    @OnClick(R.id.tv_withdraw)
    public void withdraw(View view) {

        // Both inputs are trimmed, so text made only of spaces counts as empty.
        String zfbNo = etZfb.getText().toString().trim();
        String name = etName.getText().toString().trim();

        // The account is checked before the name, so when both are blank only the account prompt
        // appears; nothing is sent until both are non-empty.
        if (TextUtils.isEmpty(zfbNo)) {

            Toaster.show(this, "请输入支付宝账号");
        } else if (TextUtils.isEmpty(name)) {

            Toaster.show(this, "请输入姓名");
        } else {

            withdrawPost(zfbNo, name);
        }
    }

    private void withdrawPost(String zfbNo, String name) {

        PromotionService.getInstance().withdraw(zfbNo, name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean success) {

                        Toaster.show(WithdrawActivity.this, "提现成功");
                        // Finishing right after the toast ends the screen, so the same form cannot
                        // be submitted again from it.
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                        // The form stays filled on error, so the user can retry without retyping.
                        Toaster.show(WithdrawActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
