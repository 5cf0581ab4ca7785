/*
 * Binds RegisterActivity's name and password fields, password toggle and register button, and
 * routes clicks on the register, user-agreement and back buttons to its register, userAgreement
 * and back methods. The register button is looked up once and serves both as the btRegister field
 * and as a click target. Unbind nulls the four fields, detaches the three listeners and throws if
 * called twice.
 */
package com.dormenix.agentapp.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * These three view references exist only so unbind can remove each click listener.
   */
  private View view2131296304;

  private View view2131296354;

  private View view2131296307;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'etName'", EditText.class);
    target.etPass = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'etPass'", EditText.class);
    target.toggleButton = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'toggleButton'", ToggleButton.class);
    // One look-up feeds both the field and the listener; the description names both uses for the
    // error when the id is missing.
    view = Utils.findRequiredView(source, R.id.bt_register, "field 'btRegister' and method 'register'");
    // castView throws if the view under bt_register is not a Button.
    target.btRegister = Utils.castView(view, R.id.bt_register, "field 'btRegister'", Button.class);
    view2131296304 = view;
    // The debouncing listener ignores repeat clicks until a posted reset runs, so a double tap
    // starts one registration.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register(p0);
      }
    });
    // The agreement and back buttons get no field; they are held only as listener targets.
    view = Utils.findRequiredView(source, R.id.btn_user_agreement, "method 'userAgreement'");
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.userAgreement(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.etPass = null;
    target.toggleButton = null;
    target.btRegister = null;

    // Detaching the listeners drops their captured reference to the activity before the views are
    // released.
    view2131296304.setOnClickListener(null);
    view2131296304 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
