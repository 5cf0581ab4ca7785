/*
 * Connects MyWanCoinActivity's annotated fields and its back handler to views in a layout. The
 * constructor finds the refresh layout, list and balance text by id and assigns them to the
 * activity's fields. It also attaches a debounced click listener to btn_back that calls back().
 * unbind reverses this: it clears the fields and the listener, and it may be called only once.
 */
package com.dormenix.agentapp.finance.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dormenix.agentapp.R;

public class MyWanCoinActivity_ViewBinding implements Unbinder {
  private MyWanCoinActivity target;

  /**
   * Kept only so unbind can detach the click listener from the back button.
   */
  private View view7f090033;

  @UiThread
  public MyWanCoinActivity_ViewBinding(MyWanCoinActivity target) {
    // Uses the window's decor view as the root, so the ids are searched through the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWanCoinActivity_ViewBinding(final MyWanCoinActivity target, View source) {
    this.target = target;

    View view;
    // The text names the field in the error raised when the view is absent or has the wrong type.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.text_view_balance, "field 'balanceTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view7f090033 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one burst of taps calls back()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.back(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWanCoinActivity target = this.target;
    // A second unbind finds target already null and fails instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.ptrFrameLayout = null;
    target.recyclerView = null;
    target.balanceTextView = null;

    view7f090033.setOnClickListener(null);
    view7f090033 = null;
  }
}
