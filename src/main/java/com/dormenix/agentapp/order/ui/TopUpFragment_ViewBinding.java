/*
 * Wires TopUpFragment's three buttons to searchGame, selectPayMethod and pay, looking up each one
 * in the given fragment view and throwing if one is missing. No fragment fields are set. Only the
 * clicked views are kept, so that unbind can detach their listeners, and unbind succeeds only
 * once.
 */
package com.dormenix.agentapp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class TopUpFragment_ViewBinding implements Unbinder {
    private TopUpFragment target;

    private View view2131296345;
    private View view2131296342;
    private View view2131296341;

    /**
     * Only the constructor that takes a root view exists here; source is expected to be the view
     * inflated in onCreateView, as TopUpFragment passes it.
     */
    @UiThread
    public TopUpFragment_ViewBinding(final TopUpFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_search_game, "method 'searchGame'");
        view2131296345 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.searchGame(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay_method, "method 'selectPayMethod'");
        view2131296342 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectPayMethod(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_pay, "method 'pay'");
        view2131296341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.pay(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // No local copy of target is needed, because no fragment fields have to be cleared after
        // the binding is released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // The three view fields were all assigned in the constructor, so each is non-null here on
        // the single successful call.
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
        view2131296342.setOnClickListener(null);
        view2131296342 = null;
        view2131296341.setOnClickListener(null);
        view2131296341 = null;
    }
}
