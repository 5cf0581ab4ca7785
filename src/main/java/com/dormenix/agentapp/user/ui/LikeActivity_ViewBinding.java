/*
 * Connects LikeActivity's annotated fields and click methods to the views in its window. Each view
 * is looked up by id and cast to its field's type, and each clickable view gets a listener that
 * calls the matching activity method. The view fields keep the views that got listeners so unbind
 * can remove them, and unbind may be called only once.
 */
package com.dormenix.agentapp.user.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dormenix.agentapp.R;

public class LikeActivity_ViewBinding implements Unbinder {
  private LikeActivity target;

  /**
   * Kept only so unbind can remove the listener. For btn_back it is the only reference, since the
   * activity has no field for it.
   */
  private View view2131296307;

  private View view2131296879;

  private View view2131296365;

  private View view2131296553;

  @UiThread
  public LikeActivity_ViewBinding(LikeActivity target) {
    // Without an explicit source, the window's decor view is searched; it holds the content view
    // set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikeActivity_ViewBinding(final LikeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the layout lacks the id, so a
    // missing view shows up at bind time rather than as a null later.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'edit'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    view2131296879 = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession before passing the view
    // on to edit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rlDelete = Utils.findRequiredViewAsType(source, R.id.rl_delete, "field 'rlDelete'", RelativeLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.check_box, "field 'checkBox' and method 'checkAll'");
    target.checkBox = Utils.castView(view, R.id.check_box, "field 'checkBox'", CheckBox.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "field 'llDelete' and method 'delete'");
    target.llDelete = Utils.castView(view, R.id.ll_delete, "field 'llDelete'", LinearLayout.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
    // btn_back is bound only for its click; no field receives it.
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
    LikeActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEdit = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.rlDelete = null;
    target.tvDelete = null;
    target.ivDelete = null;
    target.checkBox = null;
    target.llDelete = null;

    // Listeners are removed so the views no longer call back into the activity.
    view2131296879.setOnClickListener(null);
    view2131296879 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296307.setOnClickListener(null);
    view2131296307 = null;
  }
}
