/*
 * Shows the user agreement, a static text in the layout; the back button closes the screen.
 */
package com.dormenix.agentapp.user.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;

public class AgreementActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);

        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

}
