/*
 * Binds TopUpActivity's fields to views in its layout and routes five button clicks to its handler
 * methods. Each field is looked up by id as a required view. A missing id or a view of the wrong
 * class throws from the constructor, and nothing after that point gets bound. The clickable views
 * are kept in fields so unbind can remove their listeners. unbind also nulls every activity field
 * set here, and a second call throws.
 */
package com.dormenix.agentapp.order.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dormenix.agentapp.R;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class TopUpActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeated unbind is detected.
     */
    private TopUpActivity target;

    private View view2131296307;
    private View view2131296345;
    private View view2131296342;
    private View view2131296341;
    private View view2131296317;

    @UiThread
    public TopUpActivity_ViewBinding(TopUpActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TopUpActivity_ViewBinding(final TopUpActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds the view and casts it in one step. The quoted string is
        // used only in the error message when the lookup or cast fails.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.text_view_title, "field 'titleView'", TextView.class);
        // discountView, dividerDiscount, createOrderView, myGameAccountView and couponInfoView are
        // typed as plain View, so only their existence is checked and no cast can fail.
        target.discountView = Utils.findRequiredView(source, R.id.view_discount, "field 'discountView'");
        target.dividerDiscount = Utils.findRequiredView(source, R.id.divider_discount, "field 'dividerDiscount'");
        target.iconImageView = Utils.findRequiredViewAsType(source, R.id.image_view_icon, "field 'iconImageView'", ImageView.class);
        target.gameNameTextView = Utils.findRequiredViewAsType(source, R.id.text_view_game_name, "field 'gameNameTextView'", TextView.class);
        target.carrierTextView = Utils.findRequiredViewAsType(source, R.id.text_view_carrier, "field 'carrierTextView'", TextView.class);
        target.gameAccountEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_game_account, "field 'gameAccountEditText'", EditText.class);
        target.faceValueEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_face_value, "field 'faceValueEditText'", EditText.class);
        target.discountTextView = Utils.findRequiredViewAsType(source, R.id.text_view_discount, "field 'discountTextView'", TextView.class);
        // Field name payMethodTextView must match the activity's field exactly.
        target.payMethodTextView = Utils.findRequiredViewAsType(source, R.id.text_view_pay_method, "field 'payMethodTextView'", TextView.class);
        target.amountTextView = Utils.findRequiredViewAsType(source, R.id.text_view_amount, "field 'amountTextView'", TextView.class);
        target.createOrderView = Utils.findRequiredView(source, R.id.view_create_order, "field 'createOrderView'");
        target.myGameAccountView = Utils.findRequiredView(source, R.id.view_my_game_account, "field 'myGameAccountView'");
        // The layout must declare PtrFrameLayout, from the in.srain.cube pull-to-refresh library,
        // or a subclass of it, or this cast throws.
        target.ptrFrameLayout = Utils.findRequiredViewAsType(source, R.id.ptr_frame, "field 'ptrFrameLayout'", PtrFrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.couponInfoView=Utils.findRequiredView(source,R.id.view_coupon_info,"field 'couponInfoView'");
        target.couponInfoTextView=Utils.findRequiredViewAsType(source,R.id.text_view_coupon_info,"field 'couponInfoTextView'",TextView.class);

        // rvNum and arrowImageView follow the same required rule: dropping recycler_view_num or
        // imageView6 from the layout breaks binding.
        target.rvNum=Utils.findRequiredViewAsType(source,R.id.recycler_view_num,"field 'rvNum'",RecyclerView.class);
        target.arrowImageView=Utils.findRequiredViewAsType(source,R.id.imageView6,"field 'arrowImageView'",ImageView.class);
        // From here on, views are bound only for their click handlers and are not assigned to
        // activity fields; each one is kept in its own view field for unbind.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'back'");
        view2131296307 = view;
        // Each listener calls through the final target captured by this constructor, so clicks
        // keep reaching this activity until unbind detaches the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back(p0);
            }
        });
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
        view = Utils.findRequiredView(source, R.id.btn_get_help, "method 'getHelp'");
        view2131296317 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.getHelp(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TopUpActivity target = this.target;
        // target is copied to a local before the field is nulled, so the lines below can still
        // clear the activity's fields after the binding is marked released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.discountView = null;
        target.dividerDiscount = null;
        target.iconImageView = null;
        target.gameNameTextView = null;
        target.carrierTextView = null;
        target.gameAccountEditText = null;
        target.faceValueEditText = null;
        target.discountTextView = null;
        target.payMethodTextView = null;
        target.amountTextView = null;
        target.createOrderView = null;
        target.myGameAccountView = null;
        target.ptrFrameLayout = null;
        target.recyclerView = null;
        target.couponInfoView=null;
        target.couponInfoTextView=null;

        target.rvNum=null;
        target.arrowImageView=null;

        // Every view field is guaranteed set here, because the constructor assigns all five before
        // it can return normally.
        view2131296307.setOnClickListener(null);
        view2131296307 = null;
        view2131296345.setOnClickListener(null);
        view2131296345 = null;
        view2131296342.setOnClickListener(null);
        view2131296342 = null;
        view2131296341.setOnClickListener(null);
        view2131296341 = null;
        view2131296317.setOnClickListener(null);
        view2131296317 = null;
    }
}
