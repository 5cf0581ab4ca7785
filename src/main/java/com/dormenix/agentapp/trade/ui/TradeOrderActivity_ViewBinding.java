/*
 * Binds TradeOrderActivity's widget fields and its two click handlers from a view tree, and undoes
 * that in unbind. The constructor fills each field by id and wires the submit button to submit and
 * the back button to back. It keeps those two views so unbind can later remove their listeners.
 * unbind may run only once; after it, every bound field on the activity is null.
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

public class TradeOrderActivity_ViewBinding implements Unbinder {
  private TradeOrderActivity target;

  /**
   * Kept only so unbind can clear the submit button's click listener.
   */
  private View view7f0901d3;

  /**
   * Kept only so unbind can clear the back button's click listener.
   */
  private View view7f090033;

  @UiThread
  public TradeOrderActivity_ViewBinding(TradeOrderActivity target) {
    // Searches from the window's decor view, so every required id must be somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeOrderActivity_ViewBinding(final TradeOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class; the quoted
    // text names the field in that error.
    target.titleBarTextView = Utils.findRequiredViewAsType(source, R.id.titleBarTextView, "field 'titleBarTextView'", TextView.class);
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
    // The submit button is both a field and a click target, so it is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'submit'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    view7f0901d3 = view;
    // The debouncing listener ignores further clicks until the main thread runs the re-enable it
    // posts, so a quick double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view7f090033 = view;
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
    TradeOrderActivity target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBarTextView = null;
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

    // Clearing the listeners drops the views' references to the activity held through the
    // anonymous listeners.
    view7f0901d3.setOnClickListener(null);
    view7f0901d3 = null;
    view7f090033.setOnClickListener(null);
    view7f090033 = null;
  }
}
