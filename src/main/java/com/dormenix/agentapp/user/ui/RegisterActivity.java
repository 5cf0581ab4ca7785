/*
 * Registration screen: takes a username and password, registers them through UserService and, on
 * success, logs in with the same credentials in one chained request. Typing in either field
 * restyles the register button by length limits, but the button stays clickable and the click
 * handler applies its own looser check. A successful login toasts, sets RESULT_OK and finishes,
 * and on completion a login-success event carrying the "msg" extra from the starting intent is
 * posted on the default EventBus. A toggle switches the password field between hidden and plain
 * text.
 */
package com.dormenix.agentapp.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends AppCompatActivity {


    @BindView(R.id.edit_name)
    EditText etName;
    @BindView(R.id.edit_password)
    EditText etPass;
    @BindView(R.id.bt_register)
    Button btRegister;
    @BindView(R.id.show_password)
    ToggleButton toggleButton;

    /**
     * The starting intent's "msg" extra, forwarded unchanged in the login-success event; null when
     * the extra is absent.
     */
    private String eventMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        initView();
        // Only the event posted on completion reads this value.
        eventMsg = getIntent().getStringExtra("msg");
    }

    private void initView() {

        toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 选中时显示密码，否则隐藏密码
                if (isChecked) {
                    etPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // Puts the cursor back at the end of the text after the switch, in both
                    // branches.
                    etPass.setSelection(etPass.getText().length());
                } else {
                    etPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPass.setSelection(etPass.getText().length());
                }
            }
        });
        //监听文本框内容改变事件
        setTextListener(etName);
        setTextListener(etPass);
    }

    private void setTextListener(EditText et) {
        // Only afterTextChanged acts, so the button style is rechecked after every edit of either
        // field.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changeBtn();
            }
        });
    }

    //密码和用户名都符合条件时，按钮显示为可用样式
    private void changeBtn() {
        // Lengths here are untrimmed, so a name of six spaces gets the usable style but is
        // rejected on click once trimmed to empty.
        int passwordLength = etPass.getText().toString().length();
        int nameLength = etName.getText().toString().length();
        // Example: name "abcdef" (6) with password "abc12345" (8) gets bg_btn_0; a 12-character
        // name gets bg_btn_6 yet can still register.
        if (nameLength >= 6 && nameLength <= 11 && passwordLength >= 6 && passwordLength <= 14) {//符合条件
            btRegister.setBackgroundResource(R.drawable.bg_btn_0);
        } else {
            btRegister.setBackgroundResource(R.drawable.bg_btn_6);
        }
    }

    @OnClick(R.id.bt_register)
    public void register(View view) {


        // Trimmed before checking and sending, so surrounding spaces never reach the requests.
        final String name = etName.getText().toString().trim();
        final String pass = etPass.getText().toString().trim();

        //注册
        if (!TextUtils.isEmpty(name) && name.length() >= 6) {
            if (!TextUtils.isEmpty(pass) && pass.length() >= 6) {

                // The Boolean from registerName is not inspected: any emitted value starts the
                // login, and a registration error skips login and goes to onError.
                UserService.getInstance()
                        .registerName(name, pass)
                        .flatMap(new Function<Boolean, ObservableSource<User>>() {
                            @Override
                            public ObservableSource<User> apply(Boolean aBoolean) throws Exception {
                                return UserService.getInstance().loginByUsername(name, pass);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<User>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(User user) {
                                // Each emitted user toasts and finishes, so one login result
                                // closes the screen once.
                                Toaster.show(RegisterActivity.this, "登录成功");

                                Intent intent = new Intent();
                                // The caller receives RESULT_OK with an empty intent; no user data
                                // is attached.
                                RegisterActivity.this.setResult(RESULT_OK, intent);

                                RegisterActivity.this.finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Errors from either request are toasted with their message and
                                // the screen stays open for another try.
                                Toaster.show(RegisterActivity.this, e.getMessage());
                            }

                            @Override
                            public void onComplete() {
                                // Posted after onNext has already called finish; LOGIN_SUCCESS is the
                                // event code the receivers match on.
                                EventBus.getDefault().post(new UserMessageEvent(UserMessageEvent.LOGIN_SUCCESS, eventMsg));
                            }
                        });


            } else {
                // The message names a 6-14 range, while this check only requires six characters
                // after trimming.
                Toaster.show(this, "密码为6-14位数字或字母，区分大小写");
            }
        } else {
            Toaster.show(this, "账号为6-11位数字或字母，区分大小写");
        }

    }

    @OnClick(R.id.btn_user_agreement)
    public void userAgreement(View view) {
        // A plain start; nothing comes back from the agreement screen.
        startActivity(new Intent(this, AgreementActivity.class));
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        // Finishes without setting a result, so the caller gets the default RESULT_CANCELED.
        finish();
    }


    private void get() {

        UserService.getInstance()
                .loginByUsername("", "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User user) {


                    }

                    @Override
                    public void onError(Throwable e) {

                        LoadingDialog.hide();
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                        EventBus.getDefault().post(new UserMessageEvent(UserMessageEvent.LOGIN_SUCCESS, eventMsg));

                    }
                });
    }
}
