/*
 * Wires LoginByUsernameActivity to its layout. The constructor fills the two input fields on the
 * activity and gives six clickable views a debouncing listener that calls the handler of the same
 * name. Those six views are held so that unbind can remove their listeners; unbind then clears the
 * activity fields and refuses a second call.
 */
package com.dormenix.agentapp.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class LoginByUsernameActivity_ViewBinding implements Unbinder {
  private LoginByUsernameActivity target;

  private View btnBackView;
  private View btnLoginView;
  private View btnLoginByMobileView;
  private View btnUserAgreementView;
  private View tvForgetPasswordView;
  private View tvRegisterView;

  @UiThread
  public LoginByUsernameActivity_ViewBinding(LoginByUsernameActivity target) {
    // The search root defaults to the window's decor view, which needs the content view to be set
    // beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginByUsernameActivity_ViewBinding(final LoginByUsernameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view; a missing id or a view of another type
    // fails with the quoted field description.
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_username, "field 'usernameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'passwordEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    btnBackView = view;
    // The listener captures the final target, which is why unbind must drop these listeners.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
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
    view = Utils.findRequiredView(source, R.id.btn_login_by_mobile, "method 'loginByMobile'");
    btnLoginByMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByMobile(p0);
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
    LoginByUsernameActivity target = this.target;
    // A cleared target means unbind has already run, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The input fields are nulled on the activity before the kept views are detached.
    target.usernameEditText = null;
    target.passwordEditText = null;

    // Each listener is removed and its view reference dropped, so this object holds no view
    // afterwards.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnLoginByMobileView.setOnClickListener(null);
    btnLoginByMobileView = null;
    btnUserAgreementView.setOnClickListener(null);
    btnUserAgreementView = null;
    tvForgetPasswordView.setOnClickListener(null);
    tvForgetPasswordView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
  }
}
