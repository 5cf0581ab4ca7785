/*
 * Connects EditTradeOrderActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching activity field, and hooks the back and confirm buttons to back and
 * onConfirmButtonClicked. unbind reverses this by clearing the fields and both click listeners,
 * and it can succeed only once.
 */
package com.dormenix.agentapp.trade.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class EditTradeOrderActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null here means the bindings were already
     * cleared.
     */
    private EditTradeOrderActivity target;

    /**
     * Kept so that unbind can remove the click listeners: view2131296307 holds the back button and
     * view2131296371 the confirm button.
     */
    private View view2131296307;
    private View view2131296371;

    @UiThread
    public EditTradeOrderActivity_ViewBinding(EditTradeOrderActivity target) {
        // With no source given, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EditTradeOrderActivity_ViewBinding(final EditTradeOrderActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, so the
        // layout must hold all ten views.
        target.gameNameTextView = Utils.findRequiredViewAsType(source, R.id.gameNameTextView, "field 'gameNameTextView'", TextView.class);
        target.subAccountTextView = Utils.findRequiredViewAsType(source, R.id.subAccountTextView, "field 'subAccountTextView'", TextView.class);
        target.titleEditText = Utils.findRequiredViewAsType(source, R.id.titleEditText, "field 'titleEditText'", EditText.class);
        target.serverEditText = Utils.findRequiredViewAsType(source, R.id.serverEditText, "field 'serverEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
        target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amountEditText, "field 'amountEditText'", EditText.class);
        target.incomeTextView = Utils.findRequiredViewAsType(source, R.id.incomeTextView, "field 'incomeTextView'", TextView.class);
        target.descriptionEditText = Utils.findRequiredViewAsType(source, R.id.descriptionEditText, "field 'descriptionEditText'", EditText.class);
        target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
        target.countTextView = Utils.findRequiredViewAsType(source, R.id.countTextView, "field 'countTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        view2131296307 = view;
        // DebouncingOnClickListener ignores further clicks until the re-enable it posts to the
        // main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirmButton, "method 'onConfirmButtonClicked'");
        view2131296371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirmButtonClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTradeOrderActivity target = this.target;
        // A second unbind throws here rather than failing on the already nulled button views
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gameNameTextView = null;
        target.subAccountTextView = null;
        target.titleEditText = null;
        target.serverEditText = null;
        target.passwordEditText = null;
        target.amountEditText = null;
        target.incomeTextView = null;
        target.descriptionEditText = null;
        target.imageRecyclerView = null;
        target.countTextView = null;

        view2131296307.setOnClickListener(null);
        view2131296307 = null;
        view2131296371.setOnClickListener(null);
        view2131296371 = null;
    }
}
