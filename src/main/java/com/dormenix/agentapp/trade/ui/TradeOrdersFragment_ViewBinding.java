/*
 * Adds this fragment's noDataView field and back-button handler on top of
 * BaseRecyclerViewFragment_ViewBinding. The base binding runs first in the constructor and last in
 * unbind, after this class has cleared its own field and listener.
 */
package com.dormenix.agentapp.trade.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment_ViewBinding;

public class TradeOrdersFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private TradeOrdersFragment target;

  private View view7f090028;

  @UiThread
  public TradeOrdersFragment_ViewBinding(final TradeOrdersFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    // Found as a plain View because the fragment only toggles its visibility.
    target.noDataView = Utils.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    view = Utils.findRequiredView(source, R.id.backButton, "method 'back'");
    view7f090028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TradeOrdersFragment target = this.target;
    // A second unbind throws here, before the base unbind is reached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.noDataView = null;

    view7f090028.setOnClickListener(null);
    view7f090028 = null;

    super.unbind();
  }
}
