/*
 * An informational screen that only inflates its layout, binds it, and closes when the back button
 * is pressed.
 */
package com.dormenix.agentapp.user.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;

public class TopUpNoticeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_notice);

        // Binding attaches the back button's click handler; the layout has no fields to bind.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

}
