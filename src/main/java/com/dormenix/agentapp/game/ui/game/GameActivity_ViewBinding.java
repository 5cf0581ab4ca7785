/*
 * Binds the game screen's views from a view tree into the fields of a GameActivity, wires the back
 * button to its back() method, and undoes both in unbind. The constructor must run on the UI
 * thread once the activity's layout is in place. The target and the back button view are kept so
 * that unbind can clear the same fields and listener later. unbind may run only once; a second
 * call throws.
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

public class GameActivity_ViewBinding implements Unbinder {
  private GameActivity target;

  private View backView;

  @UiThread
  public GameActivity_ViewBinding(GameActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameActivity_ViewBinding(final GameActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType throws, naming the field in its message, if the id is absent
    // from the tree or the view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MarsViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.image_view_icon, "field 'iconImageView'", ImageView.class);
    target.gameNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_game_name, "field 'gameNameTextView'", TextView.class);
    target.scoreTextView = Utils.findRequiredViewAsType(source, R.id.text_view_score, "field 'scoreTextView'", TextView.class);

    target.shortIntroTextView = Utils.findRequiredViewAsType(source, R.id.text_view_short_intro, "field 'shortIntroTextView'", TextView.class);
      target.tag_0_TextView = Utils.findRequiredViewAsType(source, R.id.text_view_tag_0, "field 'tag_0_TextView'", TextView.class);
    target.tag_1_TextView = Utils.findRequiredViewAsType(source, R.id.text_view_tag_1, "field 'tag_1_TextView'", TextView.class);
    target.tag_2_TextView = Utils.findRequiredViewAsType(source, R.id.text_view_tag_2, "field 'tag_2_TextView'", TextView.class);

    View view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
      // Kept only so unbind can detach the click listener from the same view.
      backView = view;
    // A debouncing listener ignores rapid repeat taps, so a double tap does not call back() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameActivity target = this.target;
    // A null target marks bindings already cleared, which turns a second unbind into an exception
    // rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.iconImageView = null;
    target.gameNameTextView = null;
    target.scoreTextView = null;

    target.shortIntroTextView = null;
      target.tag_0_TextView = null;
    target.tag_1_TextView = null;
    target.tag_2_TextView = null;

    // Removing the listener drops the anonymous class's reference to the activity held by the
    // button.
    backView.setOnClickListener(null);
    backView = null;
  }
}
