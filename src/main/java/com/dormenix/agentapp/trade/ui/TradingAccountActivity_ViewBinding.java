/*
 * Binds the views and click handlers of a TradingAccountActivity to the activity's fields and
 * methods, and releases them again. The constructor looks up each required id in the source view
 * tree, casts it to the field's type, and stores it on the target. The submit and back buttons get
 * debounced click listeners that forward to target.submit and target.back. Those two views are
 * kept in fields so unbind can detach their listeners. unbind clears every bound field and may run
 * only once per binding.
 */
package com.dormenix.agentapp.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class TradingAccountActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
   * detected.
   */
  private TradingAccountActivity target;

  /**
   * Submit button kept so unbind can remove its click listener.
   */
  private View view2131296723;

  /**
   * Back button kept for the same reason; the activity has no field for it.
   */
  private View view2131296307;

  @UiThread
  public TradingAccountActivity_ViewBinding(TradingAccountActivity target) {
    // Uses the window's decor view as the lookup root, so every bound id must exist somewhere in
    // the activity's whole window hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradingAccountActivity_ViewBinding(final TradingAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text only names the field in that error.
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.subAccountTextView = Utils.findRequiredViewAsType(source, R.id.subAccountTextView, "field 'subAccountTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
    target.serverTextView = Utils.findRequiredViewAsType(source, R.id.serverTextView, "field 'serverTextView'", TextView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.priceTextView, "field 'priceTextView'", TextView.class);
    target.moneyTextView = Utils.findRequiredViewAsType(source, R.id.moneyTextView, "field 'moneyTextView'", TextView.class);
    target.titleTextView2 = Utils.findRequiredViewAsType(source, R.id.titleTextView2, "field 'titleTextView2'", TextView.class);
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.descriptionTextView, "field 'descriptionTextView'", TextView.class);
    target.screenshotRecyclerView = Utils.findRequiredViewAsType(source, R.id.screenshotRecyclerView, "field 'screenshotRecyclerView'", RecyclerView.class);
    // The submit view is looked up once and serves both the field and the click handler, which is
    // why the error text names both.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    view2131296723 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a fast double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    // Only a listener is bound here; the view is reachable afterwards through view2131296307
    // alone.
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
    TradingAccountActivity target = this.target;
    // A second call fails loudly instead of clearing an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind hit the check above.
    this.target = null;

    target.timeTextView = null;
    target.subAccountTextView = null;
    target.iconImageView = null;
    target.titleTextView = null;
    target.serverTextView = null;
    target.priceTextView = null;
    target.moneyTextView = null;
    target.titleTextView2 = null;
    target.descriptionTextView = null;
    target.screenshotRecyclerView = null;
    target.submitButton = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
