/*
 * Binds GiftListFragment's search field and empty-state view under a given source view after the
 * base class has bound its own views. There is only the two-argument constructor, so the caller
 * passes the root view the fragment inflated. unbind nulls both fields, then hands over to the
 * superclass, and throws if called a second time.
 */
package com.dormenix.agentapp.gift.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.base.BaseRecyclerViewFragment_ViewBinding;

public class GiftListFragment_ViewBinding extends BaseRecyclerViewFragment_ViewBinding {
    private GiftListFragment target;

    @UiThread
    public GiftListFragment_ViewBinding(GiftListFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType fails at bind time, naming the field, if the id is missing or the
        // view is not an EditText.
        target.searchEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_search, "field 'searchEditText'", EditText.class);
        target.noDataView = Utils.findRequiredView(source, R.id.view_no_data, "field 'noDataView'");
    }

    @Override
    public void unbind() {
        GiftListFragment target = this.target;
        // A second unbind throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchEditText = null;
        target.noDataView = null;

        // The base class's bindings are released last, after this class's own fields are cleared.
        super.unbind();
    }
}
