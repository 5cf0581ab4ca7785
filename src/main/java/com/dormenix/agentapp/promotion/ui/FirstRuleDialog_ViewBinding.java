/*
 * Connects FirstRuleDialog's btn_close to its back method with a debouncing click listener, and
 * undoes that link in unbind.
 */
package com.dormenix.agentapp.promotion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class FirstRuleDialog_ViewBinding implements Unbinder {
  private FirstRuleDialog target;

  private View view2131296309;

  @UiThread
  public FirstRuleDialog_ViewBinding(FirstRuleDialog target) {
    // Looks views up in the dialog window's decor view, so the dialog's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FirstRuleDialog_ViewBinding(final FirstRuleDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks btn_close; the description string names the
    // method for that error.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'back'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
