/*
 * A screen with a single QQ number field; onCreate inflates the layout and binds it, the back
 * button closes the screen, and submit saves the QQ through UserService.
 */
package com.dormenix.agentapp.user.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.main.Constants;
import com.dormenix.agentapp.user.service.UserService;
import com.dormenix.agentapp.utils.LoadingDialog;
import com.dormenix.agentapp.utils.Toaster;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class SetQQActivity extends AppCompatActivity {

    @BindView(R.id.edit_text_qq)
    EditText qqEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_qq);

        // Binding must follow setContentView so that qqEditText and the buttons exist to be found.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.btn_submit)
    public void submit(View view) {
        String qq = qqEditText.getText().toString().trim();
        if (TextUtils.isEmpty(qq)) {
            Toaster.show(this, "请输入QQ号");
            return;
        }

        LoadingDialog.show(this);
        UserService.getInstance().setQQ(qq)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String msg) {
                        Toaster.show(SetQQActivity.this, msg);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LoadingDialog.hide();
                        // The screen stays open so the user can correct the number and retry.
                        setResult(Constants.RESULT_CODE_SET_QQ_CANCEL);
                        Toaster.show(SetQQActivity.this, e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        LoadingDialog.hide();
                        setResult(Constants.RESULT_CODE_SET_QQ_SUCCESS);
                        finish();
                    }
                });
    }

}
