/*
 * Drives sign-in by mobile number and SMS code. getSmsCode validates the number, asks UserService
 * for a code and, when one is sent, starts a 60-second countdown on the request button. login
 * validates both fields, shows a loading dialog and calls loginByMobile. Results leave the screen
 * as UserMessageEvent posts on the default EventBus, each carrying the eventMsg from the launching
 * intent, followed by finish(). Switching to username login also goes out as an event rather than
 * a direct start, while the agreement, password-reset and register screens are started directly.
 * Both network calls run on the io scheduler and report back on the main thread.
 */
package com.dormenix.agentapp.user.ui;

import android.content.Intent;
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
import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.Scheduler;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class LoginActivity extends AppCompatActivity {

    @BindView(R.id.btn_get_sms_code)
    TextView btnGetSmsCode;
    @BindView(R.id.edit_text_mobile)
    EditText mobileEditText;
    @BindView(R.id.edit_text_sms_code)
    EditText smsCodeEditText;

    /**
     * Comes from the intent extra "event_msg" and is null when that extra is absent; it is passed
     * unchanged into every posted UserMessageEvent and to the register screen.
     */
    private String eventMsg;
    /**
     * Created on the first successful code request and reused afterwards, so onDestroy has at most
     * one countdown to stop.
     */
    private Scheduler scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        eventMsg = getIntent().getStringExtra("event_msg");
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

    /**
     * Runs the resend countdown: onStart disables the button and shows 60 seconds, each onUpdate
     * rewrites the remaining count, and onFinish restores the label and re-enables the button. The
     * 60 passed to start must match the text set in onStart.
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

    @OnClick(R.id.btn_login_by_username)
    public void loginByUsername(View view) {
        // SHOW_LOGIN_BY_USERNAME is posted before finishing; whoever receives it decides what opens
        // next, and eventMsg is handed on with it.
        EventBus.getDefault().post(new UserMessageEvent(UserMessageEvent.SHOW_LOGIN_BY_USERNAME, eventMsg));
        finish();
    }

    @OnClick(R.id.btn_get_sms_code)
    public void getSmsCode(View view) {
        // The number is trimmed before it is checked, so surrounding spaces don't count toward its
        // length; an empty field and anything under 11 characters each get their own toast, and no
        // request is sent.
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
                        // When the service reports false, the button stays enabled and no toast
                        // appears; only true starts the countdown.
                        if (isSent) {
                            getCodeCountdown();
                            Toaster.show(LoginActivity.this, "验证码已发送");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(LoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick(R.id.btn_login)
    public void login(View view) {
        String mobile = mobileEditText.getText().toString().trim();
        String smsCode = smsCodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toaster.show(this, "请输入手机号");
            return;
        }
        if (mobile.length() < 11) {
            Toaster.show(this, "手机号输入有误");
            return;
        }
        // The code must be non-empty and at least 4 characters long, so "123" is rejected here
        // before any request is made.
        if (TextUtils.isEmpty(smsCode) || smsCode.length() < 4) {
            Toaster.show(this, "请输入 4 位验证码");
            return;
        }

        // Both terminal callbacks below, onError and onComplete, hide this dialog again.
        LoadingDialog.show(this);
        UserService.getInstance().loginByMobile(mobile, smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The emitted User is not used here; MineFragment reads the user from
                    // UserService when it gets LOGIN_SUCCESS.
                    @Override
                    public void onNext(User user) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        Toaster.show(LoginActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                        // Success is signalled through onComplete rather than onNext, so
                        // LOGIN_SUCCESS is posted only after the stream ends without error.
                        EventBus.getDefault().post(new UserMessageEvent(UserMessageEvent.LOGIN_SUCCESS, eventMsg));
                        finish();
                    }
                });
    }

    @OnClick(R.id.btn_user_agreement)
    public void userAgreement(View view) {
        startActivity(new Intent(this, AgreementActivity.class));
    }

    @OnClick(R.id.tv_forget_password)
    public void forgetPassword(View view) {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.tv_register)
    public void register(View view) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("msg", eventMsg);
        // Request code 2 is the value onActivityResult checks, and RegisterActivity receives
        // eventMsg under the key "msg".
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful registration closes this login screen as well; a cancelled or other result
        // leaves it open.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
