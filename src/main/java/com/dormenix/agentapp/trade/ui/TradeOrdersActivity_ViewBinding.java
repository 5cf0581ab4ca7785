/*
 * Binds TradeOrdersActivity's pager, its tab layout and its back button, and undoes that in
 * unbind. Only the back button's view is kept, because it is the one view whose listener must be
 * cleared. unbind throws if it is called a second time.
 */
package com.dormenix.agentapp.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class TradeOrdersActivity_ViewBinding implements Unbinder {
  private TradeOrdersActivity target;

  private View view7f090033;

  @UiThread
  public TradeOrdersActivity_ViewBinding(TradeOrdersActivity target) {
    // Searching from the decor view covers the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeOrdersActivity_ViewBinding(final TradeOrdersActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view7f090033 = view;
    // Taps that arrive before the posted re-enable has run are dropped, so back is not called
    // twice.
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
    TradeOrdersActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    view7f090033.setOnClickListener(null);
    view7f090033 = null;
  }
}
