/*
 * Lets the user bind a new mobile number. onCreate caches the current user's number and either
 * shows it or hides its label. getSmsCode checks the typed number and asks UserService for a code.
 * submit checks the number and code and calls bindMobile. Both requests run on the io scheduler
 * and report back on the main thread, where toasts and the loading dialog are shown. currentMobile
 * is shared by onCreate and both click handlers, so a new number equal to the bound one is
 * rejected before any request is sent.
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
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.Scheduler;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SetMobileActivity extends AppCompatActivity {

    @BindView(R.id.edit_text_new_mobile)
    EditText mobileEditText;

    @BindView(R.id.edit_text_sms_code)
    EditText smsCodeEditText;

    @BindView(R.id.btn_get_sms_code)
    TextView btnGetSmsCode;

    @BindView(R.id.text_view_current_mobile)
    TextView currentMobileTextView;
    /**
     * Read once in onCreate and may be null or empty when no number is bound; String.equals(null)
     * is false, so the duplicate checks then never match.
     */
    private String currentMobile;

    /**
     * Created on the first successful code request and reused for every later countdown.
     */
    private Scheduler scheduler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_mobile);

        ButterKnife.bind(this);

        // getUser() is dereferenced directly, so a user must already be set in UserService before
        // this screen opens.
        currentMobile = UserService.getInstance().getUser().getMobile();

        if (TextUtils.isEmpty(currentMobile)) {
            // 隐藏显示当前手机号
            currentMobileTextView.setVisibility(View.GONE);
            mobileEditText.setHint("请输入手机号");
        } else {
            currentMobileTextView.setText("当前手机号：" + currentMobile);
            mobileEditText.setHint("请输入新的手机号");
        }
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
        final String mobile = mobileEditText.getText().toString().trim();
        final String code = smsCodeEditText.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            Toaster.show(this, "请输入手机号");
            return;
        }

        // Only a minimum length is checked. For example, 12345678901 (11 characters) passes and
        // 1234567890 (10) is rejected; longer input and non-digits are not rejected here.
        if (mobile.length() < 11) {
            Toaster.show(this, "手机号输入有误");
            return;
        }

        if (mobile.equals(currentMobile)) {
            Toaster.show(this, "新手机号与原手机号相同");
            return;
        }

        // Any code of at least 4 characters passes, so both 1234 and 12345 are sent.
        if (TextUtils.isEmpty(code) || code.length() < 4) {
            Toaster.show(this, "请输入 4 位验证码");
            return;
        }

        // The dialog stays up until onError or onComplete hides it; onNext only shows the message
        // the service emits.
        LoadingDialog.show(this);
        UserService.getInstance().bindMobile(mobile, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String msg) {
                        Toaster.show(SetMobileActivity.this, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        // On failure the screen stays open with the cancel result set, so the user
                        // can correct the input and submit again.
                        setResult(Constants.RESULT_CODE_BIND_MOBILE_CANCEL);
                        Toaster.show(SetMobileActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                        // The success result is set before finish() so that it is the result
                        // delivered to the caller.
                        setResult(Constants.RESULT_CODE_BIND_MOBILE_SUCCESS);
                        finish();
                    }
                });
    }

    @OnClick(R.id.btn_get_sms_code)
    public void getSmsCode(View view) {
        // Runs the same three number checks as submit, so a code is only requested for a number
        // that submit would also accept.
        final String mobile = mobileEditText.getText().toString().trim();

        if (TextUtils.isEmpty(mobile)) {
            Toaster.show(this, "请输入手机号");
            return;
        }

        if (mobile.length() < 11) {
            Toaster.show(this, "手机号输入有误");
            return;
        }

        if (mobile.equals(currentMobile)) {
            Toaster.show(this, "新手机号与原手机号相同");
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
                        // The countdown starts only when the service emits true; a false emission
                        // shows nothing, and an error shows its message.
                        if (ok) {
                            getCodeCountdown();
                            Toaster.show(SetMobileActivity.this, "验证码已发送");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toaster.show(SetMobileActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs a 60-second lockout of the code button on the shared Scheduler. onStart sets the first
     * label and disables the button, onUpdate rewrites the label with the seconds Scheduler
     * reports, and onFinish restores the text and re-enables the button.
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
