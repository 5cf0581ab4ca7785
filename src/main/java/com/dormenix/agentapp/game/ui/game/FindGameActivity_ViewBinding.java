/*
 * Connects FindGameActivity's annotated fields and back-button click to views found under a source
 * view, and clears them again on unbind.
 */
package com.dormenix.agentapp.game.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class FindGameActivity_ViewBinding implements Unbinder {
  private FindGameActivity target;

  private View btnBackView;

  @UiThread
  public FindGameActivity_ViewBinding(FindGameActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindGameActivity_ViewBinding(final FindGameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", VerticalTabLayout.class);

    btnBackView = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so one double tap does
    // not run back twice.
    btnBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.back(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindGameActivity target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
