/*
 * Binds ProfileActivity's ten view fields, namely the back and logout buttons, four setting rows
 * and four labels, from a source view and clears them on unbind. It wires no click listeners;
 * ProfileActivity registers itself as listener in onCreate, so binding must happen before that.
 * Unbind nulls all ten fields and throws if the binding was already cleared.
 */
package com.dormenix.agentapp.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null marks a cleared binding.
   */
  private ProfileActivity target;

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Uses the decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // Typed look-ups cast and throw if the layout's view has another class; the four setting rows
    // stay plain Views and need only exist.
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    target.btnSetUsername = Utils.findRequiredView(source, R.id.btn_set_username, "field 'btnSetUsername'");
    target.btnSetMobile = Utils.findRequiredView(source, R.id.btn_set_mobile, "field 'btnSetMobile'");
    target.btnSetQQ = Utils.findRequiredView(source, R.id.btn_set_qq, "field 'btnSetQQ'");
    target.btnSetPaymentPassword = Utils.findRequiredView(source, R.id.btn_set_payment_passwod, "field 'btnSetPaymentPassword'");
    target.btnLogout = Utils.findRequiredViewAsType(source, R.id.btn_logout, "field 'btnLogout'", Button.class);
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_username, "field 'usernameTextView'", TextView.class);
    target.mobileTextView = Utils.findRequiredViewAsType(source, R.id.text_view_mobile, "field 'mobileTextView'", TextView.class);
    target.mobileTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_mobile_title, "field 'mobileTitleTextView'", TextView.class);
    target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.text_view_password, "field 'passwordTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileActivity target = this.target;
    // A second unbind throws rather than nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.btnSetUsername = null;
    target.btnSetMobile = null;
    target.btnSetQQ = null;
    target.btnSetPaymentPassword = null;
    target.btnLogout = null;
    target.usernameTextView = null;
    target.mobileTextView = null;
    target.mobileTitleTextView = null;
    target.passwordTextView = null;
  }
}
