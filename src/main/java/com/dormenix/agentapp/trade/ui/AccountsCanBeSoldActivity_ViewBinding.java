/*
 * Connects AccountsCanBeSoldActivity's bound fields and its back click handler to views found
 * under a root view, and clears them again on unbind. The button view is kept so unbind can remove
 * its listener.
 */
package com.dormenix.agentapp.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dormenix.agentapp.R;

public class AccountsCanBeSoldActivity_ViewBinding implements Unbinder {
  private AccountsCanBeSoldActivity target;

  private View view7f090033;

  @UiThread
  public AccountsCanBeSoldActivity_ViewBinding(AccountsCanBeSoldActivity target) {
    // For an activity the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountsCanBeSoldActivity_ViewBinding(final AccountsCanBeSoldActivity target,
      View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type throws, with the field name in the message.
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    // Kept so unbind can detach the click listener from this button.
    view7f090033 = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive within the same short window, so
    // a double tap calls back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountsCanBeSoldActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.recyclerView = null;
    target.noDataView = null;

    view7f090033.setOnClickListener(null);
    view7f090033 = null;
  }
}
