/*
 * Connects a SaleSubAccountActivity to the views of its layout and later undoes that link. The
 * constructor looks up each required view by id and puts it, cast to the field's type, into the
 * matching field of the target. It also wires the back and confirm buttons to the target's back
 * and onConfirmButtonClicked methods through debouncing click listeners. unbind then nulls those
 * fields and detaches both listeners; it may run only once per binding, since a second call finds
 * target already cleared and throws.
 */
package com.dormenix.agentapp.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class SaleSubAccountActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null here marks the binding as cleared.
   */
  private SaleSubAccountActivity target;

  /**
   * Kept so unbind can remove the click listener from the back button.
   */
  private View view2131296307;

  /**
   * Kept so unbind can remove the click listener from the confirm button.
   */
  private View view2131296371;

  @UiThread
  public SaleSubAccountActivity_ViewBinding(SaleSubAccountActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SaleSubAccountActivity_ViewBinding(final SaleSubAccountActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type raises an exception naming
    // the field, so all these ids must stay in the activity's layout.
    target.gameNameTextView = Utils.findRequiredViewAsType(source, R.id.gameNameTextView, "field 'gameNameTextView'", TextView.class);
    target.subAccountTextView = Utils.findRequiredViewAsType(source, R.id.subAccountTextView, "field 'subAccountTextView'", TextView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", EditText.class);
    target.serverEditText = Utils.findRequiredViewAsType(source, R.id.serverEditText, "field 'serverEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amountEditText, "field 'amountEditText'", EditText.class);
    target.incomeTextView = Utils.findRequiredViewAsType(source, R.id.incomeTextView, "field 'incomeTextView'", TextView.class);
    target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", EditText.class);
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296307 = view;
    // The debouncing listener ignores a click that follows too closely on one still being handled,
    // so a fast double tap does not run back twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onConfirmButtonClicked'");
    view2131296371 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirmButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SaleSubAccountActivity target = this.target;
    // A second unbind throws here instead of running again on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first means any later unbind call is caught by the check above.
    this.target = null;

    target.gameNameTextView = null;
    target.subAccountTextView = null;
    target.titleEditText = null;
    target.serverEditText = null;
    target.passwordEditText = null;
    target.amountEditText = null;
    target.incomeTextView = null;
    target.descriptionEditText = null;
    target.imageRecyclerView = null;
    target.countTextView = null;

    // Removing the listeners drops the anonymous classes' hold on the activity, so the views no
    // longer reach it.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296371.setOnClickListener(null);
    view2131296371 = null;
  }
}
