/*
 * Binds a Yqwb2GameActivity's layout. The two-argument constructor looks up each required ID in a
 * source view, casts it to its field's type and attaches debounced click listeners that forward to
 * the activity's handlers. A missing ID or a view of the wrong class makes construction fail. The
 * one-argument form searches the window's decor view. Every clickable view is also kept in a
 * private field so unbind can detach its listener and then null all target fields; a second unbind
 * throws.
 */
package com.dormenix.agentapp.game.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.view.MarsScrollView;
import com.dormenix.agentapp.view.MarsViewPager;

public class Yqwb2GameActivity_ViewBinding implements Unbinder {
  /**
   * Set once by the constructor and nulled by unbind; a null value here is how unbind detects a
   * repeated call.
   */
  private Yqwb2GameActivity target;

  /**
   * Each private view field below holds one click target for as long as the binding is live;
   * unbind is their only reader.
   */
  private View view2131296621;

  private View view2131296515;

  private View view2131296557;

  private View view2131296892;

  private View view2131296555;

  private View view2131296561;

  private View view2131296873;

  private View view2131296517;

  private View view2131296307;

  @UiThread
  public Yqwb2GameActivity_ViewBinding(Yqwb2GameActivity target) {
    // The activity's content view must already be set, or the required lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because each anonymous listener captures it to call the handler.
   */
  @UiThread
  public Yqwb2GameActivity_ViewBinding(final Yqwb2GameActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup names its field in the description string so a failure says which binding broke.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", MarsViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.llTab1 = Utils.findRequiredViewAsType(source, R.id.ll_tab1, "field 'llTab1'", LinearLayout.class);
    target.llTab2 = Utils.findRequiredViewAsType(source, R.id.ll_tab2, "field 'llTab2'", LinearLayout.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.image_view_icon, "field 'iconImageView'", ImageView.class);
    target.gameNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_game_name, "field 'gameNameTextView'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.text_view_num, "field 'tvNum'", TextView.class);
    target.tag_TextView = Utils.findRequiredViewAsType(source, R.id.tags_and_size_text_view, "field 'tag_TextView'", TextView.class);
    // promotionImageView is both a field and a click target, so the view is found once, cast for
    // the field and given the listener calling rule.
    view = Utils.findRequiredView(source, R.id.promotionImageView, "field 'promotionImageView' and method 'rule'");
    target.promotionImageView = Utils.castView(view, R.id.promotionImageView, "field 'promotionImageView'", ImageView.class);
    view2131296621 = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a rapid double tap runs one handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rule();
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llServer = Utils.findRequiredViewAsType(source, R.id.ll_server, "field 'llServer'", LinearLayout.class);
    target.rlGame = Utils.findRequiredViewAsType(source, R.id.rl_game, "field 'rlGame'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'tvTitle'", TextView.class);
    // The same pattern applies to ivMore: it is assigned as a field and its listener calls more.
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'more'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    view2131296515 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.more();
      }
    });
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
    target.rlDiscount = Utils.findRequiredViewAsType(source, R.id.rl_discount, "field 'rlDiscount'", RelativeLayout.class);
    target.tvFirst = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tvFirst'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.tvServer1 = Utils.findRequiredViewAsType(source, R.id.tv_server1, "field 'tvServer1'", TextView.class);
    target.tvServer2 = Utils.findRequiredViewAsType(source, R.id.tv_server2, "field 'tvServer2'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time2, "field 'tvTime2'", TextView.class);
    target.llServer2 = Utils.findRequiredViewAsType(source, R.id.ll_server2, "field 'llServer2'", LinearLayout.class);
    target.tvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tvDownload'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MarsScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // From here on, ll_help, tv_pay, ll_download, ll_like, tv_check_more, iv_share and btn_back
    // are click targets only; the private fields are the only references unbind can use to reach
    // them.
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'getHelp'");
    view2131296557 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getHelp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay, "method 'pay'");
    view2131296892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'download'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'like'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_more, "method 'moreServer'");
    view2131296873 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreServer();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'share'");
    view2131296517 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    // back is the only handler that receives the clicked view; the others take no arguments.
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
    Yqwb2GameActivity target = this.target;
    // Clearing target first means any later unbind throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, activity code reading these fields gets null rather than stale views from a
    // destroyed layout.
    target.viewPager = null;
    target.tabLayout = null;
    target.llTab1 = null;
    target.llTab2 = null;
    target.iconImageView = null;
    target.gameNameTextView = null;
    target.tvNum = null;
    target.tag_TextView = null;
    target.promotionImageView = null;
    target.llTop = null;
    target.llServer = null;
    target.rlGame = null;
    target.tvTitle = null;
    target.ivMore = null;
    target.ivLike = null;
    target.rlDiscount = null;
    target.tvFirst = null;
    target.tvNext = null;
    target.tvServer1 = null;
    target.tvServer2 = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.llServer2 = null;
    target.tvDownload = null;
    target.scrollView = null;
    target.progressBar = null;

    // Every anonymous listener holds the activity, so each must be detached for the activity to be
    // released if these views outlive it; each field is then nulled so the binding holds no views.
    view2131296621.setOnClickListener(null);
    view2131296621 = null;
    view2131296515.setOnClickListener(null);
    view2131296515 = null;
    view2131296557.setOnClickListener(null);
    view2131296557 = null;
    view2131296892.setOnClickListener(null);
    view2131296892 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
    view2131296873.setOnClickListener(null);
    view2131296873 = null;
    view2131296517.setOnClickListener(null);
    view2131296517 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
