/*
 * Binds GameDetailFragment's empty-state layout, link text and the link's click handler on top of
 * the base recycler-view fragment binding, and unbind reverses all of it.
 */
package com.dormenix.agentapp.game.ui.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment_ViewBinding;

public class GameDetailFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private GameDetailFragment target;

  private View tvCheckOtherView;

  @UiThread
  public GameDetailFragment_ViewBinding(GameDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // A single lookup serves both the tvNoDate field and the gift handler; the view is cast for
    // the field and kept in tvCheckOtherView for unbind.
    view = Utils.findRequiredView(source, R.id.tv_check_other, "field 'tvNoDate' and method 'gift'");
    target.tvNoDate = Utils.castView(view, R.id.tv_check_other, "field 'tvNoDate'", TextView.class);
    tvCheckOtherView = view;
    // The debouncing listener filters out repeated taps that arrive together before gift runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.gift(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    GameDetailFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llNoData = null;
    target.tvNoDate = null;

    // The listener is detached and its view reference dropped before the base bindings are
    // cleared.
    tvCheckOtherView.setOnClickListener(null);
    tvCheckOtherView = null;

    super.unbind();
  }
}
