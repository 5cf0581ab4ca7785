/*
 * Connects SearchGamePackActivity's annotated fields to views found under a root view and wires
 * the back button to back(); unbind reverses both. The activity's fields stay null until one of
 * the constructors has run.
 */
package com.dormenix.agentapp.game.ui.gamepack;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class SearchGamePackActivity_ViewBinding implements Unbinder {
  private SearchGamePackActivity target;

  private View view2131296307;

  @UiThread
  public SearchGamePackActivity_ViewBinding(SearchGamePackActivity target) {
    // Uses the activity window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchGamePackActivity_ViewBinding(final SearchGamePackActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an exception naming the field when the id is missing from the
    // layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'searchEditText'", EditText.class);
    target.titleView = Utils.findRequiredView(source, R.id.view_title, "field 'titleView'");
    target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", PtrFrameLayout.class);
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    // Kept so that unbind can remove the click listener again.
    view2131296307 = view;
    // DebouncingOnClickListener ignores rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchGamePackActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.searchEditText = null;
    target.titleView = null;
    target.ptrFrameLayout = null;
    target.noDataView = null;

    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
