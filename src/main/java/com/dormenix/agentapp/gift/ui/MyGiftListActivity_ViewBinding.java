/*
 * Connects MyGiftListActivity's bound fields and back handler to its views. The constructor looks
 * up view_pager and tab_layout with type checks and gives btn_back a debouncing listener that
 * calls target.back. unbind clears the fields and that listener and can run only once.
 */
package com.dormenix.agentapp.gift.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

public class MyGiftListActivity_ViewBinding implements Unbinder {
    private MyGiftListActivity target;

    /**
     * Holds the btn_back view so unbind can remove its listener.
     */
    private View view7f090033;

    @UiThread
    public MyGiftListActivity_ViewBinding(MyGiftListActivity target) {
        // Searches the whole window, starting from the decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyGiftListActivity_ViewBinding(final MyGiftListActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of another type fails here with an error naming the quoted
        // field.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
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
        MyGiftListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;

        view7f090033.setOnClickListener(null);
        view7f090033 = null;
    }
}
