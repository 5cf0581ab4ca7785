/*
 * Links GiftListActivity's annotated fields and its back-button handler to views found under a
 * source view, and unbind undoes all of it. The one-argument constructor searches the window's
 * decor view, so it only finds the views once the content view has been set. The superclass
 * constructor runs first and binds the base class's own views; unbind clears this class's bindings
 * before calling the superclass.
 */
package com.dormenix.agentapp.gift.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewActivity_ViewBinding;

public class GiftListActivity_ViewBinding extends BaseRecyclerViewActivity_ViewBinding {
    private GiftListActivity target;

    /**
     * Keeps the back button so unbind can remove its click listener.
     */
    private View view2131296307;

    @UiThread
    public GiftListActivity_ViewBinding(GiftListActivity target) {
        // The decor view holds the whole window, so every id below is searched for under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftListActivity_ViewBinding(GiftListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'titleTextView'", TextView.class);
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'searchEditText'", EditText.class);
        target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
        View view;
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        view2131296307 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls back only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
    }

    @Override
    public void unbind() {
        GiftListActivity target = this.target;
        // A second unbind throws instead of running again on fields it has already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.searchEditText = null;
        target.noDataView = null;

        // Removing the listener drops the anonymous class's reference to the activity.
        view2131296307.setOnClickListener(null);
        view2131296307 = null;

        super.unbind();
    }
}
