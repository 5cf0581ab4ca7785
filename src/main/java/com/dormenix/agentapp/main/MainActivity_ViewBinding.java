/*
 * Assigns MainActivity's tab host found in a view tree and clears it on unbind; a second unbind
 * throws.
 */
package com.dormenix.agentapp.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

/**
 * Binds MainActivity's tab host; the one-argument constructor searches the activity window's decor
 * view. There are no click bindings to release.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The activity's content must already be set, since the lookup searches its decor view for the
    // tab host.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fragmentTabHost = Utils.findRequiredViewAsType(source, R.id.tab_host, "field 'fragmentTabHost'", FragmentTabHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's field is null, so code reaching the tab host later must not assume
    // it is set.
    target.fragmentTabHost = null;
  }
}
