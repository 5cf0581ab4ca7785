/*
 * Shows the promotion steps layout in a themed dialog, which btn_dismiss closes.
 */
package com.dormenix.agentapp.promotion.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.dormenix.agentapp.R;

public class InvitationStepDialog extends Dialog {

    public InvitationStepDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.promotion_dialog_steps);
        // The view lookup must come after setContentView; before it, findViewById returns null and
        // setting the listener throws.
        findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
