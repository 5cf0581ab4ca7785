/*
 * A payment form as a fragment, with three actions. The search button opens the game pack search,
 * the pay-method button shows a DialogPlus list built from PayMethodAdapter under a header, and
 * the pay button shows a payment password dialog. ButterKnife connects the click handlers in
 * onCreateView, before the view is returned.
 */
package com.dormenix.agentapp.order.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;
import com.dormenix.agentapp.game.ui.gamepack.SearchGamePackActivity;
import com.dormenix.agentapp.view.InputPaymentPasswordView;

public class TopUpFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_top_up, container, false);
        // Binds against the inflated view rather than an activity, because the fragment's buttons
        // live in its own layout, which is not attached yet.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @OnClick(R.id.btn_search_game)
    public void searchGame(View view) {
        startActivity(new Intent(getContext(), SearchGamePackActivity.class));
    }

    @OnClick(R.id.btn_pay_method)
    public void selectPayMethod(View view) {
        // getContext supplies both the intents and the dialogs, so these handlers rely on the
        // fragment still being attached.
        DialogPlus dialog = DialogPlus.newDialog(getContext()).setHeader(R.layout.dialog_pay_method_header).setAdapter(new PayMethodAdapter(getContext())).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(DialogPlus dialog, Object item, View view, int position) {

            }
        }).create();
        dialog.show();
    }

    @OnClick(R.id.btn_pay)
    public void pay(View view) {
        // The cast requires the root of dialog_input_payment_password to be an
        // InputPaymentPasswordView. The null parent leaves placement to the dialog's ViewHolder.
        InputPaymentPasswordView inputPasswordView = (InputPaymentPasswordView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_input_payment_password, null);
        // The method reference sends clicks inside the dialog to the password view's own onClick.
        DialogPlus dialog = DialogPlus.newDialog(getContext()).setContentHolder(new ViewHolder(inputPasswordView)).setOnClickListener(inputPasswordView::onClick).create();
        dialog.show();
    }

    private void initView() {

    }
}
