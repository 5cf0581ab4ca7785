/*
 * Shows the customer-service telephone and QQ that UserService.getCsContact stored in UserProfile
 * at start, and opens the online customer service.
 */
package com.dormenix.agentapp.user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dormenix.agentapp.R;
import com.dormenix.agentapp.storage.UserProfile;
import com.dormenix.agentapp.web.QidianActivity;

public class HelpActivity extends AppCompatActivity {

    @BindView(R.id.text_view_tel)
    TextView telTextView;

    @BindView(R.id.text_view_qq)
    TextView qqTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        ButterKnife.bind(this);

        // Both getters answer "" when the contact was never fetched.
        telTextView.setText(UserProfile.getInstance().getCustomerServiceTel());
        qqTextView.setText(UserProfile.getInstance().getCustomerServiceQQ());
    }

    @OnClick(R.id.btn_back)
    public void back(View view) {
        finish();
    }

    @OnClick(R.id.btn_customer_service)
    public void customerService(View view) {
        startActivity(new Intent(this, QidianActivity.class));
    }

}
