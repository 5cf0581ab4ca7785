/*
 * Shows the trade rules screen: the intro label is underlined, the back button closes the
 * activity, and tapping the intro area opens a centered sub-account explanation dialog.
 * ButterKnife.bind must follow setContentView, since the bound field and both click handlers need
 * that layout's views.
 */
package com.dormenix.agentapp.trade.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.dormenix.agentapp.R;

public class TradeRuleActivity extends AppCompatActivity {

    @BindView(R.id.introTextView)
    TextView introTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_trade_rule);
        ButterKnife.bind(this);
        // setFlags replaces the paint's whole flag set, so the label keeps only the underline
        // flag.
        introTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.introView)
    public void onIntroViewClicked(View view) {
        // Only the confirm button inside the dialog layout dismisses it; clicks on other views in
        // it are ignored.
        DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.trade_dialog_sub_account_intro))
                .setOnClickListener((dialog, view1) -> {
                    if (view1.getId() == R.id.confirmButton) {
                        dialog.dismiss();
                    }
                })
                .setGravity(Gravity.CENTER)
                .setContentBackgroundResource(android.R.color.transparent)
                .create()
                .show();
    }
}
