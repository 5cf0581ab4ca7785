/*
 * Profile screen that shows the user's name, mobile and payment-password state and opens a
 * sub-screen for each setting. All buttons share one click handler, and every sub-screen is
 * started for a result under one request code. onActivityResult then updates the display by result
 * code: username and mobile changes are also passed on to this screen's caller through setResult,
 * while a payment-password change only updates this screen. A mobile change also triggers a server
 * profile refresh whose reply rewrites name and mobile.
 */
package com.dormenix.agentapp.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.btn_back)
    ImageButton btnBack;

    @BindView(R.id.btn_set_username)
    View btnSetUsername;

    @BindView(R.id.btn_set_mobile)
    View btnSetMobile;

    @BindView(R.id.btn_set_qq)
    View btnSetQQ;

    @BindView(R.id.btn_set_payment_passwod)
    View btnSetPaymentPassword;

    @BindView(R.id.btn_logout)
    Button btnLogout;

    @BindView(R.id.text_view_username)
    TextView usernameTextView;

    @BindView(R.id.text_view_mobile)
    TextView mobileTextView;

    @BindView(R.id.text_view_mobile_title)
    TextView mobileTitleTextView;

    @BindView(R.id.text_view_password)
    TextView passwordTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        ButterKnife.bind(this);

        // The activity is the only click listener; onClick tells the buttons apart by view id.
        btnBack.setOnClickListener(this);
        btnSetUsername.setOnClickListener(this);
        btnSetMobile.setOnClickListener(this);
        btnSetQQ.setOnClickListener(this);
        btnSetPaymentPassword.setOnClickListener(this);
        btnLogout.setOnClickListener(this);

        // Initial display comes from UserService's current user; afterwards the labels change only
        // through onActivityResult or the profile refresh.
        User user = UserService.getInstance().getUser();
        usernameTextView.setText(user.getUsername());
        showMobile(user.getMobile());
        showPassword(user.isPaymentPassword());
    }

    @Override
    public void onClick(View v) {
        // Ids without a case fall through with no action.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_set_username:
                startActivity(ModifyUsernameActivity.class);
                break;
            case R.id.btn_set_mobile:
                startActivity(SetMobileActivity.class);
                break;
            case R.id.btn_set_payment_passwod:
                startActivity(SetPaymentPasswordActivity.class);
                break;
            case R.id.btn_set_qq:
                startActivity(SetQQActivity.class);
                break;
            case R.id.btn_logout:
                // Logout goes through UserService and then closes the screen without setting any
                // result code.
                UserService.getInstance().logout();
                finish();
                break;
        }
    }

    /**
     * Every sub-screen uses the same request code; onActivityResult tells them apart only by result
     * code.
     */
    public void startActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivityForResult(intent, Constants.REQUEST_CODE_MODIFY_USER_INFO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results under any other request code are ignored.
        if (requestCode == Constants.REQUEST_CODE_MODIFY_USER_INFO) {
            // Unmatched result codes, such as the username cancel code or a plain back, leave the
            // display unchanged.
            switch (resultCode) {
                // The username changed; the local user is reread and the code is
                // passed on to this screen's caller.
                case Constants.RESULT_CODE_MODIFY_USERNAME_SUCCESS:
                    usernameTextView.setText(UserService.getInstance().getUser().getUsername());
                    setResult(Constants.RESULT_CODE_MODIFY_USERNAME_SUCCESS);
                    break;
                case Constants.RESULT_CODE_BIND_MOBILE_SUCCESS:
                    // The mobile changed; the local copy is shown now, then refreshed
                    // from the server.
                    showMobile(UserService.getInstance().getUser().getMobile());
                    // The refresh is asynchronous, so the mobile just shown may be replaced when
                    // the server reply arrives.
                    updateUserProfile();
                    setResult(Constants.RESULT_CODE_BIND_MOBILE_SUCCESS);
                    break;
                case Constants.RESULT_CODE_SET_PAYMENT_PASSWORD_SUCCESS:
                    // This only flips the display to set; the payment password flag is not
                    // reread.
                    showPassword(true);
                    break;
            }
        }

    }

    private void updateUserProfile() {
        // Fetches the profile on an IO thread and applies it on the main thread; errors are
        // swallowed, so on failure the locally read mobile stays shown.
        UserService.getInstance().getUserProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<User>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(User user) {
                        // Overwrites name and mobile with server values; the payment-password
                        // label is not touched.
                        usernameTextView.setText(user.getUsername());
                        showMobile(user.getMobile());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * An empty or null mobile shows the set-up prompt in orange under the plain mobile title;
     * otherwise the number appears in normal text color under the rebind title.
     */
    private void showMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            mobileTitleTextView.setText("手机号");
            mobileTextView.setText("去设置");
            mobileTextView.setTextColor(getResources().getColor(R.color.orange));
        } else {
            mobileTitleTextView.setText("换绑手机号");
            mobileTextView.setText(mobile);
            mobileTextView.setTextColor(getResources().getColor(R.color.text));
        }
    }

    /**
     * Two states only: set shows the "set" label in text color, unset shows the set-up prompt in
     * orange, matching the empty-mobile style.
     */
    private void showPassword(boolean set) {
        if (set) {
            passwordTextView.setText("已设置");
            passwordTextView.setTextColor(getResources().getColor(R.color.text));
        } else {
            passwordTextView.setText("去设置");
            passwordTextView.setTextColor(getResources().getColor(R.color.orange));
        }
    }
}
