/*
 * Connects YqwbGameActivity to its layout. The constructor looks up each required view in the
 * source view, casts it, and stores it in the matching activity field. It also attaches click
 * listeners that forward to inviteRules, back, download and topUp. The views that carry listeners
 * are kept in their own fields so that unbind can detach the listeners and drop every reference.
 * The one-argument constructor uses the window's decor view as the source, so it needs
 * setContentView to have run first, as onCreate does before ButterKnife.bind.
 */
package com.dormenix.agentapp.game.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.view.MarsViewPager;

public class YqwbGameActivity_ViewBinding implements Unbinder {
  private YqwbGameActivity target;

  private View view2131296621;

  private View view2131296307;

  private View view2131296416;

  private View view2131296852;

  @UiThread
  public YqwbGameActivity_ViewBinding(YqwbGameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YqwbGameActivity_ViewBinding(final YqwbGameActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is missing or the view has
    // another type, so the layout and these fields must stay in step.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MarsViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.image_view_icon, "field 'iconImageView'", ImageView.class);
    target.gameNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_game_name, "field 'gameNameTextView'", TextView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.text_view_score, "field 'scoreTextView'", TextView.class);
    target.shortIntroTextView = Utils.findRequiredViewAsType(source, R.id.text_view_short_intro, "field 'shortIntroTextView'", TextView.class);
    target.tag_0_TextView = Utils.findRequiredViewAsType(source, R.id.text_view_tag_0, "field 'tag_0_TextView'", TextView.class);
    target.tag_1_TextView = Utils.findRequiredViewAsType(source, R.id.text_view_tag_1, "field 'tag_1_TextView'", TextView.class);
    target.tag_2_TextView = Utils.findRequiredViewAsType(source, R.id.text_view_tag_2, "field 'tag_2_TextView'", TextView.class);
    target.discountFTextView = Utils.findRequiredViewAsType(source, R.id.discountFTextView, "field 'discountFTextView'", TextView.class);
    target.discountCTextView = Utils.findRequiredViewAsType(source, R.id.discountCTextView, "field 'discountCTextView'", TextView.class);
    // promotionImageView is both a field and a click target, so it is found once as a plain View,
    // kept for unbind, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.promotionImageView, "field 'promotionImageView' and method 'inviteRules'");
    target.promotionImageView = Utils.castView(view, R.id.promotionImageView, "field 'promotionImageView'", ImageView.class);
    view2131296621 = view;
    // DebouncingOnClickListener collapses rapid repeat taps into a single call, so a double tap
    // runs inviteRules once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteRules(p0);
      }
    });
    // back, download and topUp have no view field in the activity; their views are held here only
    // so unbind can clear their listeners.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296307 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadButton, "method 'download'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.topUpButton, "method 'topUp'");
    view2131296852 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.topUp(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    YqwbGameActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields leaves it with no references to the views once they are
    // unbound.
    target.viewPager = null;
    target.tabLayout = null;
    target.iconImageView = null;
    target.gameNameTextView = null;
    target.scoreTextView = null;
    target.shortIntroTextView = null;
    target.tag_0_TextView = null;
    target.tag_1_TextView = null;
    target.tag_2_TextView = null;
    target.discountFTextView = null;
    target.discountCTextView = null;
    target.promotionImageView = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // activity after unbinding.
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296852.setOnClickListener(null);
    view2131296852 = null;
  }
}
