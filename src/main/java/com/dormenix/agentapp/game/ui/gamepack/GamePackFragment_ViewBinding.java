/*
 * Binds GamePackFragment's single recycler view from the given view and releases it on unbind; a
 * second unbind throws.
 */
package com.dormenix.agentapp.game.ui.gamepack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

/**
 * Binds the recycler view of GamePackFragment; there are no click bindings to release.
 */
public class GamePackFragment_ViewBinding implements Unbinder {
  private GamePackFragment target;

  @UiThread
  public GamePackFragment_ViewBinding(GamePackFragment target, View source) {
    this.target = target;

    // The recycler view is required: a layout without this id, or with a view of another type,
    // fails here rather than later at first use.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GamePackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
