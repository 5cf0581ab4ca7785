/*
 * Binds GameListActivity's refresh layout, list and title views, and wires the back button to
 * back. The views are found either in a given root or, through the one-argument constructor, in
 * the activity's window decor view. unbind clears those fields and the click listener, and it may
 * run only once.
 */
package com.dormenix.agentapp.game.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dormenix.agentapp.R;

public class GameListActivity_ViewBinding implements Unbinder {
  private GameListActivity target;

  private View backView;

  @UiThread
  public GameListActivity_ViewBinding(GameListActivity target) {
    // The activity constructor searches the window's decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameListActivity_ViewBinding(GameListActivity target, View source) {
    this.target = target;

    View view;
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'titleTextView'", TextView.class);
    // The back button has no field. It is looked up only to attach the handler and is kept in
    // backView so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    backView = view;
    // The debouncing listener drops repeated taps that arrive together before calling back.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameListActivity target = this.target;
    // target is nulled just below, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptrFrameLayout = null;
    target.recyclerView = null;
    target.titleTextView = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
