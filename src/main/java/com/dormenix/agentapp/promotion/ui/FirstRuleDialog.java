/*
 * Shows the promotion home rule layout in a themed dialog and closes it when btn_close is clicked.
 */
package com.dormenix.agentapp.promotion.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;

public class FirstRuleDialog extends Dialog {
    public FirstRuleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_dialog_home_rule);
        // Binding must follow setContentView so that btn_close can be found and wired to back.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_close)
    public void back(){
        this.dismiss();
    }
}
