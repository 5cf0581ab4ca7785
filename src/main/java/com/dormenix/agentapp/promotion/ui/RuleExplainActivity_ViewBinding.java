/*
 * Connects RuleExplainActivity's back button to its back() method and can undo that link. The
 * one-argument constructor searches the activity window's decor view. unbind removes the listener
 * and drops the stored view and target, so the binding no longer holds the activity.
 */
package com.dormenix.agentapp.promotion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class RuleExplainActivity_ViewBinding implements Unbinder {
  private RuleExplainActivity target;

  private View view7f090033;

  @UiThread
  public RuleExplainActivity_ViewBinding(RuleExplainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RuleExplainActivity_ViewBinding(final RuleExplainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws at bind time if btn_back is missing from the layout, rather than
    // failing later on a tap.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view7f090033 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // calls back() once.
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
    RuleExplainActivity target = this.target;
    // After the first unbind the target is null, so a second call throws instead of touching the
    // cleared view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    view7f090033.setOnClickListener(null);
    view7f090033 = null;
  }
}
