/*
 * Binds HelpActivity's telephone and QQ texts and wires the back and customer-service clicks.
 */
package com.dormenix.agentapp.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

/**
 * Holds the activity and both clicked views, so that unbind can clear the fields and detach the
 * listeners it set.
 */
public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * The back button, kept so unbind can remove its listener; view2131296310 does the same for the
   * customer-service button.
   */
  private View view2131296307;

  private View view2131296310;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searches the window's whole decor view, so setContentView must already have run, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    target.telTextView = Utils.findRequiredViewAsType(source, R.id.text_view_tel, "field 'telTextView'", TextView.class);
    target.qqTextView = Utils.findRequiredViewAsType(source, R.id.text_view_qq, "field 'qqTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296307 = view;
    // The debouncing listener drops further clicks until a task it posts re-enables them, so a
    // double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_customer_service, "method 'customerService'");
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.customerService(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.telTextView = null;
    target.qqTextView = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the activity alive.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
  }
}
