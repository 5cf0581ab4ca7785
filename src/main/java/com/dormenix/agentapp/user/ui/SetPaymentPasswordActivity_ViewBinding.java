/*
 * Wires SetPaymentPasswordActivity's five view fields and three click handlers to its layout, and
 * undoes this in unbind. Every view is looked up as required, so a missing id makes binding throw
 * rather than leave a null field. Clicks on the code, back and submit views pass through
 * debouncing listeners to getSmsCode, back and submit. The toggle button is bound only as a field;
 * the activity installs its checked listener after binding. The three clickable views are kept in
 * the view2131296318, view2131296307 and view2131296350 fields so unbind can clear their
 * listeners.
 */
package com.dormenix.agentapp.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class SetPaymentPasswordActivity_ViewBinding implements Unbinder {
  private SetPaymentPasswordActivity target;

  private View view2131296318;

  private View view2131296307;

  private View view2131296350;

  @UiThread
  public SetPaymentPasswordActivity_ViewBinding(SetPaymentPasswordActivity target) {
    // Searches the decor view, which requires the content view to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPaymentPasswordActivity_ViewBinding(final SetPaymentPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.mobileTextView = Utils.findRequiredViewAsType(source, R.id.text_view_mobile, "field 'mobileTextView'", TextView.class);
    target.smsCodeEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_sms_code, "field 'smsCodeEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_password, "field 'passwordEditText'", EditText.class);
    // One lookup serves both the btnGetSmsCode field and the getSmsCode click listener.
    view = Utils.findRequiredView(source, R.id.btn_get_sms_code, "field 'btnGetSmsCode' and method 'getSmsCode'");
    target.btnGetSmsCode = Utils.castView(view, R.id.btn_get_sms_code, "field 'btnGetSmsCode'", TextView.class);
    view2131296318 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode(p0);
      }
    });
    // Only a field assignment; no click listener is set here because the activity handles checked
    // changes itself.
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'toggleButton'", ToggleButton.class);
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
    SetPaymentPasswordActivity target = this.target;
    // A cleared target means unbind already ran; it throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mobileTextView = null;
    target.smsCodeEditText = null;
    target.passwordEditText = null;
    target.btnGetSmsCode = null;
    target.toggleButton = null;

    // Clearing each listener releases the activity captured by the anonymous classes before the
    // stored views are dropped.
    view2131296318.setOnClickListener(null);
    view2131296318 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
