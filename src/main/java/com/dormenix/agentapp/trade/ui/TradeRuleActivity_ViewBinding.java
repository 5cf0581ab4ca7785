/*
 * Connects a TradeRuleActivity to its views. The constructor looks up the intro label and assigns
 * it to the activity's field. It then attaches click listeners that forward the back and intro
 * views to the activity's back and onIntroViewClicked methods. Each lookup is required, so a
 * missing view id fails when binding. unbind undoes this once, dropping the listeners and
 * references.
 */
package com.dormenix.agentapp.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class TradeRuleActivity_ViewBinding implements Unbinder {
  private TradeRuleActivity target;

  private View view2131296307;

  private View view2131296506;

  @UiThread
  public TradeRuleActivity_ViewBinding(TradeRuleActivity target) {
    // Searches the whole activity window, using the decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeRuleActivity_ViewBinding(final TradeRuleActivity target, View source) {
    this.target = target;

    View view;
    target.introTextView = Utils.findRequiredViewAsType(source, R.id.introTextView, "field 'introTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introView, "method 'onIntroViewClicked'");
    view2131296506 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeRuleActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.introTextView = null;

    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296506.setOnClickListener(null);
    view2131296506 = null;
  }
}
