/*
 * Wires SetMobileActivity's view fields and click handlers to its layout and detaches them again.
 * The constructor finds each required view by id and assigns it to the activity's package-visible
 * field. It also installs debouncing click listeners that forward to getSmsCode, back and submit.
 * The clicked views are kept in view2131296318, view2131296307 and view2131296350 so unbind can
 * remove their listeners later. unbind may run once; afterwards the activity's view fields are
 * null.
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

public class SetMobileActivity_ViewBinding implements Unbinder {
  private SetMobileActivity target;

  private View view2131296318;

  private View view2131296307;

  private View view2131296350;

  @UiThread
  public SetMobileActivity_ViewBinding(SetMobileActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetMobileActivity_ViewBinding(final SetMobileActivity target, View source) {
    this.target = target;

    View view;
    target.currentMobileTextView = Utils.findRequiredViewAsType(source, R.id.text_view_current_mobile, "field 'currentMobileTextView'", TextView.class);
    // The code button is found once and serves both as the btnGetSmsCode field and as the view
    // that receives the getSmsCode listener.
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode' and method 'getSmsCode'");
    target.btnGetSmsCode = Utils.castView(view, R.id.btn_get_sms_code, "field 'btnGetSmsCode'", TextView.class);
    view2131296318 = view;
    // The listeners capture the final target parameter and call the activity's public handlers
    // with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode(p0);
      }
    });
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_new_mobile, "field 'mobileEditText'", EditText.class);
    target.smsCodeEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_sms_code, "field 'smsCodeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view2131296350 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SetMobileActivity target = this.target;
    // target is cleared first, so a second unbind fails with IllegalStateException instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentMobileTextView = null;
    target.btnGetSmsCode = null;
    target.mobileEditText = null;
    target.smsCodeEditText = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
