/*
 * Binds QidianActivity's web view and sends debounced clicks on the back button to target.back.
 * The one-argument constructor searches the activity window's decor view. unbind nulls the field,
 * detaches the listener and throws if called a second time.
 */
package com.dormenix.agentapp.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class QidianActivity_ViewBinding implements Unbinder {
  private QidianActivity target;

  private View view7f090033;

  @UiThread
  public QidianActivity_ViewBinding(QidianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QidianActivity_ViewBinding(final QidianActivity target, View source) {
    this.target = target;

    View view;
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
    view7f090033 = view;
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
    QidianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;

    view7f090033.setOnClickListener(null);
    view7f090033 = null;
  }
}
