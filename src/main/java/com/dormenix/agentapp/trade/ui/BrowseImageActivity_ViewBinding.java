/*
 * Connects BrowseImageActivity's annotated fields and its back handler to views in the layout, and
 * unbind reverses that. The single-argument constructor uses the window's decor view as the root
 * to search. Each lookup names its field or method so that a failure message points at the
 * binding.
 */
package com.dormenix.agentapp.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class BrowseImageActivity_ViewBinding implements Unbinder {
  private BrowseImageActivity target;

  /**
   * Keeps the back button so that unbind can detach its listener.
   */
  private View view2131296307;

  @UiThread
  public BrowseImageActivity_ViewBinding(BrowseImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrowseImageActivity_ViewBinding(final BrowseImageActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPage, "field 'viewPager'", ViewPager.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'textView'", TextView.class);
    target.topRelativeLayout = Utils.findRequiredView(source, R.id.topRelativeLayout, "field 'topRelativeLayout'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296307 = view;
    // A debouncing listener ignores taps that follow too closely on a previous one before calling
    // back.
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
    BrowseImageActivity target = this.target;
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.textView = null;
    target.topRelativeLayout = null;

    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
