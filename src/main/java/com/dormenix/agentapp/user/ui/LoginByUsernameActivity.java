/*
 * Signs in with a username and password. login checks minimum lengths, shows a loading dialog and
 * calls UserService.loginByUsername on the io scheduler, with results delivered on the main
 * thread; on completion it posts LOGIN_SUCCESS and finishes. The eventMsg from the launching
 * intent rides along on every posted event and is handed to the register screen. Switching to
 * mobile login is requested through an event rather than started here, and a successful register
 * result closes this screen.
 */
package com.dormenix.agentapp.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.event.UserMessageEvent;
import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录界面
 */
public class LoginByUsernameActivity extends AppCompatActivity {

    @BindView(R.id.edit_text_username)
    EditText usernameEditText;
    @BindView(R.id.edit_text_password)
    EditText passwordEditText;

    /**
     * Read from the extra "event_msg"; it is null when that extra is absent.
     */
    private String eventMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_username);
        ButterKnife.bind(this);
        eventMsg = getIntent().getStringExtra("event_msg");
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.btn_login)
    public void login(View view) {
        // Both inputs are trimmed before the checks, so surrounding spaces don't count toward
        // either length.
        String username = usernameEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        // A username under 5 characters, such as "abcd", stops here. The password check runs only
        // after the username passes, so one tap shows at most one toast.
        if (username.length() < 5) {
            Toaster.show(this, "请输入 5 位以上用户名");
            return;
        }
        if (password.length() < 6) {
            Toaster.show(this, "密码要求 6-14 位字母或数字，注意区分大小写");
            return;
        }
        LoadingDialog.show(this);
        UserService.getInstance().loginByUsername(username, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // The User value is ignored; only how the stream ends matters here.
                    @Override
                    public void onNext(User user) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog shown before the call is hidden on both error and completion,
                        // and then the error message is shown as a toast.
                        LoadingDialog.hide();
                        Toaster.show(LoginByUsernameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                        // As with mobile login, success is posted as LOGIN_SUCCESS on completion;
                        // MineFragment refreshes from it.
                        EventBus.getDefault().post(new UserMessageEvent(UserMessageEvent.LOGIN_SUCCESS, eventMsg));
                        finish();
                    }
                });
    }

    @OnClick(R.id.btn_login_by_mobile)
    public void loginByMobile(View view) {
        // SHOW_LOGIN_BY_MOBILE asks the receiver to switch to mobile login; this screen closes right
        // after posting.
        EventBus.getDefault().post(new UserMessageEvent(UserMessageEvent.SHOW_LOGIN_BY_MOBILE, eventMsg));
        finish();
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
        // Uses request code 2, which onActivityResult matches; eventMsg goes under the key "msg".
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("msg", eventMsg);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration that returns RESULT_OK ends this screen too; any other result keeps it
        // open.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
