/*
 * Fills Server2Fragment's list, title row and empty-state container from the given view, and
 * unbind nulls all three so the fragment holds no views afterwards.
 */
package com.dormenix.agentapp.game.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

/**
 * Binds the list, title row and empty view of Server2Fragment; there are no click bindings to
 * release.
 */
public class Server2Fragment_ViewBinding implements Unbinder {
  private Server2Fragment target;

  @UiThread
  public Server2Fragment_ViewBinding(Server2Fragment target, View source) {
    this.target = target;

    // Each lookup passes the field name, so a failed lookup can report which field it was for.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Server2Fragment target = this.target;
    // The first call sets target to null, so calling unbind twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.llTitle = null;
    target.llNoData = null;
  }
}
