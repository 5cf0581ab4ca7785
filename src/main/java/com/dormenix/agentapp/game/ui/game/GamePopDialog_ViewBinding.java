/*
 * Connects GamePopDialog's four menu rows to its home, download, search and like methods through
 * debouncing click listeners. Each row view is kept so unbind can detach its listener. The
 * one-argument constructor searches the dialog's decor view, so it only finds the rows once the
 * content view is set.
 */
package com.dormenix.agentapp.game.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class GamePopDialog_ViewBinding implements Unbinder {
  private GamePopDialog target;

  /**
   * Row views kept only so unbind can remove their click listeners.
   */
  private View view2131296559;

  private View view2131296555;

  private View view2131296569;

  private View view2131296561;

  @UiThread
  public GamePopDialog_ViewBinding(GamePopDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GamePopDialog_ViewBinding(final GamePopDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_home, "method 'home'");
    view2131296559 = view;
    // The debouncing listener ignores further clicks until the main thread has run again after one
    // is handled, so a quick double tap starts one activity, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.home(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'download'");
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'search'");
    view2131296569 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_like, "method 'like'");
    view2131296561 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.like(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Throws on a second unbind because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the references to the dialog that the anonymous listener
    // classes hold.
    view2131296559.setOnClickListener(null);
    view2131296559 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;
    view2131296569.setOnClickListener(null);
    view2131296569 = null;
    view2131296561.setOnClickListener(null);
    view2131296561 = null;
  }
}
