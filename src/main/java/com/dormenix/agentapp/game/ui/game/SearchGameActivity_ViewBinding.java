/*
 * Binds a SearchGameActivity's views into its fields and sends debounced clicks on the back button
 * to target.back. The two-argument constructor finds every required ID inside a source view. The
 * one-argument form uses the activity window's decor view as that source. unbind clears each field
 * and the listener, and may run only once.
 */
package com.dormenix.agentapp.game.ui.game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dormenix.agentapp.R;

public class SearchGameActivity_ViewBinding implements Unbinder {
  private SearchGameActivity target;

  private View view2131296307;

  @UiThread
  public SearchGameActivity_ViewBinding(SearchGameActivity target) {
    // Using the decor view searches the whole window, so the activity's content view must be set
    // before this runs or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGameActivity_ViewBinding(final SearchGameActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'searchEditText'", EditText.class);
    target.titleView = Utils.findRequiredView(source, R.id.view_title, "field 'titleView'");
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", SmartRefreshLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    // The back button has no field on the target; view2131296307 keeps it only so unbind can later
    // detach its listener.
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
    SearchGameActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEditText = null;
    target.titleView = null;
    target.ptrFrameLayout = null;
    target.noDataView = null;

    // Dropping the listener releases the anonymous class's hold on the activity, even if the
    // button view outlives it.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
