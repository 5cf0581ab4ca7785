/*
 * Shows the fixed rule-explanation screen under a white status bar and closes when the back button
 * is tapped.
 */
package com.dormenix.agentapp.promotion.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.utils.WhiteAndBlack;

public class RuleExplainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WhiteAndBlack.setWhiteStatusBar(this);
        setContentView(R.layout.activity_rule_explain);
        // Must follow setContentView so that btn_back exists when the binding attaches back() to
        // it.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_back)
    public void back() {

        finish();
    }
}
