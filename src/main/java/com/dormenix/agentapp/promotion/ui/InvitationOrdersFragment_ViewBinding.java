/*
 * Binds the header layouts and the empty-hint view of InvitationOrdersFragment on top of the base
 * fragment binding, and routes clicks on the hint to share.
 */
package com.dormenix.agentapp.promotion.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment_ViewBinding;

public class InvitationOrdersFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private InvitationOrdersFragment target;

  private View view2131296890;

  @UiThread
  public InvitationOrdersFragment_ViewBinding(final InvitationOrdersFragment target, View source) {
    // The base binding runs first and binds the views the superclass declares.
    super(target, source);

    this.target = target;

    View view;
    target.llNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'llNew'", LinearLayout.class);
    target.llOrder = Utils.findRequiredViewAsType(source, R.id.ll_order, "field 'llOrder'", LinearLayout.class);
    // One lookup serves both the tvNoData field and its click listener, and the view is kept so
    // unbind can clear it.
    view = Utils.findRequiredView(source, R.id.tv_no_data, "field 'tvNoData' and method 'share'");
    target.tvNoData = Utils.castView(view, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    view2131296890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    InvitationOrdersFragment target = this.target;
    // Unbinding twice throws; this binding's fields and listener are cleared before the base
    // unbind runs.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNew = null;
    target.llOrder = null;
    target.tvNoData = null;

    view2131296890.setOnClickListener(null);
    view2131296890 = null;

    super.unbind();
  }
}
