/*
 * Binds TradeFragment's search box, no-data view, sort view and help button on top of the base
 * fragment binding, and later undoes that. The superclass constructor runs first, so the base
 * fields are bound before these. unbind clears this class's fields and listener before calling
 * super.unbind, and a second call throws.
 */
package com.dormenix.agentapp.trade.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment_ViewBinding;
import com.dormenix.agentapp.view.SortView;

public class TradeFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  private TradeFragment target;

  private View view2131296317;

  @UiThread
  public TradeFragment_ViewBinding(final TradeFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.searchEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'searchEditText'", EditText.class);
    target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    target.sortView = Utils.findRequiredViewAsType(source, R.id.sortView, "field 'sortView'", SortView.class);
    // The help button is kept only here, not in a fragment field, so that unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_get_help, "method 'getHelp'");
    view2131296317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getHelp(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TradeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEditText = null;
    target.noDataView = null;
    target.sortView = null;

    view2131296317.setOnClickListener(null);
    view2131296317 = null;

    super.unbind();
  }
}
