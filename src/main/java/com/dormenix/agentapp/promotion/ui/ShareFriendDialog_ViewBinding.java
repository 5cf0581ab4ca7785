/*
 * Wires the dialog's three share rows and its cancel text to the matching dialog methods. It keeps
 * each view so unbind can detach the listener again. The one-argument constructor looks the views
 * up in the dialog window's decor view. It therefore needs the content view already set, which
 * ShareFriendDialog.onCreate does before binding.
 */
package com.dormenix.agentapp.promotion.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class ShareFriendDialog_ViewBinding implements Unbinder {
  private ShareFriendDialog target;

  private View view7f090140;

  private View view7f09012c;

  private View view7f090137;

  private View view7f090268;

  @UiThread
  public ShareFriendDialog_ViewBinding(ShareFriendDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareFriendDialog_ViewBinding(final ShareFriendDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws at bind time if the id is missing; the description string names the
    // method the view was meant to trigger.
    view = Utils.findRequiredView(source, R.id.ll_we_chat, "method 'shareWeChat'");
    view7f090140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_friend, "method 'shareFriendCircle'");
    view7f09012c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareFriendCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq, "method 'shareQQ'");
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
    view7f090268 = view;
    // Routes to the dialog's overridden cancel(), which only dismisses.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareFriendDialog target = this.target;
    // After the first unbind the target is null, so a second call throws rather than touching view
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each listener drops the anonymous class and, through it, the reference to the
    // dialog.
    view7f090140.setOnClickListener(null);
    view7f090140 = null;
    view7f09012c.setOnClickListener(null);
    view7f09012c = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f090268.setOnClickListener(null);
    view7f090268 = null;
  }
}
