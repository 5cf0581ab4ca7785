/*
 * Binds the MineFragment's eight menu buttons, two text labels and like row from a given root view
 * into the fragment's fields, and clears them on unbind. The constructor looks up every view by
 * resource id, and a missing id throws with the quoted field name in the message. Unbind nulls the
 * same eleven fields and can run only once per binding.
 */
package com.dormenix.agentapp.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null here marks the binding as already cleared.
   */
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // The eight buttons are bound as plain Views, so no type is checked for them, only that the id
    // exists in the source tree.
    target.btnProfile = Utils.findRequiredView(source, R.id.btn_profile, "field 'btnProfile'");
    target.btnCoin = Utils.findRequiredView(source, R.id.btn_coin, "field 'btnCoin'");
    target.btnOrder = Utils.findRequiredView(source, R.id.btn_order, "field 'btnOrder'");
    target.btnGift = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift'");
    target.btnDownload = Utils.findRequiredView(source, R.id.btn_download, "field 'btnDownload'");
    target.btnFeedback = Utils.findRequiredView(source, R.id.btn_feedback, "field 'btnFeedback'");
    target.btnHelp = Utils.findRequiredView(source, R.id.btn_help, "field 'btnHelp'");
    target.btnAboutUs = Utils.findRequiredView(source, R.id.btn_about_us, "field 'btnAboutUs'");
    // These typed look-ups also cast, and throw if the view under that id is not a TextView.
    target.mobileTextView = Utils.findRequiredViewAsType(source, R.id.text_view_mobile, "field 'mobileTextView'", TextView.class);
    target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.text_view_balance, "field 'balanceTextView'", TextView.class);

    // Bound as a LinearLayout, so the like entry must be a LinearLayout (or subclass) in the
    // layout.
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", LinearLayout.class);

  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnProfile = null;
    target.btnCoin = null;
    target.btnOrder = null;
    target.btnGift = null;
    target.btnDownload = null;
    target.btnFeedback = null;
    target.btnHelp = null;
    target.btnAboutUs = null;
    target.mobileTextView = null;
    target.balanceTextView = null;
    target.btnLike = null;
  }
}
