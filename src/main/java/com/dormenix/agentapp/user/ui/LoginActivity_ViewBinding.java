/*
 * Connects LoginActivity to its layout. The constructor looks up each view by id under the given
 * root, writes the three view fields into the activity and gives each clickable view a debouncing
 * click listener that forwards to the matching handler. The seven view references are kept only so
 * that unbind can detach those listeners later; unbind also clears the activity's fields and may
 * be called only once.
 */
package com.dormenix.agentapp.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnGetSmsCodeView;
  private View btnBackView;
  private View btnLoginByUsernameView;
  private View btnLoginView;
  private View btnUserAgreementView;
  private View tvForgetPasswordView;
  private View tvRegisterView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the search starts at the window's decor view, so the content view must
    // already be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the btnGetSmsCode field and the getSmsCode click handler;
    // findRequiredView fails with the quoted description when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode' and method 'getSmsCode'");
    target.btnGetSmsCode = Utils.castView(view, R.id.btn_get_sms_code, "field 'btnGetSmsCode'", TextView.class);
    btnGetSmsCodeView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the click to
    // the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode(p0);
      }
    });
    // The two text fields get no listeners, so they have no entry among the kept views.
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_mobile, "field 'mobileEditText'", EditText.class);
    target.smsCodeEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_sms_code, "field 'smsCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_by_username, "method 'loginByUsername'");
    btnLoginByUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByUsername(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'login'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_agreement, "method 'userAgreement'");
    btnUserAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'forgetPassword'");
    tvForgetPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPassword(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'register'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local and the field is cleared first, so a second unbind call
    // hits the exception instead of clearing everything again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields that the constructor assigned on the activity are reset.
    target.btnGetSmsCode = null;
    target.mobileEditText = null;
    target.smsCodeEditText = null;

    // Each kept view loses its listener, which held the activity through the captured target.
    btnGetSmsCodeView.setOnClickListener(null);
    btnGetSmsCodeView = null;
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnLoginByUsernameView.setOnClickListener(null);
    btnLoginByUsernameView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnUserAgreementView.setOnClickListener(null);
    btnUserAgreementView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
