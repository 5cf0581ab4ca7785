/*
 * Shows the current username, takes a new one and submits it through UserService on an IO thread,
 * handling the reply on the main thread. A name shorter than six characters after trimming is
 * rejected before any request is made. A loading dialog covers the request; an error hides it,
 * sets the cancel result and keeps the screen open, while completion hides it, sets the success
 * result and closes.
 */
package com.dormenix.agentapp.user.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.user.model.User;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Screen that renames the current user, reporting the modify-username success or cancel code to
 * the activity that started it.
 */
public class ModifyUsernameActivity extends AppCompatActivity {

    @BindView(R.id.text_view_username)
    TextView usernameTextView;

    @BindView(R.id.edit_text_username)
    EditText usernameEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_username);
        ButterKnife.bind(this);

        // The label shows the name held by UserService; the edit field is read only when
        // submitting.
        User user = UserService.getInstance().getUser();
        usernameTextView.setText(user.getUsername());
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        // Trimmed first, so an input of "  abcde " counts as 5 characters and is rejected.
        String username = usernameEditText.getText().toString().trim();
        if (username.length() < 6) {
            Toaster.show(this, "请输入 6 位以上用户名");
            return;
        }

        // Shown before subscribing; both terminal callbacks, onError and onComplete, hide it
        // again.
        LoadingDialog.show(this);
        UserService.getInstance()
                .modifyUsername(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String msg) {
                        // Any server message is toasted; the result code is set only in the
                        // terminal callbacks.
                        Toaster.show(ModifyUsernameActivity.this, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        // The screen stays open for a retry; if the user then leaves with back,
                        // the caller receives this cancel code.
                        setResult(Constants.RESULT_CODE_MODIFY_USERNAME_CANCEL);
                        Toaster.show(ModifyUsernameActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                        // This is the code ProfileActivity listens for to refresh the username
                        // display.
                        setResult(Constants.RESULT_CODE_MODIFY_USERNAME_SUCCESS);
                        // Finishing delivers the success code to the caller's onActivityResult.
                        finish();
                    }
                });
    }
}
