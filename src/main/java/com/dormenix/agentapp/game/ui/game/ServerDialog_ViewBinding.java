/*
 * Binds a ServerDialog's recycler view and sends debounced clicks on the close button to
 * target.close. The one-argument constructor searches the dialog window's decor view. unbind nulls
 * the field, detaches the listener and throws if called a second time.
 */
package com.dormenix.agentapp.game.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class ServerDialog_ViewBinding implements Unbinder {
  private ServerDialog target;

  private View view2131296309;

  @UiThread
  public ServerDialog_ViewBinding(ServerDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServerDialog_ViewBinding(final ServerDialog target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The close button gets no field on the target; view2131296309 holds it only so unbind can
    // remove its listener and release the captured dialog.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    view2131296309 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    view2131296309.setOnClickListener(null);
    view2131296309 = null;
  }
}
