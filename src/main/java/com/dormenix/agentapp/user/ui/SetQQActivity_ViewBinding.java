/*
 * Wires SetQQActivity's qqEditText field and its back and submit handlers to the layout, and
 * detaches them in unbind. The constructor finds each view by id, assigns the text field, and
 * installs debouncing listeners that call back or submit. The two clicked views are stored so
 * unbind can remove their listeners. unbind nulls the activity's field and may run only once.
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

public class SetQQActivity_ViewBinding implements Unbinder {
  private SetQQActivity target;

  private View view2131296307;

  private View view2131296350;

  @UiThread
  public SetQQActivity_ViewBinding(SetQQActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetQQActivity_ViewBinding(final SetQQActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup, so a layout without edit_text_qq fails here rather than leaving the field
    // null.
    target.qqEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_qq, "field 'qqEditText'", EditText.class);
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
    SetQQActivity target = this.target;
    // Clearing target first turns a second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qqEditText = null;

    // The listeners hold the activity through the captured target, so they are removed before the
    // views are released.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296350.setOnClickListener(null);
    view2131296350 = null;
  }
}
