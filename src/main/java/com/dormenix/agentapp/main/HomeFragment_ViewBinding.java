/*
 * Connects HomeFragment to its layout. The constructor looks up the search view and three buttons
 * and routes each button's clicks to the matching fragment method through a debouncing listener.
 * The view fields keep the buttons so unbind can remove those listeners. unbind works once and
 * throws if called again.
 */
package com.dormenix.agentapp.main;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment_ViewBinding;

public class HomeFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
  /**
   * Cleared by unbind; null marks the binding as already released.
   */
  private HomeFragment target;

  private View view2131296317;

  private View view2131296416;

  private View view2131296680;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, so every bound id must exist in
    // the layout.
    target.searchView = Utils.findRequiredView(source, R.id.view_search, "field 'searchView'");
    view = Utils.findRequiredView(source, R.id.btn_get_help, "method 'getHelp'");
    view2131296317 = view;
    // The debouncing listener collapses a quick double tap into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getHelp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.downloadButton, "method 'onDownloadButtonClicked'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadButtonClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shareButton, "method 'share'");
    view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the rest of the cleanup so a second unbind hits the exception above.
    this.target = null;

    target.searchView = null;

    view2131296317.setOnClickListener(null);
    view2131296317 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
    view2131296680.setOnClickListener(null);
    view2131296680 = null;

    // The base class fields are released last, after this class's own views.
    super.unbind();
  }
}
