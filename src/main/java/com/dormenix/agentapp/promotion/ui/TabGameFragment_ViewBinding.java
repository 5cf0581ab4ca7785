/*
 * Assigns the fragment's five bound view fields from the inflated layout and clears them again on
 * unbind. Each lookup checks both presence and class, so a missing id or a view of the wrong type
 * fails as soon as binding runs. Only the two-argument constructor exists, matching
 * ButterKnife.bind(this, rootView) in the fragment.
 */
package com.dormenix.agentapp.promotion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class TabGameFragment_ViewBinding implements Unbinder {
  private TabGameFragment target;

  @UiThread
  public TabGameFragment_ViewBinding(TabGameFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llNoPortion = Utils.findRequiredViewAsType(source, R.id.ll_no_portion, "field 'llNoPortion'", LinearLayout.class);
    target.rlPortion = Utils.findRequiredViewAsType(source, R.id.rl_portion, "field 'rlPortion'", RelativeLayout.class);
    target.llDiscountIntro = Utils.findRequiredViewAsType(source, R.id.ll_discount_intro, "field 'llDiscountIntro'", LinearLayout.class);
    target.tvGameType = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabGameFragment target = this.target;
    // After the first unbind the target is null, so a second call throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields; changeTab called after this would fail on them, while the
    // fragment's cached rootView is left alone.
    target.recyclerView = null;
    target.llNoPortion = null;
    target.rlPortion = null;
    target.llDiscountIntro = null;
    target.tvGameType = null;
  }
}
