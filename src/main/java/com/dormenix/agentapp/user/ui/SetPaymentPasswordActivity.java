/*
 * Lets the user set a six-digit payment password, confirmed by an SMS code sent to the number
 * already stored on the current user. The number is never typed here; onCreate, getSmsCode and
 * submit each read it again from UserService. getSmsCode requests a code and, when the result is
 * true, starts a 60-second countdown that disables the code button. submit checks the password and
 * code, then calls setPaymentPassword on the io scheduler and handles the result on the main
 * thread. The toggle button switches the password field between masked and plain text.
 */
package com.dormenix.agentapp.user.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.Scheduler;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SetPaymentPasswordActivity extends AppCompatActivity {

    @BindView(R.id.text_view_mobile)
    TextView mobileTextView;

    @BindView(R.id.edit_text_sms_code)
    EditText smsCodeEditText;

    @BindView(R.id.edit_text_password)
    EditText passwordEditText;

    @BindView(R.id.btn_get_sms_code)
    TextView btnGetSmsCode;

    @BindView(R.id.show_password)
    ToggleButton toggleButton;

    /**
     * Created lazily by getCodeCountdown and reused for repeated code requests.
     */
    private Scheduler scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_payment_password);

        ButterKnife.bind(this);

        // An empty number hides the label entirely instead of showing an empty "current number"
        // line.
        String mobile = UserService.getInstance().getUser().getMobile();
        if (TextUtils.isEmpty(mobile)) {
            mobileTextView.setVisibility(View.GONE);
        } else {
            mobileTextView.setText("当前手机号：" + mobile);
        }

        // Installed after ButterKnife.bind, because toggleButton is null until binding has run.
        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //显示我的密码
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The cursor is moved to the end in both branches, so typing continues after
                    // the existing characters once the display mode changes.
                    passwordEditText.setSelection(passwordEditText.getText().length());
                } else {
                    //隐藏我的密码
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEditText.setSelection(passwordEditText.getText().length());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running is stopped, so it no longer holds this screen.
        if (scheduler != null) scheduler.stop();
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        // Read from the current user at submit time; submit does not check it, and the number
        // checks live only in getSmsCode.
        String mobile = UserService.getInstance().getUser().getMobile();
        final String password = passwordEditText.getText().toString().trim();
        final String code = smsCodeEditText.getText().toString().trim();

        // Exactly 6 characters are required. For example, 123456 passes, while 12345 and 1234567
        // are rejected; digits are not enforced by this check.
        if (TextUtils.isEmpty(password) || password.length() != 6) {
            Toaster.show(this, "请输入 6 位数字支付密码");
            return;
        }

        // At least 4 characters, so 1234 and 12345 both pass.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            Toaster.show(this, "请输入 4 位验证码");
            return;
        }

        LoadingDialog.show(this);

        // The number, password and code go to the service in one call. onNext shows any message
        // the service emits, and only onComplete closes the screen.
        UserService.getInstance().setPaymentPassword(mobile, password, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String msg) {
                        Toaster.show(SetPaymentPasswordActivity.this, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        // Failure leaves the screen open with the cancel result set, so the user
                        // can retry.
                        setResult(Constants.RESULT_CODE_SET_PAYMENT_PASSWORD_CANCEL);
                        Toaster.show(SetPaymentPasswordActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                        // The success result is set before finish() so that it is the result the
                        // caller receives.
                        setResult(Constants.RESULT_CODE_SET_PAYMENT_PASSWORD_SUCCESS);
                        finish();
                    }
                });
    }

    @OnClick(R.id.btn_get_sms_code)
    public void getSmsCode(View view) {
        String mobile = UserService.getInstance().getUser().getMobile();

        // An empty number means none is bound and gets its own message, separate from a number
        // shorter than 11 characters.
        if (TextUtils.isEmpty(mobile)) {
            Toaster.show(this, "请先绑定手机号");
            return;
        }
        if (mobile.length() < 11) {
            Toaster.show(this, "手机号不正确");
            return;
        }

        UserService.getInstance().getSmsCode(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean ok) {
                        // Only a true emission starts the countdown; false is silently ignored and
                        // an error shows its message.
                        if (ok) {
                            getCodeCountdown();
                            Toaster.show(SetPaymentPasswordActivity.this, "验证码已发送");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(SetPaymentPasswordActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Restarts the 60-second lockout on the shared Scheduler. The button is disabled and
     * relabelled in onStart, relabelled with the seconds Scheduler reports in onUpdate, and
     * restored in onFinish.
     */
    private void getCodeCountdown() {
        if (scheduler == null) {
            scheduler = new Scheduler();
        }
        scheduler.start(60, new Scheduler.OnScheduleListener() {
            @Override
            public void onStart() {
                btnGetSmsCode.setText("60秒后重试");
                btnGetSmsCode.setEnabled(false);
            }

            @Override
            public void onUpdate(int seconds) {
                btnGetSmsCode.setText(String.format("%d秒后重试", seconds));
            }

            @Override
            public void onFinish() {
                btnGetSmsCode.setText("获取验证码");
                btnGetSmsCode.setEnabled(true);
            }
        });
    }
}
