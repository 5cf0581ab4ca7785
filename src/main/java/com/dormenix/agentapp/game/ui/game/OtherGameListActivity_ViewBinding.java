/*
 * Extends the base activity binding: super binds the views BaseRecyclerViewActivity declares, then
 * this class binds the search field, the title and no-data views, and routes the back button to
 * back(). unbind clears this class's fields and listener before calling super.unbind(), so the
 * base fields are cleared last.
 */
package com.dormenix.agentapp.game.ui.game;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewActivity_ViewBinding;

public class OtherGameListActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
  private OtherGameListActivity target;

  private View view2131296307;

  @UiThread
  public OtherGameListActivity_ViewBinding(OtherGameListActivity target) {
    // Looks up views in the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherGameListActivity_ViewBinding(final OtherGameListActivity target, View source) {
    // The base binding runs first, so the base class's views are set before this class's.
    super(target, source);

    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'searchEditText'", EditText.class);
    target.titleView = Utils.findRequiredView(source, R.id.view_title, "field 'titleView'");
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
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
  public void unbind() {
    OtherGameListActivity target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.titleView = null;
    target.noDataView = null;

    // Removing the listener drops its reference to the activity.
    view2131296307.setOnClickListener(null);
    view2131296307 = null;

    super.unbind();
  }
}
