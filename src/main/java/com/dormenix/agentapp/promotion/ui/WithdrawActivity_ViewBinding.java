/*
 * Wires WithdrawActivity's views and click handlers from its layout, and undoes that wiring on
 * unbind. The constructor finds four views by id and stores them in the activity's fields. It then
 * attaches debounced click listeners to the back button and the withdraw text view, and keeps both
 * views so unbind can clear their listeners. unbind works once: a second call throws
 * IllegalStateException because target is already null.
 */
package com.dormenix.agentapp.promotion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View view2131296307;

  private View view2131296907;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_amount, "field 'tvAllAmount'", TextView.class);
    target.tvRealAmount = Utils.findRequiredViewAsType(source, R.id.tv_real_amount, "field 'tvRealAmount'", TextView.class);
    target.etZfb = Utils.findRequiredViewAsType(source, R.id.et_zfb_no, "field 'etZfb'", EditText.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_withdraw, "method 'withdraw'");
    view2131296907 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes it the bound flag checked above.
    this.target = null;

    target.tvAllAmount = null;
    target.tvRealAmount = null;
    target.etZfb = null;
    target.etName = null;

    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296907.setOnClickListener(null);
    view2131296907 = null;
  }
}
