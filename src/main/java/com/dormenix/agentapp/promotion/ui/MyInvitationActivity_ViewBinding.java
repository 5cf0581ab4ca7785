/*
 * Binds MyInvitationActivity's pager and tab layout to views from its layout and sends back-button
 * clicks to its back method; unbind clears the fields and the listener.
 */
package com.dormenix.agentapp.promotion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class MyInvitationActivity_ViewBinding implements Unbinder {
  private MyInvitationActivity target;

  /**
   * Kept only so unbind can remove the back button's listener.
   */
  private View view2131296307;

  @UiThread
  public MyInvitationActivity_ViewBinding(MyInvitationActivity target) {
    // Without an explicit root the whole decor view is searched, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInvitationActivity_ViewBinding(final MyInvitationActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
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
    MyInvitationActivity target = this.target;
    // Unbinding twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    // Detaching the listener stops later clicks from reaching the finished activity.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
