/*
 * Binds PromotionFragment's two amount labels and its order list to views under a given root, and
 * sends clicks on seven controls to the fragment's handler methods. unbind clears the three fields
 * and detaches all seven listeners. Only the constructor taking an explicit root exists, so the
 * caller supplies the fragment's inflated view.
 */
package com.dormenix.agentapp.promotion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class PromotionFragment_ViewBinding implements Unbinder {
  private PromotionFragment target;

  /**
   * Each of the seven fields holds one clicked view, paired with one handler below, so unbind can
   * remove its listener.
   */
  private View view2131296524;

  private View view2131296577;

  private View view2131296578;

  private View view2131296560;

  private View view2131296886;

  private View view2131296899;

  private View view2131296317;

  @UiThread
  public PromotionFragment_ViewBinding(final PromotionFragment target, View source) {
    this.target = target;

    View view;
    // A missing id is reported with the quoted field or method name given in each call.
    target.tvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'tvAllAmount'", TextView.class);
    target.tvRealAmount = Utils.findRequiredViewAsType(source, R.id.tv_real_amount, "field 'tvRealAmount'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_invite_record, "field 'rv'", RecyclerView.class);
    // The step icon opens the invitation step dialog through showSteps.
    view = Utils.findRequiredView(source, R.id.iv_steps, "method 'showSteps'");
    view2131296524 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showSteps(p0);
      }
    });
    // The withdraw row goes to withdraw, which checks the login and the 100 minimum.
    view = Utils.findRequiredView(source, R.id.ll_withdraw, "method 'withdraw'");
    view2131296577 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdraw(p0);
      }
    });
    // withdrawRecord and myInvitation below each open their screen only for a logged-in user.
    view = Utils.findRequiredView(source, R.id.ll_withdraw_record, "method 'withdrawRecord'");
    view2131296578 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.withdrawRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invitation, "method 'myInvitation'");
    view2131296560 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myInvitation(p0);
      }
    });
    // The invite text opens the share dialog for a logged-in user.
    view = Utils.findRequiredView(source, R.id.tv_invite, "method 'share'");
    view2131296886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share(p0);
      }
    });
    // The rule text opens InviteRuleActivity with no login check.
    view = Utils.findRequiredView(source, R.id.tv_rule, "method 'rule'");
    view2131296899 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rule(p0);
      }
    });
    // The help button always opens QidianActivity.
    view = Utils.findRequiredView(source, R.id.btn_get_help, "method 'getHelp'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getHelp(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PromotionFragment target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAllAmount = null;
    target.tvRealAmount = null;
    target.rv = null;

    // Listeners are removed in the same order the views were bound.
    view2131296524.setOnClickListener(null);
    view2131296524 = null;
    view2131296577.setOnClickListener(null);
    view2131296577 = null;
    view2131296578.setOnClickListener(null);
    view2131296578 = null;
    view2131296560.setOnClickListener(null);
    view2131296560 = null;
    view2131296886.setOnClickListener(null);
    view2131296886 = null;
    view2131296899.setOnClickListener(null);
    view2131296899 = null;
    view2131296317.setOnClickListener(null);
    view2131296317 = null;
  }
}
