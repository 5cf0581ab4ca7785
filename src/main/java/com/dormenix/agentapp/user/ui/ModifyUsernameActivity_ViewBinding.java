/*
 * Binds ModifyUsernameActivity's username label and edit field, and routes clicks on the back and
 * submit buttons to its back and submit methods. Views come from the given source, or from the
 * window's decor view when only the activity is passed. Unbind nulls both fields, detaches both
 * click listeners and throws if called twice.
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

public class ModifyUsernameActivity_ViewBinding implements Unbinder {
  private ModifyUsernameActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view2131296307;

  /**
   * Kept only so unbind can remove the submit button's listener.
   */
  private View view2131296350;

  @UiThread
  public ModifyUsernameActivity_ViewBinding(ModifyUsernameActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyUsernameActivity_ViewBinding(final ModifyUsernameActivity target, View source) {
    this.target = target;

    View view;
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_username, "field 'usernameTextView'", TextView.class);
    target.usernameEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_username, "field 'usernameEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296307 = view;
    // DebouncingOnClickListener ignores repeat clicks until a posted reset runs, so a fast double
    // tap on submit calls it once.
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
    ModifyUsernameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTextView = null;
    target.usernameEditText = null;

    // Clearing the listeners drops their captured reference to the activity.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
