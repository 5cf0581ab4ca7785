/*
 * Resets a forgotten password: the user asks for an SMS code for the bound mobile, then submits the
 * mobile, the code and a new password. On success the server's message is shown and the screen
 * closes.
 */
package com.dormenix.agentapp.user.ui;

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
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.Scheduler;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ForgetPasswordActivity extends AppCompatActivity {

    @BindView(R.id.edit_text_mobile)
    EditText mobileEditText;

    @BindView(R.id.edit_text_sms_code)
    EditText smsCodeEditText;

    @BindView(R.id.edit_text_password)
    EditText passwordEditText;

    @BindView(R.id.btn_get_sms_code)
    TextView btnGetSmsCode;

    private Scheduler scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        ButterKnife.bind(this);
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

    @OnClick(R.id.btn_get_sms_code)
    public void getSmsCode(View view) {
        String mobile = mobileEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toaster.show(this, "请输入手机号");
            return;
        }
        if (mobile.length() < 11) {
            Toaster.show(this, "手机号输入有误");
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
                    public void onNext(Boolean isSent) {
                        if (isSent) {
                            getCodeCountdown();
                            Toaster.show(ForgetPasswordActivity.this, "验证码已发送");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(ForgetPasswordActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        String mobile = mobileEditText.getText().toString().trim();
        String code = smsCodeEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toaster.show(this, "请输入手机号");
            return;
        }
        if (mobile.length() < 11) {
            Toaster.show(this, "手机号输入有误");
            return;
        }
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            Toaster.show(this, "请输入 4 位验证码");
            return;
        }
        if (password.length() < 6) {
            Toaster.show(this, "密码要求 6-14 位字母或数字，注意区分大小写");
            return;
        }

        LoadingDialog.show(this);
        UserService.getInstance().forgetPassword(mobile, code, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String msg) {
                        Toaster.show(ForgetPasswordActivity.this, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        Toaster.show(ForgetPasswordActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                        finish();
                    }
                });
    }

    /**
     * Locks the code button for 60 seconds, showing the seconds left, like the login screen.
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
