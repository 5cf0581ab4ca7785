/*
 * Finds the list view and back button in the activity's window, stores the list into the
 * activity's field and routes back-button clicks to back(). unbind drops both links so the views
 * no longer reach the activity.
 */
package com.dormenix.agentapp.download;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class DownloadableManagerActivity_ViewBinding implements Unbinder {
  private DownloadableManagerActivity target;

  /**
   * Kept so unbind can remove the click listener installed on the back button.
   */
  private View view2131296307;

  @UiThread
  public DownloadableManagerActivity_ViewBinding(DownloadableManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadableManagerActivity_ViewBinding(final DownloadableManagerActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or is not a ListView, so a layout mismatch fails at bind time
    // rather than later.
    target.listView = Utils.findRequiredViewAsType(source, R.id.downloadable_list_view, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view2131296307 = view;
    // The debouncing listener suppresses rapid repeat taps, so back() runs once per burst of
    // clicks.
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
    DownloadableManagerActivity target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
