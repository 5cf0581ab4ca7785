/*
 * Connects PayResultActivity to its layout and later undoes that connection. The constructor fills
 * the activity's bound fields with views found by id, throwing if any view is missing or of the
 * wrong class. It attaches click listeners that call goHome, goOrders and back, and keeps the
 * clicked views in fields. unbind uses those fields to detach the listeners and clear every
 * reference, and it may succeed only once per binding.
 */
package com.dormenix.agentapp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class PayResultActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already released.
     */
    private PayResultActivity target;

    private View view2131296320;
    private View view2131296321;
    private View view2131296307;

    @UiThread
    public PayResultActivity_ViewBinding(PayResultActivity target) {
        // With no explicit root the lookups search the window's decor view, so the activity's
        // content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
        this.target = target;

        View view;
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.image_view_icon, "field 'iconImageView'", ImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'titleTextView'", TextView.class);
        // One lookup serves both the field and the click handler; the description names both so a
        // failure reports every binding that depended on the view.
        view = Utils.findRequiredView(source, R.id.btn_go_home, "field 'goHomeButton' and method 'goHome'");
        target.goHomeButton = Utils.castView(view, R.id.btn_go_home, "field 'goHomeButton'", Button.class);
        view2131296320 = view;
        // DebouncingOnClickListener passes the click to doClick but filters out repeats arriving
        // in quick succession, so a double tap does not start MainActivity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goHome(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_go_orders, "field 'goOrdersButton' and method 'goOrders'");
        target.goOrdersButton = Utils.castView(view, R.id.btn_go_orders, "field 'goOrdersButton'", Button.class);
        view2131296321 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goOrders(p0);
            }
        });
        // The back button is wired only for its click, so no activity field receives it.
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
        PayResultActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconImageView = null;
        target.titleTextView = null;
        target.goHomeButton = null;
        target.goOrdersButton = null;

        // Removing each listener drops the anonymous class's reference to the activity, so the
        // views no longer keep it reachable.
        view2131296320.setOnClickListener(null);
        view2131296320 = null;
        view2131296321.setOnClickListener(null);
        view2131296321 = null;
        view2131296307.setOnClickListener(null);
        view2131296307 = null;
    }
}
