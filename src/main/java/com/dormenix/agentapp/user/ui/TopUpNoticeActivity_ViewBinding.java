/*
 * Attaches TopUpNoticeActivity's back handler to the btn_back view and removes it again in unbind.
 * The constructor finds the required view and installs a debouncing listener that calls back. The
 * view is kept in view2131296307 so unbind can clear its listener. A second unbind throws because
 * target is already null.
 */
package com.dormenix.agentapp.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class TopUpNoticeActivity_ViewBinding implements Unbinder {
  private TopUpNoticeActivity target;

  private View view2131296307;

  @UiThread
  public TopUpNoticeActivity_ViewBinding(TopUpNoticeActivity target) {
    // Searches from the window's decor view, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopUpNoticeActivity_ViewBinding(final TopUpNoticeActivity target, View source) {
    this.target = target;

    View view;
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
    TopUpNoticeActivity target = this.target;
    // target doubles as the "still bound" flag; null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing the listener drops the activity reference held by the anonymous listener before the
    // view itself is forgotten.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
